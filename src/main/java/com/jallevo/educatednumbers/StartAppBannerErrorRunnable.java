/*
 * On the UI thread, empties the failed StartApp banner's layout, pauses 350 ms and requests a
 * replacement through loadBanner, with "StartApp" marked as failed.
 */
package com.jallevo.educatednumbers;

class StartAppBannerErrorRunnable implements Runnable {
    final StartAppBannerListener listener;

    StartAppBannerErrorRunnable(StartAppBannerListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.removeAllViews();
        AppUtils.sleep(350, "smartNumbers-ads", "StartApp banner error");

        listener.adManager.loadBanner("StartApp", listener.layout);
    }
}
