/*
 * Checks where a signed-out start leads. The launcher's first started screen must be the
 * presentation. Its login, sign-up and terms-of-use buttons must each start their screen. The
 * terms page must load the bundled HTML asset. Started activities are only recorded by
 * Robolectric, so each check reads the intent a click produced rather than a running screen.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obmebex.app.testsupport.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PresentationTest {

    /**
     * Asserts that the launcher picked the presentation, then builds it from that same intent.
     * This class has no stub server rule or signed-in user, which is what makes the launcher route
     * there.
     */
    private static Activity presentation() {
        Intent intent = next(Robolectric.buildActivity(LaunchChooserActivity.class).setup().get());
        assertEquals(PresentationActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PresentationActivity_.class, intent).setup().get();
    }

    @Test
    public void signedOutUserReachesPresentation() {
        Activity presentation = presentation();
        // Each click is checked before the next one, so the intent read after it is the one that
        // click produced.
        presentation.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity_.class.getName(), next(presentation).getComponent().getClassName());
        presentation.findViewById(R.id.sign_up).performClick();
        assertEquals(SignUpActivity_.class.getName(), next(presentation).getComponent().getClassName());
    }

    @Test
    public void termsOfUseOpenFromPresentation() throws Exception {
        Activity presentation = presentation();
        presentation.findViewById(R.id.terms_of_use).performClick();
        Intent intent = next(presentation);
        assertEquals(TermsOfUseActivity_.class.getName(), intent.getComponent().getClassName());

        Activity terms = Robolectric.buildActivity(TermsOfUseActivity_.class, intent).setup().get();
        WebView page = terms.findViewById(R.id.terms_of_use);
        assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());
        // The \A delimiter matches only at the start of input, so next() returns the whole file.
        // Closing the Scanner in the try also closes the asset stream.
        try (java.util.Scanner terms_html = new java.util.Scanner(terms.getAssets().open("terms.html"), "UTF-8")) {
            assertTrue(terms_html.useDelimiter("\\A").next().contains("Termos de uso"));
        }
    }
}
