/*
 * Chooses, loads and shows banner, interstitial and rewarded video ads across AdMob, Facebook
 * Audience Network and StartApp. The on/off maps for each format come from Firebase Remote Config,
 * or from built-in defaults, through loadNetworkConfig. They are read from networkConfig.toggles:
 * remoteToggles drive banners, localToggles drive interstitials and pendingToggles drive rewarded
 * videos. pickNetwork rotates through each map using positions and failure times kept in shared
 * preferences, and the banner listeners call loadBanner again with the failed network's name so
 * that the next network is tried. initAds must run first because it resets that stored state and
 * starts the SDKs.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jallevo.hkmarksix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AdManager {
    /**
     * Must be an Activity, because the show and load paths cast it to Activity to post work to the
     * UI thread and to present ads; a plain Context would throw ClassCastException there.
     */
    final Context context;

    /**
     * When true, fixed test ad unit IDs replace the resource IDs, and initAds registers test
     * devices.
     */
    private final boolean testMode;
    /**
     * Its toggles maps hold the network order and on/off flags for each format: remoteToggles for
     * banners, localToggles for interstitials and pendingToggles for rewarded videos.
     */
    private final AppSettings networkConfig;
    /**
     * Its onRefresh is called whenever a rewarded video on any of the three networks reports the
     * reward.
     */
    private final ActivityCallbacks rewardListener;

    /**
     * Latest Facebook banner created by showFacebook; it is package-private because
     * FacebookBannerErrorRunnable destroys it when a banner load fails.
     */
    com.facebook.ads.AdView facebookBanner;
    /**
     * Every Facebook banner created so far, kept so destroyAds can release all of them and not
     * just the latest.
     */
    private final List<com.facebook.ads.AdView> facebookBanners = new ArrayList<>();
    private com.facebook.ads.RewardedVideoAd facebookRewardedVideo;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Filled by preloadAdmobInterstitial and consumed, then cleared, by showRewardedVideo; null
     * means nothing is ready.
     */
    private g3.b_2 admobInterstitialAd;
    /**
     * Filled by loadAdmobInterstitialAd when the ad is not shown right away; showAd and
     * showAdmobBanner(null) use it for interstitials.
     */
    private z2.a_2 admobInterstitial;
    /**
     * Each call to a load method replaces these with a new instance, and showStartApp and
     * showRewardedVideo check isReady before showing.
     */
    private com.startapp.sdk.adsbase.StartAppAd startAppInterstitial, startAppRewardedVideo;
    /**
     * Set to true from the initialization callback registered in initAds; loadBanners polls it
     * before requesting banners.
     */
    private boolean initialized = false;

    /**
     * Banner defaults turn AdMob, Facebook and StartApp on and the rest off. When the map starts
     * empty, insertion order sets the rotation order: AdMob, Facebook, Smaato, AerServ, MoPub,
     * AdCel, StartApp.
     */
    static final class BannerDefaults {
        static AppSettings.ToggleSet applyBannerDefaults(AppSettings.ToggleSet networks) {
            networks.remoteToggles.put("AdMob", true);
            networks.remoteToggles.put("Facebook", true);
            networks.remoteToggles.put("Smaato", false);
            networks.remoteToggles.put("AerServ", false);
            networks.remoteToggles.put("MoPub", false);
            networks.remoteToggles.put("AdCel", false);
            networks.remoteToggles.put("StartApp", true);

            return networks;
        }
    }

    /**
     * Same flags as the banner defaults, written into the interstitial map (localToggles).
     */
    static final class InterstitialDefaults {
        static AppSettings.ToggleSet applyInterstitialDefaults(AppSettings.ToggleSet networks) {
            networks.localToggles.put("AdMob", true);
            networks.localToggles.put("Facebook", true);
            networks.localToggles.put("Smaato", false);
            networks.localToggles.put("AerServ", false);
            networks.localToggles.put("MoPub", false);
            networks.localToggles.put("AdCel", false);
            networks.localToggles.put("StartApp", true);

            return networks;
        }
    }

    /**
     * Same flags again, written into the rewarded video map (pendingToggles).
     */
    static final class RewardedVideoDefaults {
        static AppSettings.ToggleSet applyRewardedDefaults(AppSettings.ToggleSet networks) {
            networks.pendingToggles.put("AdMob", true);
            networks.pendingToggles.put("Facebook", true);
            networks.pendingToggles.put("Smaato", false);
            networks.pendingToggles.put("AerServ", false);
            networks.pendingToggles.put("MoPub", false);
            networks.pendingToggles.put("AdCel", false);
            networks.pendingToggles.put("StartApp", true);

            return networks;
        }
    }

    /**
     * Only stores its arguments; no SDK work happens until initAds is called.
     */
    public AdManager(Context context, boolean test, AppSettings config, ActivityCallbacks listener) {
        super();

        this.context = context;
        this.testMode = test;
        this.networkConfig = config;
        rewardListener = listener;
    }

    private void setAdmobInterstitial(z2.a_2 admobInterstitial) {
        this.admobInterstitial = admobInterstitial;
    }

    /**
     * Builds a ToggleSet from three Remote Config keys, one per ad format, and hands it to
     * listener.onSelect. Each key must hold a JSON array of objects with networkId and isActive. A
     * missing key or a JSONException makes that format fall back to its defaults, so one bad key
     * does not affect the other two.
     */
    public static void loadNetworkConfig(final com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig, ActivityCallbacks listener) {
        AppSettings.ToggleSet networks = new AppSettings.ToggleSet();

        if (firebaseRemoteConfig.getAll().containsKey("ads_networks_banner")) {
            try {
                networks.remoteToggles = parseNetworks(firebaseRemoteConfig.getString("ads_networks_banner"));
            } catch (JSONException exception) {
                AppUtils.logError("getAdsNetworksSetup", exception.toString());
                networks = BannerDefaults.applyBannerDefaults(networks);
            }
        } else {
            networks = BannerDefaults.applyBannerDefaults(networks);
        }

        if (firebaseRemoteConfig.getAll().containsKey("ads_networks_interstitial")) {
            try {
                networks.localToggles = parseNetworks(firebaseRemoteConfig.getString("ads_networks_interstitial"));
            } catch (JSONException exception) {
                AppUtils.logError("getAdsNetworksSetup", exception.toString());
                networks = InterstitialDefaults.applyInterstitialDefaults(networks);
            }
        } else {
            networks = InterstitialDefaults.applyInterstitialDefaults(networks);
        }

        if (firebaseRemoteConfig.getAll().containsKey("ads_networks_rewardedVideo")) {
            try {
                networks.pendingToggles = parseNetworks(firebaseRemoteConfig.getString("ads_networks_rewardedVideo"));
            } catch (JSONException exception) {
                AppUtils.logError("getAdsNetworksSetup", exception.toString());
                networks = RewardedVideoDefaults.applyRewardedDefaults(networks);
            }
        } else {
            networks = RewardedVideoDefaults.applyRewardedDefaults(networks);
        }

        listener.onSelect(networks);
    }

    private void setFacebookInterstitial(com.facebook.ads.InterstitialAd facebookInterstitial) {
        this.facebookInterstitial = facebookInterstitial;
    }

    /**
     * With a non-null layout, adds a new Facebook banner to it and loads it, and
     * FacebookBannerListener handles failures. With null, it acts as the Facebook interstitial
     * step of showInterstitial.
     */
    private void showFacebook(LinearLayout bannerLayout) {
        if (bannerLayout != null) {
            facebookBanner = new com.facebook.ads.AdView(context, context.getString(R.string.facebookBannerPlacementId), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // Recorded before loading so destroyAds can release this banner even after a later one
            // replaces facebookBanner.
            facebookBanners.add(facebookBanner);
            bannerLayout.addView(facebookBanner);
            facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(new FacebookBannerListener(this, bannerLayout)).build());
            facebookBanner.loadAd();
        } else {
            // A loaded interstitial is shown. Otherwise, after a 300 ms pause,
            // showInterstitial("Facebook") records Facebook as failed and moves on to the next
            // active network.
            if ((facebookInterstitial != null) && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial shown");
            } else {
                AppUtils.sleep(300, "smartNumbers-ads", "Facebook interstitial not available");
                showInterstitial("Facebook");
            }

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In both cases a fresh interstitial is then requested without auto-show; it
                    // is stored only once it loads.
                    loadFacebookInterstitial(false);
                }
            });
        }
    }

    /**
     * Picks the next banner network for the layout and shows it. The network argument is
     * "NO_NETWORK" for a normal request, or the name of the network whose banner just failed,
     * which pickNetwork then marks and skips.
     */
    final void loadBanner(String network, LinearLayout layout) {
        final String availableNetwork = pickNetwork(networkConfig.toggles.remoteToggles, network, "countBannerPos", "failedBannerAdNetWork_", "banner");

        // A retry with no network left stops here. A first request that gets
        // "NO_AVAILABLE_NETWORK" is not stopped and reaches the default branch, so it shows
        // StartApp.
        if (!network.equals("NO_NETWORK") && availableNetwork.equals("NO_AVAILABLE_NETWORK")) return;

        switch (availableNetwork) {
            case "AdMob":
                showAdmobBanner(layout);
                break;
            case "Facebook":
                showFacebook(layout);
                break;
            // Every other name, such as an active "Smaato" entry, also goes to StartApp.
            default:
                showStartApp(layout);
                break;
        }
    }

    /**
     * Same selection as loadBanner, over the interstitial map. The show methods call back into it
     * with their own name when they have no ready ad, and pickNetwork skips each network whose
     * failure time is under 90 seconds old.
     */
    private void showInterstitial(String adType) {
        final String availableNetwork = pickNetwork(networkConfig.toggles.localToggles, adType, "countInterstitialPos", "failedInterstitialAdNetWork_", "interstitial");

        if (!adType.equals("NO_NETWORK") && availableNetwork.equals("NO_AVAILABLE_NETWORK")) return;

        switch (availableNetwork) {
            case "AdMob":
                // With a null layout, showAdmobBanner runs its interstitial path, not a banner.
                showAdmobBanner(null);
                break;
            case "Facebook":
                Toast.makeText(context, context.getResources().getString(R.string.interstitialNotice), Toast.LENGTH_LONG).show();
                showFacebook(null);
                break;
            default:
                showStartApp(null);
                break;
        }
    }

    /**
     * Waits at most 5 × 300 ms = 1.5 s for the initialized flag, then proceeds whether or not it
     * was set.
     */
    private void loadBanners(LinearLayout topBannerLayout, LinearLayout bottomBannerLayout) {
        // Give the AdMob SDK a short time to finish its initialization
        if (! initialized) {
            int trials = 5;
            while ((! initialized) && (trials > 0)) {
                AppUtils.sleep(300, "smartNumbers-ads", "adMob initialization to complete");
                trials--;
            }
        }

        // Top and bottom are requested separately, each in its own try, so an exception in one
        // still lets the other load. Each call advances the stored rotation, so from a reset
        // position with the defaults the top gets AdMob and the bottom gets Facebook.
        try {
            loadBanner("NO_NETWORK", topBannerLayout);
        } catch (Exception exception) {
            AppUtils.logDebug("smartNumbers-ads", exception.toString());
        }

        try {
            loadBanner("NO_NETWORK", bottomBannerLayout);
        } catch (Exception exception) {
            AppUtils.logDebug("smartNumbers-ads", exception.toString());
        }
    }

    /**
     * With banners disabled or no AdManager, both banner layouts are emptied instead, removing any
     * banner views added earlier.
     */
    public static void setupBannerAds(boolean banner, AdManager adManager, View layout) {
        if (banner && adManager != null) {
            adManager.loadBanners((LinearLayout) layout.findViewById(R.id.resIdBannerTopLayout), (LinearLayout) layout.findViewById(R.id.resIdBannerBottomLayout));
        } else {
            ((LinearLayout) layout.findViewById(R.id.resIdBannerTopLayout)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.resIdBannerBottomLayout)).removeAllViews();
        }
    }

    /**
     * Mirror of showFacebook for StartApp: a non-null layout gets a new banner whose failures go
     * to StartAppBannerListener, and null means the StartApp interstitial step.
     */
    private void showStartApp(LinearLayout bannerLayout) {
        if (bannerLayout != null) {
            com.startapp.sdk.ads.banner.BannerBase startAppBanner = new com.startapp.sdk.ads.banner.Banner((Activity) context, new StartAppBannerListener(this, bannerLayout));
            bannerLayout.addView(startAppBanner);
            startAppBanner.loadAd();
        } else {
            // Falls back as in the Facebook case: after 300 ms, showInterstitial("StartApp") marks
            // StartApp as failed and tries another network.
            if ((startAppInterstitial != null) && startAppInterstitial.isReady()) {
                startAppInterstitial.showAd();
            } else {
                AppUtils.sleep(300, "smartNumbers-ads", "StartApp interstitial not available");
                showInterstitial("StartApp");
            }

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new StartApp interstitial is then requested without auto-show;
                    // loadStartAppInterstitial replaces the field at once, before the load
                    // completes.
                    loadStartAppInterstitial(false);
                }
            });
        }
    }

    /**
     * Builds, for all three formats at once, the same defaults that loadNetworkConfig falls back
     * to.
     */
    public static AppSettings.ToggleSet defaultNetworkConfig() {
        AppSettings.ToggleSet networks = new AppSettings.ToggleSet();
        networks = BannerDefaults.applyBannerDefaults(networks);
        networks = InterstitialDefaults.applyInterstitialDefaults(networks);
        networks = RewardedVideoDefaults.applyRewardedDefaults(networks);

        return networks;
    }

    /**
     * Both helpers copy the keys or the values into a new list on each call and index it in
     * insertion order; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    private static String getNetworkId(final LinkedHashMap<String, Boolean> networks, int whichOne) {
        return new ArrayList<>(networks.keySet()).get(whichOne);
    }

    private static boolean getNetworkActive(final LinkedHashMap<String, Boolean> networks, int whichOne) {
        return new ArrayList<>(networks.values()).get(whichOne);
    }

    // Round-robin over the configured networks, skipping inactive ones and, after a failure, those that failed within the last 90 seconds
    private String pickNetwork(final LinkedHashMap<String, Boolean> networks, String adNetWork, final String prefCountPos, final String prefFailedAdNetWork, final String label) {
        boolean networkFound;
        int networkCount, selectedNetwork;
        final SharedPreferences pref = AppUtils.getAuthPrefs(context);
        final boolean adNetworkFailed = !adNetWork.equals("NO_NETWORK");

        networkFound = false;
        networkCount = 0;

        // A named network means a failure report, so its time is stored under prefFailedAdNetWork
        // plus the name for the checks below.
        if (adNetworkFailed) {
            final SharedPreferences.Editor editPref = pref.edit();
            editPref.putLong(prefFailedAdNetWork + adNetWork, System.currentTimeMillis()).apply();
        }

        // The stored position is the last network handed out, or -1 after initAds, so the search
        // starts at the entry after it. With the default map and position 1, indexes 2 to 5 are
        // inactive and StartApp at 6 is returned and stored; the next call wraps to 0, AdMob.
        selectedNetwork = pref.getInt(prefCountPos, -1);

        while (!networkFound) {
            // networkCount counts the indexes tried, and after networks.size() tries without a
            // match the method gives up. An empty map returns "NO_AVAILABLE_NETWORK" at once.
            if (networkCount >= networks.size()) {
                return "NO_AVAILABLE_NETWORK";
            }
            selectedNetwork++;
            if (selectedNetwork >= networks.size()) {
                selectedNetwork = 0;
            }

            // The failed network is stepped over once more so it is not offered straight back. For
            // example, position 0 with a failure report for "Facebook" moves from index 1 to index
            // 2.
            if ((adNetworkFailed) && (adNetWork.equals(getNetworkId(networks, selectedNetwork)))) {
                selectedNetwork++;
                if (selectedNetwork >= networks.size()) {
                    selectedNetwork = 0;
                }
            }

            networkFound = getNetworkActive(networks, selectedNetwork);

            // Only failure reports read failure times, and a time of -1, as initAds writes, means
            // no recent failure. Integer division makes 89,999 ms give 89 seconds, which is
            // rejected, while 90,000 ms gives 90, which is accepted.
            if (adNetworkFailed) {
                long lastAdNetworkFailure = pref.getLong(prefFailedAdNetWork + getNetworkId(networks, selectedNetwork), -1);
                if (lastAdNetworkFailure > -1) {
                    long ellapsedSecond = (System.currentTimeMillis() - lastAdNetworkFailure) / 1000;
                    if (ellapsedSecond < 90) {
                        if (networkCount >= networks.size()) {
                            return "NO_AVAILABLE_NETWORK";
                        }
                        networkFound = false;
                    }
                }
            }

            networkCount++;
        }

        AppUtils.logDebug("smartNumbers-ads", label + " requested by " + getNetworkId(networks, selectedNetwork));
        // The position is stored only when a network is found, so a "NO_AVAILABLE_NETWORK" result
        // leaves the rotation where it was.
        pref.edit().putInt(prefCountPos, selectedNetwork).apply();

        return getNetworkId(networks, selectedNetwork);
    }

    /**
     * Turns a JSON array such as [{"networkId":"AdMob","isActive":true}] into an ordered map, and
     * array order becomes rotation order. A repeated networkId keeps its first position with the
     * last isActive value. A missing field or text that is not an array throws JSONException to
     * the caller.
     */
    private static LinkedHashMap<String, Boolean> parseNetworks(String config) throws JSONException {
        LinkedHashMap<String, Boolean> networks = new LinkedHashMap<>();
        JSONArray configArray = new JSONArray(config);

        for (int i = 0; i < configArray.length(); i++) {
            networks.put(configArray.getJSONObject(i).getString("networkId"), configArray.getJSONObject(i).getBoolean("isActive"));
        }

        return networks;
    }

    /**
     * Requests the AdMob ad that showRewardedVideo uses, with the rewarded ad unit resource
     * outside test mode. The a callback clears admobInterstitialAd and starts another request at
     * once, so requests repeat until b stores a result.
     */
    private void preloadAdmobInterstitial() {
        final o2.f_2 adRequest = new o2.f_2.a_2().c();
        final String adUnitId = testMode ? "ca-app-pub-3940256099942544/5224354917" : context.getResources().getString(R.string.admobRewardedAdUnitId);

        g3.b_2.b(context, adUnitId, adRequest, new g3.c_2() {
            @Override
            public void a(o2.m_2 adError) {
                admobInterstitialAd = null;
                preloadAdmobInterstitial();
                AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd loaded");
            }

            @Override
            public void b(g3.b_2 interstitialAd) {
                admobInterstitialAd = interstitialAd;
                AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd loaded");
            }
        });
    }

    /**
     * With showWhenLoaded true, the loaded ad goes straight to e with the activity and is not
     * stored. Otherwise it is kept in admobInterstitial for showAd or showAdmobBanner(null). The a
     * callback clears that field.
     */
    private void loadAdmobInterstitialAd(final boolean showWhenLoaded) {
        final o2.f_2 adRequest = new o2.f_2.a_2().c();
        final String adUnitId = testMode ? "ca-app-pub-3940256099942544/1033173712" : context.getString(R.string.admobInterstitialAdUnitId);

        z2.a_2.b(context, adUnitId, adRequest,
                new z2.b_2() {
                    @Override
                    public void a(o2.m_2 loadAdError) {
                        setAdmobInterstitial(null);
                        AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd failed to load");
                    }

                    @Override
                    public void b(z2.a_2 interstitialAd) {
                        if (showWhenLoaded) {
                            interstitialAd.e((Activity) context);
                        } else {
                            setAdmobInterstitial(interstitialAd);
                        }

                        AppUtils.logDebug("smartNumbers-ads", "Admob InterstitialAd loaded");
                    }
                });
    }

    /**
     * Keeps one Facebook rewarded video at a time: the previous instance is destroyed before a new
     * one is created and loaded.
     */
    private void loadFacebookRewardedVideo() {
        final String adNetwork = "Facebook";

        if (facebookRewardedVideo != null) {
            facebookRewardedVideo.destroy();
        }
        facebookRewardedVideo = new com.facebook.ads.RewardedVideoAd(context, context.getResources().getString(R.string.facebookRewardedVideoPlacementId));
        com.facebook.ads.RewardedVideoAdListener listener = new com.facebook.ads.RewardedVideoAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                // Rewarded video ad failed to load
                AppUtils.logError("smartNumbers-ads", adNetwork + " Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                AppUtils.logDebug("smartNumbers-ads", adNetwork + " Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Rewarded video ad clicked
                AppUtils.logDebug("smartNumbers-ads", adNetwork + " Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Rewarded video ad impression
                AppUtils.logDebug("smartNumbers-ads", adNetwork + " Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video played to the end: grant the reward
                AppUtils.logDebug("smartNumbers-ads", adNetwork + " Rewarded video completed!");

                rewardListener.onRefresh();
            }

            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed: load the next one
                AppUtils.logDebug("smartNumbers-ads", adNetwork + " Rewarded video ad closed!");

                loadFacebookRewardedVideo();
            }
        };

        facebookRewardedVideo.loadAd(facebookRewardedVideo.buildLoadAdConfig().withAdListener(listener).build());
        facebookRewardedVideo.loadAd();
    }

    /**
     * Replaces startAppInterstitial with a new offerwall-mode ad. With showWhenLoaded it is shown
     * as soon as it arrives; otherwise it waits in the field until showStartApp finds it ready.
     */
    private void loadStartAppInterstitial(final boolean showWhenLoaded) {
        startAppInterstitial = new com.startapp.sdk.adsbase.StartAppAd(context);
        startAppInterstitial.loadAd(com.startapp.sdk.adsbase.StartAppAd.AdMode.OFFERWALL, new com.startapp.sdk.adsbase.adlisteners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                if (showWhenLoaded) {
                    startAppInterstitial.showAd();
                    AppUtils.logDebug("smartNumbers-ads", "StartApp interstitial shown");
                }
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                AppUtils.logDebug("smartNumbers-ads", "StartApp interstitial failed to load");
            }
        });
    }

    /**
     * The completion listener is set before loading, so finishing the video calls
     * rewardListener.onRefresh; showRewardedVideo shows the ready instance later.
     */
    private void loadStartAppRewardedVideo() {
        startAppRewardedVideo = new com.startapp.sdk.adsbase.StartAppAd(context);
        startAppRewardedVideo.setVideoListener(new com.startapp.sdk.adsbase.VideoListener() {
            @Override
            public void onVideoCompleted() {
                rewardListener.onRefresh();
            }
        });
        startAppRewardedVideo.loadAd(com.startapp.sdk.adsbase.StartAppAd.AdMode.REWARDED_VIDEO, new com.startapp.sdk.adsbase.adlisteners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                AppUtils.logDebug("smartNumbers-ads", "StartApp RewardedVideo loaded");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                AppUtils.logDebug("smartNumbers-ads", "StartApp RewardedVideo failed to load");
            }
        });
    }

    /**
     * Starts the rewarded-ad loads for every active entry. Only AdMob, Facebook and StartApp have
     * a loader, and other names are ignored.
     */
    public void preloadAds(LinkedHashMap<String, Boolean> networks) {
        for (final Map.Entry<String, Boolean> network : networks.entrySet()) {
            if (network.getValue()) {
                switch (network.getKey()) {
                    case "AdMob":
                        preloadAdmobInterstitial();
                        break;
                    case "Facebook":
                        loadFacebookRewardedVideo();
                        break;
                    case "StartApp":
                        loadStartAppRewardedVideo();
                        break;
                }
            }
        }
    }

    /**
     * Same loop for interstitials, each loaded without auto-show so it waits for showAd or
     * showInterstitial.
     */
    public void loadAds(LinkedHashMap<String, Boolean> networks) {
        for (final Map.Entry<String, Boolean> network : networks.entrySet()) {
            if (network.getValue()) {
                switch (network.getKey()) {
                    case "AdMob":
                        loadAdmobInterstitialAd(false);
                        break;
                    case "Facebook":
                        loadFacebookInterstitial(false);
                        break;
                    case "StartApp":
                        loadStartAppInterstitial(false);
                        break;
                }
            }
        }
    }

    /**
     * Acts only for "StartApp", and any other adType does nothing. The consent is stamped with the
     * current time.
     */
    void setStartAppConsent(String adType, boolean consent) {
        switch (adType) {
            case "StartApp":
                com.startapp.sdk.adsbase.StartAppSDK.setUserConsent(context, "pas", System.currentTimeMillis(), consent);
                break;
        }
    }

    /**
     * With a non-null layout this shows a banner; with null it is the AdMob interstitial step of
     * showInterstitial.
     */
    void showAdmobBanner(LinearLayout bannerLayout) {
        if (bannerLayout != null) {
            final o2.i_2 adMobBanner = new o2.i_2(context);

            float dpHeight, dpWidth;
            float[] display = AppUtils.getDisplayScale((Activity) context);
            dpWidth = display[0];
            dpHeight = display[1];
            // adWidth is the screen width in dp.
            int adWidth = (int) dpWidth;

            // The size comes from the truncated dp width, for example 411.4 dp gives 411.
            adMobBanner.setAdSize(o2.g_2.a(context, adWidth));
            adMobBanner.setAdUnitId(testMode ? "ca-app-pub-3940256099942544/6300978111" : context.getString(R.string.admobBannerAdUnitId));
            // -1 is MATCH_PARENT, so the banner fills the layout in both directions.
            bannerLayout.addView(adMobBanner, new LinearLayout.LayoutParams(-1, -1));
            // The listener keeps this banner and layout so a failure can tear them down and
            // request the next network.
            adMobBanner.setAdListener(new AdmobBannerListener(this, adMobBanner, bannerLayout));

            o2.f_2 adRequest = new o2.f_2.a_2().c();
            adMobBanner.b(adRequest);
        } else {
            // A stored interstitial is passed to e with the activity. Otherwise, after 300 ms,
            // showInterstitial("AdMob") marks AdMob as failed and tries another network. A new
            // load is queued on the UI thread in both cases.
            if (admobInterstitial != null) {
                Toast.makeText(context, context.getResources().getString(R.string.interstitialNotice), Toast.LENGTH_LONG).show();

                admobInterstitial.e((Activity) context);
            } else {
                AppUtils.sleep(300, "smartNumbers-ads", "Admob Interstitial not available");
                showInterstitial("AdMob");
            }

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAdmobInterstitialAd(false);
                }
            });
        }
    }

    /**
     * Picks the interstitial network from total screen runs, not from the rotation. Below 39 runs,
     * or on each multiple of 3 from 39 on, Facebook is used, otherwise AdMob: 38 gives Facebook,
     * 40 gives AdMob and 42 gives Facebook.
     */
    public void showAd() {
        final SharedPreferences pref = AppUtils.getAuthPrefs(context);
        final int numberOfRuns =
                pref.getInt("countMainRuns", 0) +
                        pref.getInt("countNumbersStatsRuns", 0) +
                        pref.getInt("countUserArchiveRuns", 0) +
                        pref.getInt("countDrawListRuns", 0) +
                        pref.getInt("countExtenedStatisticsRuns", 0) +
                        pref.getInt("countSharedNumbersStatsRuns", 0) +
                        pref.getInt("countSuccessStatsRuns", 0);
        if ((numberOfRuns < 39) || (numberOfRuns % 3 == 0)) {
            if ((facebookInterstitial != null) && facebookInterstitial.isAdLoaded()) {
                Toast.makeText(context, context.getResources().getString(R.string.interstitialNotice), Toast.LENGTH_LONG).show();

                facebookInterstitial.show();
                AppUtils.logDebug("smartNumbers-ads", "FacebookAudience interstitial shown");
            } else {
                // With no loaded Facebook ad, one is loaded and shown as soon as it arrives, so
                // the show happens later and asynchronously.
                loadFacebookInterstitial(true);
            }
        } else {
            if (admobInterstitial != null) {
                Toast.makeText(context, context.getResources().getString(R.string.interstitialNotice), Toast.LENGTH_LONG).show();

                admobInterstitial.e((Activity) context);
                // The used ad is cleared and a replacement loaded without auto-show, so each
                // stored AdMob interstitial is used once.
                setAdmobInterstitial(null);
                loadAdmobInterstitialAd(false);

                AppUtils.logDebug("smartNumbers-ads", "Admob interstitial shown");
            } else {
                // Loaded with auto-show, so the ad appears whenever the request completes.
                loadAdmobInterstitialAd(true);
            }
        }
    }

    /**
     * States 1 and 2 show every 7th nx, states 3 and 4 every 5th, state 0 never, and any other
     * state every 3rd. State 3 with nx 10 shows one and with nx 12 does not; nx 0 matches every
     * non-zero state.
     */
    public void showInterstitialIfDue(int runState, int nx) {
        boolean showInterstitial = false;

        switch (runState) {
            case 1:
            case 2:
                showInterstitial = ((nx % 7) == 0);
                break;
            case 3:
            case 4:
                showInterstitial = ((nx % 5) == 0);
                break;
            case 0:
                break;
            default:
                showInterstitial = ((nx % 3) == 0);
                break;
        }


        if (showInterstitial) {
            // Starts from the interstitial rotation without marking any network as failed.
            showInterstitial("NO_NETWORK");
        }
    }

    /**
     * Shows a rewarded video and returns true if the next network in the rewarded rotation has one
     * ready, otherwise returns false. Networks that are not ready get a load started on the way,
     * so a later call can succeed.
     */
    public boolean showRewardedVideo() {
        final ArrayList<String> availableAdNetworks = new ArrayList<>();

        if (admobInterstitialAd == null) {
            preloadAdmobInterstitial();
        } else {
            availableAdNetworks.add("AdMob");
        }

        if ((facebookRewardedVideo != null) && facebookRewardedVideo.isAdLoaded()) {
            availableAdNetworks.add("Facebook");
        } else {
            loadFacebookRewardedVideo();
        }

        if ((startAppRewardedVideo != null) && startAppRewardedVideo.isReady()) {
            availableAdNetworks.add("StartApp");
        } else {
            loadStartAppRewardedVideo();
        }

        // The rotation advances even when the picked network is not ready, so the next call tries
        // the following one. With the defaults and position -1 the pick is AdMob; if
        // admobInterstitialAd is null, this call returns false and the next one picks Facebook.
        final String availableNetwork = pickNetwork(networkConfig.toggles.pendingToggles, "NO_NETWORK", "countRewardedVideoPos", "failedRewardedVideoAdNetWork_", "rewardedVideo");
        if (availableAdNetworks.contains(availableNetwork)) {
            switch (availableNetwork) {
                case "AdMob":
                    // The callback's c method calls rewardListener.onRefresh. The ad is then
                    // cleared and another one requested, so it is not shown twice.
                    admobInterstitialAd.c((Activity) context, new o2.s_2() {
                        @Override
                        public void c(g3.a_2 rewardItem) {
                            rewardListener.onRefresh();
                            AppUtils.logDebug("smartNumbers-ads", "Admob reward earned");
                        }
                    });
                    admobInterstitialAd = null;
                    preloadAdmobInterstitial();
                    return true;
                case "Facebook":
                    facebookRewardedVideo.show();
                    return true;
                // Only "StartApp" can reach here, since availableAdNetworks holds just the three
                // names handled.
                default:
                    startAppRewardedVideo.showAd();
                    return true;
            }
        } else {
            // A picked network that is not ready, or "NO_AVAILABLE_NETWORK", gets the current time
            // stored under the rewarded failure key.
            final SharedPreferences.Editor editPref = AppUtils.getAuthPrefs(context).edit();
            editPref.putLong("failedRewardedVideoAdNetWork_" + availableNetwork, System.currentTimeMillis()).apply();

            return false;
        }
    }

    /**
     * Releases every Facebook banner plus the Facebook interstitial and rewarded video, and nulls
     * the fields so later checks see nothing loaded.
     */
    public void destroyAds() {
        for (com.facebook.ads.AdView banner : facebookBanners) {
            // The current banner is skipped here and destroyed once below, with the other fields.
            if (banner != facebookBanner) {
                banner.destroy();
            }
        }
        facebookBanners.clear();

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }

        if (facebookRewardedVideo != null) {
            facebookRewardedVideo.destroy();
            facebookRewardedVideo = null;
        }
    }

    /**
     * Resets the rotation positions to -1 and clears the per-network failure times before starting
     * the SDKs. AdMob sets initialized asynchronously, and loadBanners waits for it.
     */
    public void initAds() {
        if (context != null) {
            final SharedPreferences.Editor editPref = AppUtils.getAuthPrefs(context).edit();
            editPref.putInt("countBannerPos", -1).apply();
            editPref.putInt("countInterstitialPos", -1).apply();
            editPref.putInt("countRewardedVideoPos", -1).apply();

            // Failure times are reset only for networks named in the current maps, for example
            // "failedBannerAdNetWork_AdMob" becomes -1, which pickNetwork reads as no recent
            // failure.
            if (networkConfig.toggles != null) {
                if (networkConfig.toggles.remoteToggles != null) {
                    for (int i = 0; i < networkConfig.toggles.remoteToggles.size(); i++) {
                        editPref.putLong("failedBannerAdNetWork_" + getNetworkId(networkConfig.toggles.remoteToggles, i), -1).apply();
                    }
                }

                if (networkConfig.toggles.localToggles != null) {
                    for (int i = 0; i < networkConfig.toggles.localToggles.size(); i++) {
                        editPref.putLong("failedInterstitialAdNetWork_" + getNetworkId(networkConfig.toggles.localToggles, i), -1).apply();
                    }
                }

                if (networkConfig.toggles.pendingToggles != null) {
                    for (int i = 0; i < networkConfig.toggles.pendingToggles.size(); i++) {
                        editPref.putLong("failedRewardedVideoAdNetWork_" + getNetworkId(networkConfig.toggles.pendingToggles, i), -1).apply();
                    }
                }
            }
        }

        // The callback logs each adapter's status and then sets initialized; loadBanners stops
        // waiting after 1.5 s whether or not this has run.
        o2.p_2.a(context, new u2.c_2() {
            @Override
            public void a(u2.b_2 initializationStatus) {
                Map<String, u2.a_2> statusMap = initializationStatus.a();
                String adapterClass;
                u2.a_2 adapterStatus;
                for (String adapterClass_ : statusMap.keySet()) {
                    adapterClass = adapterClass_;
                    adapterStatus = statusMap.get(adapterClass_);
                    AppUtils.logDebug(
                            "smartNumbers-ads",
                            String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass,
                                    adapterStatus.getDescription(),
                                    adapterStatus.a()));
                }

                initialized = true;
            }
        });

        // Test mode registers test device IDs with both SDKs.
        if (testMode) {
            List<String> testDeviceIds = Arrays.asList("YOUR_ADMOB_TEST_DEVICE_ID");
            o2.p_2.b(new o2.u_2.a_2().b(testDeviceIds).a());

            com.facebook.ads.AdSettings.addTestDevice("YOUR_AUDIENCE_NETWORK_TEST_DEVICE_ID");
        }

        com.facebook.ads.AudienceNetworkAds.initialize(context);

        // StartApp starts with its splash ad disabled and with user consent set to false through
        // setStartAppConsent.
        com.startapp.sdk.adsbase.StartAppSDK.init((Activity) context, context.getResources().getString(R.string.startAppAppId), false);
        com.startapp.sdk.adsbase.StartAppAd.disableSplash();
        setStartAppConsent("StartApp", false);
    }

    /**
     * Creates a new Facebook interstitial on each call. With showWhenLoaded it is shown on arrival
     * and never stored; otherwise onAdLoaded stores it for showAd and showFacebook. The field
     * keeps the previous ad until a new one loads, and an error is only logged.
     */
    public void loadFacebookInterstitial(final boolean showWhenLoaded) {
        final InterstitialAd facebookInterstitial = new InterstitialAd(context, context.getString(R.string.facebookInterstitialPlacementId));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial error:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (showWhenLoaded) {
                    facebookInterstitial.show();
                    AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial shown");
                } else {
                    setFacebookInterstitial(facebookInterstitial);
                }

                AppUtils.logDebug("smartNumbers-ads", "Facebook interstitial loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());
        facebookInterstitial.loadAd();
    }
}
