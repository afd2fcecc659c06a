/*
 * Stand-in for the PDF viewer com.github.barteksc.pdfviewer.PDFView, a document renderer that is
 * not served: a plain view that draws nothing and holds the document and page it is given through
 * the fluent from...().defaultPage().load() calls. getSource() is not in the real API: it shows
 * what was loaded (a Uri, a File or an asset name).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.File;

public class PDFView extends RelativeLayout {

    private Object source;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public Object getSource() {
        return source;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {

        private final Object documentSource;
        private int defaultPage;

        private Configurator(Object documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public void load() {
            source = documentSource;
            currentPage = defaultPage;
        }
    }
}
