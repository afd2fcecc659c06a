/*
 * Lists meeting rooms from categories JSON cached in user preferences. fetchRooms parses that
 * JSON, takes its rooms, and hands them to a new RoomsAdapter on the list view. setupToolbar
 * configures the action bar with an up button, and homeSelected closes the screen. Other actions
 * open the chosen room's schedule or the user's meetings screen.
 */
package com.obmebex.app.internal.explore.meetings;

import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.meetings.adapters.RoomsAdapter;
import com.obmebex.app.values.Room;

import java.util.ArrayList;
import java.util.List;

public class RoomsListActivity extends AppCompatActivity {

  protected Toolbar toolbar;

  protected ListView roomsList;

  protected List<Room> rooms;

  private List<Room> loadedRooms;

  private RoomsAdapter roomsAdapter;

  protected void setupToolbar() {
    setSupportActionBar(toolbar);
    // getSupportActionBar reflects the toolbar set just above, so this must run after the toolbar
    // field has been bound.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setTitle(R.string.meetings_title);
  }

  protected void fetchRooms() {
    Gson gson = new Gson();
    UserPrefs_ cache = new UserPrefs_(this);
    // The hasCateg preference must hold JSON in the payload's shape. With nothing stored, fromJson
    // returns null and the next line throws.
    HasCategoriesPayload payload = gson.fromJson(cache.hasCateg().get(), HasCategoriesPayload.class);
    rooms = payload.getMsg().getRooms();
    loadedRooms = new ArrayList<>();
    renderRoom(rooms);
  }

  protected void showRoomList() {
    fetchRooms();
  }

  protected void renderRoom(List<Room> rooomsList){
    // Each render builds a new adapter rather than updating the old one.
    roomsAdapter = new RoomsAdapter(rooomsList, this);
    roomsList.setAdapter(roomsAdapter);
  }

  protected void showToast(String msg){
    Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  protected void myMeetings(){
    MyMeetingsActivity_.intent(this).start();
  }

  protected void homeSelected(){
    this.finish();
  }


  protected void roomsListItemClicked(Room item){
    // The clicked room is passed to the schedule screen through its intent builder.
    RoomsScheduleActivity_.intent(this).room(item).start();
  }

}
