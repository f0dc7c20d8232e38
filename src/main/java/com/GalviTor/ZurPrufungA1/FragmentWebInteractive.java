package com.GalviTor.ZurPrufungA1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One page of the drawer: a WebView, with JavaScript on, that loads the "url" argument and keeps
 * the links it follows inside itself.
 */
public class FragmentWebInteractive extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links in this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Arguments must be set before the view is made; without them getArguments() is null and
        // this throws.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    /**
     * True when the web view has an earlier page in its own history.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void GoBack() {
        webView.goBack();
    }
}
