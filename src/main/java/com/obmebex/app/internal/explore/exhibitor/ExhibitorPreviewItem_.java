/*
 * Inflating subclass of ExhibitorPreviewItem: build inflates exhibitor_preview into the view once
 * and binds its fields, so rows made through build are ready for bind.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExhibitorPreviewItem_
    extends ExhibitorPreviewItem
    implements HasViews, OnViewChangedListener
{

    /**
     * This guards onFinishInflate so the exhibitor_preview layout is inflated into this view once,
     * even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExhibitorPreviewItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * The row is created in code rather than from XML, so nothing else calls onFinishInflate.
     * build calls it to inflate the row and bind photo and sponsorCategory before handing the item
     * back.
     */
    public static ExhibitorPreviewItem build(Context context) {
        ExhibitorPreviewItem_ instance = new ExhibitorPreviewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.exhibitor_preview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This view's own notifier is swapped
        // in for the call, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
        sponsorCategory = ((TextView) hasViews.internalFindViewById(R.id.sponsor_category));
    }

}
