/*
 * Extends PeopleViewHolder so it fills itself from the list_item_people layout and binds its
 * photo, name, role, accept and decline fields. The constructor registers the holder with its own
 * notifier. Inflation, whether started by build or by the framework, then fires that notifier,
 * which calls onViewChanged to look up each view by id.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeopleViewHolder_
    extends PeopleViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PeopleViewHolder_(Context context) {
        super(context);
        init_();
    }

    /**
     * Used when the holder is created in code rather than from XML, so inflation is triggered by
     * hand here.
     */
    public static PeopleViewHolder build(Context context) {
        PeopleViewHolder_ instance = new PeopleViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_people, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this one is swapped in for the
        // call and the previous one is restored afterwards, leaving the caller's notifier
        // untouched.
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
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        role = ((TextView) hasViews.internalFindViewById(R.id.role));
        accept = ((ImageView) hasViews.internalFindViewById(R.id.accept));
        decline = ((ImageView) hasViews.internalFindViewById(R.id.decline));
    }

}
