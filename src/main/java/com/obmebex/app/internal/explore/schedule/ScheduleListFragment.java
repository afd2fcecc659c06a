/*
 * Shows sessions grouped by venue in an expandable list, for one category or for all venues, and
 * can limit them to chosen days. It also keeps a live list of the user's favourite session ids
 * from Firebase for the adapter while the view lives. showScheduleList shows a blocking progress
 * dialog and then renders the venues already loaded, filters by the host activity's selected day
 * labels, or loads everything. Each loading path ends in renderSchedule, which drops empty
 * venues, installs the adapter, expands all groups and dismisses the dialog. scheduleList, empty
 * and favoriteIds must be set before rendering.
 */
package com.obmebex.app.internal.explore.schedule;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.adapters.ScheduleAdapter;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.User;
import com.obmebex.app.values.Venue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class ScheduleListFragment extends Fragment {


    /**
     * Read from the host intent extra; null means all venues are loaded.
     */
    private String categoryId;

    public ExpandableListView scheduleList;

    public TextView empty;
    private List<Venue> venues;
    private ProgressDialog progressDialog;
    /**
     * The Firebase listener adds and removes ids in this list and then redraws the rows; each
     * ScheduleAdapter receives this list when it is created.
     */
    private ArrayList<String> favoriteIds;
    private DatabaseReference sessionUserFavourite;
    private ChildEventListener favouriteListener;

    protected void setupScheduleClick () {
        scheduleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Group and child positions index venues directly; renderSchedule assigns venues
                // from the same list it gives the adapter, so the positions line up.
                sessionSelected(venues.get(groupPosition).sessions.get(childPosition),venues.get(groupPosition));
                return true;
            }
        });
        UserPrefs_ userPrefs = new UserPrefs_(getActivity());

        // The stored user JSON supplies user.id, which keys the favourites path below.
        User user = new Gson().fromJson(userPrefs.userObject().get(), User.class);

        // The path runs through event, a fixed event key, user_schedule and then the user id.
        sessionUserFavourite = FirebaseDatabase.getInstance().getReference()
                .child("event")
                .child(String.valueOf(140))
                .child("user_schedule")
                .child(String.valueOf(user.id));
        favoriteIds = new ArrayList<>();
        favouriteListener = sessionUserFavourite.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String s) {
                // Each added child holds a group of ids, and all of its values are appended.
                for (DataSnapshot snap: snapshot.getChildren()) {
                    String id = snap.getValue(String.class);
                    favoriteIds.add(id);
                }
                if(scheduleList!=null)
                scheduleList.invalidateViews();
            }
            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) { }
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                // Mirrors onChildAdded: each id under the removed child loses one occurrence from
                // the list.
                for (DataSnapshot snap: snapshot.getChildren()) {
                    String id = snap.getValue(String.class);
                    favoriteIds.remove(favoriteIds.indexOf(id));
                }
                if(scheduleList!=null)
                    scheduleList.invalidateViews();
            }
            @Override
            public void onChildMoved(DataSnapshot snapshot, String s) { }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });


    }

    protected void showScheduleList() {
        // Returns before any activity access when the fragment is detached.
        if (!this.isAdded())
            return;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // Not cancelable by the user; renderSchedule dismisses it, or onDestroy cancels it.
        progressDialog.show();
        if (venues != null && venues.size() > 0) {
            renderSchedule(venues);
        } else {
            // Casts the host to ScheduleActivity; a non-empty set of selected day labels chooses
            // filtered loading over full loading.
            Set<String> filterSet = ((ScheduleActivity) getActivity()).getSelectedFields();
            if (filterSet != null && filterSet.size() > 0) {

                if (getActivity().getIntent().getExtras() != null) {
                    categoryId = getActivity().getIntent().getExtras().getString(ScheduleActivity.CATEGORY_ID);
                }
                filterList(filterSet, categoryId);
            } else {
                fetchSchedule();
            }
        }
    }

    protected void fetchSchedule() {
        if (getActivity().getIntent().getExtras() != null) {
            categoryId = getActivity().getIntent().getExtras().getString(ScheduleActivity.CATEGORY_ID);
        }
        if (categoryId == null) {
            // All venues are sorted by ascending id, so ids 3, 1, 2 render as 1, 2, 3.
            List<Venue> sourceVenues = Repository.get().forSession().fetchAll();
            Collections.sort(sourceVenues, new Comparator<Venue>() {
                @Override
                public int compare(Venue v1, Venue v2) {
                    return v1.id - v2.id;
                }
            });
            renderSchedule(sourceVenues);
        } else {
            // Category results keep the order the repository returns.
            renderSchedule(Repository.get().forCategory().fetchTalksByCategory(categoryId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that is still showing so it does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view's setupScheduleClick listens again.
        sessionUserFavourite.removeEventListener(favouriteListener);
    }

    protected void fetchScheduleForFilter(List<Calendar> filterDates, String categoryId) {
        if (categoryId == null) {
            List<Venue> sourceVenues = Repository.get().forSession().fetchAll();
            Collections.sort(sourceVenues, new Comparator<Venue>() {
                @Override
                public int compare(Venue v1, Venue v2) {
                    return v1.id - v2.id;
                }
            });
            renderSchedule(sourceVenues, filterDates);
        } else {
            renderSchedule(Repository.get().forCategory().fetchTalksByCategory(categoryId), filterDates);
        }
    }


    protected void renderSchedule(List<Venue> sourceVenues) {
        // Empty venues are dropped before the adapter sees them, and venues takes the same list so
        // click positions match the rows.
        List<Venue> filtered = removeEmptyGroups(sourceVenues);
        this.venues = filtered;
        scheduleList.setEmptyView(empty);
        scheduleList.setAdapter(new ScheduleAdapter(filtered, getActivity(), favoriteIds));
        // Every group is expanded so its sessions show without a tap.
        for(int i = 0; i < filtered.size(); i++) {
            scheduleList.expandGroup(i);
        }
        if (scheduleList.getExpandableListAdapter() == null) return;
        // The dialog is dismissed only while the fragment is attached.
        if (this.isAdded())
            progressDialog.dismiss();
    }

    public List<Venue> removeEmptyGroups(List<Venue> sourceVenues) {
        // Returns a new list; null input gives an empty list, so the list shows the empty view.
        List<Venue> venues = new ArrayList<>();
        if (sourceVenues != null) {
            for (Venue venue : sourceVenues) {
                if (venue.sessions.size() > 0)
                    venues.add(venue);
            }
        }
        return venues;
    }

    private void sessionSelected(Session session, Venue venue) {
        SessionDetailsActivity_.intent(getContext())
                .id(session.id)
                .title(session.title)
                .venueName(venue.name)
                .type(session.type)
                .start();
    }


    /**
     * Keeps, for each venue, the sessions whose start falls on any filter day, comparing year,
     * month and day and ignoring time of day. For example, a session at 14:00 matches a filter
     * date parsed at midnight of that day. Venues left with no sessions stay here and are removed
     * by the one-argument renderSchedule.
     */
    public void renderSchedule(List<Venue> sourceVenues, List<Calendar> filterDates) {

        venues = new ArrayList<>();

        for (Venue venue : sourceVenues) {
            ArrayList<Session> filteredSession = new ArrayList<>();

            for (Session session: venue.sessions) {
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(session.startTime);
                for (Calendar date: filterDates) {
                    if((date.get(Calendar.YEAR)==startTime.get(Calendar.YEAR)) &&
                            (date.get(Calendar.MONTH) == startTime.get(Calendar.MONTH)) &&
                            (date.get(Calendar.DAY_OF_MONTH) ==
                                    startTime.get(Calendar.DAY_OF_MONTH))) {
                        filteredSession.add(session);
                    }
                }
            }

            Venue filteredVenue = Venue.createVenue(venue.id,venue.name,filteredSession);
            venues.add(filteredVenue);
        }
        renderSchedule(venues);
    }

    public void filterList(Set<String> filterSet,String categoryId) {

        // Uses the same day format as the activity's dialog labels, so those labels parse back to
        // dates.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.dmy_date_format));
        List<Calendar> selectedDates = new ArrayList<>();
        for (String date: filterSet) {
            try {
                Calendar selectDate = Calendar.getInstance();
                selectDate.setTime(dateFormat.parse(date));
                selectedDates.add(selectDate);
            }catch (ParseException parseException){
                // A label that does not parse is skipped and only logged.
                parseException.printStackTrace();
            }
        }

        // If no label parsed, the full unfiltered schedule is loaded instead.
        if(selectedDates.size()>0) {
            fetchScheduleForFilter(selectedDates,categoryId);
        }else {
            fetchSchedule();
        }
    }
}
