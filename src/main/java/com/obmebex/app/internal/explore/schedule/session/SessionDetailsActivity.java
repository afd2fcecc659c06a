/*
 * Shows one schedule session and the actions a user can take on it. `setupToolbar` logs an
 * analytics event, loads the session from `Repository` by `id` (closing with a toast if none is
 * found), fills the views while hiding empty sections, and makes speaker names clickable. It then
 * loads the user's rating, either showing the stored score or unlocking the bar for a confirmed
 * vote. The add button mirrors a per-user schedule path in Firebase: `setupFireBase` listens to
 * that path until `onDestroy`, and `add` writes or removes this session's entry there. `remember`
 * schedules an AlarmManager reminder, while `shareTalk` and `sessionLocation` hand data to other
 * apps; these actions rely on the `session` field set during rendering.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.FirebaseTalkID;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.SessionSpeakersPresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.notification.NotificationPublisher;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.User;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.HashMap;

public class SessionDetailsActivity extends AppCompatActivity {

  private static final int SECOND = 1000;

  /**
   * Set to true just before the bar is cleared after a declined or cancelled vote. The
   * rating-change callback that the clearing triggers is then skipped, and the flag is reset to
   * false.
   */
  private boolean resetStars = false;

    private static final int WRITE_EXTERNAL_STORAGE = 123;

  /**
   * Session id, used as the analytics `item_id`, as the child key in the user's Firebase schedule,
   * and compared as a string against schedule entries.
   */
  protected long id;

  protected String title;

  protected String type;

  protected String venueName;

  protected ImageView cover;

  protected Toolbar toolbar;

  protected TextView sessionTitle;

  protected TextView date;

  protected TextView time;

  protected TextView category;

  protected TextView presenters;

  protected TextView venue;

  protected TextView description;

  protected View descriptionDivider;

  protected TextView descriptionHeader;

  protected View venueDivider;

  protected TextView venueHeader;

  protected LinearLayout add;

  protected TextView addText;

  protected LinearLayout remember;

  protected TextView rememberText;

  protected TextView card_title;

  protected TextView categoryHeader;

  protected CardView askCard;

  protected View ask_divider;

  protected LinearLayout session_layout_rating;

  protected TextView session_text_rating;

  protected View session_rating_divider;

  protected RatingBar stars_rating;

  protected LinearLayout sessionLocation;

  protected LinearLayout calendarTimeDetails;

  /**
   * Null until `renderSession` stores the loaded session. Sharing, location, reminders, speaker
   * links and vote submission all read it.
   */
  private Session session;

  /**
   * The reference and listener are both kept so `onDestroy` can detach exactly the listener added
   * in `setupFireBase`.
   */
  private DatabaseReference userSchedule;

  private ChildEventListener scheduleListener;
  protected void setupToolbar()
  {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    showSessionDetails();

    // The action bar title comes from a string resource. The session type from the intent is used
    // only if that string is empty.
    String finalTitle = getString(R.string.talk_title);
    if (finalTitle == null || finalTitle.isEmpty()) {
      finalTitle = type;
    }
    getSupportActionBar().setTitle(finalTitle);
  }

  protected void disableAdd() {
    // `isAdded` tells `add()` whether to write a new schedule entry or offer removal. The grey
    // background signals that the session is already scheduled.
    isAdded = true;
    add.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.secondary_text, null));
  }

  public void sessionLocation()
  {
    // The session's location string is opened as a URI by whatever app handles `ACTION_VIEW`. The
    // location row is shown only when this string is non-empty.
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(session.location));
    startActivity(browserIntent);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    MenuItem menuItem = menu.findItem(R.id.shareTalk);

    Drawable myIcon = getResources().getDrawable( R.drawable.ic_share_black_24dp );
    // `SRC_IN` with opaque white recolours every visible pixel of the share icon white, keeping
    // its shape.
    myIcon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN );
    menuItem.setIcon(myIcon);

    return true;
  }


  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    switch (requestCode) {
      // Only request code 123 is handled. The talk is shared only if the first requested
      // permission was granted; a denial or a cancelled request does nothing.
      case WRITE_EXTERNAL_STORAGE: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          shareTalk();

        }
        return;
      }
    }
  }


  protected void shareTalk() {
    // The message is the app name, the title, and "date - time" taken from the already rendered
    // text views, followed by a store link, each part separated by a blank line.
    String talkMessage = getResources().getString(R.string.app_name)+"\n\n";

    talkMessage += session.title+"\n\n";
    talkMessage += date.getText()+" - "+time.getText()+"\n\n";

    talkMessage += "https://play.google.com/store/apps/details?id=YOUR_APP_ID"+"\n\n";

    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);

    sendIntent.setType("text/plain");
    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
    sendIntent.putExtra(Intent.EXTRA_TEXT, talkMessage);

    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
  }

  /**
   * Watches this user's schedule under event 140 and keeps the add button state in step with
   * whether this session's id appears in it, until the screen is destroyed.
   */
  protected void setupFireBase() {
    final UserPrefs_ userPrefs = new UserPrefs_(this);
    // The user is decoded from JSON stored in preferences; its `id` selects this user's schedule
    // node.
    User user = new Gson().fromJson(userPrefs.userObject().get(), User.class);
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference reference = database.getReference();

    userSchedule = reference
            .child("event")
            .child(String.valueOf(140))
            .child("user_schedule")
            .child(String.valueOf(user.id));
    scheduleListener = userSchedule
            .addChildEventListener(new ChildEventListener() {
              @Override
              public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // For each child added under the user's schedule, its own children are read as
                // strings. If any equals this session's id, the add button switches to the added
                // state.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                  String item = ds.getValue(String.class);
                  if (String.valueOf(id).equals(item)) {
                    disableAdd();
                  }
                }
              }

              @Override
              public void onChildChanged(DataSnapshot dataSnapshot, String s) {

              }

              @Override
              public void onChildRemoved(DataSnapshot dataSnapshot) {
                // When a matching entry is removed, the button returns to its not-added state.
                // This is how the removal confirmed in `add()` reaches the UI.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                  String item = ds.getValue(String.class);
                  if (String.valueOf(id).equals(item)) {
                    enableAdd();
                  }
                }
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
  protected void onDestroy() {
    super.onDestroy();
    // Detaching stops schedule callbacks from touching views after the activity is gone.
    userSchedule.removeEventListener(scheduleListener);
  }

  private boolean isAdded;

  private void enableAdd() {
    isAdded = false;
    add.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.primary, null));
  }

  protected void showSessionDetails()
  {
    sendEvent();
    fetchSessionDetails();
  }

  private void sendEvent() {
    HashMap<String, String> params = new HashMap<>();
    params.put("item_id", String.valueOf(id));
    params.put("item_name", title);
    AnalyticsHolder.registerEvent("talk_selected", params);
  }

  protected void fetchSessionDetails()
  {
    // This local variable shadows the field. The field is set only inside `renderSession`, so on a
    // null result it stays null before the screen closes.
    Session session = Repository.get().forSession().fetchDetails(id);

    if (session == null)
    {
      closeAndShowErrorMessage();
      return;
    }

    renderSession(session);
  }

  protected void closeAndShowErrorMessage()
  {
    Toast.makeText(this, getString(R.string.connection_error_data), Toast.LENGTH_SHORT).show();
    finish();
  }

  protected void renderSession(Session session)
  {

    if (session.coverUrl != null && !session.coverUrl.isEmpty()) {
      Picasso.get().load(session.coverUrl)
              .placeholder(R.drawable.cover_placeholder)
              .into(cover);
    }
    sessionTitle.setText(session.title);

    // The time text is built from both start and finish times, while the date uses only the start.
    String endTimeMsg = TimePresenter.present(session.startTime, session.finishTime);
    date.setText(DatePresenter.present(session.startTime));


    time.setText(endTimeMsg);

    category.setText(session.type);
    // The text is set first, then the header and value are hidden together when the type is null
    // or empty.
    if (session.type == null || session.type.isEmpty()) {
      categoryHeader.setVisibility(View.GONE);
      category.setVisibility(View.GONE);
    }

    // The location row is toggled both ways, so it only appears when `sessionLocation()` has a URI
    // to open.
    if (session.location == null || session.location.isEmpty()) {
      sessionLocation.setVisibility(View.GONE);
    } else {
      sessionLocation.setVisibility(View.VISIBLE);
    }
    // The venue comes from the activity's own field, not from the loaded session. The divider,
    // header and value are hidden together when it is empty.
    venue.setText(venueName);
    if (venueName == null || venueName.isEmpty()) {
      venueDivider.setVisibility(View.GONE);
      venueHeader.setVisibility(View.GONE);
      venue.setVisibility(View.GONE);
    }
    description.setText(session.description);
    if (session.description == null || session.description.isEmpty()) {
      descriptionDivider.setVisibility(View.GONE);
      descriptionHeader.setVisibility(View.GONE);
      description.setVisibility(View.GONE);
    }

    // The rating section is always shown. `getRating` either fills it with a stored score or
    // unlocks it for voting.
    session_layout_rating.setVisibility(View.VISIBLE);
    session_text_rating.setVisibility(View.VISIBLE);
    session_rating_divider.setVisibility(View.VISIBLE);
    getRating(session.id, new UserPrefs_(this).userId().get());
    // The field must be set before `clickableSpanPresenter`, which reads `session` instead of
    // taking a parameter.
    this.session = session;

    Linkify.addLinks(description, Linkify.WEB_URLS);
    clickableSpanPresenter();



  }

  protected void clickableSpanPresenter(){
    if (session.speakers != null && session.speakers.size() > 0) {
      // All speakers are joined into one text. Each speaker's clickable range is then located
      // inside it by searching for that speaker's name.
      String name = SessionSpeakersPresenter.presentSimplified(session.speakers);
      Spannable spannableString = Spannable.Factory.getInstance().newSpannable(name);



      // Make each speaker's name in the list open that speaker's details
      for(int numSPk=0;numSPk < session.speakers.size();numSPk++){
        final Speaker speaker = session.speakers.get(numSPk);
        // `indexOf` returns the first occurrence. For example, in a text like "Ana e Bia", "Bia"
        // gives a start of 6 and an end of 9.
        int start = name.indexOf(speaker.name);
        int end = start + speaker.name.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
          @Override
          public void onClick(View textView) {
          SpeakerDetailsActivity_.intent(SessionDetailsActivity.this)
                  .id(speaker.id)
                    .name(speaker.name).
                start();

          }
        };
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      presenters.setText(spannableString);
      // Without `LinkMovementMethod`, touches on the `TextView` would not reach the
      // `ClickableSpan` objects.
      presenters.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  protected void askCard()
  {
    AskSpeakerActivity_.intent(this)
            .talkId(String.valueOf(id))
            .start();
  }

  protected void add() {

    // When the session is not yet added, an entry keyed by the session id is written under the
    // user's schedule, and the Firebase listener then greys the button. When it is already added,
    // removal happens only after the dialog is confirmed.
    if (!isAdded) {
      final UserPrefs_ userPrefs = new UserPrefs_(this);
      User user = new Gson().fromJson(userPrefs.userObject().get(), User.class);
      FirebaseDatabase database = FirebaseDatabase.getInstance();
      DatabaseReference reference = database.getReference();

      reference
              .child("event")
              .child(String.valueOf(140))
              .child("user_schedule")
              .child(String.valueOf(user.id))
              .child(String.valueOf(id))
              .setValue(FirebaseTalkID.create(String.valueOf(id)).toMap());


      Toast.makeText(this, getString(R.string.agenda_added_msg), Toast.LENGTH_LONG).show();
    } else {
      new AlertDialog.Builder(SessionDetailsActivity.this)
              .setMessage(getString(R.string.agenda_remove_msg))
              .setPositiveButton(getString(R.string.remove_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                  final UserPrefs_ userPrefs = new UserPrefs_(SessionDetailsActivity.this);
                  User user = new Gson().fromJson(userPrefs.userObject().get(), User.class);
                  FirebaseDatabase database = FirebaseDatabase.getInstance();
                  DatabaseReference reference = database.getReference();

                  reference
                          .child("event")
                          .child(String.valueOf(140))
                          .child("user_schedule")
                          .child(String.valueOf(user.id))
                          .child(String.valueOf(id))
                          .removeValue();
                }
              })
              .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
              })
              .create()
              .show();
    }
  }

  protected void remember() {
    // Reminders are offered only for sessions not yet started. Otherwise a toast says whether the
    // session has already finished or is in progress, and nothing is scheduled.
    if (session.startTime.getTime() < new Date().getTime()) {
      Resources res = getResources();
      if (session.finishTime.getTime() < new Date().getTime()) {
        Toast.makeText(
                this, String.format(res.getString(R.string.session_finished), session.type), Toast.LENGTH_SHORT
        ).show();
      } else {
        Toast.makeText(
                this, String.format(res.getString(R.string.session_happening), session.type), Toast.LENGTH_SHORT
        ).show();
      }
      return;
    }
    new AlertDialog.Builder(this)
            .setTitle(getString(R.string.reminder_for))
            .setItems(
                    new CharSequence[]{
                            getString(R.string.fifteen_minutes_before),
                            getString(R.string.thirty_minutes_before),
                            getString(R.string.forty_five_minutes_before)
                    }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The dialog positions 0, 1 and 2 map to 15, 30 and 45 minutes before the start.
                setAlarm((which + 1) * 15);
              }
            })
            .setNegativeButton(getString(R.string.cancel), null)
            .show();
  }

  private void setAlarm(int time) {
    Intent alarmIntent = new Intent(this, NotificationPublisher.class);
    alarmIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, session.id);
    alarmIntent.putExtra(NotificationPublisher.NOTIFICATION_TITLE, "Lembrete de " + session.type);
    alarmIntent.putExtra(NotificationPublisher.NOTIFICATION_MESSAGE, "A apresentação " + session.title + " começará em " + time + " minutos, não perca!");
    // The session id as request code keeps each session's reminder apart; with FLAG_UPDATE_CURRENT
    // a new reminder replaces only an earlier one for the same session.
    PendingIntent pending = PendingIntent.getBroadcast(this, session.id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    // Fire the reminder the chosen number of minutes before the session starts
    long alarmTime = session.startTime.getTime() - (time * 60000);

    AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
    // `RTC_WAKEUP` treats `alarmTime` as wall-clock milliseconds and wakes the device. A 30-minute
    // choice, for example, fires at start minus 1,800,000 ms.
    manager.set(AlarmManager.RTC_WAKEUP, alarmTime, pending);
    Toast.makeText(this, "Lembrete criado com sucesso!", Toast.LENGTH_SHORT).show();
  }

  /**
   * Submits a vote through the repository. On success the bar is locked on the UI thread and a
   * confirmation toast is shown; otherwise the server's message is shown.
   */
  protected void ratingTalk(int id_session, long userId, int ratting) {

    RatingPayload ratingPayload = Repository.get().forSession().ratingSession(id_session, userId, ratting);

    if (ratingPayload.isResult()) {
      SessionDetailsActivity.this.runOnUiThread(new Runnable() {
        public void run() {
          stars_rating.setIsIndicator(true);
        }
      });
      showMessage("Seu voto foi realizado com sucesso.");
    } else {
      showMessage(ratingPayload.getMsg());
    }
  }

  protected void getRating(int id_session, long userID) {
    // A null payload leaves the bar as it is. A positive result shows the stored score. A negative
    // one makes the bar editable and asks for confirmation before each vote is sent.
    GetRatingPayload ratingPayload = Repository.get().forSession().getRating(id_session, userID);

    if(ratingPayload != null) {
      if (ratingPayload.isResult()) {
        stars_rating.setProgress(ratingPayload.getScore());
      } else {

        SessionDetailsActivity.this.runOnUiThread(new Runnable() {
          public void run() {
           stars_rating.setIsIndicator(false);
            stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
              @Override
              public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // resetStars skips the callback caused by clearing the bar after a declined vote
                if(!resetStars) {
                  AlertDialog.Builder alert = new AlertDialog.Builder(
                          SessionDetailsActivity.this);
                  alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                      resetStars = true;
                      stars_rating.setProgress(0);
                    }
                  });
                  alert.setMessage("Gostaria de confirmar a nota de: " + String.valueOf((int) rating) + " estrelas?");
                  alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      resetStars = true;
                      stars_rating.setProgress(0);
                    }
                  });

                  alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                      // The rating is truncated to an int when sent, so 3.5 stars would be
                      // submitted as 3.
                      ratingTalk(SessionDetailsActivity.this.session.id, new UserPrefs_(SessionDetailsActivity.this).userId().get(), (int) rating);
                      resetStars = false;
                    }

                  });
                  alert.show();
                }else{
                  // This consumes the single callback caused by clearing the bar, so the next user
                  // change prompts again.
                  resetStars = false;
                }
              }
            });
          }
        });
      }
    }
  }
  protected void showMessage(String msg) {
    Toast.makeText(SessionDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
  }

  protected void homeSelected()
  {
    finish();
  }

}
