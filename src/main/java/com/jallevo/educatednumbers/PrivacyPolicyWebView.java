/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView. setupWebView finds
 * the view, lowers its renderer priority where the platform supports it, starts the load and
 * returns the view. bindPrivacyPolicy adds a client on top of that: it shows a progress bar while
 * the page loads, then fades the bar out and the page in.
 */
package com.jallevo.educatednumbers;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyPolicyWebView {

    static WebView setupWebView(View view, int webViewId) {
        final WebView webView = (WebView) view.findViewById(webViewId);

        // setRendererPriorityPolicy exists only from API 26, so the call is guarded. Passing true
        // lets the priority drop further while the view is not visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }

        webView.loadUrl("file:///android_asset/privacypolicy.htm");
        return webView;

    }

    public static void bindPrivacyPolicy(View view) {
        final WebView webView = setupWebView(view, ViewIds.privacyPolicyWebView);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.privacyPolicyProgressBar);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView wview, String url) {
                // Two 730 ms fades run in sequence. The bar fades out first, and only when that
                // ends is it removed and the WebView faded in, so the two never fade at the same
                // time.
                AlphaAnimation anim = new AlphaAnimation(1f, 0f);
                int duration = 730;
                anim.setDuration(duration);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        progressBar.setVisibility(View.GONE);
                        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
                        int duration = 730;
                        anim.setDuration(duration);
                        webView.startAnimation(anim);
                        webView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                progressBar.startAnimation(anim);
                super.onPageFinished(wview, url);
            }

            @Override
            public void onPageStarted(WebView wview, String url, Bitmap favicon) {
                // Each load start hides the page and shows the bar again, so a reload repeats the
                // whole sequence.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                super.onPageStarted(wview, url, favicon);
            }

        });

    }
}
