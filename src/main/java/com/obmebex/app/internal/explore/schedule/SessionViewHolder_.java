/*
 * Builds a session row view and fills its title, presenters, date, time, calendar-time and tag
 * fields. build constructs the view, and the constructor registers the listener in init_. build
 * then calls onFinishInflate, which inflates session_item into this view once and notifies, so
 * onViewChanged binds the fields.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the session row layout and binds its views.
 */
public final class SessionViewHolder_
    extends SessionViewHolder
    implements HasViews , OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time when onFinishInflate is called more than
     * once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SessionViewHolder_(Context context) {
        super(context);
        init_();
    }

    public static SessionViewHolder build(Context context) {
        SessionViewHolder_ instance = new SessionViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view itself as the parent, so the findViewById lookups find the
            // row's children.
            inflate(getContext(), R.layout.session_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets whichever notifier is current, so this instance's notifier is made
        // current just for the call and the previous one is restored.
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
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        presenters = ((TextView) hasViews.internalFindViewById(R.id.presenters));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        calendarTime = ((LinearLayout) hasViews.internalFindViewById(R.id.calendar_time));
        tag = ((ImageView) hasViews.internalFindViewById(R.id.tag));
    }

}
