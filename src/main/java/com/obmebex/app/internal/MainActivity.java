package com.obmebex.app.internal;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.ExploreFragment_;
import com.obmebex.app.internal.people.PeoplePagerAdapter;
import com.obmebex.app.internal.tabs.SlidingTabLayout;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.NotificationAction;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The main screen after sign-in: the explore tiles and the people pages (everyone, invitations),
 * switched by the bottom navigation; a friend-request push opens the people pages. The tiles are
 * built from the event details, which are fetched first and kept in the hasCateg preference that
 * the explore, map and rooms screens read.
 */
@EActivity(R.layout.main)
public class MainActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected BottomNavigationView navigation;
    @ViewById(R.id.people_section)
    protected View peopleSection;
    @ViewById
    protected SlidingTabLayout tabs;
    @ViewById
    protected ViewPager pager;

    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        pager.setAdapter(new PeoplePagerAdapter(getSupportFragmentManager()));
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.accent));
        tabs.setViewPager(pager);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                peopleSection.setVisibility(item.getItemId() == R.id.navigation_people ? View.VISIBLE : View.GONE);
                return true;
            }
        });

        fetchEventDetails();
        showSectionOf(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showSectionOf(intent);
    }

    /** A friend-request push opens the people pages; its click action is the intent's action. */
    private void showSectionOf(Intent intent) {
        if (NotificationAction.REQUEST_RECEIVED.equals(intent.getAction()) || NotificationAction.REQUEST_APPROVED.equals(intent.getAction()))
            navigation.setSelectedItemId(R.id.navigation_people);
    }

    @Background
    protected void fetchEventDetails() {
        HasCategoriesPayload payload = Repository.get().forCategory().getHasCategories();
        // On a failed fetch the details stored by an earlier start stay in use.
        if (payload != null) {
            new UserPrefs_(this).edit().hasCateg().put(new Gson().toJson(payload)).apply();
        }
        showExplore();
    }

    @UiThread
    protected void showExplore() {
        if (new UserPrefs_(this).hasCateg().get().isEmpty()) {
            Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.explore_container, ExploreFragment_.builder().build())
                .commitAllowingStateLoss();
    }
}
