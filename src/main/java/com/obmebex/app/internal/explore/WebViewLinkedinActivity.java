/*
 * Shows LinkedIn's sign-in page. When the page redirects to the app's redirect address, the
 * authorization code in that address is handed back to the caller under "authorizationToken" with
 * result code 20, and the screen closes.
 */
package com.obmebex.app.internal.explore;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.webview_linkedin)
public class WebViewLinkedinActivity extends AppCompatActivity {

    @ViewById(R.id.webview)
    protected WebView webView;

    @AfterViews
    protected void loadSignInPage() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(getString(R.string.linkedin_redirect_uri))) {
                    return false;
                }
                String code = Uri.parse(url).getQueryParameter("code");
                if (code != null) {
                    setResult(20, new Intent().putExtra("authorizationToken", code));
                }
                finish();
                return true;
            }
        });
        webView.loadUrl(getString(R.string.linkedin_authorization_url));
    }
}
