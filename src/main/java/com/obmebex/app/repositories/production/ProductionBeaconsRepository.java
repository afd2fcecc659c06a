/*
 * Fetches the list of beacon strings from the remote API, sending the token stored in UserPrefs_
 * with the beacon-data action.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BeaconsPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.BeaconsRepository;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionBeaconsRepository implements BeaconsRepository {

    @Override
    public List<String> fetchAll() {
        BeaconsPayload beaconsPayload = null;
        try {
            beaconsPayload = SinnapseApi.getServices(true).fetchBeacons(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "beacon-data", 140);
            // Only a payload whose success flag is set yields its result. An unsuccessful payload
            // or a RetrofitError both fall through to the null return, so callers must handle
            // null.
            if (beaconsPayload.getSuccess()) {
                return beaconsPayload.getResult();
            }
        }
        catch (RetrofitError e) {
            //ignore
        }

        return null;
    }
}
