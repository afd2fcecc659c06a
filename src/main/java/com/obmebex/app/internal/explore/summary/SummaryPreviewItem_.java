/*
 * Inflating subclass of SummaryPreviewItem: build inflates summary_preview_item into the view once
 * and binds its fields, so rows made through build are ready for bind.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryPreviewItem_
    extends SummaryPreviewItem
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SummaryPreviewItem_(Context context) {
        super(context);
        init_();
    }

    public static SummaryPreviewItem build(Context context) {
        SummaryPreviewItem_ instance = new SummaryPreviewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Both build and the framework after XML inflation can call onFinishInflate; the flag lets
        // only the first call inflate summary_preview_item, so its children are never added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.summary_preview_item, this);
            // Runs onViewChanged through the notifier registered in init_, after inflate so the
            // lookups find the new children and before super.onFinishInflate.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener attaches to the current static notifier, so this
        // instance's own notifier is made current for the call and the previous one put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's subtree; an id missing from the layout leaves its field
        // null rather than failing here.
        authors = ((TextView) hasViews.internalFindViewById(R.id.authors));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        keywords = ((TextView) hasViews.internalFindViewById(R.id.keywords));
        keywordsLabel = ((TextView) hasViews.internalFindViewById(R.id.keywords_label));
        keywordsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.keywords_container));
    }

}
