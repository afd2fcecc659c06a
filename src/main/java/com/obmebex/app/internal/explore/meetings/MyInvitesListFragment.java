/*
 * Lists the meetings the current user is invited to. setup starts fetchMyMeetings, which fetches
 * invites for the stored user id into invitesLoadedList and passes them to renderMyMeetings. The
 * first render builds a MyMeetingsListAdapter with the user parsed from stored JSON and sets the
 * list's empty view; later renders hand that adapter the new invites and set it on the list again.
 * A render after the view was destroyed does nothing; the next view fetches again. An observer on
 * the adapter fetches again whenever the adapter reports a change.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.ProgressDialog;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.meetings.adapters.MyMeetingsListAdapter;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Meeting;
import com.obmebex.app.values.User;

import java.util.List;

public class MyInvitesListFragment extends Fragment
{

    public ListView meetingsList;

    public TextView empty;

    protected void setup() {

        this.fetchMyMeetings();

    }

    protected Toolbar toolbar;

    protected void fetchMyMeetings() {

        int userID = new UserPrefs_(getActivity()).userId().get();

        // getMsg() supplies the List<Meeting> of invites from the repository reply.
        this.invitesLoadedList = Repository.get().forMeetings().getMyInvites(Integer.toString(userID)).getMsg();

        renderMyMeetings(this.invitesLoadedList);

    }

    /**
     * Refreshes invitesLoadedList without rendering anything.
     */
    protected void updateMeetings() {

        int userID = new UserPrefs_(getActivity()).userId().get();

        this.invitesLoadedList = Repository.get().forMeetings().getMyInvites(Integer.toString(userID)).getMsg();

    }


    private MyMeetingsListAdapter adapter;

    private List<Meeting> invitesLoadedList;

    private ProgressDialog progressDialog;


    public MyInvitesListFragment() { }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels a progress dialog that is still showing, so it does not outlive the fragment.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }


    protected void renderMyMeetings(List<Meeting>  invitesList) {

        if(meetingsList == null) {
            return;
        }
        // The adapter is built once. Later calls set it on the list again, which reaches no
        // observer's onChanged, so they do not start another fetch.
        if(adapter == null) {
            Gson gson = new Gson();

            User user = gson.fromJson(new UserPrefs_(getActivity()).userObject().get(), User.class);

            meetingsList.setEmptyView(empty);
            adapter = new MyMeetingsListAdapter(invitesList, getActivity(), user, true);

            adapter.registerDataSetObserver(new DataSetObserver(){
                @Override
                public void onChanged() {
                    super.onChanged();
                    // A notifyDataSetChanged on the adapter starts a new fetch. Its render only
                    // sets the adapter again, which ends the cycle.
                    fetchMyMeetings();
                }
            });

            meetingsList.setAdapter(adapter);

        } else {
            adapter.setMeetings(invitesList);
            meetingsList.setEmptyView(empty);
            meetingsList.setAdapter(adapter);
        }
    }

}
