/*
 * Inflating subclass of SurveyPreviewItem: build inflates list_gr_item_survey into the view once
 * and binds its fields, so rows made through build are ready for bind.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SurveyPreviewItem_
    extends SurveyPreviewItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate so a second call, from build or from XML inflation, does
     * not inflate list_gr_item_survey again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SurveyPreviewItem_(Context context) {
        super(context);
        init_();
    }

    public static SurveyPreviewItem build(Context context) {
        SurveyPreviewItem_ instance = new SurveyPreviewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_gr_item_survey, this);
            // Binds title and checkIc now that the layout's children exist in this view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering, then restores the
        // previous one, so the listener lands on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own subtree, which holds the inflated layout because inflate
        // attaches it to this.
        return findViewById(id);
    }

    /**
     * A field stays null for an id absent from the layout.
     */
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        checkIc = ((ImageView) hasViews.internalFindViewById(R.id.check_ic));
    }

}
