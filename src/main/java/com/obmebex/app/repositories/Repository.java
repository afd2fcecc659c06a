/*
 * Hands out the repositories the app runs on: the production ones, which call the server, or the
 * fixed offline set when the setting use_fixed_repositories (or the system property
 * obmebex.fixed) asks for it.
 */
package com.obmebex.app.repositories;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.repositories.fixed.FixedRepositoryFactory;
import com.obmebex.app.repositories.production.ProductionRepositoryFactory;
import com.obmebex.app.repositories.resources.RepositoryFactory;

public interface Repository extends RepositoryFactory {

    static Repository get() {
        String fixed = System.getProperty("obmebex.fixed");
        boolean useFixed = fixed != null ? Boolean.parseBoolean(fixed)
                : ObmebexApplication_.getInstance().getResources().getBoolean(R.bool.use_fixed_repositories);
        return useFixed ? new FixedRepositoryFactory() : new ProductionRepositoryFactory();
    }
}
