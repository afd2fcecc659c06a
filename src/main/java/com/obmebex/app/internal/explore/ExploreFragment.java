/*
 * Shows the explore tiles as a list and reacts to taps and to the notifications menu item. After
 * views are injected, loadExploreAreas fills the ListView with the simposioCelafiscs2020 set from
 * AreaCreator. A tap logs the tile's eventName to analytics and then starts its Intent, with a
 * detour for matchmaking when a logged-in matchmaking user is stored.
 */
package com.obmebex.app.internal.explore;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.MatchmakingUserDataPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.matchmaking.MatchmakingMainActivity_;
import com.obmebex.app.internal.explore.notifications.NotificationHistoryActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.List;

@EFragment(R.layout.explore)
@OptionsMenu(R.menu.explore)
public class ExploreFragment extends Fragment {

    @ViewById(R.id.explore_list)
    protected ListView exploreList;

    @AfterViews
    protected void loadExploreAreas() {
        setHasOptionsMenu(true);
        exploreList.setAdapter(new ExploreAdapter(createExploreAreas(), getActivity()));
    }

    private List<ExploreArea> createExploreAreas() {
        // The event key is fixed here, so the other AreaCreator sets are never shown; this set has
        // no "Matchmaking" tile, so the matchmaking branch below is not reached with it.
        return AreaCreator.createFor("simposioCelafiscs2020", getActivity());
    }

    @ItemClick(R.id.explore_list)
    protected void exploreListItemClicked(ExploreArea area) {
        sendEventOfClickInSection(area.eventName);
        // A user counts as logged in only if the stored JSON parses to a non-null payload with a
        // non-zero userId; otherwise the tile's own target opens. FLAG_ACTIVITY_SINGLE_TOP reuses
        // MatchmakingMainActivity_ when it is already on top instead of stacking a copy.
        if (area.eventName.toLowerCase().equals("matchmaking")) {
            String matchmakingLoggedUserPayload = new UserPrefs_(getActivity()).matchmakingLoggedUser().get();
            MatchmakingUserDataPayload matchmakingUserDataPayload = new Gson().fromJson(matchmakingLoggedUserPayload, MatchmakingUserDataPayload.class);
            if (matchmakingUserDataPayload != null && matchmakingUserDataPayload.getUserId() != 0)
            {
                Intent matchmakingMainActivity = MatchmakingMainActivity_.intent(getActivity()).get();
                matchmakingMainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(matchmakingMainActivity);
            } else {
                if (area.target != null)
                    startActivity(area.target);
            }

        } else {
            // Tiles with a null target, such as the footer, only log the analytics event.
            if (area.target != null)
                startActivity(area.target);
        }
    }

    @OptionsItem(R.id.notifications)
    protected void openNotifications() {
        startActivity(new Intent(getActivity(), NotificationHistoryActivity_.class));
    }

    private static void sendEventOfClickInSection(String itemName) {
        HashMap<String, String> data = new HashMap<>();
        data.put("item_name", itemName);
        AnalyticsHolder.registerEvent("section_item_selected", data);
    }
}
