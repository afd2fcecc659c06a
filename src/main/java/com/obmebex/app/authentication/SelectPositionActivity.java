/*
 * Lets a signed-in user without a position choose one. The list comes from the server on a
 * background thread; a tap saves the choice there and opens the main screen in a fresh task.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Position;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * Generated as SelectPositionActivity_, which binds the views, handles item clicks and moves the
 * annotated methods onto their threads.
 */
@EActivity(R.layout.select_position)
public class SelectPositionActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.positions)
    protected ListView positionsList;

    /**
     * Keeps the list in the same order as the adapter's names, so a tapped row index maps to its
     * Position.
     */
    private List<Position> positions;

    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupViews() {
        // The toolbar becomes the action bar before the title is set. The dialog is shown before
        // the background load starts and is hidden in showPositions.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.select_position_title);
        showLoadingDialog();
        loadPositions();
    }

    @Background
    protected void loadPositions() {
        // The blocking server call runs in the background, and the list is handed to showPositions
        // on the main thread.
        showPositions(Repository.get().forLogin().loadPositions());
    }

    @UiThread
    protected void showPositions(List<Position> positions) {
        hideLoadingDialog();
        // The fixed repository answers null for no positions.
        this.positions = positions != null ? positions : new ArrayList<Position>();
        List<String> names = new ArrayList<>();
        for (Position position : this.positions) {
            names.add(position.description);
        }
        // Rows show only the description; an empty list leaves the screen without rows.
        positionsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @ItemClick(R.id.positions)
    protected void positionSelected(int index) {
        showLoadingDialog();
        savePosition(positions.get(index));
    }

    @Background
    protected void savePosition(Position position) {
        handleSaveResult(Repository.get().forLogin().savePosition(position));
    }

    /**
     * A failed save leaves the list in place, so the user can tap again after the connection
     * error.
     */
    @UiThread
    protected void handleSaveResult(boolean saved) {
        hideLoadingDialog();
        if (saved) {
            // NEW_TASK together with CLEAR_TASK drops this screen and the login screens from the
            // back stack.
            MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
        } else {
            Toast.makeText(this, R.string.connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoadingDialog() {
        // Not cancellable, so the user cannot tap the list while a load or save is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoadingDialog() {
        progressDialog.dismiss();
    }
}
