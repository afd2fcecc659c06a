/*
 * Keeps the running application in a static field so that getInstance can return it.
 */
package com.obmebex.app;

public final class ObmebexApplication_
    extends ObmebexApplication
{

    private static ObmebexApplication INSTANCE_;

    public static ObmebexApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        // This is set before super.onCreate because that call runs postInitApplication, which
        // reads getInstance and would get null.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
