/*
 * Stand-in for the PDF viewer com.github.barteksc.pdfviewer.PDFView, a document renderer that is
 * not served: a plain view that draws nothing and holds the document it is given through the
 * fluent fromUri().defaultPage().load() calls. getSource() is not in the real API: it shows the
 * Uri that was loaded.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {

    private Uri source;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public Uri getSource() {
        return source;
    }

    public class Configurator {

        private final Uri documentSource;

        private Configurator(Uri documentSource) {
            this.documentSource = documentSource;
        }

        /** Nothing is drawn, so no page is shown. */
        public Configurator defaultPage(int page) {
            return this;
        }

        public void load() {
            source = documentSource;
        }
    }
}
