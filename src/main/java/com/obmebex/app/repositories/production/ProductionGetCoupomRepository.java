/*
 * Requests a coupon code from the remote API for the given user, speaker and cpf value, sending
 * the token stored in UserPrefs_.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

import retrofit.RetrofitError;

public class ProductionGetCoupomRepository implements CoupomRepository {
    @Override
    public Coupom fetchAll(int userId, String speakerId, String cpf) {
        try {
            return SinnapseApi.getServices(false).fetchGetCode(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    140, userId, speakerId, cpf).getCoupom();
        }catch (RetrofitError e){
            // A RetrofitError yields a coupon built from two empty strings rather than null, so
            // this path never hands null back to the caller.
            return Coupom.create("","");
        }
    }
}
