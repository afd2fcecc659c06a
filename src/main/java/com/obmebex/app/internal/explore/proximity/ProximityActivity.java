package com.obmebex.app.internal.explore.proximity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.squareup.picasso.Picasso;

/**
 * Shows what a nearby beacon points at: a title, an image and a PDF document, all given as extras
 * of the starting intent. The document's uri and page are kept across configuration changes by
 * ProximityActivity_. Launched as ProximityActivity_, which binds the views and the clicks.
 */
public class ProximityActivity extends AppCompatActivity {

    public static final String TITLE_EXTRA = "title";
    public static final String IMAGE_EXTRA = "image";
    public static final String DOCUMENT_EXTRA = "document";

    protected ImageView proximity_image;
    protected ImageButton closeBt;
    protected TextView modal_title;
    protected ImageButton download_button;
    protected PDFView pdfView;

    protected Uri uri;
    protected Integer pageNumber = 0;

    protected void setupImage() {
        Intent intent = getIntent();
        modal_title.setText(intent.getStringExtra(TITLE_EXTRA));
        String image = intent.getStringExtra(IMAGE_EXTRA);
        if (image != null && !image.isEmpty())
            Picasso.get().load(image).into(proximity_image);
        if (uri == null && intent.getStringExtra(DOCUMENT_EXTRA) != null)
            uri = Uri.parse(intent.getStringExtra(DOCUMENT_EXTRA));
        if (uri != null)
            pdfView.fromUri(uri).defaultPage(pageNumber).load();
    }

    /** Hands the document to whichever app views or saves it. */
    protected void downloadButton() {
        if (uri != null)
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    protected void closeBt() {
        finish();
    }

    protected void homeSelected() {
        finish();
    }
}
