package com.obmebex.app.internal.explore;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the event's news page inside the app; links open in the same view. The tile gives no
 * address, so the page is the webview_url setting.
 */
@EActivity(R.layout.webview)
public class WebViewActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById(R.id.webview)
    protected WebView webView;

    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(titleResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(urlResource()));
    }

    protected int titleResource() {
        return R.string.webview_title_menu;
    }

    protected int urlResource() {
        return R.string.webview_url;
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
