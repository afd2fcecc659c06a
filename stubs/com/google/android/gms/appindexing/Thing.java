/*
 * Stand-in for Google app indexing's Thing (Google Play services, not served): the indexed page,
 * whose name and address are taken and ignored, as nothing is indexed here.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    private Thing() {
    }

    public static final class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
