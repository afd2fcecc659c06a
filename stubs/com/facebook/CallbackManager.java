/*
 * Stand-in for the Facebook SDK's CallbackManager (Facebook sign-in, a service that can't be had
 * here). The stand-in LoginManager answers without a Facebook screen, so no activity result is
 * ever Facebook's: onActivityResult takes none.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
