/*
 * Paged grid of the event's speakers. After the views are bound, showSpeakerList builds an adapter
 * over loadedSpeakers, installs the scroll listener and asks for the first page; each page asks
 * fetchSpeakersFromRepo with the number of speakers already loaded as its offset, and
 * renderSpeakers appends it on the UI thread. Tapping a speaker opens the details screen.
 */
package com.obmebex.app.internal.explore.speakers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Speaker;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.speaker_list)
public class SpeakerListActivity extends AppCompatActivity {
    @ViewById
    protected GridView speakerList;

    @ViewById
    protected Toolbar toolbar;

    private List<Speaker> loadedSpeakers;
    private ArrayAdapter<Speaker> speakersAdapter;

    /**
     * Set while a page is being fetched and left set after an empty page, so scrolling stops
     * asking once the server has no more speakers.
     */
    private boolean loading;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.speakers_title_menu);
    }

    @AfterViews
    protected void showSpeakerList() {
        loadedSpeakers = new ArrayList<>();
        speakersAdapter = new ArrayAdapter<Speaker>(this, R.layout.speaker_preview, loadedSpeakers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.speaker_preview, parent, false);
                Speaker speaker = getItem(position);
                ((TextView) view.findViewById(R.id.speaker_name)).setText(speaker.name);
                ImageView photo = view.findViewById(R.id.photo);
                if (speaker.imagePath != null && !speaker.imagePath.isEmpty()) {
                    Picasso.get().load(speaker.imagePath).placeholder(R.drawable.speaker_placeholder).error(R.drawable.speaker_placeholder).into(photo);
                } else {
                    photo.setImageResource(R.drawable.speaker_placeholder);
                }
                return view;
            }
        };
        speakerList.setAdapter(speakersAdapter);

        loading = true;
        setupScroll();
        fetchSpeakerList();
    }

    protected List<Speaker> fetchSpeakersFromRepo() {
        return Repository.get().forSpeaker().fetchAll(loadedSpeakers.size());
    }

    @Background
    protected void fetchSpeakerList() {
        loading = true;
        List<Speaker> speakers = fetchSpeakersFromRepo();
        // The repository gives null when the call fails and an empty list past the last page.
        if (speakers != null && !speakers.isEmpty()) {
            renderSpeakers(speakers);
        }
    }

    protected void setupScroll() {
        speakerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
                if (speakerList.getLastVisiblePosition() == total - 1 && !loading) {
                    fetchSpeakerList();
                }
            }
        });
    }

    @UiThread
    protected void renderSpeakers(List<Speaker> speakers) {
        loadedSpeakers.addAll(speakers);
        speakersAdapter.notifyDataSetChanged();
        loading = false;
    }

    @ItemClick(R.id.speaker_list)
    protected void speakerListItemClicked(Speaker speaker) {
        SpeakerDetailsActivity_.intent(this).id(speaker.id).name(speaker.name).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
