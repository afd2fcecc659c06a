/*
 * Builds a venue group row view. build constructs it, which registers this instance on its own
 * notifier, and then calls onFinishInflate. That inflates venue_item into the view once and
 * notifies, so onViewChanged binds the name field.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the venue group row layout and binds its name.
 */
public final class VenueViewHolder_
    extends VenueViewHolder
    implements HasViews , OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated again if onFinishInflate is called a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VenueViewHolder_(Context context) {
        super(context);
        init_();
    }

    public static VenueViewHolder build(Context context) {
        VenueViewHolder_ instance = new VenueViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.venue_item, this);
            // Fires only after inflation, so the name lookup sees the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
    }

}
