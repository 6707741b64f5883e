/*
 * Runs on the UI thread after a Facebook banner error. It destroys AdManager.facebookBanner,
 * empties the layout and pauses 350 ms while logging the error message. It then calls loadBanner
 * with "Facebook", so that network is marked as failed and another is chosen.
 */
package com.jallevo.educatednumbers;

class FacebookBannerErrorRunnable implements Runnable {
    final com.facebook.ads.AdError error;
    final FacebookBannerListener listener;

    FacebookBannerErrorRunnable(FacebookBannerListener listener, com.facebook.ads.AdError error) {
        super();

        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            // facebookBanner is the most recently created banner; any exception is logged so the
            // layout is still cleared.
            listener.adManager.facebookBanner.destroy();
        } catch(NullPointerException exception) {
            AppUtils.logDebug("smartNumbers-ads", exception.toString());
        } catch (Exception exception) {
            AppUtils.logDebug("smartNumbers-ads", exception.toString());
        }

        listener.layout.removeAllViews();
        AppUtils.sleep(350, "smartNumbers-ads", "Facebook banner error:" + error.getErrorMessage());

        listener.adManager.loadBanner("Facebook", listener.layout);
    }
}
