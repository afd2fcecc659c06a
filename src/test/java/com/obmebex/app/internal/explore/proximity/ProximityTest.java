package com.obmebex.app.internal.explore.proximity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.obmebex.app.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ProximityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheBeaconsImageAndDocumentThatDownloadOpensAndCloseLeaves() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        File image = folder.newFile("estande.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent intent = ProximityActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .putExtra(ProximityActivity.TITLE_EXTRA, "Estande 12")
                .putExtra(ProximityActivity.IMAGE_EXTRA, Uri.fromFile(image).toString())
                .putExtra(ProximityActivity.DOCUMENT_EXTRA, "http://127.0.0.1:9/catalogo.pdf");
        ProximityActivity_ proximity = Robolectric.buildActivity(ProximityActivity_.class, intent).setup().get();

        ImageView shown = proximity.findViewById(R.id.proximity_image);
        // Picasso decodes on its own threads and hands the image over in batches after a delay.
        for (long end = System.currentTimeMillis() + 10_000; shown.getDrawable() == null && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertEquals(8, shown.getDrawable().getIntrinsicWidth());
        assertEquals("Estande 12", ((TextView) proximity.findViewById(R.id.modal_title)).getText().toString());
        Uri document = Uri.parse("http://127.0.0.1:9/catalogo.pdf");
        assertEquals(document, ((PDFView) proximity.findViewById(R.id.pdfView)).getSource());

        proximity.findViewById(R.id.download_button).performClick();
        Intent opened = shadowOf(proximity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(document, opened.getData());

        proximity.findViewById(R.id.closeBt).performClick();
        assertTrue(proximity.isFinishing());
    }
}
