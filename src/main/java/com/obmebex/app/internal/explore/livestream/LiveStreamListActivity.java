/*
 * Lists live sessions fetched from the repository and lets the user retry when the list is empty.
 * Each resume shows a blocking progress dialog and fetches on a background thread. The fetch
 * stores the sessions, toggles the empty view, rebuilds the adapter and dismisses the dialog, and
 * the generated subclass posts every one of these view changes to the main thread. The empty view
 * doubles as a retry button that runs the same show-dialog-then-fetch pair.
 */
package com.obmebex.app.internal.explore.livestream;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.LiveStreamListPayload;
import com.obmebex.app.api.payloads.LiveStreamListResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveStreamListActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.lives_list)
    protected RecyclerView livesList;

    @ViewById(R.id.empty_wrapper)
    protected LinearLayout emptyWrapper;

    @Pref
    UserPrefs_ userPrefs;

    /**
     * Replaced wholesale on every successful fetch; after a failed fetch it keeps its previous
     * contents, which setupListAdapter shows again.
     */
    private ArrayList<LiveStreamListPayload> sessions = new ArrayList<>();
    private LiveStreamListAdapter liveStreamListAdapter;

    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupToolbar() {
        // Runs after the views are bound; getSupportActionBar returns an action bar here because
        // the toolbar was just installed as one.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(R.string.live_title);

        setupViews();
    }

    @Override
    protected void onResume() {
        // Fetching on each resume refreshes the list every time the user comes back to this
        // screen, for example after leaving a stream.
        super.onResume();
        showLoadingDialog();
        fetchLivesList();
    }

    @Background
    protected void fetchLivesList() {
        LiveStreamListResponsePayload liveStreamListResponse = Repository.get().forLiveStream().fetchLives();
        // A null response, or one whose isSuccess is false, counts as a failure: the empty view
        // shows, and a toast appears only when the message is non-empty.
        if (liveStreamListResponse != null && liveStreamListResponse.isSuccess()) {
            sessions = new ArrayList<LiveStreamListPayload>(Arrays.asList(liveStreamListResponse.getData()));
            // A successful response with zero sessions also shows the empty view, so the user can
            // tap it to retry.
            if(sessions.size() == 0){
                showEmpty();
            }else{
                hideEmpty();
            }
        } else {
            showEmpty();
            if (liveStreamListResponse != null && ! liveStreamListResponse.getMsg().isEmpty()) {
                showErrorMessage(liveStreamListResponse.getMsg());
            }
        }

        // Runs on both paths, so the adapter is rebuilt even after a failure and shows whatever
        // sessions were kept from before.
        setupListAdapter();
        hideLoadingDialog();
    }

    @UiThread
    protected void showErrorMessage(String msg) {
        Toast.makeText(LiveStreamListActivity.this, msg, Toast.LENGTH_LONG).show();
        // Dismisses the dialog but keeps the reference; hideLoadingDialog, which the fetch calls
        // afterwards, dismisses it again and clears it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @UiThread
    protected void showEmpty(){
        this.emptyWrapper.setVisibility(View.VISIBLE);
    }

    @UiThread
    protected void hideEmpty(){
        this.emptyWrapper.setVisibility(View.GONE);
    }

    @UiThread
    protected void setupViews() {

        if (emptyWrapper != null) {

            // Tapping the empty view repeats the onResume sequence as a manual retry.
            emptyWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    fetchLivesList();
                }
            });

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(livesList.getContext(), linearLayoutManager.getOrientation());
        livesList.addItemDecoration(dividerItemDecoration);
        livesList.setLayoutManager(linearLayoutManager);
    }

    @UiThread
    protected void setupListAdapter() {
        liveStreamListAdapter = new LiveStreamListAdapter(this, sessions);
        livesList.setAdapter(liveStreamListAdapter);
    }

    @UiThread
    protected void showLoadingDialog() {
        // A new dialog is created only when none is showing, so overlapping calls from onResume
        // and a retry tap don't stack dialogs; a reference to an already dismissed dialog is
        // simply replaced.
        if (progressDialog == null || ! progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.wait_msg));
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the dialog stays up until hideLoadingDialog runs at the end of
            // the fetch.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @UiThread
    protected void hideLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the destroyed
        // activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
