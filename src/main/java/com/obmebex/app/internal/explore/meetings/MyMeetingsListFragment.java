package com.obmebex.app.internal.explore.meetings;

import android.app.ProgressDialog;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.meetings.adapters.MyMeetingsListAdapter;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Meeting;
import com.obmebex.app.values.User;

import java.util.List;

/**
 * Lists the current user's meetings and refetches whenever the adapter reports a data change.
 */
public class MyMeetingsListFragment extends Fragment {

  public TextView empty;

  private List<Meeting> invitesLoadedList;
  private List<Meeting> meetingsLoadedList;

  public ListView meetingsList;

  private ProgressDialog progressDialog;

  private MyMeetingsListAdapter adapter;

  protected void setupScheduleClick() {

      fetchMyMeetings();
  }


  /**
   * Reads the user id from preferences and loads meetings synchronously; the subclass moves this
   * call onto a background thread.
   */
  protected void fetchMyMeetings() {
    UserPrefs_ cache = new UserPrefs_(getActivity());
    int userID = cache.userId().get();
    meetingsLoadedList = Repository.get().forMeetings().getMyMeeting(Integer.toString(userID)).getMsg();
    renderMyMeetings(meetingsLoadedList);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if(progressDialog!=null && progressDialog.isShowing()){
      progressDialog.cancel();
    }
  }

  protected void renderMyMeetings(List<Meeting> meetingsList) {
    // A view destroyed while the fetch ran has nothing to show it; the next view fetches again.
    if(this.meetingsList==null) {
      return;
    }
    // The adapter is built once with the first list; later calls hand it the newly fetched list
    // and set it on the list view again, which may be a new one.
    if(adapter==null) {
      Gson gson = new Gson();
      UserPrefs_ cache = new UserPrefs_(getActivity());
      User user =gson.fromJson(cache.userObject().get(), User.class);
      this.meetingsList.setEmptyView(empty);
      adapter = new MyMeetingsListAdapter(meetingsList, getActivity(), user,false );

      // Any notifyDataSetChanged on the adapter triggers a new fetch, whose render sets the
      // adapter again and does not call onChanged again.
      adapter.registerDataSetObserver(new DataSetObserver() {
        @Override public void onChanged() {
          super.onChanged();
          fetchMyMeetings();
        }
      });
      this.meetingsList.setAdapter(adapter);
    }else {
      adapter.setMeetings(meetingsList);
      this.meetingsList.setEmptyView(empty);
      this.meetingsList.setAdapter(adapter);
    }

  }

  protected void meetingsListItemClicked(Meeting item) {
    MeetingDetailsActivity_.intent(getContext()).meeting(item).start();
  }


}
