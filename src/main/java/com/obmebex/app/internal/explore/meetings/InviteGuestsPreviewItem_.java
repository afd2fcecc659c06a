/*
 * Builds one guest row view. The constructor registers this object as a listener on its own
 * view-changed notifier. The first onFinishInflate inflates R.layout.guest_view into this view and
 * then fires that notifier, whose onViewChanged stores the name, role, photo and container
 * children in the inherited fields. build() is for code that creates the row directly rather than
 * from XML, so it calls onFinishInflate itself.
 */
package com.obmebex.app.internal.explore.meetings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteGuestsPreviewItem_
    extends InviteGuestsPreviewItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that any repeated onFinishInflate call adds the layout's children only
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InviteGuestsPreviewItem_(Context context) {
        super(context);
        init_();
    }

    public static InviteGuestsPreviewItem build(Context context) {
        InviteGuestsPreviewItem_ instance = new InviteGuestsPreviewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.guest_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only for the registration call, so the listener goes
        // onto onViewChangedNotifier_. The notifier that was current before is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T
        extends View > T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after inflation, so these lookups find guest_view's children. A missing id
        // leaves the field null, and a view of another type throws ClassCastException.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        role = ((TextView) hasViews.internalFindViewById(R.id.role));
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
        containerView = ((LinearLayout) hasViews.internalFindViewById(R.id.container_view));
    }

}
