/*
 * Defines the integer codes 10 to 16 for lookup lists such as interests, country, state, city,
 * sector, branch and gender, and an IntDef annotation that lets lint flag other values. The
 * constructor and main only print a code.
 */
package com.obmebex.app.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Codes {

    public final static int INTERESTS_CODE = 10;
    public final static int COUNTRY_CODE = 11;
    public final static int STATE_CODE = 12;
    public final static int CITY_CODE = 13;
    public final static int SECTOR_CODE = 14;
    public final static int BRANCH_CODE = 15;
    public final static int GENDER_CODE = 16;


    /**
     * With SOURCE retention the annotation is dropped at compile time, so the constructor still
     * accepts any int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INTERESTS_CODE, COUNTRY_CODE, STATE_CODE, CITY_CODE, SECTOR_CODE, BRANCH_CODE, GENDER_CODE})
    public @interface Code {}

    public Codes(@Code int i) {
        System.out.println("Code :"+i);

    }

    public static void main(String... args) {
        new Codes(Codes.INTERESTS_CODE);
    }


}
