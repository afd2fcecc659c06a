/*
 * Provides the concrete row view. build creates it and forces my_meeting_item to be inflated into
 * it, after which the notifier runs onViewChanged to fill the parent's view fields. The repository
 * answer in acceptDeclineMeeting is moved to a background thread, while removeItem and showToast,
 * which touch the adapter and the UI, are posted back to the UI thread. The parent's fields are
 * therefore set before any bind, as long as the row is created through build.
 */
package com.obmebex.app.internal.explore.meetings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMeetingsPreviewItem_
    extends MyMeetingsPreviewItem
    implements HasViews , OnViewChangedListener
{

    /**
     * This flag makes inflation happen at most once, however many times onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyMeetingsPreviewItem_(Context context) {
        super(context);
        init_();
    }

    public static MyMeetingsPreviewItem build(Context context) {
        MyMeetingsPreviewItem_ instance = new MyMeetingsPreviewItem_(context);
        // Calling onFinishInflate directly is what makes an instance built in code load its
        // layout. Without it, the view fields would stay null when bind runs.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is added as children of this view, so findViewById on the row reaches
            // them.
            inflate(getContext(), R.layout.my_meeting_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this view's own notifier only for the duration of this
        // call, and then the earlier notifier is put back.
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
        roomTitle = ((TextView) hasViews.internalFindViewById(R.id.room_title));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        userIcon = ((ImageView) hasViews.internalFindViewById(R.id.user_icon));
        inviteButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.invite_buttons));
        accept = ((LinearLayout) hasViews.internalFindViewById(R.id.accept));
        decline = ((LinearLayout) hasViews.internalFindViewById(R.id.decline));
    }

    @Override
    protected void removeItem() {
        // removeItem is called from the background answer, so the adapter change is posted to the
        // UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyMeetingsPreviewItem_.super.removeItem();
            }

        }
        , 0);
    }

    @Override
    protected void showToast(final String msg) {
        // A toast must be shown from the UI thread, and the parent calls this from the background
        // task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyMeetingsPreviewItem_.super.showToast(msg);
            }

        }
        , 0);
    }

    @Override
    protected void acceptDeclineMeeting(final boolean decline) {
        // The repository call blocks, so it runs on the background executor. Failures are passed
        // to the default uncaught handler instead of disappearing inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    MyMeetingsPreviewItem_.super.acceptDeclineMeeting(decline);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
