/*
 * Shows event categories as a vertical list of tiles and narrows them by chosen days.
 * getCategories loads categories from the repository and showCategories lays them out: a tile of
 * size "2" takes a full row, any other size is paired two to a row. filterList parses day strings,
 * and if any parse it gathers the category ids of sessions starting on those days and redraws only
 * the matching categories from the last loaded payload; otherwise it reloads everything. Tapping a
 * tile logs an analytics event and opens the schedule screen for that category with the host
 * activity's selected filters. The host must be a ScheduleCategoryActivity, since the click
 * handler casts to it.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GeneralSchedulesCategoryFragment extends Fragment {
    private Fragment me;
    /**
     * Last full category set from getCategories; getCategoriesForFilter filters this set, so it
     * must be loaded before any filter is applied.
     */
    private GeneralCategoriesPayLoad payload;
    private Set<Calendar> selectedDates;

    LinearLayout categoriesList;

    protected void loadData() {
        getCategories();
    }

    protected void getCategories() {
        me = this;
        int eventId = 140;
        payload = Repository.get().forCategory().fetchCategories(eventId);

        // Skips drawing when the fragment is detached, since showCategories needs getActivity().
        if (isAdded()) {
            showCategories(payload);
        }
    }

    protected void showCategories(GeneralCategoriesPayLoad payLoad) {
        // Clearing first lets the same container be redrawn on each filter change.
        categoriesList.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Width 0 with weight 1 splits a row evenly between two cells; height scales 200 by xdpi
        // over the 160 baseline, so an xdpi of 320 gives 400 pixels.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                0, Math.round(200 * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)));
        cellParams.weight = 1f;

        // Holds a half-filled row waiting for its second cell; null while no row is open.
        LinearLayout doubleRow = null;

        for (final CategoryPayload item : payLoad.getEventCategories()) {
            View v = inflater.inflate(R.layout.schedule_category_item, categoriesList, false);
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    sendCategoryClickItem(item.getCategoryId(), item.getName());
                    ScheduleActivity scheduleActivity = new ScheduleActivity();
                    scheduleActivity.setSelectedFields(((ScheduleCategoryActivity)getActivity()).getSelectedFields());

                    Intent intent = ScheduleActivity_.intent(getContext()).get();

                    intent.putExtra(ScheduleActivity.CATEGORY_ID, item.getCategoryId());

                    HashSet<String> selectedFilds = ((ScheduleCategoryActivity)getActivity()).getSelectedFields();
                    // The filter extra is added only when at least one field is selected, so the
                    // receiving screen reads null otherwise.
                    if (selectedFilds != null && selectedFilds.size() > 0)
                        intent.putExtra(ScheduleActivity.FILTER, selectedFilds);
                    // Launched for a result so the schedule screen can hand its FILTER set back
                    // through homeSelected.
                    startActivityForResult(intent, 1);
                }
            });

            TextView textView = v.findViewById(R.id.category_name);
            ImageView bg = v.findViewById(R.id.background_image);

            if (item != null && !item.getImage().isEmpty()) {
                Picasso.get().load(item.getImage()).into(bg);
            }

            // Turns the literal two-character sequence backslash-n in category names into real
            // line breaks.
            textView.setText(item.getName().replace("\\n",System.getProperty("line.separator")));

            // Trace for sizes 1, 1, 2, 1: the first two share a row, the 2 gets its own row, and
            // the last 1 is padded with an empty view after the loop.
            if (item.getSize().equals("2")) {
                // A full-width tile first closes any open row, padding it with an empty cell so
                // its lone tile keeps half width.
                if (doubleRow != null) {
                    View dummy = new View(getActivity());
                    dummy.setLayoutParams(cellParams);
                    doubleRow.addView(dummy);
                    categoriesList.addView(doubleRow);
                    doubleRow = null;
                }
                categoriesList.addView(v);
            } else {
                v.setLayoutParams(cellParams);
                if (doubleRow == null) {
                    doubleRow = new LinearLayout(getActivity());
                    doubleRow.setOrientation(LinearLayout.HORIZONTAL);
                    doubleRow.addView(v);
                } else {
                    doubleRow.addView(v);
                    categoriesList.addView(doubleRow);
                    doubleRow = null;
                }
            }
        }

        // Pads and adds the final row when an odd run of half-width tiles ends the list.
        if (doubleRow != null) {
            View dummy = new View(getActivity());
            dummy.setLayoutParams(cellParams);
            doubleRow.addView(dummy);
            categoriesList.addView(doubleRow);
        }
    }

    private void sendCategoryClickItem(String categoryId, String categoryName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", categoryId);
        params.put("item_name", categoryName);
        AnalyticsHolder.registerEvent("category_selected", params);
    }

    protected void fetchScheduleForFilter(Set<Calendar> dates) {
        selectedDates = dates;
        filterCategories(Repository.get().forSession().fetchAll(), dates);
    }

    protected void filterCategories(List<Venue> venues, Set<Calendar> dates) {
        Set<String> catIds = new HashSet<>();

        for (Venue v : venues) {
            for (Session session : v.sessions) {
                Calendar start = Calendar.getInstance();
                start.setTime(session.startTime);

                // Matches on calendar day only, ignoring time of day; catIds is a set, so a
                // category is kept once however many days match.
                for (Calendar cal : dates) {
                    if (cal.get(Calendar.YEAR) == start.get(Calendar.YEAR)
                            && cal.get(Calendar.MONTH) == start.get(Calendar.MONTH)
                            && cal.get(Calendar.DATE) == start.get(Calendar.DATE)) {
                        catIds.add(session.categoryId);
                    }
                }
            }
        }

        getCategoriesForFilter(catIds);
    }

    protected void getCategoriesForFilter(Set<String> catIds) {
        if (isAdded()) {
            List<CategoryPayload> payloads = new ArrayList<>();

            for (CategoryPayload category : payload.getEventCategories()) {
                // Keeps the order of the loaded payload.
                if (catIds.contains(category.getCategoryId()))
                    payloads.add(category);
            }

            GeneralCategoriesPayLoad result = new GeneralCategoriesPayLoad();
            CategoryPayload[] res = new CategoryPayload[payloads.size()];
            payloads.toArray(res);
            result.setEventCategories(res);

            showCategories(result);
        }
    }

    public void filterList(Set<String> stringFilters) {
        // Strings must follow the dmy_date_format pattern, the same one ScheduleActivity uses to
        // build its filter names.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.dmy_date_format));
        Set<Calendar> dates = new HashSet<>();

        for (String strDate : stringFilters) {
            try {
                Calendar date = Calendar.getInstance();
                date.setTime(dateFormat.parse(strDate));
                dates.add(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (dates.size() > 0) {
            fetchScheduleForFilter(dates);
        } else {
            getCategories();
        }
    }
}
