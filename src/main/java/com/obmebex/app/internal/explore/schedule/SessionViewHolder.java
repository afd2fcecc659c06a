/*
 * Presents one session as a list row. It shows the title, a speaker line chosen by session type,
 * the start date and the time range, plus a tag icon the caller can reveal.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.SessionSpeakersPresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.values.Session;

public class SessionViewHolder extends RelativeLayout {

    protected TextView title;

    protected TextView presenters;

    protected TextView date;

    protected TextView time;

    protected LinearLayout calendarTime;

    protected ImageView tag;

    public SessionViewHolder(Context context) {
        super(context);
    }

    /**
     * The view fields must be assigned before binding. Hiding the tag first means a reused row
     * shows it only when showTag is called after bind.
     */
    public void bind(Session session) {
        tag.setVisibility(INVISIBLE);
        title.setText(session.title);
        String presentation = SessionSpeakersPresenter.present(session.type, session.speakers);
        presenters.setText(presentation);
        date.setText(DatePresenter.present(session.startTime));
        time.setText(TimePresenter.present(session.startTime, session.finishTime));
    }

    public void showTag() {
        tag.setVisibility(VISIBLE);
    }
}
