/*
 * Hosts a tabbed schedule pager and a day filter that is handed to ScheduleListFragment and
 * returned to the caller. setupPager creates the list fragment; filter builds one name per day
 * between fixed start and end dates, shows a multi-choice dialog, and on confirm stores the chosen
 * names and calls filterList with the category id from the launch intent. homeSelected returns the
 * selection with result code 1 and the FILTER extra, or 0 when none exists. An app-indexing client
 * is started in onStart and ended in onStop. setupPager must run before a filter is confirmed,
 * since the confirm handler uses schedFrag.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.adapters.SchedulesListTabAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class ScheduleActivity extends AppCompatActivity {

    /**
     * Intent extra key for the HashSet of selected day names, used both at launch and in the
     * returned result.
     */
    public static final String FILTER = "ScheduleActivity.FILTER";
    public static final String CATEGORY_ID = "ScheduleActivity.CategotyID";

    ViewPager pager;
    TabLayout tabs;
    Toolbar toolbar;

    private SimpleDateFormat dateFormat;
    private HashSet<String> selectedFields;
    private HashSet<String> tempSelectedFields;
    private ScheduleListFragment schedFrag;
    private SchedulesListTabAdapter tabsAdapter;
    private String[] positionNames;
    private GoogleApiClient client;

    public void setSelectedFields(HashSet<String> selectedFields) {
        this.selectedFields = selectedFields;
    }

    /**
     * Reads the FILTER extra from the launch intent on every call, replacing any set made by
     * setSelectedFields or the dialog; null when the extra is absent.
     */
    public HashSet<String> getSelectedFields() {
        if (getIntent().getSerializableExtra(FILTER) != null) {
            selectedFields = (HashSet<String>) getIntent().getSerializableExtra(FILTER);
        } else {
            selectedFields = null;
        }
        return selectedFields;
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Result code 1 carries the selection; 0 means no selection was ever set.
     */
    protected void homeSelected() {
        if (selectedFields != null) {
            Intent intent = new Intent();
            intent.putExtra(FILTER, selectedFields);
            setResult(1, intent);
        } else {
            setResult(0);
        }
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }


    protected void filter() {
        // Created on demand so getSelectedArray and the clone below always have a set to read.
        if (selectedFields == null)
            selectedFields = new HashSet<>();

        Calendar eventStartDate = parseDate("2020-10-01");
        Calendar eventEndDate = parseDate("2020-10-03");

        // Must be set before getDatesNames, which formats each day with it.
        dateFormat = new SimpleDateFormat(getString(R.string.dmy_date_format));

        positionNames = getDatesNames(eventStartDate, eventEndDate);

        // Dialog ticks go to a copy, so Cancel leaves selectedFields untouched.
        tempSelectedFields = (HashSet<String>) selectedFields.clone();

        new AlertDialog.Builder(this).setTitle(getString(R.string.filter_by))
                .setMultiChoiceItems(positionNames, getSelectedArray(),
                        new DialogInterface.OnMultiChoiceClickListener() {

                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                                if (isChecked)
                                    tempSelectedFields.add(positionNames[which]);
                                else
                                    tempSelectedFields.remove(positionNames[which]);
                            }
                        }
                ).setPositiveButton(getString(R.string.filter_msg), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The copy becomes the live set only when the filter button is pressed.
                        selectedFields = tempSelectedFields;
                        schedFrag.filterList(selectedFields, getIntent().getStringExtra(ScheduleActivity.CATEGORY_ID));
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Checked flags aligned by index with positionNames, which filter must have set first.
     */
    public boolean[] getSelectedArray() {
        boolean[] result = new boolean[positionNames.length];
        for (int i = 0; i < positionNames.length; i++) {
            result[i] = selectedFields.contains(positionNames[i]);
        }
        return result;
    }

    private String[] getDatesNames(Calendar eventStartDate, Calendar eventEndDate) {
        List<String> nameList = new ArrayList<>();

        Calendar iter = Calendar.getInstance();
        iter.setTimeInMillis(eventStartDate.getTimeInMillis());

        // Both dates keep the time of day at which they were parsed, the end slightly later, so
        // the end day is still included: two dates two days apart give three names.
        while (iter.compareTo(eventEndDate) <= 0) {
            nameList.add(dateFormat.format(iter.getTime()));
            iter.add(Calendar.DATE, 1);
        }

        String[] result = new String[nameList.size()];

        nameList.toArray(result);

        return result;
    }

    private Calendar parseDate(String strDate) {
        String[] parts = strDate.split("-");

        Calendar result = Calendar.getInstance();
        // Month minus 1 because Calendar months start at 0, so a month part of 10 becomes index 9;
        // hour, minute and second keep the current time.
        result.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));

        return result;
    }

    protected void setupPager() {
        tabsAdapter = new SchedulesListTabAdapter(getSupportFragmentManager(), this);

        // Kept in schedFrag so the filter dialog can call filterList on it directly.
        schedFrag = new ScheduleListFragment_.FragmentBuilder_().build();
        tabsAdapter.setSchedFrag(schedFrag);
        pager.setAdapter(tabsAdapter);
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once here; onStart and onStop connect and disconnect it around the indexing calls.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Schedule Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends the view action before disconnecting, the reverse of the order in onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
