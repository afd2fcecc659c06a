/*
 * Lists the user's saved sessions grouped by venue and keeps the list in step with a Firebase
 * Realtime Database node of saved session ids. AfterViews reads the stored user, listens under
 * event/140/user_schedule/<user id>, and each added or removed child updates favoriteIds and
 * rebuilds the list. A rebuild fetches sessions, sorts venues by id, drops sessions not in
 * favoriteIds, removes empty venues and expands every group. Tapping a session opens its details.
 * AfterViews must run before onDestroyView, which removes the listener it added.
 */
package com.obmebex.app.internal.explore.schedule;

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
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.adapters.ScheduleAdapter;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.User;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MySchedulesFragment extends Fragment {

    public ExpandableListView scheduleList;
    public TextView empty;

    /**
     * Venues as last shown, with empty groups removed; click positions index into this list.
     */
    private List<Venue> venues;
    /**
     * Session ids as strings, appended from every added child and shared with the adapter.
     */
    private List<String> favoriteIds;
    private DatabaseReference userFarovite;
    private ChildEventListener favoriteListener;


    protected void AfterViews() {
        scheduleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                sessionSelected(venues.get(groupPosition).sessions.get(childPosition), venues.get(groupPosition));
                return true;
            }
        });

        // Stored user JSON is parsed with Gson, and its id selects the per-user node.
        String response = new UserPrefs_(getActivity()).userObject().get();

        User user = new Gson().fromJson(response, User.class);

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        userFarovite = databaseReference.child("event")
                .child(String.valueOf(140))
                .child("user_schedule")
                .child(String.valueOf(user.id));

        favoriteIds = new ArrayList<>();
        favoriteListener = userFarovite.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                   // Each direct child of the user node holds a group of ids, read here as
                   // strings.
                   for(DataSnapshot snapshotChild : dataSnapshot.getChildren()) {
                       String favoriteId = snapshotChild.getValue(String.class);
                       favoriteIds.add(favoriteId);
                   }

                // Rebuilds the whole list after each added child, including those delivered when
                // the listener first attaches.
                fetchSessions();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

                for(DataSnapshot snapshotChild : dataSnapshot.getChildren()) {
                    String favoriteId = snapshotChild.getValue(String.class);
                    // Removes one occurrence of each id listed in the removed child.
                    favoriteIds.remove(favoriteIds.indexOf(favoriteId));
                }
                fetchSessions();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        // Detaching here pairs with the listener added in AfterViews, so database callbacks stop
        // rebuilding a list for a destroyed view.
        super.onDestroyView();
        // AfterViews listens again for the next view.
        userFarovite.removeEventListener(favoriteListener);
    }

    protected void fetchSessions() {
        List<Venue> venues = Repository.get().forSession().fetchAll();

        Collections.sort(venues, new Comparator<Venue>() {
            @Override
            public int compare(Venue o1, Venue o2) {
                // Subtraction comparator orders venues by ascending id.
                return o1.id - o2.id;
            }
        });

        filterSchedules(venues);
    }

    protected void filterSchedules(List<Venue> items) {
        List<Venue> result = new ArrayList<>();

        for (Venue venue : items) {
            List<Session> sessions = new ArrayList<>();

            for (Session session : venue.sessions) {
                // Session ids are turned into strings because favoriteIds holds strings.
                if (favoriteIds.contains(String.valueOf(session.id))) {
                    sessions.add(session);
                }
            }

            // New Venue objects carry the filtered sessions while the fetched venues keep their
            // own lists.
            result.add(Venue.createVenue(venue.id, venue.name, sessions));
        }

        renderSchedule(result);
    }

    protected void renderSchedule(List<Venue> venues) {
        // Skips rendering when detached, since the adapter needs getActivity().
        if (isAdded()) {
            List<Venue> list = removeEmptyGroups(venues);

            ScheduleAdapter adapter = new ScheduleAdapter(list, getActivity(),this.favoriteIds);
            adapter.disableTags();

            // Updated together with the adapter so click positions match what is displayed.
            this.venues = list;

            scheduleList.setEmptyView(empty);
            scheduleList.setAdapter(adapter);

            // Expands every group so all saved sessions show at once.
            for(int j = 0; j < list.size(); j++) {
                scheduleList.expandGroup(j);
            }

            if (scheduleList.getExpandableListAdapter() == null) {

            }
        }
    }

    public List<Venue> removeEmptyGroups(List<Venue> from) {
        List<Venue> to = new ArrayList<>();

        for (Venue v : from) {
            if (v.sessions.size()>0) {
                to.add(v);
            }
        }
        return to;
    }

    private void sessionSelected(Session session,Venue venue) {
        SessionDetailsActivity_.intent(getContext())
                .id(session.id)
                .title(session.title)
                .venueName(venue.name)
                .type(session.type)
                .start();
    }
}
