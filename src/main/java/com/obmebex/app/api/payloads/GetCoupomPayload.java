package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Coupom;

/**
 * The user's coupon for a speaker's reference; used is when it was redeemed, empty if not yet.
 */
public class GetCoupomPayload {
    @SerializedName("code")
    private final String code;
    @SerializedName("used")
    private final String used;

    public GetCoupomPayload(String code, String used) {
        this.code = code;
        this.used = used;
    }

    public Coupom getCoupom() {
        return Coupom.create(code, used);
    }
}
