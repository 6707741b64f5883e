/*
 * Fills parts of an inflated layout with content from the server. loadNewsPage loads a page into a
 * WebView and swaps a progress bar for the page with fades. loadAffiliates runs
 * AffiliatesLoadTask, which fetches JSON and each image off the main thread, then builds clickable
 * ImageViews on the UI thread. Both append a non-empty userId as the regID parameter, and links
 * open outside the app through ACTION_VIEW intents.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebContentLoader {
    /**
     * Finds the WebView by uniqueId, sets a client and a transparent background (color 0), and
     * starts loading the serverUrl result. When userId is non-empty, "&regID=" plus userId is
     * appended. The news path "/rdata.php?news=1" already has a query, so "&" joins the parameter.
     */
    private static WebView  createWebView(Context context, View inflatedview, int uniqueId, String server, String urlPath, String userId) {
        WebView wv = inflatedview.findViewById(uniqueId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the renderer gets bound priority, and true lowers it while the
            // WebView is not visible.
            wv.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }

        // Sends http and https links to an external ACTION_VIEW activity and lets the WebView
        // handle other schemes. loadNewsPage replaces this client right after creation.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //Για να ανοίγουν οι συνδέσεις με external websites στον default browser, εδώ γίνεται το override του action:
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else
                    return false;
            }
        });
        wv.setBackgroundColor(0);
        //Εδώ γίνεται η request στους scripts του server:
        wv.loadUrl(ServerUtilities.serverUrl(server + urlPath) + ((userId != null && userId.length() > 0) ? "&regID=" + userId : ""));
        return wv;
    }

    public static void loadNewsPage(final Context context, View inflatedView, String serverLink, final String userId) {
        //Φόρτωσε στο WebView τα νέα από τον server:
        final WebView wv = createWebView(context, inflatedView, ViewIds.newsWebView, serverLink, "/rdata.php?news=1", userId);
        final ProgressBar progressBar = inflatedView.findViewById(ViewIds.newsProgressBar);

        // This client supersedes the one set in createWebView, so its callbacks drive the progress
        // display.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
               // Every navigation reported through this request-based callback opens externally,
               // and returning true cancels it in the WebView.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    context.startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // Hides the page while it loads, so only the spinner is shown.
                progressBar.setVisibility(View.VISIBLE);
                wv.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors are only logged; the progress and fade handling stays with onPageStarted
                // and onPageFinished.
                super.onReceivedError(view, request, error);
                AppUtils.logError("WebView", error.toString());
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Cross-fade: the progress bar fades out over 730 ms. Only at the end of that fade
                // is it removed and the WebView faded in over another 730 ms.
                Animation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(730);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        progressBar.setVisibility(View.GONE);
                        Animation fadeIn = new AlphaAnimation(0, 1);
                        fadeIn.setDuration(730);
                        wv.startAnimation(fadeIn);
                        wv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                progressBar.startAnimation(fadeOut);
            }
        });
    }

    public static void loadAffiliates(final Context context, View inflatedView, String serverLink, final String userId) {
        final ProgressBar progressBar = inflatedView.findViewById(ViewIds.affiliatesProgressBar);
        final LinearLayout container = inflatedView.findViewById(ViewIds.affiliatesContainer);
        //Φόρτωσε τους affiliates από τον server:
        AffiliatesLoadTask affiliatesLoadTask = new AffiliatesLoadTask(context, serverLink, userId, container, progressBar);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        affiliatesLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the context and the target views. The views are touched only in onPreExecute and
     * onPostExecute on the UI thread, while doInBackground uses just context, baseURI and userID.
     */
    private static class AffiliatesLoadTask extends AsyncTask<Void, Void, ArrayList<AffiliateItem>> {

        Context context;
        String baseURI;
        String userID;
        LinearLayout container;
        ProgressBar progressBar;

        public AffiliatesLoadTask(Context context, String baseURI, String userId, LinearLayout container, ProgressBar progressBar) {
            this.context = context;
            this.baseURI = baseURI;
            this.userID = userId;
            this.container = container;
            this.progressBar = progressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<AffiliateItem> doInBackground(Void... otherParams) {
            // Υπέβαλε στον server (μέσα από το rdata.php) το αίτημα για τους affiliates:
            JSONObject jsonObject = ServerUtilities.getJson(context, baseURI + "/rdata.php", "affiliates=1&jsonData=1" + ((userID != null && userID.length() > 0) ? "&regID=" + userID : ""));
            ArrayList<AffiliateItem> affiliates = new ArrayList<>();
            // A missing response or a missing affiliatesData array yields an empty list. Each
            // field defaults to an empty string when absent.
            if (jsonObject != null && jsonObject.optJSONArray("affiliatesData") != null) {
                for (int i=0; i < jsonObject.optJSONArray("affiliatesData").length(); i++) {
                    try {
                        String title = jsonObject.optJSONArray("affiliatesData").getJSONObject(i).optString("title", "");
                        String subtitle = jsonObject.optJSONArray("affiliatesData").getJSONObject(i).optString("subtitle", "");
                        String body = jsonObject.optJSONArray("affiliatesData").getJSONObject(i).optString("body", "");
                        String imgUrl = jsonObject.optJSONArray("affiliatesData").getJSONObject(i).optString("imgUrl", "");
                        String urlLink = jsonObject.optJSONArray("affiliatesData").getJSONObject(i).optString("urlLink", "");
                        // φόρτωσε το bitmap της εικόνας πριν λειτουργήσει το onPostExecute():
                        InputStream in = new URL(imgUrl).openStream();
                        Bitmap b;
                        // The image is downloaded and decoded here on the background thread, and
                        // the stream is closed even when decoding throws. decodeStream gives null
                        // for data it cannot decode, and that item is still added.
                        try {
                            b = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        affiliates.add(new AffiliateItem(title, subtitle, body, b, urlLink));
                    } catch (JSONException e) {
                        AppUtils.logError("DownloadImageFromInternet", e.toString());
                    } catch (Exception e) {
                        AppUtils.logError("DownloadImageFromInternet", e.toString());
                    }
                }
            }
            return affiliates;
        }

        @Override
        protected void onPostExecute(final ArrayList<AffiliateItem> affiliates) {
            // Runs on the UI thread and appends one ImageView per affiliate to container, in list
            // order.
            for (int i=0; i < affiliates.size(); i++) {
                ImageView image = new ImageView(context);
                image.setImageBitmap(affiliates.get(i).bitmap);
                // A final copy of i is captured so each listener opens its own item's link.
                final int index = i;
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent action = new Intent(Intent.ACTION_VIEW);
                        action.setData(Uri.parse(affiliates.get(index).link));
                        context.startActivity(action);
                    }
                });
                container.addView(image);
            }

            // Uses the same cross-fade as the news page. The container is shown even when no
            // affiliates loaded.
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(730);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    progressBar.setVisibility(View.GONE);
                    Animation fadeIn = new AlphaAnimation(0, 1);
                    fadeIn.setDuration(730);
                    container.startAnimation(fadeIn);
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            progressBar.startAnimation(fadeOut);
        }
    }

    /**
     * Holds one parsed affiliate entry with its already decoded bitmap and the link opened on
     * click.
     */
    static class AffiliateItem {
        String title;
        String subtitle;
        String body;
        Bitmap bitmap;
        String link;

        public AffiliateItem(String title, String subtitle, String body, Bitmap bitmap, String link) {
            this.title = title;
            this.subtitle = subtitle;
            this.body = body;
            this.bitmap = bitmap;
            this.link = link;
        }
    }
}
