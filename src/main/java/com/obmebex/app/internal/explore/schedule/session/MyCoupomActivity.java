/*
 * Displays a coupon code and, when the coupon has been used, a line saying when. The `used` field
 * holds either the literal "false" or a GMT timestamp, which is shown converted to the device's
 * time zone. Both `code` and `used` and the three views must be set before `setupToolbar` runs,
 * because it ends by rendering. `homeSelected` simply closes the screen.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyCoupomActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected TextView coupom_value;

    protected TextView mycoupom_label;

    String cpf;
    int userId;

    protected String code;

    /**
     * Holds either "false" or a timestamp in the "yyyy-MM-dd HH:mm:ss" pattern expressed in GMT.
     */
    protected String used;

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        renderSession();
    }

    protected void renderSession() {
      coupom_value.setText(code);

        // Any value other than "false" is treated as a timestamp. If parsing fails, the exception
        // is only printed and the label keeps its layout text.
        if (!used.equals("false")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {

                // The device's default zone is captured for display, while the parser is switched
                // to GMT. For example, 12:00:00 stored is shown as 09:00:00 on a device at GMT-3.
                TimeZone timezone = Calendar.getInstance().getTimeZone();
                // The stored timestamp is in GMT; it is shown in the device's time zone
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                date = sdf.parse(used);

                SimpleDateFormat my_date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                my_date.setTimeZone(timezone);
                my_date.format(date);
                mycoupom_label.setText("Este cupom foi utilizado no dia "+my_date.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    protected void homeSelected() {
        finish();
    }

}
