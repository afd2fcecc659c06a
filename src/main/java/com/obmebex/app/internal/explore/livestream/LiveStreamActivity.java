/*
 * Shows one live-stream room: an embedded YouTube player with an ad overlaid on it, a chat list
 * backed by the room's Firebase node, and a single-choice survey whose results are drawn as a pie
 * chart. setupViews reads the room from the launching intent and builds the references for chat,
 * surveys, ads and the room's "active" flag. It then sets up the player and ads, and, for a valid
 * room and user, the chat list, listeners and survey; it dereferences the view fields, so they
 * must be set before it runs. Firebase value listeners refill shared fields (currentSurvey,
 * answers, colors, the pie data, currentAd), which the show and hide methods then read.
 * Orientation switches the layout between a player-only full screen and the normal layout, and
 * onDestroy removes the listeners that setupViews added.
 */
package com.obmebex.app.internal.explore.livestream;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.LiveStreamAdsPayload;
import com.obmebex.app.api.payloads.LiveStreamListPayload;
import com.obmebex.app.api.payloads.LivestreamAnswerPayload;
import com.obmebex.app.api.payloads.LivestreamSurveyPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.survey.SurveyAdapter;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.utils.Constants;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.LivestreamChatMessage;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LiveStreamActivity extends AppCompatActivity {

    /**
     * Chat adapter, created only in the guarded branch of setupViews; onDestroy uses its being
     * non-null to tell that the room's active and survey listeners were also registered.
     */
    private FirebaseRecyclerAdapter<LivestreamChatMessage, LiveStreamMessagesViewHolder>
            mFirebaseAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Root reference for the room, under a fixed event child and the room id; chat, surveys, ads
     * and the active flag are all children of it.
     */
    private DatabaseReference mFirebaseDatabaseReference;
    private DatabaseReference mFirebaseDatabaseReferenceChat;
    private DatabaseReference mFirebaseDatabaseReferenceSurvey;
    private DatabaseReference mFirebaseDatabaseReferenceAds;
    /**
     * Kept so that onDestroy can remove the same listener instances that were added; the same
     * holds for the survey and ads listeners below.
     */
    private ValueEventListener activeListener;
    private ValueEventListener surveyListener;
    private ValueEventListener adsListener;
    private FirebaseAnalytics mFirebaseAnalytics;

    private User me;
    private int orientation;
    /**
     * True while the survey panel is slid into view; back then only closes the panel, and survey
     * updates redraw the panel only while this is true.
     */
    private boolean isShowingModal = false;
    /**
     * Latest active survey from the survey query, or null when the query returns none; it is
     * replaced on every snapshot.
     */
    private LivestreamSurveyPayload currentSurvey;
    /**
     * The answer whose user list already holds this user's id, with its position in the answer
     * loop, so the chart can highlight that slice; null means the user has not answered yet.
     */
    private LivestreamAnswerPayload answeredQuestion;
    /**
     * Ad currently shown, or null; its wasClosed flag keeps a dismissed ad hidden when a snapshot
     * with the same ad id arrives again.
     */
    private LiveStreamAdsPayload currentAd;
    /**
     * Database key of the current survey; answerBt writes nothing while it is still empty.
     */
    private String currentSurveyKey = "";
    /**
     * Choices for the question list, rebuilt on each survey snapshot and then sorted by id.
     */
    private List<Answer> answers;
    /**
     * Holds at most one answer, as surveyListItemClicked keeps it; showSurvey empties it each time
     * the questions open.
     */
    private List<Answer> selectedItems;
    /**
     * One slice per answer, in the same loop order as colors and the legend entries, sized by that
     * answer's number of user ids.
     */
    private ArrayList<PieEntry> dataPie;
    /**
     * The results chart animates only when this is true; showSurveyResponse clears it, and
     * answerBt sets it again so results animate after voting.
     */
    private boolean firstChartOpening = true;
    private int viewers = 0;
    /**
     * Set in onReady only when the room has a video id; onResume resumes playback only once it is
     * set.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Added on each entry into full screen, after it is taken off, so the ad follows the player's
     * size.
     */
    private final View.OnLayoutChangeListener adSizeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            adjustAdSize();
        }
    };
    /**
     * Fallback palette of seven colors for answers with no usable color of their own.
     */
    final int[] CHART_COLORS = {
            Color.rgb(100, 0, 0), Color.rgb(255, 0, 0), Color.rgb(255, 192, 0), Color.rgb(127, 127, 127),
            Color.rgb(146, 208, 80), Color.rgb(0, 176, 80), Color.rgb(79, 129, 189)
    };
    /**
     * Durations in milliseconds for the survey panel slide and the chart's opening animation.
     */
    final int TIME_SHOW_ANIMATION = 200;
    final int TIME_HIDE_ANIMATION = 200;
    final int TIME_OPEN_CHART_ANIMATION = 600;
    final int TIME_CLOSE_CHART_ANIMATION = 600;

    UserPrefs_ userPrefs;

    /**
     * Slice colors, parallel to the pie entries, handed to the data set in setupDataPie.
     */
    private List<Integer> colors;
    /**
     * Room payload from the intent extra; it supplies the room id, the title and the video id.
     */
    private LiveStreamListPayload live;

    protected TextView talkTitle;
    protected TextView participants;
    protected TextView speakers;
    protected EditText message;
    protected ImageView send;

    protected LinearLayout answerBt;

    protected RecyclerView list;
    protected LinearLayout composer;
    protected RelativeLayout ads;
    protected ImageButton closeBt;
    protected LinearLayout infoBar;

    protected LinearLayout participantsContainer;

    protected YouTubePlayerView youtubePlayerView;

    protected PersonWrapper wrapper;

//    Survey views
    protected LinearLayout surveyContainer;
    protected RelativeLayout surveyContainerQuestions;
    protected ListView surveyList;
    protected PieChart resultChart;
    protected RelativeLayout surveyResultsContainer;
    protected TextView surveyResultsQuestion;
    protected TextView surveyResultsQuestionSubtext;
    protected TextView surveyQuestion;
    protected TextView surveyQuestionSubtext;


    //    FABs
    protected FloatingActionButton surveyButton;
    protected TextView surveyNumber;

//    Ads views
    protected LinearLayout adsCloseContainer;
    protected ImageView adsClose;
    protected ImageView adsImg;

    @Override
    protected void onDestroy() {
        // Pairs with the registration in setupViews.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.unregister(this);
        youtubePlayerView.release();
        mFirebaseDatabaseReference.limitToFirst(1);
        // The room's listeners and the chat adapter stop here, so none of them reaches this
        // screen's views after it is gone.
        mFirebaseDatabaseReferenceAds.removeEventListener(adsListener);
        // The active and survey listeners are added in the same branch of setupViews that creates
        // the adapter, so they are removed only when it exists.
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.cleanup();
            mFirebaseDatabaseReference.child("active").removeEventListener(activeListener);
            mFirebaseDatabaseReferenceSurvey.removeEventListener(surveyListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the survey panel open, back slides it away and stays on this screen; otherwise it
        // navigates up to the parent activity.
        if (isShowingModal) {
            hideSurvey();
        } else
            NavUtils.navigateUpFromSameTask(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The current orientation is applied on each resume: landscape puts the player and this
        // layout into full screen, portrait takes both out. enterFullScreen and exitFullScreen
        // return early when already in the wanted mode, so calling them again here is harmless.
        orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(!youtubePlayerView.isFullScreen())
                youtubePlayerView.enterFullScreen();
            enterFullScreen();
        }else{
            if(youtubePlayerView.isFullScreen())
                youtubePlayerView.exitFullScreen();
            exitFullScreen();
        }

        // Playback resumes only after onReady has stored a player.
        if(youTubePlayer != null)
            youTubePlayer.play();
    }

    protected void setupViews() {

        // The room comes in as a Serializable intent extra under Constants.LIVE_ROOM_EXTRA.
        Bundle extras = getIntent().getExtras();
        live = (LiveStreamListPayload) extras.getSerializable(Constants.LIVE_ROOM_EXTRA);
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference()
                .child("event").child(String.valueOf(140)).child("livestream").child(Integer.toString(live.getRoomId()));
        mFirebaseDatabaseReferenceChat = mFirebaseDatabaseReference.child("chat");
        mFirebaseDatabaseReferenceSurvey = mFirebaseDatabaseReference.child("surveys");
        mFirebaseDatabaseReferenceAds = mFirebaseDatabaseReference.child("ads");

        // Rotation follows the device sensor; onConfigurationChanged and onResume adjust the
        // layout to the orientation that results.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        String jsonUser = new UserPrefs_(this).userObject().get();

        // The stored user JSON becomes the User whose id and name mark own chat messages, survey
        // answers and sent messages.
        me = new Gson().fromJson(jsonUser, User.class);
        // Player and ads are set up before the guard, so the video and the ad overlay work even
        // when chat and survey are skipped.
        setupVideoPlayer();

        // Chat, listeners, the channel service and the survey are set up only for a room with a
        // nonzero user id.
        if (live != null && me.id != 0){
            String viewersText = "20" + " " + getText(R.string.participants_label);
            this.talkTitle.setText(live.getTitle());
            this.participants.setText(viewersText);
            setupSpeakers();
            ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(this);

            setupList();
            setupListeners();
            ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));
            setupSurvey();
        }
        // Moves the survey panel down by its own height with no animation, so it starts out of
        // view, as hideSurvey leaves it.
        if(this.surveyContainer != null)
            this.surveyContainer.animate()
                    .x(0)
                    .y(surveyContainer.getHeight())
                    .setDuration(0)
                    .start();
    }

    private void setupSpeakers() {
        speakers.setVisibility(View.GONE);
    }

    private void setupVideoPlayer() {
        // As a lifecycle observer the player view follows this activity's lifecycle.
        getLifecycle().addObserver(youtubePlayerView);

        // Most player controls are hidden and the live-video UI is turned on, so the viewer mostly
        // watches.
        PlayerUiController playerUiController = youtubePlayerView.getPlayerUiController();
        playerUiController.showPlayPauseButton(false);
        playerUiController.showMenuButton(false);
        playerUiController.showYouTubeButton(false);
        playerUiController.showVideoTitle(false);
        playerUiController.enableLiveVideoUi(true);
        playerUiController.showUi(false);

        final YouTubePlayerFullScreenListener fullScreenListener = new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                enterFullScreen();
                if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                exitFullScreen();
                if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        };

        final AbstractYouTubePlayerListener playerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // A null or empty video id leaves the player idle and youTubePlayer unset.
                String videoId = live.getYoutubeUrl();
                if (videoId == null || videoId.equals("")) return;
                LiveStreamActivity.this.youTubePlayer = youTubePlayer;
                // The video loads from second 0, then the ad is resized because the player now has
                // its size.
                youTubePlayer.loadVideo(videoId, 0);
                adjustAdSize();
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
            }
        };

        youtubePlayerView.initialize(playerListener);
        // Ads are set up after the player, since adjustAdSize measures the player view.
        setupAds();
    }

    private void setupList() {
        // Initialize RecyclerView.
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom of the list.
        mLinearLayoutManager.setStackFromEnd(true);
        mFirebaseAdapter = new FirebaseRecyclerAdapter<LivestreamChatMessage,
                LiveStreamMessagesViewHolder>(
                LivestreamChatMessage.class,
                R.layout.livestream_messages,
                LiveStreamMessagesViewHolder.class,
                mFirebaseDatabaseReferenceChat.limitToLast(50)) {

            @Override
            protected void populateViewHolder(final LiveStreamMessagesViewHolder viewHolder,
                                              final LivestreamChatMessage message, final int position) {

                if(LiveStreamActivity.this.message == null)
                    return;

                // The message's epoch-millisecond timestamp is shown as HH:mm in the device's
                // default time zone, for example 14:05.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(message.getTimestamp());

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String date = sdf.format(cal.getTime());

                // Each row is one text built from three spans: time, then name with a colon, then
                // the message text.
                Spannable timestamp = new SpannableString(date + "  ");
                Spannable name = new SpannableString(message.getName() + ": ");
                Spannable cont = new SpannableString(message.getMessage());

                viewHolder.myselfView.setVisibility(View.VISIBLE);

                // Speaker messages get a gray row and primary color for all three parts, timestamp
                // at 10 dp and name and text at 14 dp.
                if (message.isSpeaker()) {
                    viewHolder.myselfView.setBackgroundColor(getColor(R.color.light_gray_bg));

                    timestamp.setSpan(new ForegroundColorSpan(getColor(R.color.primary)), 0, timestamp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timestamp.setSpan(new AbsoluteSizeSpan(10, true), 0, timestamp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    name.setSpan(new ForegroundColorSpan(getColor(R.color.primary)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.setSpan(new AbsoluteSizeSpan(14, true), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    cont.setSpan(new ForegroundColorSpan(getColor(R.color.primary)), 0, cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cont.setSpan(new AbsoluteSizeSpan(14, true), 0, cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Non-speaker rows color only the timestamp and name: secondary text and
                    // primary color for this user's own messages, primary text color for everyone
                    // else's.
                    if (message.id == me.id) {
                        timestamp.setSpan(new ForegroundColorSpan(getColor(R.color.secondary_text)), 0, timestamp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        timestamp.setSpan(new AbsoluteSizeSpan(10, true), 0, timestamp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        name.setSpan(new ForegroundColorSpan(getColor(R.color.primary)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        timestamp.setSpan(new ForegroundColorSpan(getColor(R.color.primary_text)), 0, timestamp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        timestamp.setSpan(new AbsoluteSizeSpan(10, true), 0, timestamp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        name.setSpan(new ForegroundColorSpan(getColor(R.color.primary_text)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                viewHolder.myselfMessage.setText(timestamp);
                viewHolder.myselfMessage.append(name);
                viewHolder.myselfMessage.append(cont);
            }
        };

        // Each insertion scrolls smoothly to the last row, so new messages come into view.
        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                list.smoothScrollToPosition(friendlyMessageCount - 1);
            }

        });

        list.setLayoutManager(mLinearLayoutManager);
        list.setAdapter(mFirebaseAdapter);

        // Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private void setupSurvey() {
        activeListener = mFirebaseDatabaseReference.child("active").addValueEventListener(new ValueEventListener() { // Check if the room was closed;
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing or empty flag is ignored; any other value is cast to boolean, and
                // false closes the screen with a toast.
                if(dataSnapshot.getValue() == null || "".equals(dataSnapshot.getValue()))
                    return;

                if(!(boolean) dataSnapshot.getValue()){ // Livestream was ended;
                    toastMessage(getString(R.string.room_closed));
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }
        });

        // Only surveys whose active child equals true, and of those only the last one, so each
        // snapshot has at most one survey.
        Query query = mFirebaseDatabaseReferenceSurvey.orderByChild("active").equalTo(true).limitToLast(1);
        // The chart is styled once here, before the listener first fills it with data.
        setupSurveyResults();

        surveyListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot starts from a cleared state, so a survey that stops being active
                // leaves nothing behind.
                surveyButton.setVisibility(View.GONE);
                currentSurvey = null;
                answeredQuestion = null;
                dataPie = new ArrayList<>();
                ArrayList<LegendEntry> legendEntry = new ArrayList<>();

                for (DataSnapshot survey : dataSnapshot.getChildren()) {
                    currentSurveyKey = survey.getKey();
                    currentSurvey = survey.getValue(LivestreamSurveyPayload.class);
                    answers = new ArrayList<>();
                    colors = new ArrayList<>();
                    LivestreamAnswerPayload answer;
                    // The answers' key order sets count, so slices, colors, legend entries and the
                    // answered index all share one order.
                    Set<String> keys = currentSurvey.getAnswers().keySet();
                    int count = 0;
                    for (String answerId: keys){
                        answer = currentSurvey.getAnswers().get(answerId);
                        // The answer id is its key;
                        answer.setId(answerId);
                        answers.add(new Answer(answerId, answer.getTitle()));
                        // A slice's value is the answer's number of user ids; with 3 and 1 votes
                        // the chart shows 75 % and 25 %.
                        dataPie.add(new PieEntry(answer.getUsersList().size(), ""));
                        LegendEntry ratingEntry = new LegendEntry();
                        ratingEntry.label = answer.getTitle();
                        // When an answer has no color of its own, the palette entry with the same
                        // index is used, starting over after the palette's last color. Otherwise
                        // the answer's color string is parsed, and an unparsable value falls back
                        // to the palette by index.
                        if(answer.getColor() == null || answer.getColor().equals("")){
                            ratingEntry.formColor = getChartcolor(count);
                            colors.add(getChartcolor(count));
                        } else {
                            try {
                                ratingEntry.formColor = Color.parseColor(answer.getColor());
                                colors.add(Color.parseColor(answer.getColor()));
                            } catch (IllegalArgumentException iae) {
                                ratingEntry.formColor = getChartcolor(count);
                                colors.add(getChartcolor(count));
                            }
                        }
                        legendEntry.add(ratingEntry);
                        if (answer.getUsersList() != null){
                            // The user counts as having answered when their id is among the
                            // answer's user ids; count records which slice that is.
                            if(answer.getUsersList().size() > 0 && answer.getUsersList().contains(Long.valueOf(me.id))) {
                                answeredQuestion = answer;
                                answeredQuestion.setIndex(count);
                            }
                        }
                        count++;
                    }
                }

                // Sorting touches only the question list, not the chart data built above.
                if(answers != null)
                    Collections.sort(answers, (v1, v2) -> v1.getId().compareTo(v2.getId()));
                if(currentSurvey != null){
                    // If there's no previous answer by the user and the survey is enable, show the questions to the user;
                    if(answeredQuestion == null && currentSurvey.isEnabled()){
                        if(orientation != Configuration.ORIENTATION_LANDSCAPE)
                            surveyButton.setVisibility(View.VISIBLE);
                        if(isShowingModal)
                            showSurvey();
                        // Otherwise, show the results if they are available;
                    } else if(currentSurvey.isShowResults()){
                        if(orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            surveyButton.setVisibility(View.VISIBLE);
                        }
                        setupDataPie(dataPie, legendEntry);
                        if(isShowingModal){
                            showSurveyResponse();
                        }
                    }else{
                        hideSurvey();
                    }
                }else{
                    surveyButton.setVisibility(View.GONE);
                    hideSurvey();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }
        });
        // keepSynced keeps this query's data synced in the local cache.
        query.keepSynced(true);
    }

    private void setupAds() {
        // Same pattern as the survey query: at most one active ad per snapshot.
        Query query = mFirebaseDatabaseReferenceAds.orderByChild("active").equalTo(true).limitToLast(1);

        adsListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Runs before the loop, so it still sizes the overlay for the previous ad.
                adjustAdSize();
                LiveStreamAdsPayload ad = null;
                for (DataSnapshot adSnapshot : dataSnapshot.getChildren()) {
                    ad = adSnapshot.getValue(LiveStreamAdsPayload.class);
                    ad.setId(adSnapshot.getKey());
                    // The ad is taken and shown unless it has the same id as the current ad and
                    // that ad was closed. For example, after the user closes ad "a", a new
                    // snapshot with "a" keeps it hidden, while ad "b" is shown.
                    if ((currentAd == null || (currentAd.getId().equals(ad.getId()) && !currentAd.wasClosed())) || !currentAd.getId().equals(ad.getId())){
                        currentAd = ad;
                        showAd();
                    }
                }

                // No active ad clears the current one and hides the overlay.
                if (ad == null) {
                    currentAd = ad;
                    hideAd();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }
        });
        query.keepSynced(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The stored orientation decides whether the survey button may show, and the layout
        // follows it into or out of full screen.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            if((youtubePlayerView.isFullScreen()))
                youtubePlayerView.exitFullScreen();
            exitFullScreen();

        }
        else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            if(!(youtubePlayerView.isFullScreen()))
                youtubePlayerView.enterFullScreen();
            enterFullScreen();
        }
    }

    public void setupSurveyResults() {
        // Styles the results chart once: percent values, a donut whose hole is 40 and whose
        // transparent circle is 50 percent of the radius, and no description.
        hideKeyboard();
        Legend l = resultChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setTextSize(12);

        resultChart.getDescription().setEnabled(false);
        resultChart.setDragDecelerationFrictionCoef(0.95f);

        resultChart.setUsePercentValues(true);
        resultChart.setDrawHoleEnabled(true);
        resultChart.setHoleColor(Color.WHITE);

        resultChart.setHoleRadius(40f);
        resultChart.setTransparentCircleRadius(50f);

        resultChart.setDrawCenterText(false);

        resultChart.setRotationAngle(0);
        resultChart.setRotationEnabled(true);
        // Tap highlighting is off, so the only highlight is the user's own answer, set in
        // setupDataPie; the next line clears any old one.
        resultChart.setHighlightPerTapEnabled(false);

        resultChart.setElevation(10.0f);
        resultChart.highlightValues(null);
    }

    public void setupListeners() {
        // The touch listener returns false so touches go on; the empty click listener makes the
        // panel clickable, so it takes taps instead of the views beneath it.
        surveyContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        surveyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int st, int before, int count) {
                // Send is enabled only for text with something other than whitespace; "  "
                // disables it.
                if (s.toString().trim().length() > 0)
                    send.setEnabled(true);
                else
                    send.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int st, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    public void setupDataPie(ArrayList<PieEntry> data, ArrayList<LegendEntry> legenEntries) {
        // The data set has an empty label; the legend shows the custom entries built in the survey
        // listener instead.
        PieDataSet dataSet = new PieDataSet(data, "");

        dataSet.setColors(colors);

        dataSet.setDrawIcons(false);

        PieData chartData = new PieData(dataSet);

        // Slices at 0 percent get no label, so an answer with no votes shows an empty slice label
        // rather than "0 %".
        chartData.setValueFormatter(new PercentFormatter(resultChart) {
            @Override
            public String getFormattedValue(float value) {
                if (value > 0)
                    return mFormat.format(value) + " %";
                else
                    return "";
            }

            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                // usePercentValues is turned on in setupSurveyResults, so labels take the percent
                // branch.
                if (resultChart != null && resultChart.isUsePercentValuesEnabled()) {
                    // Converted to percent
                    return getFormattedValue(value);
                } else {
                    // raw value, skip percent sign
                    return mFormat.format(value);
                }
            }
        });
        chartData.setValueTextSize(11f);

        chartData.setValueTextColor(Color.WHITE);
        resultChart.getLegend().setCustom(legenEntries);
        surveyResultsQuestion.setText(currentSurvey.getTitle());
        resultChart.setCenterText(currentSurvey.getTitle());
        resultChart.setData(chartData);

        // The highlight uses the loop index of the user's answer in data set 0 and fires no
        // selection callback.
        if(answeredQuestion != null)
            resultChart.highlightValue(answeredQuestion.getIndex(), 0, false);

        resultChart.invalidate();
    }

    private void showSurvey() {
        // Each opening clears the previous selection and slides the panel to the top, then fills a
        // single-choice list from the current answers; currentSurvey must be non-null.
        hideKeyboard();
        selectedItems = new ArrayList<>();
        surveyContainerQuestions.setVisibility(View.VISIBLE);
        surveyResultsContainer.setVisibility(View.GONE);
        surveyContainer.animate()
                       .x(0)
                       .y(0)
                       .setDuration(TIME_SHOW_ANIMATION)
                       .start();
        isShowingModal = true;
        surveyQuestion.setText(currentSurvey.getTitle());
        surveyQuestionSubtext.setVisibility(View.VISIBLE);
        surveyQuestionSubtext.setText(R.string.select_single);
        surveyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        SurveyAdapter adapter = new SurveyAdapter(answers, this);
        surveyList.setAdapter(adapter);
    }

    private void showSurveyResponse() {
        // When results are not allowed, the button and panel are hidden instead of showing the
        // chart.
        if((currentSurvey != null) && (!currentSurvey.isShowResults())){
            surveyButton.setVisibility(View.GONE);
            hideSurvey();
            return;
        }
        surveyContainerQuestions.setVisibility(View.GONE);
        surveyResultsContainer.setVisibility(View.VISIBLE);
        surveyContainer.animate()
                       .x(0)
                       .y(0)
                       .setDuration(TIME_SHOW_ANIMATION)
                       .start();
        // Only the first opening since firstChartOpening was last set animates the chart.
        if(firstChartOpening)
            resultChart.animateY(TIME_OPEN_CHART_ANIMATION, Easing.EaseInCirc);
        firstChartOpening = false;
        isShowingModal = true;

        surveyResultsQuestionSubtext.setVisibility(View.GONE);
    }

    private void hideSurvey() {
        // Slides the panel down by its own height, the same resting place setupViews gives it.
        surveyContainer.animate()
                .x(0)
                .y(surveyContainer.getHeight())
                .setDuration(TIME_HIDE_ANIMATION)
                .start();
        isShowingModal = false;
    }

    private void enterFullScreen() {
        // infoBar's visibility tells which mode is on; an early return makes repeated calls from
        // onResume and onConfigurationChanged do nothing.
        if(infoBar.getVisibility() == View.GONE)
            return;
        infoBar.setVisibility(View.GONE);
        composer.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        surveyButton.setVisibility(View.GONE);
        // Immersive sticky flags hide the status and navigation bars and lay the content out under
        // them.
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // The keyboard is closed so it doesn't cover the full-screen player.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // In full screen the player resizes, and the ad is resized to match. The one listener is
        // taken off before it is added, so entries into full screen don't pile listeners up.
        youtubePlayerView.removeOnLayoutChangeListener(adSizeListener);
        youtubePlayerView.addOnLayoutChangeListener(adSizeListener);
    }

    private void exitFullScreen() {
        // Same guard as enterFullScreen, with infoBar visible meaning the normal layout is already
        // shown.
        if(infoBar.getVisibility() == View.VISIBLE)
            return;

        final int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        infoBar.setVisibility(View.VISIBLE);
        composer.setVisibility(View.VISIBLE);
        list.setVisibility(View.VISIBLE);
        // Back in the normal layout the survey button returns only for an active survey in
        // portrait.
        if(currentSurvey != null){
            if(currentSurvey.isActive() && orientation != Configuration.ORIENTATION_LANDSCAPE)
                surveyButton.setVisibility(View.VISIBLE);
        }
    }

    private void showAd() {
        // A closed ad is never shown again.
        if(currentAd.wasClosed())
            return;
        adsClose.setVisibility(View.VISIBLE);
        ads.setVisibility(View.VISIBLE);
        adsImg.setVisibility(View.VISIBLE);
        adjustAdSize();

        if(currentAd != null){
            Picasso.get().load(currentAd.getImageUrl()).into(adsImg);
            // The close control hides the ad, which marks it closed.
            adsCloseContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAd();
                }
            });
            // Tapping the ad opens its link with an ACTION_VIEW intent and then hides it for good;
            // an ad without a link ignores taps.
            ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(currentAd.getLink() == null || currentAd.getLink().equals("")) return;
                    Intent goTo = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(currentAd.getLink()));

                    startActivity(goTo);
                    currentAd.setWasClosed(true);
                    hideAd();
                }
            });
        }
    }

    private void hideAd() {
        // Marking the ad closed keeps setupAds from showing the same ad id again.
        ads.setVisibility(View.GONE);
        if(currentAd != null)
            currentAd.setWasClosed(true);
    }

    private void adjustAdSize() {
        if(currentAd != null){
            int playerWidth = youtubePlayerView.getWidth();
            int playerHeight = youtubePlayerView.getHeight();
            FrameLayout.LayoutParams layoutParams;
            // The ad's position string picks a layout; a value other than top, bottom or full
            // leaves the overlay's layout unchanged.
            switch (currentAd.getPosition()){
                case "top":
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    // Banner width is 80 percent of the player and height is 2/16 of that width
                    // with integer division; a 1080 by 608 player gives 864 by 108 with a 30 pixel
                    // top margin.
                    int width = (int) (playerWidth - (playerWidth * 0.2));
                    int height = (width/16) * 2;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.topMargin = (int) (playerHeight * 0.05);
                    ads.setLayoutParams(layoutParams);
                    break;
                case "bottom":
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    width = (int) (playerWidth - (playerWidth * 0.2));
                    height = (width/16) * 2;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.bottomMargin = (int) (playerHeight * 0.05);
                    ads.setLayoutParams(layoutParams);
                    break;
                // A full ad covers the whole player at its current size.
                case "full":
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.width = playerWidth;
                    layoutParams.height = playerHeight;
                    ads.setLayoutParams(layoutParams);
                    break;
            }
        }

    }

    protected void send() {
        // Empty text sends nothing.
        if (this.message.getText().length() <= 0) {
            return;
        }
        // Epoch milliseconds, which the chat rows later format as HH:mm.
        long millisUTC = System.currentTimeMillis();
        LivestreamChatMessage addMessage = new LivestreamChatMessage(this.message.getText().toString().trim(), me.name, me.id, millisUTC);
        // The message goes to the app event dispatcher and is pushed under chat with a generated
        // key; the list shows it when the adapter's query receives it.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(addMessage);

        mFirebaseDatabaseReferenceChat.push().setValue(addMessage);
        this.message.setText("");
        hideKeyboard();
    }

    public void surveyListItemClicked(Answer answer) {
        // Clicking the selected answer deselects it; any other click replaces the selection, so at
        // most one answer is held.
        if(selectedItems.contains(answer)){
            selectedItems.remove(answer);
            System.out.println("itens added " + selectedItems.size());
        }else {
            selectedItems.clear();
            selectedItems.add(answer);
            System.out.println("itens added " + selectedItems.size());
        }
    }

    protected void answerBt() {
        // Each selected answer gets this user's id pushed under its user_ids; nothing is written
        // before the survey key is known.
        if(selectedItems.size() > 0){
            if(!currentSurveyKey.equals("")){
                DatabaseReference tempSurveyRef;
                for (Answer answer : selectedItems){
                    tempSurveyRef = mFirebaseDatabaseReferenceSurvey.child(currentSurveyKey).child("answers").child(answer.id).child("user_ids");
                    tempSurveyRef.push().setValue(me.id);
                }
                // Set so the results chart animates again after this vote.
                firstChartOpening = true;
                // When results may be shown the panel stays open, so the next snapshot that finds
                // this user's id can switch it to the results.
                if(!currentSurvey.isShowResults())
                    hideSurvey();
            }
            return;
        }
        // Nothing selected only shows a hint.
        Toast.makeText(this, R.string.select_minimum, Toast.LENGTH_SHORT).show();
    }

    protected void surveyButton() {
        // Same decision as the survey listener: questions while unanswered and enabled, otherwise
        // the results path.
        if(answeredQuestion == null && currentSurvey.isEnabled())
            showSurvey();
        else
            showSurveyResponse();
    }

    protected void closeBt() {
        hideSurvey();
    }

    protected void closeSurveyBt() {
        hideSurvey();
    }

    /**
     * Holds the row container and text view of one chat row, looked up by id in the row view.
     */
    public static class LiveStreamMessagesViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout myselfView;
        public TextView myselfMessage;

        public LiveStreamMessagesViewHolder(View v) {
            super(v);
            myselfView =  itemView.findViewById(R.id.myself_message_view);
            myselfMessage = itemView.findViewById(R.id.myself_text);
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();

        // Without a focused view a new View is made, so the call has a view to take a window token
        // from.
        if (currentFocus == null) {
            currentFocus = new View(this);
        }

        inputm.hideSoftInputFromWindow(currentFocus
                .getWindowToken(), 0);
    }

    /**
     * The palette color for the answer at this index; the palette repeats past its last color.
     */
    protected int getChartcolor(int count) {
        return CHART_COLORS[count % CHART_COLORS.length];
    }

    /**
     * Short toast, used for the room-closed notice.
     */
    public void toastMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
