/*
 * Displays one talk row in a speaker's list, showing only the talk's title.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.values.Session;

public class SpeakerTalkView extends RelativeLayout {

    public SpeakerTalkView(Context context) {
        super(context);
    }

    protected TextView title;

    /**
     * Returns itself for chaining; renderSpeaker builds the row through SpeakerTalkView_.build and
     * then calls this, which needs title to be set.
     */
    public SpeakerTalkView bind(Session talk) {
        title.setText(talk.title);

        return this;
    }

}
