package com.obmebex.app.repositories;

import android.widget.GridView;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.repositories.fixed.FixedRepositoryFactory;
import com.obmebex.app.testsupport.BackgroundWork;
import com.obmebex.app.testsupport.StubServerRule;
import com.obmebex.app.values.Exhibitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FixedRepositoryTest {

    @After
    public void clearSetting() {
        System.clearProperty("obmebex.fixed");
    }

    @Test
    public void fixedSettingShowsOfflineSponsorsWithNoServer() throws Exception {
        System.setProperty("obmebex.fixed", "true");
        StubServerRule.offlineImages();
        assertTrue(Repository.get() instanceof FixedRepositoryFactory);

        ExhibitorListActivity_ sponsors = Robolectric.buildActivity(ExhibitorListActivity_.class,
                ExhibitorListActivity_.intent(RuntimeEnvironment.getApplication()).sponsors(true).get()).setup().get();
        BackgroundWork.finish();

        GridView list = sponsors.findViewById(R.id.exhibitor_list);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Github", ((Exhibitor) list.getAdapter().getItem(0)).name);
    }
}
