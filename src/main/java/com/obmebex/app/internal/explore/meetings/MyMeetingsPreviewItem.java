/*
 * Shows one row of the meetings list. bind fills in the room, owner, date and time from a Meeting
 * and shows or hides the accept/decline buttons. Tapping a button sends the answer to the meetings
 * repository with the user id from preferences. On success, the row's meeting is removed from the
 * adapter and the adapter is invalidated, and a toast reports success or failure. The view fields
 * are assigned elsewhere after inflation, so bind must not run before that.
 */
package com.obmebex.app.internal.explore.meetings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.meetings.adapters.MyMeetingsListAdapter;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Meeting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyMeetingsPreviewItem extends RelativeLayout {

  protected TextView roomTitle;
  protected TextView name;
  protected TextView date;
  protected TextView time;

  protected ImageView userIcon;

  protected LinearLayout inviteButtons;
  protected LinearLayout accept;
  protected LinearLayout decline;

  /**
   * The meeting and adapter from the last bind are kept so the click handlers answer the right
   * invite and remove it from the right list.
   */
  protected Meeting meeting;

  protected MyMeetingsListAdapter adapter;

  public MyMeetingsPreviewItem(Context context) {
    super(context);
  }

  public void bind(Meeting meeting, boolean showInviteButtons,MyMeetingsListAdapter adapter) {

    // A null meeting leaves the row exactly as it was, including any listeners set by an earlier
    // bind.
    if(meeting != null) {
      this.adapter = adapter;
      this.meeting = meeting;


      // meeting.when must be a four-digit year, month and day separated by dashes, a space, then
      // 24-hour hours, minutes and seconds. If parsing fails, the date and time views keep their
      // previous text.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

      try {
        Date data =  format.parse(meeting.when);
        date.setText(DatePresenter.present(data));
        time.setText(TimePresenter.present(data));
      } catch (ParseException e) {
        Log.v("DATAERRADA", e.getLocalizedMessage());
      }

      roomTitle.setText(meeting.room.name);

      name.setText(meeting.room.owner);
      // Only accepted == 1 recolors the title, name and icon. Any other value leaves their colors
      // as they already are.
      if(meeting.accepted==1) {
        roomTitle.setTextColor(getResources().getColor(R.color.primary));
        name.setTextColor(getResources().getColor(R.color.primary));
        userIcon.setColorFilter(ContextCompat
            .getColor(getContext(), R.color.primary), PorterDuff.Mode.SRC_IN);
      }

      if (showInviteButtons) {
        inviteButtons.setVisibility(VISIBLE);
      } else {
        inviteButtons.setVisibility(GONE);
      }

      accept.setClickable(true);
      accept.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          // The argument is the decline flag, so the accept button passes false.
          acceptDeclineMeeting(false);
        }
      });

      decline.setClickable(true);
      decline.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          acceptDeclineMeeting(true);
        }
      });

    }

  }

  protected void acceptDeclineMeeting(boolean decline){
    UserPrefs_ cache = new UserPrefs_(getContext());
    int userID = cache.userId().get();
    // The repository call returns whether it succeeded. Only then is the row removed; otherwise
    // the invite stays and an error toast is shown.
    if (Repository.get().forMeetings().acceptDeclineMeeting(Integer.toString(userID),meeting.appointmentID)){
      showToast("Convite "+(decline ? " rejeitado ":" aceito ")+" com sucesso");
      removeItem();
    }else {
      showToast("Erro ao "+(decline ? " rejeitar ":" aceitar ")+" convite");
    }
  }

  protected void removeItem() {
    adapter.removeItem(meeting);
    // Removing the meeting changes the adapter's data, and invalidating it tells the adapter's
    // registered observers that the data is no longer valid.
    adapter.notifyDataSetInvalidated();
  }

  protected void showToast(String msg){
    Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
  }
}
