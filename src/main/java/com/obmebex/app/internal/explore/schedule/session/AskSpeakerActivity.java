/*
 * Lets the user type a question for a talk and send it. The send click checks that the text is not
 * empty, shows a blocking progress dialog and starts fetchResponse, which posts the user id,
 * question and talkId through the repository off the main thread. A return of "1" opens the
 * confirmation screen, and anything else shows an error toast.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ask_speaker)
public class AskSpeakerActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.questionText)
    protected EditText questionText;

    @ViewById(R.id.sendBt)
    protected TextView sendBt;

    /**
     * Filled from the launching intent's extras and passed unchanged to the repository call.
     */
    @Extra
    protected String talkId;

    private ProgressDialog progressDialog;

    /**
     * Runs once the views are bound. The progress dialog is built here, so it exists before any
     * send click can reach it. It is not cancelable, so the user waits until fetchResponse
     * dismisses it.
     */
    @AfterViews
    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

    }

    @Click(R.id.sendBt)
    protected void sendBt(){
        // Only a non-empty question goes to the repository. Empty text gets a toast and no dialog.
        if(questionText.getText().length() > 0){
            progressDialog.show();
            fetchResponse();
        } else {
            Toast.makeText(this,"Digite uma pergunta ao palestrante.", Toast.LENGTH_SHORT).show();
        }
    }

    @Background
    protected void fetchResponse(){
        // Reads the stored user id from preferences on every send.
        int userId = new UserPrefs_(this).userId().get();
        String ret = Repository.get().forAsk().fetchAll(userId,questionText.getText().toString(),talkId);
        progressDialog.dismiss();
        // Only the exact string "1" counts as success; any other reply takes the error branch.
        if(ret.equals("1")){
            AskSpeakerConfirmationActivity_.intent(this).start();
        } else{
            // Toasts need a looper, so show it on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AskSpeakerActivity.this,"Erro ao enviar pergunta, tente novamente.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){
        finish();
    }

}
