package com.obmebex.app.internal.explore;

import com.obmebex.app.R;

import org.androidannotations.annotations.EActivity;

/**
 * The event's own page, which every custom web tile opens: the webview_custom_url setting.
 */
@EActivity(R.layout.webview)
public class WebViewCustomActivity extends WebViewActivity {

    @Override
    protected int titleResource() {
        return R.string.webviewcustom_title_menu;
    }

    @Override
    protected int urlResource() {
        return R.string.webview_custom_url;
    }
}
