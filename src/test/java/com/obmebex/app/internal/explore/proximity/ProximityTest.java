/*
 * Drives the proximity screen under Robolectric, with everything it shows passed in the starting
 * intent: a title, an image address and a document address. The test checks that the title and the
 * PDF view's source follow those extras. It also checks that the download button hands the same
 * document address to a viewing intent, and that the close button finishes the screen.
 */
package com.obmebex.app.internal.explore.proximity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.obmebex.app.R;
import com.obmebex.app.testsupport.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProximityTest {

    @Test
    public void showsTheBeaconsDocumentThatDownloadOpensAndCloseLeaves() {
        // Only the image helper is used here, without the server rule, since this screen takes all
        // its data from the intent extras.
        StubServerRule.offlineImages();
        // The image address is never asserted; the document address must reach both the PDF view
        // and the download intent unchanged.
        Intent intent = ProximityActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .putExtra(ProximityActivity.TITLE_EXTRA, "Estande 12")
                .putExtra(ProximityActivity.IMAGE_EXTRA, "http://127.0.0.1:9/estande.png")
                .putExtra(ProximityActivity.DOCUMENT_EXTRA, "http://127.0.0.1:9/catalogo.pdf");
        ProximityActivity_ proximity = Robolectric.buildActivity(ProximityActivity_.class, intent).setup().get();

        assertEquals("Estande 12", ((TextView) proximity.findViewById(R.id.modal_title)).getText().toString());
        Uri document = Uri.parse("http://127.0.0.1:9/catalogo.pdf");
        assertEquals(document, ((PDFView) proximity.findViewById(R.id.pdfView)).getSource());

        proximity.findViewById(R.id.download_button).performClick();
        // The next started activity must be an ACTION_VIEW intent carrying the same document URI,
        // so whichever app handles that URI opens the document.
        Intent opened = shadowOf(proximity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(document, opened.getData());

        proximity.findViewById(R.id.closeBt).performClick();
        assertTrue(proximity.isFinishing());
    }
}
