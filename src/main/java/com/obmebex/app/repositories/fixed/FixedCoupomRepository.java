package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

/**
 * Hands out the same unused sample code to every user and speaker.
 */
public class FixedCoupomRepository implements CoupomRepository {
    @Override
    public Coupom fetchAll(int userId, String speakerId, String cpf) {
        return Coupom.create("OBMEBEX2020", "");
    }
}
