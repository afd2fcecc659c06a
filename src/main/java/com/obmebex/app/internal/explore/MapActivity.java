/*
 * Shows an event map in a zoomable TouchImageView and can pin a tinted marker on it. setupToolbar
 * sets up the toolbar and reads the marker position and colour from Intent extras. It then loads
 * either the map file URL from the stored categories payload or the bundled map drawable. Once
 * that load ends either way, mergeImages loads the pin and overlay draws it onto the map bitmap
 * when both coordinates were given; otherwise the map is just made visible.
 */
package com.obmebex.app.internal.explore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.HasCategMsgPayload;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.views.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import java.util.HashSet;
import java.util.Set;

@OptionsMenu({})
@EActivity(R.layout.map)
public class MapActivity
        extends AppCompatActivity
{
    @ViewById
    protected Toolbar toolbar;
    @ViewById(R.id.map)
    public TouchImageView map;

    // Marker extras kept as raw strings; x and y are pixel coordinates in the map bitmap and are
    // parsed only in overlay, and color is any string Color.parseColor accepts.
    private String x, y, color;

    // Picasso keeps only a weak reference to a Target, so each pin Target is stored here to keep
    // it alive until its callback fires.
    final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<>();


    @AfterViews
    protected void setupToolbar()
    {
        HasCategoriesPayload hasCategPayload = new Gson().fromJson(new UserPrefs_(this).hasCateg().get(), HasCategoriesPayload.class);

        HasCategMsgPayload hasCateg = hasCategPayload.getMsg();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.map_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        x = getIntent().getStringExtra("markerX");
        y = getIntent().getStringExtra("markerY");
        color = getIntent().getStringExtra("color");

        // A failed remote load falls back to R.drawable.map through error(), and the onError
        // callback still merges the pin onto whatever drawable was set.
        if (hasCateg != null && hasCateg.getMap() != null && hasCateg.getMap().getFile() != null)
        {
            Picasso.get().load(hasCateg.getMap().getFile()).error(R.drawable.map).into(map, new Callback() {
                @Override
                public void onSuccess() {

                    if(x != null && y != null)
                        mergeImages();
                    else
                        map.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    if(x != null && y != null)
                        mergeImages();
                    else
                        map.setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            Picasso.get().load(R.drawable.map).into(map, new Callback() {
                @Override
                public void onSuccess() {
                    if(x != null && y != null)
                        mergeImages();
                    else
                        map.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    if(x != null && y != null)
                        mergeImages();
                    else
                        map.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    protected void mergeImages()
    {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                // Requires the map view's current drawable to be a BitmapDrawable; the pin is
                // drawn onto a new bitmap, which then replaces the displayed one.
                Bitmap bmp = ((BitmapDrawable)map.getDrawable()).getBitmap();
                map.setImageBitmap(overlay(bmp, bitmap));
                map.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable)
            {
                // On failure the map is left as loaded and its visibility is not changed.
                Log.d("fail download marker", "");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {
                Log.d("prepare load marker", "");
            }
        };

        protectedFromGarbageCollectorTargets.add(target);

        Picasso.get()
                .load(R.drawable.map_pin)
                .into(target);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected()
    {
        finish();
    }

    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2)
    {
        float proportional = (float)bmp2.getHeight() / (float)bmp2.getWidth();
        // The pin width is 8% of the map width with integer division first: a 1050-pixel map gives
        // 1050 / 100 = 10, then 80 pixels, not 84.
        float wid = bmp1.getWidth() / 100 * 8;

        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        // The height keeps the pin's aspect ratio: a 40 by 60 pin scaled to width 80 becomes 80 by
        // 120.
        bmp2 = Bitmap.createScaledBitmap(bmp2, (int)wid, (int)(proportional * wid), true);

        Paint paint = new Paint();
        // SRC_IN keeps only the pin's shape and fills it with the extra colour, or with the
        // primary colour when none was passed.
        paint.setColorFilter(new PorterDuffColorFilter(color != null ? Color.parseColor(color) :  getColor(R.color.primary), PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // The offsets put the pin's bottom centre on (x, y), so its tip points at the marker; a
        // non-numeric extra makes parseFloat throw.
        canvas.drawBitmap(bmp2, Float.parseFloat(x) - (float)bmp2.getWidth()/2, Float.parseFloat(y) - (float)bmp2.getHeight(), paint);

        return bmOverlay;
    }
}
