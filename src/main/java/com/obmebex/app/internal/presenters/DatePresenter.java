package com.obmebex.app.internal.presenters;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the day of a date as dd/MM/yyyy; a missing date shows as an empty text.
 */
public class DatePresenter {

    public static String present(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}
