package com.obmebex.app.values;

/**
 * A discount coupon code and when it was used, empty when unused.
 */
public class Coupom {
    public final String code;
    public final String used;

    private Coupom(String code, String used) {
        this.code = code;
        this.used = used;
    }

    public static Coupom create(String code, String used) {
        return new Coupom(code, used);
    }
}
