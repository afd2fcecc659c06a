/*
 * A room's schedule, opened from the rooms list with the room: the user picks a day and an hour,
 * starting at the next full hour, and books the room for a meeting with scheduleMeeting. The
 * booking then shows under My meetings; a refused booking (a taken hour, an inactive room) leaves
 * the screen open with a message.
 */
package com.obmebex.app.internal.explore.meetings;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Room;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RoomsScheduleActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected TextView roomTitle;
    protected TextView date;
    protected TextView time;

    protected Room room;

    private final Calendar when = Calendar.getInstance();

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.meetings_title);
    }

    protected void setupViews() {
        roomTitle.setText(room.name);
        when.add(Calendar.HOUR_OF_DAY, 1);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        showWhen();
    }

    protected void showWhen() {
        date.setText(DatePresenter.present(when.getTime()));
        time.setText(TimePresenter.present(when.getTime()));
    }

    protected void date() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                when.set(year, month, day);
                showWhen();
            }
        }, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH)).show();
    }

    protected void time() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                when.set(Calendar.HOUR_OF_DAY, hour);
                when.set(Calendar.MINUTE, minute);
                showWhen();
            }
        }, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), true).show();
    }

    /**
     * Sends the user, the chosen time as the meetings carry it (yyyy-MM-dd HH:mm:ss) and the room.
     */
    protected void schedule() {
        int userID = new UserPrefs_(this).userId().get();
        String chosen = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when.getTime());
        if (Repository.get().forMeetings().scheduleMeeting(Integer.toString(userID), chosen, room.roomID)) {
            showToast(getString(R.string.meeting_scheduled));
            finish();
        } else {
            showToast(getString(R.string.meeting_not_scheduled));
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void homeSelected() {
        finish();
    }
}
