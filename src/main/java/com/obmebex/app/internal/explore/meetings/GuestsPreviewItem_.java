/*
 * Inflating subclass of GuestsPreviewItem. The constructor registers the view with its own
 * notifier. onFinishInflate then inflates guests_preview_item into this layout once and notifies,
 * which assigns title and photo. Create rows through build so that bind finds those fields set.
 */
package com.obmebex.app.internal.explore.meetings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuestsPreviewItem_
    extends GuestsPreviewItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since build calls onFinishInflate itself and the framework
     * may call it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GuestsPreviewItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code never gets onFinishInflate from a layout inflater, so build calls it
     * directly to inflate the children and assign the fields before returning.
     */
    public static GuestsPreviewItem build(Context context) {
        GuestsPreviewItem_ instance = new GuestsPreviewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.guests_preview_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The notifier is swapped only around the registration, so this view lands on its own notifier
     * and the caller's notifier is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
    }

}
