/*
 * Hosts a category schedule in a tabbed pager and lets the user narrow it to chosen days. The
 * selected day labels arrive as a serializable intent extra and are kept in selectedFields. The
 * multi-choice dialog built by filter edits them. Confirming the dialog, or receiving a result
 * with the same extra, passes the set to the category fragment's filterList. setupToolbar and
 * setupPager expect toolbar, tabs and pager to be assigned first, and filter expects setupPager to
 * have already created the fragment.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.adapters.SchedulesCategoryTabAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class ScheduleCategoryActivity extends AppCompatActivity {

    /**
     * Overwrites selectedFields with the filter extra, or with null when it is absent, so calling
     * this discards any selection made in the dialog.
     */
    public HashSet<String> getSelectedFieldsFromIntent() {
        if(getIntent().getSerializableExtra(ScheduleActivity.FILTER) != null){
            selectedFields = (HashSet<String>) getIntent().getSerializableExtra(ScheduleActivity.FILTER);
        }else{
            selectedFields = null;
        }
        return selectedFields;
    }
    public HashSet<String> getSelectedFields() {
        return selectedFields;
    }
    Toolbar toolbar;
    
    TabLayout tabs;
    
    ViewPager pager;
    private SimpleDateFormat dateFormat;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.schedule_title);
    }

    protected void homeSelected() {
        finish();
    }

    protected void setupPager() {
        // The getter already stores the extra in selectedFields, so after this check the field
        // holds the intent's set, whether empty or not, or null.
        if((getSelectedFieldsFromIntent() != null) &&
                (getSelectedFieldsFromIntent().size() >0)) {
            selectedFields = getSelectedFieldsFromIntent();
        }
        // Kept in a field because the dialog's positive button and onActivityResult later call
        // filterList on it.
        schedulesCategoryFragment = GeneralSchedulesCategoryFragment_.builder().build();
        SchedulesCategoryTabAdapter adapter = new SchedulesCategoryTabAdapter(getSupportFragmentManager(),this);
        adapter.setCategoryFragment(schedulesCategoryFragment);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }

    private String[] positionNames;
    private HashSet<String> tempSelectedFields;
    private HashSet<String> selectedFields;
    private GeneralSchedulesCategoryFragment schedulesCategoryFragment;

    protected void filter() {
        // A null selection becomes an empty set so that the clone below and contains in
        // getSelectedArray work.
        if(selectedFields == null) selectedFields = new HashSet<>();
        Calendar firstDay = parseDate("2020-10-01");

        Calendar lastDay = parseDate("2020-10-03");
        // Must be created before getDatesNames, which formats every day label with it.
        dateFormat = new SimpleDateFormat(getString(R.string.dmy_date_format));
        positionNames = getDatesNames(firstDay,lastDay);
        // Dialog checks edit this copy. Cancel leaves selectedFields untouched, while the positive
        // button replaces it with the copy.
        tempSelectedFields = (HashSet<String>) selectedFields.clone();
        new AlertDialog.Builder(this).setTitle(getString(R.string.filter_by))
        .setMultiChoiceItems(positionNames,
                getSelectedArray(),
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which indexes positionNames, the same order used to build the checked
                        // array in getSelectedArray.
                        if (isChecked) {
                            tempSelectedFields.add(positionNames[which]);
                        }else {
                            tempSelectedFields.remove(positionNames[which]);
                        }
                    }
                }
        )
        .setPositiveButton(getString(R.string.filter_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectedFields = tempSelectedFields;
                schedulesCategoryFragment.filterList(selectedFields);
            }
        })
        .setNegativeButton(getString(R.string.cancel), null)
        .show();
    }
    /**
     * Steps one day at a time from firstDay to last inclusive and formats each day. For example, a
     * last day two days after the first gives three labels, and a last day before the first gives
     * an empty array.
     */
    private String[] getDatesNames(Calendar firstDay, Calendar last) {
        List<String> dates = new ArrayList<>();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(firstDay.getTimeInMillis());
        while(current.compareTo(last) <= 0){
            dates.add(dateFormat.format(current.getTime()));
            current.add(Calendar.DATE,1);
        }
        String[] names = new String[dates.size()];
        dates.toArray(names);
        return names;
    }

    /**
     * Needs positionNames already set; each flag is true when that label is in selectedFields.
     */
    public boolean[] getSelectedArray() {
        boolean[] selected = new boolean[positionNames.length];
        for(int i=0; i < positionNames.length;i++){
            selected[i] = selectedFields.contains(positionNames[i]);
        }
        return selected;
    }

    /**
     * Expects year, month and day separated by hyphens. The month becomes Calendar's zero-based
     * value, and the time of day stays at the current time from getInstance.
     */
    private Calendar parseDate(String date){
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(parts[0]),Integer.parseInt(parts[1])-1,Integer.parseInt(parts[2]));
        return calendar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; a null extra still replaces selectedFields but skips
        // refiltering.
        if(resultCode == 1){
            selectedFields = (HashSet<String>) data.getSerializableExtra(ScheduleActivity.FILTER);
            if(selectedFields != null){
                schedulesCategoryFragment.filterList(selectedFields);
            }
        }
    }



}
