/*
 * Generates a coupon for a speaker after checking a CPF typed by the user. setupToolbar also loads
 * the user id from preferences. The generate click reads the field into cpf and checks it with
 * validadeCpf; on success, fetchCoupom asks the repository in the background, and handleResult
 * opens MyCoupomActivity_ with the coupon's code and used flag on the UI thread. An invalid entry
 * only shows an alert.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Coupom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.coupom_generator)
public class CoupomGeneratorActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.cpfTxt)
    protected EditText cpfTxt;

    @Extra
    protected String speakerId;

    @Extra
    protected String title;

    /**
     * Written by generatebt on the main thread and read by fetchCoupom on the background thread.
     * It holds the text that passed validation.
     */
    String cpf;

    /**
     * Filled in setupToolbar, so it is set before any generate click arrives.
     */
    int userId;

    @Extra
    protected String type;

    @AfterViews
    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        userId = new UserPrefs_(this).userId().get();
    }

    @Click(R.id.generatebt)
    protected void generatebt(){
        cpf = cpfTxt.getText().toString();
        // Only eleven-digit strings whose check digits match reach the repository.
        if(validadeCpf(cpf)){
            fetchCoupom();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("CPF inválido!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // The empty listener only lets the button close the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Background
    protected void fetchCoupom(){
        Coupom ret = Repository.get().forCoupom().fetchAll(userId,speakerId,cpf);
        handleResult(ret);
    }

    @UiThread
    protected void handleResult(Coupom cp){
        // cp is used without a null check, so the repository call must return a coupon.
        MyCoupomActivity_.intent(this).code(cp.code).used(cp.used).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){
        finish();
    }

    // Checks the two CPF check digits
    protected Boolean validadeCpf(String c){
        // The length and all-digit checks come first, so the parseInt calls below never see a
        // non-digit.
        if(c.length()!= 11){
            return false;
        }
        for (int k = 0; k < c.length(); k++) {
            if (!Character.isDigit(c.charAt(k))) {
                return false;
            }
        }
        int d1,d2;
        int digito1,digito2,resto,digito;
        String nDigResult;
        // First check digit: weights 10 down to 2 over the first nine digits. For example, a sum
        // of 162 leaves remainder 8, so the expected tenth digit is 11 − 8 = 3. A remainder of 0
        // or 1 gives 0.
        d1 = Integer.parseInt(c.substring(0,1));
        d2 = Integer.parseInt(c.substring(1,2));
        digito1 = d1 * 10;
        digito1 = digito1 + (d2*9);
        d1 = Integer.parseInt(c.substring(2,3));
        digito1 = digito1 + (d1 * 8);
        d2 = Integer.parseInt(c.substring(3,4));
        digito1 = digito1 + (d2 * 7);
        d1 = Integer.parseInt(c.substring(4,5));
        digito1 = digito1 + (d1 * 6);
        d2 = Integer.parseInt(c.substring(5,6));
        digito1 = digito1 + (d2 * 5);
        d1 = Integer.parseInt(c.substring(6,7));
        digito1 = digito1 + (d1 * 4);
        d2 = Integer.parseInt(c.substring(7,8));
        digito1 = digito1 + (d2 * 3);
        d1 = Integer.parseInt(c.substring(8,9));
        digito1 = digito1 + (d1 * 2);
        resto = (digito1 % 11);
        if (resto < 2){
            digito1 = 0;
        } else {
            digito1 = 11-resto;
        }
        d2 = Integer.parseInt(c.substring(9,10));
        // A mismatch on the tenth digit returns here without computing the second digit.
        if (!(digito1==d2)) {
            return false;
        }
        // Here digito1 equals the tenth digit, so doubling it supplies that digit's weight of 2 in
        // the second sum.
        digito1 = digito1*2;
        d1 = Integer.parseInt(c.substring(0,1));
        // Second check digit: weights 11 down to 3 over the first nine digits, plus the doubled
        // tenth digit. The same remainder rule is then compared against the eleventh digit.
        digito2 = d1 * 11;
        d2 = Integer.parseInt(c.substring(1,2));
        digito2 = digito2+(d2 * 10);
        d1 = Integer.parseInt(c.substring(2,3));
        digito2 = digito2+(d1 * 9);
        d2 = Integer.parseInt(c.substring(3,4));
        digito2 = digito2+(d2 * 8);
        d1 = Integer.parseInt(c.substring(4,5));
        digito2 = digito2+(d1 * 7);
        d2 = Integer.parseInt(c.substring(5,6));
        digito2 = digito2+(d2 * 6);
        d1 = Integer.parseInt(c.substring(6,7));
        digito2 = digito2+(d1 * 5);
        d2 = Integer.parseInt(c.substring(7,8));
        digito2 = digito2+(d2 * 4);
        d1 = Integer.parseInt(c.substring(8,9));
        digito2 = digito2+(d1 * 3);
        digito2 = digito2 + digito1;
        resto = (digito2 % 11);
        if (resto < 2){
            digito2 = 0;
        } else {
            digito2 = 11-resto;
        }
        Integer s = Integer.parseInt(c.substring(9,10));
        d1 = Integer.parseInt(c.substring(10,11));
        if (digito2==d1){
            return true;
        } else {
            return false;
        }

    }
}
