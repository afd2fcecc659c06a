/*
 * Contract for fetching a user's coupon for a speaker, given a cpf string.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Coupom;

public interface CoupomRepository {
    Coupom fetchAll(int userId, String speakerId, String cpf);
}
