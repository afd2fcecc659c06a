package com.obmebex.app.internal.presenters;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a time of day as HH:mm, or a range as "HH:mm - HH:mm"; a missing time shows as an empty
 * text.
 */
public class TimePresenter {

    public static String present(Date time) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm").format(time);
    }

    public static String present(Date start, Date finish) {
        if (finish == null) {
            return present(start);
        }
        return present(start) + " - " + present(finish);
    }
}
