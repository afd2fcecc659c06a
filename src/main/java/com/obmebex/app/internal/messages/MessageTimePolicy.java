package com.obmebex.app.internal.messages;

import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.TimePresenter;

import java.util.Calendar;

/**
 * How a chat message's time is worded: the hour alone for today, "Ontem" and the hour for
 * yesterday, the date and hour for anything older.
 */
public class MessageTimePolicy {

    public static String displayTime(Calendar time) {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String hour = TimePresenter.present(time.getTime());
        if (sameDay(time, today)) {
            return hour;
        } else if (sameDay(time, yesterday)) {
            return "Ontem " + hour;
        }
        return DatePresenter.present(time.getTime()) + " " + hour;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
