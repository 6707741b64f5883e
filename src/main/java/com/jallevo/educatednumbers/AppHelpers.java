/*
 * Static helpers shared by the app's screens: they count screen visits in the preferences from
 * AppUtils.getAuthPrefs and switch keep-screen-on, decide when shouldPromptRate allows a prompt,
 * pull Firebase Remote Config and store two flags from it, and build a GeneratorSettings per mode.
 * recordScreenRun writes a run counter and reads it back at once, and shouldPromptRate later reads
 * the main-screen counter it keeps. buildGeneratorSettings first fills the view id lists through
 * addDefaultIds and only then applies the mode's values, so a mode branch can null lists the
 * defaults just filled.
 */
package com.jallevo.educatednumbers;

import static com.jallevo.educatednumbers.ViewIds.*;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jallevo.educatednumbers.AppSettings.GameConfig;
import com.jallevo.educatednumbers.AppSettings.GeneratorSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelpers {

    /**
     * Returns 6 for LayoutIds.n0, 7 for o0 or p0, and 5 for any other id; p0, for example, fails
     * the first test, then fails the not-o0-and-not-p0 test, and lands on 7.
     */
    public static int columnsForLayout(int layoutId) {
        return layoutId == LayoutIds.n0 ? 6 : layoutId != LayoutIds.o0 && layoutId != LayoutIds.p0 ? 5 : 7;
    }

    static String blankValue() {
        return "";
    }


    /**
     * Maps rateKey 0 to 8 to a run-counter key and, except for 8, a screen flag key, with keys 4,
     * 5 and 6 sharing one flag. Returns the counter after incrementing it, or -1 for a key outside
     * 0 to 8, whose run is not counted.
     */
    public static int recordScreenRun(Activity activity, int rateKey) {

        String target = null;
        String on = null;

        switch (rateKey) {
            case 0:
                target = "countMainRuns";
                on = "mainScreenOn";
                break;
            case 1:
                target = "countNumbersStatsRuns";
                on = "numbersStatsScreenOn";
                break;
            case 2:
                target = "countUserArchiveRuns";
                on = "userArchiveScreenOn";
                break;
            case 3:
                target = "countDrawListRuns";
                on = "drawArchiveScreenOn";
                break;
            case 4:
                target = "countExtenedStatisticsRuns";
                on = "extendedStatsScreenOn";
                break;
            case 5:
                target = "countExtenedStatisticsAllocationsRuns";
                on = "extendedStatsScreenOn";
                break;
            case 6:
                target = "countExtenedStatisticsCombinationsRuns";
                on = "extendedStatsScreenOn";
                break;
            case 7:
                target = "countSharedNumbersStatsRuns";
                on = "sharedNumbersStatsScreenOn";
                break;
            case 8:
                target = "countSuccessStatsRuns";
                break;
        }

        int canRate = -1;
        SharedPreferences globalPreferences = AppUtils.getAuthPrefs(activity);
        if (target != null) {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the read below sees the new value: a stored 4 becomes 5 and 5 is returned.
            globalPreferences.edit().putInt(target, globalPreferences.getInt(target, 0) + 1).apply();

            canRate = readCount(globalPreferences, target);
        }
        // screen index 99 always counts as active
        final boolean isActiveScreen = (on != null && globalPreferences.getString(on, "").equals("1")) || rateKey == 99;
        // The screen stays on only when its flag string is exactly "1" (a missing flag reads as
        // empty) or rateKey is 99; key 8 has no flag, so it turns keep-screen-on off.
        UiHelper.setKeepScreenOn(activity, isActiveScreen);

        return canRate;

    }

    static private int readCount(final SharedPreferences globalPreferences, String target) {
        return globalPreferences.getInt(target, 0);
    }

    /**
     * True when force is set, when the settings' useDrawWindow is on, or once countMainRuns passes
     * 50; with neither of the first two, the 51st main-screen run is the first that allows it.
     */
    static boolean shouldPromptRate(final Context context, AppSettings db, boolean force) {


        boolean allow = force || db.settings.useDrawWindow || readCount(AppUtils.getAuthPrefs(context), "countMainRuns") > 50;

        return allow;
    }


    // fetch remote config and pass the apps parameters to the callbacks
    public static void fetchRemoteConfig(final ActivityCallbacks callbacks) {


        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Values are fetched from the server at most once every three hours (10800 seconds);
        // within that window fetchAndActivate works from cached values.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(3)).build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {

                // A failed fetch calls neither callback; on success the ad setup reads the config
                // first, and the appsParams string is passed on only when that key exists.
                if (task.isSuccessful()) {
                    AdManager.loadNetworkConfig(remoteConfig, callbacks);
                    if (remoteConfig.getAll().containsKey("appsParams")) {
                        String json = remoteConfig.getString("appsParams");
                        callbacks.onMessage(json);
                    }

                }
            }
        });

    }

    // apply remote settings
    public static void applyRemoteFlags(final Context context, String newsJson) {

        // Only newsEnabled and affiliatesEnabled are copied into the preferences, each with its
        // own edit; other keys are ignored, and a value optBoolean can't read as a boolean stores
        // false. Text that isn't a JSON object throws before anything is written and is only
        // logged.
        try {
            JSONObject obj = new JSONObject(newsJson);

            for (int i = 0; i < obj.length(); i++) {
                if (obj.names().getString(i).equals("newsEnabled")) {
                    AppUtils.getAuthPrefs(context).edit()
                            .putBoolean("newsEnabled", obj.optBoolean(obj.names()
                                    .getString(i), false)).apply();
                }

                if (obj.names().getString(i).equals("affiliatesEnabled")) {
                    AppUtils.getAuthPrefs(context).edit()
                            .putBoolean("affiliatesEnabled", obj.optBoolean(obj
                                    .names().getString(i), false)).apply();
                }

            }

        } catch (JSONException e) {
            AppUtils.logError("setSharedPreferencesValuesFromRemoteConfig", e.toString());

        }
    }

    /**
     * mode 2, 3 and 4 have their own branches and every other mode takes the last one; pickSize is
     * 10 below mode 3 and 0 from mode 3 up.
     */
    public static GeneratorSettings buildGeneratorSettings(
            int mode, GameConfig cfg) {
        GeneratorSettings s = new GeneratorSettings();

        addDefaultIds(s,cfg);
        s.pickSize = mode < 3 ? 10 : 0;

        if (mode == 2) {
            s.sampleSize = cfg.unitCount * 4;
            // With a bonus, mode 2 skips half the draw size rounded up: drawSize 5 gives ceil(2.5)
            // = 3; without one nothing is skipped.
            s.skipCount = cfg.hasBonus
                    ? (int) Math.ceil((double) cfg.drawSize / 2.0)
                    : 0;
            s.allowDuplicates = false;
            s.minSum = 40;
            s.maxSum = 100;
            s.minEvenCount = 25;
            s.minOddCount = 20;
            s.minLowCount = 35;
            s.minHighCount = 30;
            s.pairSize = cfg.unitCount * 4;
            s.pairCount = cfg.unitCount;
            s.tripleCount = cfg.unitCount * 2;
            s.tripleSize = cfg.levelCount * 4;
            s.quadSize = cfg.levelCount;
            s.quadCount = cfg.levelCount * 4;
            s.includeHot = true;
            s.includeCold = true;
            s.includeOverdue = false;
            s.useDrawWindow = true;
        } else if (mode == 3) {
            s.sampleSize = cfg.sampleCount;
            s.skipCount = cfg.hasBonus ? cfg.drawSize : 0;
            s.allowDuplicates = false;
            s.minSum = 0;
            s.maxSum = 200;
            s.minEvenCount = 0;
            s.minOddCount = 0;
            s.minLowCount = 0;
            s.minHighCount = 0;
            s.pairSize = cfg.unitCount * 5;
            s.pairCount = cfg.unitCount;
            s.tripleCount = cfg.unitCount * 3;
            s.tripleSize = cfg.levelCount * 5;
            s.quadSize = cfg.levelCount;
            s.quadCount = cfg.levelCount * 4;
            s.includeHot = true;
            s.includeCold = true;
            s.includeOverdue = true;
            s.useDrawWindow = true;
            // Mode 3 drops the primary ids addDefaultIds just filled.
            s.primaryIds = null;
        } else if (mode == 4) {
            s.sampleSize = cfg.sampleCount;
            s.skipCount = cfg.hasBonus ? cfg.drawSize : 0;
            s.allowDuplicates = false;
            s.minSum = 0;
            s.maxSum = 300;
            s.minEvenCount = 0;
            s.minOddCount = 0;
            s.minLowCount = 0;
            s.minHighCount = 0;
            // pairSize counts the repeat range inclusively: maxRepeats 6 with baseCount 1 gives 6
            // - 1 + 1 = 6.
            s.pairSize = cfg.maxRepeats - cfg.baseCount + 1;
            s.pairCount = cfg.unitCount;
            s.tripleCount = cfg.unitCount * 4;
            s.tripleSize = cfg.levelCount * 5;
            s.quadSize = cfg.levelCount;
            s.quadCount = cfg.levelCount * 5;
            s.includeHot = true;
            s.includeCold = true;
            s.includeOverdue = true;
            s.useDrawWindow = true;
            s.primaryIds = null;
            // Mode 4 drops both primary and secondary ids, keeping the tertiary, bonus, filter and
            // extra ids.
            s.secondaryIds = null;
        } else {
            s.sampleSize = cfg.unitCount * 3;
            // With a bonus, this branch skips a third of the draw size rounded up: drawSize 5
            // gives ceil(1.67) = 2.
            s.skipCount = cfg.hasBonus
                    ? (int) Math.ceil((double) cfg.drawSize / 3.0)
                    : 0;
            s.allowDuplicates = true;
            s.minSum = 30;
            s.maxSum = 50;
            s.minEvenCount = 15;
            s.minOddCount = 15;
            s.minLowCount = 30;
            s.minHighCount = 25;
            s.pairSize = cfg.unitCount * 3;
            s.pairCount = cfg.unitCount;
            s.tripleCount = cfg.unitCount;
            s.tripleSize = cfg.levelCount * 3;
            s.quadSize = cfg.levelCount;
            s.quadCount = cfg.levelCount * 3;
            s.includeHot = false;
            s.includeCold = false;
            // This branch never sets useDrawWindow, so it keeps the GeneratorSettings default of
            // false, unlike modes 2 to 4.
            s.includeOverdue = false;
        }

        return s;
    }

    /**
     * Gives s new lists on each call: 9 primary, 3 tertiary, 27 secondary, 3 bonus and 10 filter
     * ids, plus the extra ids; the bonus ids t60, x60 and B60 also sit in the secondary list.
     */
    private static GeneratorSettings addDefaultIds(GeneratorSettings s, GameConfig cfg) {

        s.primaryIds = new ArrayList<>();
        s.primaryIds.add(wy);
        s.primaryIds.add(QC);
        s.primaryIds.add(qD);
        s.primaryIds.add(eD);
        s.primaryIds.add(y60);
        s.primaryIds.add(Z50);
        s.primaryIds.add(a60);
        s.primaryIds.add(z60);
        s.primaryIds.add(A60);

        s.tertiaryIds = new ArrayList<>();
        s.tertiaryIds.add(em);
        s.tertiaryIds.add(cL);
        s.tertiaryIds.add(w60);

        s.secondaryIds = new ArrayList<>();
        s.secondaryIds.add(A5);
        s.secondaryIds.add(YM);
        s.secondaryIds.add(p60);
        s.secondaryIds.add(f60);
        s.secondaryIds.add(B5);
        s.secondaryIds.add(i60);
        s.secondaryIds.add(ZM);
        s.secondaryIds.add(v60);
        s.secondaryIds.add(l60);
        s.secondaryIds.add(m60);
        s.secondaryIds.add(j60);
        s.secondaryIds.add(n60);
        s.secondaryIds.add(r60);
        s.secondaryIds.add(e60);
        s.secondaryIds.add(t60);
        s.secondaryIds.add(d60);
        s.secondaryIds.add(c60);
        s.secondaryIds.add(x60);
        s.secondaryIds.add(B60);
        s.secondaryIds.add(b60);
        s.secondaryIds.add(D60);
        s.secondaryIds.add(Sl);
        s.secondaryIds.add(Eg);
        s.secondaryIds.add(Tc);
        s.secondaryIds.add(Qc);
        s.secondaryIds.add(Sc);
        s.secondaryIds.add(Rc);

        s.bonusIds = new ArrayList<>();
        s.bonusIds.add(t60);
        s.bonusIds.add(x60);
        s.bonusIds.add(B60);

        s.filterIds = new ArrayList<>();
        s.filterIds.add(d5);
        s.filterIds.add(y5);
        s.filterIds.add(o5);
        s.filterIds.add(x5);
        s.filterIds.add(mN);
        s.filterIds.add(kN);
        s.filterIds.add(lN);
        s.filterIds.add(im);
        s.filterIds.add(fm);
        s.filterIds.add(lm);

        // Tb is always added; ob and Ab are added unless cfg.hideSpecial, and ub unless
        // cfg.skipMain, so the list holds one to four ids.
        s.extraIds = new ArrayList<>();
        s.extraIds.add(Tb);

        if (!cfg.hideSpecial) {
            s.extraIds.add(ob);
            s.extraIds.add(Ab);
        }
        if (!cfg.skipMain) {
            s.extraIds.add(ub);
        }

        return s;
    }
}
