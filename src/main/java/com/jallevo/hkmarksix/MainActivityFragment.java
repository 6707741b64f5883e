/*
 * Runs the main screen of a lottery number app. It hosts a left navigation drawer and a right
 * filter drawer, and swaps screen fragments into one frame container according to the drawer
 * position. onCreate builds the shared filterSettings from the saved user level (level 4 for the
 * developer account), then wires billing, analytics, ads and a local broadcast receiver, and
 * either shows the home screen or restores filters saved before recreation. DrawDataSyncTask
 * fetches new draws from a server, stores them in the local SQLite database and refreshes
 * whichever view asked for them. Purchases reported to onItems raise the level, rebuild
 * filterSettings while keeping the pick and step counts, and persist the new level. Filter
 * criteria move between the filter panel, JSON strings and preferences through OptionHelper.
 */
package com.jallevo.hkmarksix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jallevo.educatednumbers.ActivityCallbacks;
import com.jallevo.educatednumbers.UiHelper;
import com.jallevo.educatednumbers.AdManager;
import com.jallevo.educatednumbers.AppHelpers;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DeviceInfo;
import com.jallevo.educatednumbers.BillingManager;
import com.jallevo.educatednumbers.OptionHelper;
import com.jallevo.educatednumbers.DataInfoHelper;
import com.jallevo.educatednumbers.DateUtils;
import com.jallevo.educatednumbers.Utils;
import com.jallevo.educatednumbers.DrawListHelper;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.FilterValues;
import com.jallevo.educatednumbers.NumberItem;
import com.jallevo.educatednumbers.FilterPanel;
import com.jallevo.educatednumbers.NumberListAdapter2;
import com.jallevo.educatednumbers.PurchaseWindow;
import com.jallevo.educatednumbers.ReceiverGuard;
import com.jallevo.educatednumbers.ServerUtilities;
import com.jallevo.educatednumbers.SettingsFactory;
import com.jallevo.educatednumbers.SpanUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import home.HomeFragment;
import androidx.multidex.MultiDex;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivityCallbacks so billing, ad and remote-config helpers can call back into it:
 * onItems, onToggle, onMessage, onSelect, onRefresh, onLayoutsReady, onBindLayouts and onDialog.
 * The OnClickListener handles the four extended-criteria buttons and the scroll arrows.
 */
public class MainActivityFragment extends AppCompatActivity
        implements ActivityCallbacks, View.OnClickListener {
    /**
     * Holds the app version code as a string. saveStatsChoice parses it back with Integer.valueOf,
     * and it is sent with feedback and post requests.
     */
    public static String versionNumber;
    /**
     * Mirrors the "usrChooseStats" preference, which defaults to true. While it is false, drawer
     * positions 1, 3, 4, 5, 6 and 8 show a toast instead of opening a screen.
     */
    public static boolean statsChosen;
    /**
     * Static and shared with other classes. onRefresh and onItems replace the whole object, so a
     * holder of an older reference keeps reading the old settings.
     */
    public static AppSettings filterSettings;
    /**
     * Static and created only while the saved level is below 4. It is destroyed and set to null on
     * a level 4 purchase and in onDestroy, which is why every use checks for null first.
     */
    public static AdManager adManager;
    View mainFragmentView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private BillingManager mHelper;
    /**
     * Static so other classes can reach it through getDrawerListView and getNavItems to update the
     * checked item and the column counts.
     */
    private static ListView mDrawerList;
    private static ArrayList<NumberItem> navItems;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private String[] navMenuTitles;
    private SpannableString mTitle;
    private LinearLayout mAdContainerLeft;
    private LinearLayout mAdContainerRight;
    /**
     * Set by setBillingTask. onActivityResult runs it for request code 9001, so it must be set
     * before that result arrives.
     */
    private AsyncTask<Void, String, InsertDataFragment.InsertDataResult> mTask;
    private LinearLayout mDrawerLayoutLeft;
    private LinearLayout mDrawerLayoutRight;
    /**
     * Assigned in onCreate and otherwise created on demand by getFilterView.
     */
    FilterPanel filterControlsHelper;
    SQLiteDatabase database;
    /**
     * While this filter task is PENDING or RUNNING, toggleDrawers and onBackPressed return without
     * doing anything.
     */
    OptionHelper.FilterTask drawDataTask;
    /**
     * The GenerateFragment reused for drawer position 0 so its state survives navigation. onDialog
     * replaces it when it opens position 0 with criteria.
     */
    GenerateFragment currentFragment;
    /**
     * Filled from the flags returned by applyFontScale in onCreate and passed to PurchaseWindow.
     */
    public static boolean hasPremiumPurchase;
    public static boolean hasExtendedPurchase;
    /**
     * Set by onToggle. When a purchase fails in onLayoutsReady, it decides whether a purchase is
     * launched or a failure toast is shown.
     */
    public static boolean rewardedAdLoaded;
    /**
     * Registered in onCreate for the DISPLAY_MESSAGE action and unregistered in onDestroy. It
     * forwards the "message" and "message_text" extras, with the view of the current
     * frame-container fragment, to OptionHelper.handleBroadcastMessage.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts without extras are ignored. The guard is released once
                // handleBroadcastMessage returns or throws.
                if (intent != null && intent.getExtras() != null) {
                    ReceiverGuard.lock(getApplicationContext());
                    try {
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    OptionHelper.handleBroadcastMessage(
                            MainActivityFragment.this, "jallevo.hkmarksix.db",
                            filterSettings, getFragmentManager().findFragmentById(R.id.frame_container).getView(),
                            getFilterCallback(), navItems, mDrawerList, intent.getExtras().getString("message"),
                            intent.getExtras().getString("message_text"));
                    } finally {
                        ReceiverGuard.unlock();
                    }
                }
            } catch (NullPointerException e) {
                // Both catch blocks only log, so a malformed message never propagates out of
                // onReceive.
                AppUtils.logDebug("BroadcastReceiver on message", e.toString());
            } catch (Exception e) {
                AppUtils.logDebug("BroadcastReceiver on message", e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyFontScale returns two flags: index 0 is the premium purchase and index 1 is the
        // extended purchase.
        boolean[] flags = AppUtils.applyFontScale(this, SettingsFactory.fontScales);
        hasPremiumPurchase = flags[0];
        hasExtendedPurchase = flags[1];
        String versionName = getText(R.string.action_settings).toString() + ": " + AppUtils.getVersionNameHtml(this);
        versionNumber =  String.valueOf(AppUtils.getVersionCode(this));
        SharedPreferences defaultPreferences = AppUtils.getAuthPrefs(this);
        DeviceInfo.setLanguage(this, defaultPreferences.getString("usrChooseLanguage", ""));
        statsChosen = defaultPreferences.getBoolean("usrChooseStats", true);
        setContentView(R.layout.activity_main_frame);
        AppUtils.showStartupDialog(this);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The matching
        // unregisterReceiver call is in onDestroy.
        ContextCompat.registerReceiver(this, mHandleMessageReceiver,
                new IntentFilter("com.jallevo.hkmarksix.DISPLAY_MESSAGE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The billing connection opened here is closed in onDestroy, which also clears mHelper.
        mHelper = new BillingManager(this, this);
        mHelper.startConnection();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // For the developer account, the level passed through updateRewardedVideoCount is fixed at
        // 4, and the build date is appended to the version label.
        if (DeviceInfo.isDeveloperAccount(false, null)) {
            versionName= AppUtils.appendBuildDate(this, versionName, versionNumber);
            filterSettings = new SettingsFactory().create(
                    OptionHelper.updateRewardedVideoCount(getApplicationContext(), 4, false),
                    getApplicationContext(), this);
        } else {
            // Other users start from "savedUserLevel" (default 1), adjusted by
            // updateRewardedVideoCount with false. onRefresh makes the same call with true.
            int userLevel = OptionHelper.updateRewardedVideoCount(getApplicationContext(),
                    defaultPreferences.getInt("savedUserLevel", 1), false);
            filterSettings = new SettingsFactory().create(userLevel, getApplicationContext(), this);
            // In a test environment, allowDuplicates is cleared and analytics collection is off.
            // allowDuplicates gates the interstitials in selectDrawerItem, the ad loading in
            // onUpdateResult and the ad in onDestroy.
            if ( DeviceInfo.isTestEnvironment(this,null )) {
                filterSettings.settings.allowDuplicates = false;
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
            } else {
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                // The user property uses the stored level, not the value returned by
                // updateRewardedVideoCount.
                mFirebaseAnalytics.setUserProperty("productFunctionsLevel", String.valueOf(defaultPreferences.getInt("savedUserLevel", 1)));
                mFirebaseAnalytics.setUserProperty("appGameID", getResources().getString(R.string.gameID));
            }
        }
        TextView versionNumberView = (TextView) findViewById(R.id.drawer_slidermenu_versionDescr);
        versionNumberView.setText(Html.fromHtml(versionName));
        // Setting default counts to generate
        filterSettings.config.pickSize = defaultPreferences.getInt("defaultNumbersToGenerate", filterSettings.config.pickSize);
        filterSettings.config.stepCount = defaultPreferences.getInt("defaultJokersToGenerate", filterSettings.config.stepCount);
        // Hides the secondaryIds views. onItems makes them visible again after a level 4 purchase.
        OptionHelper.setVisibilityForIds(
                getContentView(), filterSettings.settings.secondaryIds, View.GONE, filterSettings.settings.bonusIds);
        // The panel is created before bindClickListeners, which attaches this activity's listeners
        // to it.
        filterControlsHelper = getFilterView();
        OptionHelper.bindClickListeners(filterSettings, filterControlsHelper, this);
        // the ad networks and app flags come from remote config (onSelect, onMessage)
        AppHelpers.fetchRemoteConfig(this);
        // Advertisements
        if (defaultPreferences.getInt("savedUserLevel", 1) < 4) {
            // A manager left in the static field by an earlier instance is reused rather than
            // created again.
            if (adManager == null) {
                adManager = new AdManager(this, false, filterSettings, this);
                adManager.initAds();
            }
        }
        // -256 is opaque yellow
        mTitle = SpanUtils.highlightSpan(getString(R.string.app_name),
                getString(R.string.wordFOR), AppUtils.getCaption(getApplicationContext()), -256);
        // Titles are indexed by drawer position in showNavMessage. Index 0 is passed to the drawer
        // toggle setup.
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        mDrawerLayoutLeft = (LinearLayout) findViewById(R.id.drawer_container);
        mDrawerLayoutRight = (LinearLayout) findViewById(R.id.drawer_containerRight);
        TypedArray navSubMenuIcons = this.getResources().obtainTypedArray(R.array.nav_drawer_icons);
        // The news and affiliates entries depend on two preferences, both off by default, so item
        // positions come from OptionHelper.loadItemList.
        navItems = OptionHelper.loadItemList(navMenuTitles, navSubMenuIcons,
                defaultPreferences.getBoolean("newsEnabled", false),
                defaultPreferences.getBoolean("affiliatesEnabled", false));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toggle receives the drawer list, its adapter, both drawer containers, the filter
        // panel and the settings. onPostCreate and onConfigurationChanged keep it in sync.
        mDrawerToggle = OptionHelper.setupDrawerToggle(this, getActionBarSupport(), mToolbar, mDrawerList,
                new NumberListAdapter2(getApplicationContext(), navItems), mTitle, navMenuTitles[0], mDrawerLayout,
                mDrawerLayoutRight, filterControlsHelper, filterSettings, getContentView());
        // On recreation the home fragment is not added again. Instead the filters saved by
        // onSaveInstanceState are restored by running a filter task.
        if (savedInstanceState == null) {
            // on first time display view for first navigation item
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            mDrawerLayout.closeDrawer(mDrawerLayoutLeft);
            getActionBarSupport().setTitle(mTitle);
            OptionHelper.setTitleSpannable(getActionBarSupport(), new SpannableString(""));
            Fragment fragment = new HomeFragment();
            // The home fragment's arguments are built from the launch intent's extras by
            // restoreScreenFromBundle.
            fragment.setArguments(OptionHelper.restoreScreenFromBundle(
                    this, filterSettings, "jallevo.hkmarksix.db", navItems, mDrawerList, getIntent().getExtras()));
            OptionHelper.commitTransaction(this,
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.fragment_slide_in_left, R.animator.fragment_slide_in_right)
                            .replace(R.id.frame_container, fragment));
        } else {
            // Reads the JSON written under "savedFilters" by onSaveInstanceState. isInternal is
            // true, so restoreFilters starts a filter task instead of writing straight into the
            // views.
            String filters = savedInstanceState.getString("savedFilters");
            restoreFilters(filters, filterControlsHelper, true, filterSettings.config.pickSize,
                    filterSettings.config.stepCount);
        }
    }

    public ActionBar getActionBarSupport() {
        return getSupportActionBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after the activity's state has been restored, so the drawer indicator
        // matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The current criteria are rebuilt from the filter panel on every call. A null result
        // means OptionHelper did not handle the item, so the superclass handles it.
        Boolean stopProcessing = OptionHelper.handleDrawerMenuItem(item, drawDataTask, mDrawerToggle, mDrawerLayout,
                mDrawerLayoutLeft, mDrawerLayoutRight, this, filterSettings, mainFragmentView,
                OptionHelper.buildSettingsFromView(getFilterView(), new DrawRecord(filterSettings), false));
        return stopProcessing != null ? stopProcessing : super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean processed = super.onPrepareOptionsMenu(menu);
        return processed;
    }

    /**
     * True while the filter task started by startFilterTask is PENDING or RUNNING. This is the
     * same test toggleDrawers and onBackPressed make inline.
     */
    public boolean isDrawDataTaskRunning() {
        return drawDataTask != null && (drawDataTask.getStatus() == AsyncTask.Status.PENDING ||
                drawDataTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    public void setBillingTask(AsyncTask<Void, String, InsertDataFragment.InsertDataResult> mTask) {
        this.mTask = mTask;
    }

    /**
     * position indexes navMenuTitles directly, so it must be within the title array.
     */
    public void showNavMessage(int position, boolean isBackSoftPressed) {
        OptionHelper.setTitleSpannable(getActionBarSupport(), Html.fromHtml(navMenuTitles[position]));
    }

    /**
     * mBCode is passed on as "reImportData". onUpdateResult calls this with true when its result
     * is null, and selectDrawerItem(99) calls it with false. The drawer indicator is disabled, so
     * onBackPressed ignores back presses while this screen is shown.
     */
    private void showInitDataFragment(boolean mBCode) {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Fragment fragment = new InsertDataFragment();
        Bundle args = new Bundle();
        args.putBoolean("reImportData", mBCode);
        fragment.setArguments(args);
        OptionHelper.showFragment(this, getFragmentManager(), fragment);
        OptionHelper.setTitleSpannable(getActionBarSupport(), Html.fromHtml(getString(R.string.initialDbInserMsg)));
    }

    /**
     * Sends each drawer tap to selectDrawerItem with the tapped position.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            selectDrawerItem(position);
        }
    }

    /**
     * The constructor used decides how a successful update is shown. The selection constructor
     * re-runs a draw query on a given view, the button constructor refreshes three stat buttons,
     * and the plain constructor reinitialises the current screen. Progress is published as a
     * two-element array of items done and total.
     */
    public class DrawDataSyncTask extends AsyncTask<Void, Integer[], DrawDataStore.DrawRecord> {
        Context ctx;
        ProgressDialog mDialog;
        int[] selectedValues;
        View nfSetView;
        private boolean applyDataOnSetView;
        boolean isNumbersGroupSelect;
        DataInfoHelper dataInfoHelper;
        Button buttonL;
        Button buttonM;
        Button buttonR;
        private boolean useButtons;

        DrawDataSyncTask(Context mContext) {
            super();
            useButtons = false;
            ctx = mContext;
            applyDataOnSetView = false;
            mDialog = new ProgressDialog(mContext);
        }

        DrawDataSyncTask(Context mContext, int[] pSelectedValues, View pNfSetView, boolean pIsNumbersGroupSelect) {
            super();
            useButtons = false;
            ctx = mContext;
            selectedValues = pSelectedValues;
            nfSetView = pNfSetView;
            isNumbersGroupSelect = pIsNumbersGroupSelect;
            applyDataOnSetView = true;
            mDialog = new ProgressDialog(mContext);
        }

        /**
         * useButtons ends up true while applyDataOnSetView stays false, so onPostExecute takes the
         * button branch.
         */
        DrawDataSyncTask(Context mContext, DataInfoHelper pDataInfoHelper, Button pButtonL, Button pButtonM, Button pButtonR) {
            super();
            applyDataOnSetView = false;
            useButtons = false;
            ctx = mContext;
            dataInfoHelper = pDataInfoHelper;
            buttonL = pButtonL;
            buttonM = pButtonM;
            buttonR = pButtonR;
            mDialog = new ProgressDialog(mContext);
            useButtons = true;
        }

        @Override
        protected DrawDataStore.DrawRecord doInBackground(Void... voids) {
            // Open database
            SQLiteDatabase database = AppUtils.openDatabase(this.ctx, filterSettings, "jallevo.hkmarksix.db");
            // Read last draw info
            DataInfoHelper.DrawStats drawStats = DataInfoHelper.queryDrawStats(database, filterSettings);
            JSONObject drawDataResp = ServerUtilities.recvDrawData(this.ctx, "https://marksix.example",
                    getPushToken(), drawStats.drawIds, null, drawStats.drawDates, false);
            // The result means one of three things: null for no response or a caught exception, a
            // record with an empty drawId when the server sent no draws, or otherwise the last
            // record inserted.
            DrawDataStore.DrawRecord result = null;
            try {
                if (drawDataResp != null && drawDataResp.getJSONArray("JsonRespDrawData").length() > 0) {
                    DrawDataStore mDataStore = new DrawDataStore(database);
                    // The same array is published after each insert. onProgressUpdate reads index
                    // 0 as done and index 1 as total. For three draws it publishes 0/3, 1/3, 2/3
                    // and 3/3.
                    Integer[] mProgress = new Integer[2];
                    mProgress[0] = 0;
                    mProgress[1] = drawDataResp.getJSONArray("JsonRespDrawData").length();
                    publishProgress(mProgress);
                    for (int i = 0; i < drawDataResp.getJSONArray("JsonRespDrawData").length(); i++) {
                        // Each insert overwrites result, so the success toast shows the last draw
                        // in the response. If a later insert throws, result keeps the record
                        // stored just before it.
                        result = mDataStore.insertDrawFromJson(drawDataResp.getJSONArray("JsonRespDrawData").getJSONObject(i));
                        mProgress[0]++;
                        publishProgress(mProgress);
                    }
                } else if (drawDataResp != null) {
                    // An empty drawId is how onPostExecute recognises that no new data arrived.
                    result = new DrawDataStore.DrawRecord();
                    result.drawId = "";
                }
            } catch (SQLiteException e) {
                AppUtils.logDebug("GetDrawData SQLiteException", e.toString());
            } catch (JSONException je) {
                AppUtils.logDebug("GetDrawData JSONException", je.toString());
            }
            // Runs after either caught exception type, so the database is closed in those cases
            // too.
            database.close();
            return result;
        }

        @Override
        protected void onPostExecute(DrawDataStore.DrawRecord result) {
            super.onPostExecute(result);
            mDialog.dismiss();
            // Branch order: null shows an error dialog, an empty drawId shows a no-new-data toast,
            // and anything else refreshes views and shows a success toast.
            if (result == null) {
                // Show error to user
                UiHelper.showAlertDialog(ctx, ctx.getResources().getString(R.string.unknownProblemTitle),
                        ctx.getResources().getString(R.string.unknownProblemText), R.drawable.warning,
                        ctx.getResources().getString(R.string.wordAcceptValueWindowButton));
            } else if (result.drawId.length() == 0)
                Toast.makeText(ctx, ctx.getResources().getString(R.string.checkForDrawsUpdateNoNewData), Toast.LENGTH_LONG).show();
            else {
                // applyDataOnSetView is checked before useButtons. A task built with the plain
                // constructor has both false and reaches the initViews branch.
                if (this.applyDataOnSetView) {
                    DrawListHelper.DrawQueryTask drawQueryTask = new DrawListHelper.DrawQueryTask(this.ctx, filterSettings,
                            "jallevo.hkmarksix.db", false, nfSetView, null, isNumbersGroupSelect);
                    drawQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new int[][]{this.selectedValues, null, null});
                } else if (useButtons) {
                    dataInfoHelper.refreshStats(buttonL, buttonM, buttonR);
                } else {
                    // Targets currentFragment's view when it exists, otherwise the view of
                    // whatever fragment is in the frame container.
                    Utils.initViews(
                            MainActivityFragment.this, filterSettings, "jallevo.hkmarksix.db",
                            currentFragment == null ? getFragmentManager().findFragmentById(R.id.frame_container).getView() : currentFragment.getView(),
                            getFilterCallback(), statsChosen);
                }
                // After any successful update, the nav drawer's counts are refreshed with empty
                // extra arguments.
                OptionHelper.refreshColumnCounts(this.ctx, filterSettings, "jallevo.hkmarksix.db",
                        navItems, mDrawerList, "", "");

                // The success message is filled with the draw title and the reformatted draw date,
                // joined by ", ".
                Toast.makeText(ctx,MessageFormat.format(ctx.getResources().getString(R.string.checkForDrawsUpdateSuccess),
                        result.drawIdTitle + ", " + DateUtils.reformatDate(result.drawDate)), Toast.LENGTH_LONG).show();
            }
            // Runs on every outcome and reverses the lockOrientation call made in onPreExecute.
            UiHelper.lockOrientation(this.ctx, true);
        }

        @Override
        protected void onProgressUpdate(Integer[]... values) {
            mDialog.setProgress(values[0][0]);
            mDialog.setMax(values[0][1]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Lock UI
            UiHelper.lockOrientation(this.ctx, false);
            mDialog.setTitle(this.ctx.getString(R.string.genMsgReadData));
            mDialog.setMessage(this.ctx.getString(R.string.readingDataPleaseWait));
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setProgress(0);
            mDialog.setMax(100);
            // A non-cancelable dialog stays up until onPostExecute dismisses it.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    /**
     * Returns an empty string instead of null so the token can be passed straight into requests.
     */
    public static String getPushToken() {
        String pushToken = FirebaseInstanceId.getInstance().n();
        return pushToken == null ? "" : pushToken;
    }

    /**
     * Does nothing when hasPushToken is false. The thread-pool executor lets the task run
     * alongside other AsyncTasks instead of queuing behind them.
     */
    public void startDrawDataSync(Context pCtx) {
        if (hasPushToken()) {
            new DrawDataSyncTask(pCtx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void startDrawDataSyncWithButtons(Context buttonsCtx, DataInfoHelper dataInfoHelper,
                                             Button buttonL, Button buttonM, Button buttonR) {
        if (hasPushToken()) {
            new DrawDataSyncTask(buttonsCtx, dataInfoHelper, buttonL, buttonM, buttonR).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void startDrawDataSyncWithSelection(Context mContext, int[] selectedValues, View nfSetView, boolean isNumbersGroupSelect) {
        if (hasPushToken()) {
            new DrawDataSyncTask(mContext, selectedValues, nfSetView, isNumbersGroupSelect).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Returns two maxima as strings. Before the filter panel exists they are read from the
     * sbSmallBig and sbSmallBigJoker seek bars by id; afterwards they come from the panel's
     * section and footer seek bars.
     */
    public String[] getSeekBarMaxes() {
        if (filterControlsHelper == null) {
            int seekBarSmallBigMax = ((SeekBar) findViewById(R.id.sbSmallBig)).getMax();
            int seekBarSmallBigMaxJoker = ((SeekBar) findViewById(R.id.sbSmallBigJoker)).getMax();
            return new String[]{String.valueOf(seekBarSmallBigMax), String.valueOf(seekBarSmallBigMaxJoker)};
        } else {
            return new String[]{String.valueOf(filterControlsHelper.sectionGSeekBar1.getMax()), String.valueOf(filterControlsHelper.footerSeekBar1.getMax())};
        }
    }

    /**
     * A null result opens the data-import screen in re-import mode. Otherwise any data is posted
     * to the server and applied to the filters. A result of 0 restores the last filters and loads
     * ads; any other value refreshes the drawer counts. The result then selects a drawer item, so
     * 0 opens the generate screen.
     */
    public void onUpdateResult(Integer result, String data, DrawRecord selectedFilterCriteria, FilterValues filterValues) {
        if (result == null) {
            // onLoad
            showInitDataFragment(true);
        } else {
            if (data != null) {
                // Save data and restart with new data
                new OptionHelper.PostTask(this, filterSettings, "jallevo.hkmarksix.db", "https://marksix.example", data,
                        versionNumber, DeviceInfo.getDeviceId(this),
                        findViewById(android.R.id.content), getPushToken(),
                        false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                OptionHelper.applyResults(this, filterSettings, getFilterView(),
                        filterValues, null);
            }
            if (result == 0) {
                // Restore last settings before closing input screen
                OptionHelper.restoreLastFilters(this, filterSettings, getFilterView(), AppUtils.getAuthPrefs(this));
                // Ads are loaded only when an ad manager exists.
                if (adManager != null && (filterSettings.settings.allowDuplicates || OptionHelper.getRewardedVideoBlocks(this, null) > 0)) {
                    adManager.preloadAds(filterSettings.toggles.pendingToggles);
                    adManager.loadAds(filterSettings.toggles.localToggles);
                }
            } else {
                // Restart data
                OptionHelper.refreshColumnCounts(this, filterSettings, "jallevo.hkmarksix.db",
                        navItems, mDrawerList, "", "");
            }
            selectDrawerItem(result);
        }
    }

    /**
     * Performs the same instance call as getPushToken, but checks only for null.
     */
    public static boolean hasPushToken() {
        return FirebaseInstanceId.getInstance().n() != null;
    }

    public static void logScreenView(Activity view, String screenName) {
        // Uses the analytics instance assigned in onCreate.
        mFirebaseAnalytics.setCurrentScreen(view, screenName, null);
    }

    public static ListView getDrawerListView() {
        return mDrawerList;
    }

    public static ArrayList<NumberItem> getNavItems() {
        return navItems;
    }

    /**
     * With isInternal true, the criteria run through a filter task using the given maxima, with
     * applySelectedForFilter set to true. With false, they are written straight into the panel's
     * views.
     */
    private void restoreFilters(String filters, FilterPanel filterControlsHelper, boolean isInternal,
                                int maxNumberSelect, int maxSelect) {
        DrawRecord criteria = OptionHelper.criteriaFromJson(filterSettings, filters, isInternal);
        if (isInternal) {
            startFilterTask(maxNumberSelect, maxSelect, criteria, false, null, true);
        } else {
            OptionHelper.applyFiltersToViews(filterSettings, criteria, filterControlsHelper);
        }
    }

    /**
     * Stores the ad containers for later purchase updates and tries to show a rewarded video. A
     * toast reports when no video is available. Nothing happens once the ad manager has been
     * removed.
     */
    @Override
    public void onBindLayouts(LinearLayout containerLeft, LinearLayout containerRight) {
        if (adManager != null) {
            mAdContainerLeft = containerLeft;
            mAdContainerRight = containerRight;
            if (!adManager.showRewardedVideo()) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.purchaseWatchRewardedVideoAdNOVideoAdAvailable), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMessage(String string) {
        // Hands the remote-config message string to AppHelpers, which applies it to this activity.
        AppHelpers.applyRemoteFlags(MainActivityFragment.this, string);
    }

    @Override
    public void onToggle(boolean isReward) {
        rewardedAdLoaded = isReward;
    }

    /**
     * Recomputes the level with the refresh flag true and builds fresh settings. applyLevelChange
     * then returns the settings that replace the shared object. The draw view is passed only when
     * both currentFragment and mainFragmentView are set.
     */
    @Override
    public void onRefresh() {
        int userLevel = OptionHelper.updateRewardedVideoCount(
                getApplicationContext(), AppUtils.getAuthPrefs(this).getInt("savedUserLevel", 1), true);
        Context context = getApplicationContext();
        AppSettings oldSettings = filterSettings;
        AppSettings newSettings = new SettingsFactory().create(userLevel, getApplicationContext(), this);
        View baseView = getContentView();
        View drawView = (currentFragment == null || mainFragmentView == null) ? null : mainFragmentView;
        filterSettings = OptionHelper.applyLevelChange(context, oldSettings, newSettings, userLevel, baseView, drawView, mAdContainerLeft, mAdContainerRight, false);
    }

    /**
     * All four criteria buttons share the "extendedStatsCriteriaSave" preference. Any other click
     * is treated as a scroll arrow on the content view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvExtendedCriteriaSave || v.getId() == R.id.tvExtendedCriteriaRestore ||
                v.getId() == R.id.tvExtendedCriteriaClear || v.getId()== R.id.tvExtendedCriteriaSetSuggested) {
            SharedPreferences defaultPreferences = AppUtils.getAuthPrefs(this);
            if (v.getId() == R.id.tvExtendedCriteriaSave) {
                // Saves the panel's current criteria as JSON with the false flag, while
                // onSaveInstanceState uses true for the same conversion.
                String criteriaString = OptionHelper.toJson(
                        OptionHelper.buildSettingsFromView(getFilterView(), new DrawRecord(filterSettings), false), false);
                defaultPreferences.edit().putString("extendedStatsCriteriaSave", criteriaString).apply();
                Toast.makeText(MainActivityFragment.this, getString(R.string.extendedCriteriaSaveSuccesfulMsg), Toast.LENGTH_LONG).show();
            } else if (v.getId() == R.id.tvExtendedCriteriaRestore) {
                String storedSettings = defaultPreferences.getString("extendedStatsCriteriaSave", "");
                // An empty string means nothing was saved. After "clear all" writes an empty
                // string, restore reports that nothing is saved.
                if (storedSettings.length() > 0) {
                    restoreFilters(storedSettings, getFilterView(), false,
                            filterSettings.config.pickSize, filterSettings.config.stepCount);
                    Toast.makeText(MainActivityFragment.this, getString(R.string.extendedCriteriaRestoreSuccesfulMsg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivityFragment.this, getString(R.string.extendedCriteriaRestoreNothingSavedMsg), Toast.LENGTH_LONG).show();
                }
            } else if (v.getId()== R.id.tvExtendedCriteriaClear) {
                // Check user choise before clear
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(getResources().getString(R.string.extendedCriteriaClearChoiseAlertTitle));
                alertDialog.setMessage(getResources().getString(R.string.extendedCriteriaClearChoiseAlertMsg));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.extendedCriteriaClearChoiseAlertChoiseClearSelectedTitle),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                FilterPanel filterControlsHelper = getFilterView();
                                // The controls reset to the current pickSize and stepCount, so the
                                // counts chosen on the generate screen are kept.
                                OptionHelper.resetControls(filterControlsHelper, filterSettings.config.pickSize, filterSettings.config.stepCount);
                                dialog.dismiss();
                                Toast.makeText(MainActivityFragment.this, getResources().getString(R.string.extendedCriteriaClearSuccesfulMsg), Toast.LENGTH_LONG).show();
                            }
                        });
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.extendedCriteriaClearChoiseAlertChoiseClearAllTitle),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                defaultPreferences.edit().putString("extendedStatsCriteriaSave", "").apply();
                                FilterPanel filterControlsHelper = getFilterView();
                                OptionHelper.resetControls(filterControlsHelper, filterSettings.config.pickSize, filterSettings.config.stepCount);
                                dialog.dismiss();
                                Toast.makeText(MainActivityFragment.this, getResources().getString(R.string.extendedCriteriaClearSuccesfulMsg), Toast.LENGTH_LONG).show();
                            }
                        });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else if (v.getId()== R.id.tvExtendedCriteriaSetSuggested) {
                // A fixed criteria set in JSON form, used only while SettingsFactory.useSuggested
                // is true. Otherwise the criteria come from the settings' criteriaJson. Either
                // string is written straight into the views, because isInternal is false.
                String suggestedCriteria = "{'checkSmallBig':true,'isRelativeSmallBig':true,'minCountSmallBig':2,'checkOddEven':true,'isRelativeOddEven':true,'minCountOddEven':2,'filterDecadesAlloc':true,'filterDecadesFilterLimits':false,'isSelectedDecadesRelative':false,'decadesSelected':[1,1,1,1,1],'filterDecadesLastAppear':true,'filterDecadesLastAppearDelay':21,'filterDelayAlloc':true,'filterDelayAllocFilterLimits':false,'isSelectedDelayAllocRelative':false,'delayAllocSelected':[1,1,1,1,1],'filterDelayAllocLastAppear':true,'filterDelayAllocationLastAppearDelay':10,'filterTotalAlloc':true,'filterTotalAllocFilterLimits':false,'isSelectedTotalAllocRelative':false,'totalAllocSelected':[1,1,1,1,1],'filterTotalAllocLastAppear':true,'filterTotalAllocationLastAppearDelay':9,'filterNumbersSummmaries':true,'filterNumbersSumFilterLimits':true,'filterNumbersSumInclude':true,'filterNumbersSumLastAppear':true,'minNumbersSum':89,'maxNumbersSum':146,'filterNumbersSumLastAppearDelay':21,'filterDelaySummmaries':true,'filterDelaySumFilterLimits':true,'filterDelaySumInclude':true,'filterDelaySumLastAppear':true,'minDelaySum':18,'maxDelaySum':66,'filterDelaySumLastAppearDelay':19,'filterTotalSummmaries':true,'filterTotalSumFilterLimits':true,'filterTotalSumInclude':true,'filterTotalSumLastAppear':true,'minTotalSum':1000,'maxTotalSum':1084,'filterTotalSumLastAppearDelay':21,'totalsSumAppearCountFilter':true,'totalsSumAppearCountValue':1,'filterDiffrenceSummmaries':true,'filterDiffrenceSumFilterLimits':true,'filterDiffrenceSumInclude':true,'filterDiffrenceSumLastAppear':true,'minDiffrenceSum':9,'maxDiffrenceSum':44,'filterDiffrenceSumLastAppearDelay':16,'filterDigitsLastAppear':true,'filterEndingDigitsLastAppear':true,'filterDigitsLastAppearDelay':1611,'filterEndingDigitsLastAppearDelay':1580,'couplesFilter':true,'couplesTotalAppearFilter':true,'couplesTotalAppearIncludeFilter':true,'couplesTotalAppearMinValue':170,'couplesTotalAppearMaxValue':210,'couplesDelayAppearFilter':true,'couplesDelayAppearIncludeFilter':true,'couplesDelayAppearMinValue':777,'couplesDelayAppearMaxValue':1210,'filterConsecutiveNumbersCount':true,'filterConsecutiveNumbersCountGroup':false,'consecutiveNumbersCountSelected':1,'consecutiveNumbersCountGroupSelected':1,'filterCommonNumbersCountSelectedValues':true,'filterCommonNumbers':true,'seekBarCommonNumbersCountSelectedValue':3,'filterCommonNumbersDelaySelectedValues':true,'seekBarCommonNumbersDelaySelectedValue':44,'filterSmallBigJoker':false,'isRelativeSmallBigJoker':false,'filterOddEvenJoker':false,'isRelativeOddEvenJoker':false,'smallJokersSelected':1,'oddJokersSelected':0,'oddEvenAllocationFilter':true,'oddEvenAllocLimitsFilter':false,'oddEvenAllocLimitsValues':[0,0,0,0,0,0,0,0,0,0],'oddEvenAllocLastAppearDelayFilter':true,'oddEvenAllocLastAppearDelayValue':9}";
                if (!SettingsFactory.useSuggested) {
                    suggestedCriteria = filterSettings.config.criteriaJson;
                }
                restoreFilters(suggestedCriteria, getFilterView(), false,
                        filterSettings.config.pickSize, filterSettings.config.stepCount);
                Toast.makeText(MainActivityFragment.this, getString(R.string.extendedCriteriaSetSuggestedSuccesfulMsg), Toast.LENGTH_LONG).show();
            }
        } else {
            OptionHelper.onScrollArrowClicked(this, v, getContentView());
        }
    }

    /**
     * Each product id raises the session level only if both the session level and the stored level
     * are below that tier. With ids remove_ads_simple then enable_extended_filters and a stored
     * level of 1, the level goes to 2 and then 4, and 4 is saved. With a stored level of 3,
     * remove_ads_simple is skipped and the filters id still gives 4. A level is written only when
     * it is above the stored one, so the stored level never drops.
     */
    @Override
    public void onItems(String[] skuDetails) {
        SharedPreferences defaultPreferences = AppUtils.getAuthPrefs(this);
        int newSessionLevel = 1;
        if (skuDetails != null) {
            for (int i = 0; i < skuDetails.length; i++) {
                if ((skuDetails[i].equals("remove_ads_simple") && newSessionLevel < 2 && defaultPreferences.getInt("savedUserLevel", 1) < 2)) {
                    newSessionLevel = 2;
                    filterSettings.settings.allowDuplicates = false;
                    OptionHelper.showPurchaseDisabled(this, mAdContainerLeft, mAdContainerRight, false);
                } else if ((skuDetails[i].equals("enable_extended_stats") || skuDetails[i].equals("enable_extended_stats_update_ads")) &&
                        newSessionLevel < 3 && defaultPreferences.getInt("savedUserLevel", 1) < 3) {
                    newSessionLevel = 3;
                    int userStepCount = filterSettings.config.pickSize;
                    int stepCount = filterSettings.config.stepCount;
                    if (currentFragment != null && mainFragmentView != null) {
                        // Shows the primaryIds views on the generate screen, but only when that
                        // screen and its view both exist.
                        OptionHelper.setVisibilityForIds(mainFragmentView, filterSettings.settings.primaryIds,
                                View.VISIBLE, filterSettings.settings.tertiaryIds);
                    }
                    filterSettings = new SettingsFactory().create(OptionHelper.updateRewardedVideoCount(getApplicationContext(), 3, false), getApplicationContext(), this);
                    filterSettings.config.pickSize = userStepCount;
                    filterSettings.config.stepCount = stepCount;
                    OptionHelper.showPurchaseDisabled(this, mAdContainerLeft, mAdContainerRight, false);
                } else if ((skuDetails[i].equals("enable_extended_filters") ||
                        skuDetails[i].equals("enable_extended_filters_update_ads") || skuDetails[i].equals("enable_extended_filters_update_stats"))
                        && newSessionLevel < 4 && defaultPreferences.getInt("savedUserLevel", 1) < 4) {
                    newSessionLevel = 4;
                    // The ad manager is destroyed and cleared, and the static field stays null
                    // because onCreate creates ads only below level 4.
                    if (adManager != null) {
                        adManager.destroyAds();
                        adManager = null;
                    }
                    int userPickSize = filterSettings.config.pickSize;
                    int stepCount = filterSettings.config.stepCount;
                    // Shows the secondaryIds views that onCreate hid, before the settings object
                    // holding those ids is replaced.
                    OptionHelper.setVisibilityForIds(
                            getContentView(), filterSettings.settings.secondaryIds, View.VISIBLE, filterSettings.settings.bonusIds);
                    if (currentFragment != null && mainFragmentView != null) {
                        OptionHelper.setVisibilityForIds(mainFragmentView, filterSettings.settings.primaryIds,
                                View.VISIBLE, filterSettings.settings.tertiaryIds);
                    }
                    filterSettings = new SettingsFactory().create(
                            OptionHelper.updateRewardedVideoCount(getApplicationContext(), 4, false), getApplicationContext(), this);
                    filterSettings.config.pickSize = userPickSize;
                    filterSettings.config.stepCount = stepCount;
                    OptionHelper.showPurchaseDisabled(this, mAdContainerLeft, mAdContainerRight, false);
                }
            }
        }
        // Level 1 is never written, so a call with no matching ids leaves the preference
        // unchanged.
        if (newSessionLevel > 1) {
            SharedPreferences.Editor editor = defaultPreferences.edit();
            editor.putInt("savedUserLevel", newSessionLevel);
            editor.apply();
        }
    }

    @Override
    public void onSelect(AppSettings.ToggleSet toggles) {
        // Toggles delivered by remote config replace the current ones. onUpdateResult later passes
        // them to the ad manager.
        filterSettings.toggles = toggles;
    }

    /**
     * Ignored while a filter task is pending or running. If the right drawer is open, it closes
     * and the filters refresh softly. Otherwise the left drawer closes and the right drawer opens.
     */
    public void toggleDrawers() {
        if (drawDataTask != null && (drawDataTask.getStatus() == AsyncTask.Status.PENDING ||
                drawDataTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // Processing waiting
            return;
        }
        if (mDrawerLayout.isDrawerOpen(mDrawerLayoutRight)) {
            mDrawerLayout.closeDrawer(mDrawerLayoutRight);
            refreshFilters(false, true);
        } else {
            if (mDrawerLayout.isDrawerOpen(mDrawerLayoutLeft)) {
                mDrawerLayout.closeDrawer(mDrawerLayoutLeft);
            }
            mDrawerLayout.openDrawer(mDrawerLayoutRight);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawDataTask != null && (drawDataTask.getStatus() == AsyncTask.Status.PENDING ||
                drawDataTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // Processing waiting
            return;
        }
        // Close drawer if possible
        if (mDrawerLayout.isDrawerOpen(mDrawerLayoutLeft)) {
            mDrawerLayout.closeDrawer(mDrawerLayoutLeft);
        } else if (mDrawerLayout.isDrawerOpen(mDrawerLayoutRight)) {
            mDrawerLayout.closeDrawer(mDrawerLayoutRight);
            refreshFilters(false, true);
        } else {
            // When the drawer indicator is disabled, as on the home and import screens, neither
            // branch runs and back does nothing.
            if (mDrawerList.getCheckedItemPosition() != 0 && mDrawerToggle.isDrawerIndicatorEnabled()) {
                selectDrawerItem(0);
            } else if (mDrawerToggle.isDrawerIndicatorEnabled()) {
                // Leaving from screen 0 detaches the reused generate fragment before the activity
                // finishes.
                if (this.currentFragment != null) {
                    OptionHelper.commitTransaction(this, getFragmentManager().beginTransaction().detach(this.currentFragment));
                    this.finish();
                }
                super.onBackPressed();
            }
        }
    }

    /**
     * When isBackPressed is false, the choice and version code are saved, the last filters are
     * restored and screen 0 opens. When it is true, position 99 opens the data-import screen
     * instead.
     */
    public void saveStatsChoice(boolean value, boolean isBackPressed) {
        if (!isBackPressed) {
            // Save choice
            SharedPreferences savedPreferences = AppUtils.getAuthPrefs(this);
            SharedPreferences.Editor editor = savedPreferences.edit();
            editor.putBoolean("usrChooseStats", value);
            editor.putInt("storedVersionNumber", Integer.valueOf(versionNumber));
            editor.apply();
            statsChosen = value;
            OptionHelper.restoreLastFilters(this, filterSettings, getFilterView(), AppUtils.getAuthPrefs(this));
            selectDrawerItem(0);
        } else {
            selectDrawerItem(99);
        }
    }

    /**
     * The old position comes from findSelectedIndex on the action bar. If it equals the requested
     * position, only the list selection and the left drawer are updated. Position 99 opens the
     * import screen, and 11 opens the feedback dialog while keeping the old selection. Other
     * positions open the matching fragment. A position with no branch, such as 17, shows nothing
     * but is still marked as checked.
     */
    void selectDrawerItem(int position) {
        getActionBarSupport().setTitle(mTitle);
        int oldPosition = OptionHelper.findSelectedIndex(this, getActionBarSupport());
        if (oldPosition != position) {
            if (position == 99) {
                // Show data insert screen
                showInitDataFragment(false);
            } else {
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                if (position == 11) {
                    (new ServerUtilities()).showFeedbackDialog(this,
                            "https://marksix.example",
                            DeviceInfo.getAccountName(this),
                            getPushToken(), versionNumber);
                    // Keep the previous selection
                    position = oldPosition;
                } else {
                    // The run counter returned for this position decides, inside the ad manager,
                    // whether an interstitial is due.
                    int counter = AppHelpers.recordScreenRun(this, position);
                    if (filterSettings.settings.allowDuplicates && adManager != null) {
                        adManager.showInterstitialIfDue(position, counter);
                    }
                    if (!statsChosen && (position == 1 || position == 3 || position == 4
                            || position == 5 || position == 6 || position == 8)) {
                        Toast.makeText(MainActivityFragment.this, getResources().
                                        getString(R.string.noDataChosenMsg),
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (position == 0) {
                            if (currentFragment == null) {
                                // Created once and then reused, unlike the other screens, which
                                // are built new on every selection.
                                currentFragment = new GenerateFragment();
                            }
                            OptionHelper.showFragment(this, getFragmentManager(), currentFragment);
                        } else if (position == 1) {
                            OptionHelper.showFragment(this, getFragmentManager(), new NumbersStatsFragment());
                        } else if (position == 2) {
                            OptionHelper.showFragment(this, getFragmentManager(), new UserArchiveFragment());
                        } else if (position == 3) {
                            OptionHelper.showFragment(this, getFragmentManager(), new DrawListFragment());
                        } else if (position == 4) {
                            OptionHelper.showFragment(this, getFragmentManager(), new NumbersSumsStatisticsFragment());
                        } else if (position == 5) {
                            OptionHelper.showFragment(this, getFragmentManager(), new BadgesFragment());
                        } else if (position == 6) {
                            OptionHelper.showFragment(this, getFragmentManager(), new CombinationsStatisticsFragment());
                        } else if (position == 7) {
                            OptionHelper.showFragment(this, getFragmentManager(), new SharedNumbersStatsFragment());
                        } else if (position == 8) {
                            OptionHelper.showFragment(this, getFragmentManager(), new SuccessStatsFragment());
                        } else if (position == 9) {
                            OptionHelper.showFragment(this, getFragmentManager(), new TrendsFragment());
                        } else if (position == 10) {
                            OptionHelper.showFragment(this, getFragmentManager(), new UserPreferencesFragment());
                        } else if (position == 12) {
                            OptionHelper.showFragment(this, getFragmentManager(), new OtherLotteriesFragment());
                        } else if (position == 13) {
                            OptionHelper.showFragment(this, getFragmentManager(), new ExtendedStatsFragment());
                        } else if (position == 14) {
                            OptionHelper.showFragment(this, getFragmentManager(), new PrivacyPolicyFragment());
                        } else if (position == 15) {
                            OptionHelper.showFragment(this, getFragmentManager(), new HelpFragment());
                        } else if (position == 16) {
                            OptionHelper.showFragment(this, getFragmentManager(), new NewsFragment());
                        }
                    }
                }
            }
        }
        // update selected item, then close the drawer
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        mDrawerLayout.closeDrawer(mDrawerLayoutLeft);
    }

    /**
     * Position 0 always builds a new GenerateFragment with the given criteria, and it becomes the
     * reused one. Position 1 opens statistics with the criteria. Any other position only moves the
     * list selection.
     */
    @Override
    public void onDialog(Bundle pCriteria, int pPosition) {
        if (pPosition == 0) {
            currentFragment = new GenerateFragment();
            currentFragment.setArguments(pCriteria);
            OptionHelper.showFragment(this, getFragmentManager(), currentFragment);
        } else if (pPosition == 1){
            Fragment fragment = new NumbersStatsFragment();
            fragment.setArguments(pCriteria);
            OptionHelper.showFragment(this, getFragmentManager(), fragment);
        }
        mDrawerList.setItemChecked(pPosition, true);
        mDrawerList.setSelection(pPosition);
    }

    /**
     * The task is stored in drawDataTask, which blocks back presses and drawer toggling while it
     * runs. Its target is mainFragmentView when that is set, otherwise the content view. Null
     * secondaryIds are replaced by an empty list.
     */
    public void startFilterTask(int maxForGroup1, int maxForGroup2, DrawRecord criteria, boolean isForUpdate,
                                Integer drawSelected, boolean applySelectedForFilter) {
        drawDataTask = new OptionHelper.FilterTask(this, filterSettings,
                "jallevo.hkmarksix.db",
                mDrawerLayout, mDrawerLayoutLeft, mDrawerLayoutRight,
                (ProgressBar) findViewById(R.id.pBFilters),
                (ScrollView) findViewById(R.id.scrollViewFilterContainer),
                mainFragmentView == null ? getContentView() : mainFragmentView,
                filterControlsHelper, applySelectedForFilter, drawSelected, maxForGroup1, maxForGroup2,
                criteria, isForUpdate,
                filterSettings.settings.secondaryIds == null ? new ArrayList<Integer>() : filterSettings.settings.secondaryIds);
        drawDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the criteria from the panel, passing isRetry through, and renders them on the main
     * fragment's view or the content view. Closing the right drawer calls this with isSoft true.
     */
    public void refreshFilters(boolean isRetry, boolean isSoft) {
        DrawRecord criteria = OptionHelper.buildSettingsFromView(getFilterView(), new DrawRecord(filterSettings), isRetry);
        View baseView = mainFragmentView == null ? getContentView() : mainFragmentView;
        OptionHelper.renderResults(this, filterSettings, baseView, criteria, isSoft);
    }

    /**
     * Starts an update filter task with the selected draw, then passes both maxima to the generate
     * screen. When currentFragment is null, the frame container must hold a GenerateFragment or
     * the cast throws.
     */
    public void showFiltersWithSelection(int frContent, int frExtendedContent, Integer selectedDraw) {
        DrawRecord criteria = OptionHelper.buildSettingsFromView(getFilterView(), new DrawRecord(filterSettings), false);
        startFilterTask(frContent, frExtendedContent, criteria,
                true, selectedDraw, true);
        Fragment mCurrentFragment = currentFragment == null ? getFragmentManager().findFragmentById(R.id.frame_container) : currentFragment;
        ((GenerateFragment) mCurrentFragment).setMaxCounts(frContent, frExtendedContent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installs MultiDex as soon as the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    protected void onDestroy() {
        // The ad is shown only when the ads flag is on. The static manager is always destroyed
        // and cleared below.
        if (filterSettings.settings.allowDuplicates && adManager != null) adManager.showAd();
        // Closes the billing connection opened in onCreate.
        if (mHelper != null) {
            mHelper.endConnection();
            mHelper = null;
        }
        // Saves the panel's filters to preferences, where restoreLastFilters reads them back.
        OptionHelper.saveLastUsedFilters(filterSettings, getFilterView(), AppUtils.getAuthPrefs(this));
        // Close database
        if (database != null) {
            if (database.isOpen()) {
                // Any open transaction is ended before the database is closed.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                database.close();
            }
            database = null;
        }
        try {
            // Unregistration errors are logged, so destruction continues.
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            Log.e("Main Activity onDestroy", "UnRegister Receiver Error:" + e.getMessage());
        }
        if (adManager != null) {
            adManager.destroyAds();
            adManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serializes the panel with the true flag under "savedFilters", which onCreate reads on
        // recreation.
        DrawRecord criteria = OptionHelper.buildSettingsFromView(getFilterView(), new DrawRecord(filterSettings), true);
        outState.putString("savedFilters", OptionHelper.toJson(criteria, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // For request code 9001 the result goes to PermissionHelper, and then the billing task
        // stored by setBillingTask is run.
        if (requestCode == 9001) {
            DeviceInfo.PermissionHelper.handleResult(resultCode, data);
            // Execute billing
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public View getContentView() {
        // The window's content root. It is the fallback target whenever mainFragmentView is null.
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public FilterPanel getFilterView() {
        // Built on first use from the content view and the current settings, then reused.
        if (filterControlsHelper == null) filterControlsHelper = new FilterPanel(getContentView(), filterSettings);
        return filterControlsHelper;
    }

    /**
     * Called by the generate screen. Filter tasks, refreshes and level changes then target this
     * view instead of the content view.
     */
    public void setMainActivityFragmentView(View mainFragmentView) {
        this.mainFragmentView = mainFragmentView;
    }

    @Override
    public void showPurchaseWindow(View vHeader) {
        // The level shown in the purchase window is read from preferences on each call, not from
        // filterSettings.
        PurchaseWindow.showPurchase(this, getFilterCallback(), hasPremiumPurchase, rewardedAdLoaded, null,
                AppUtils.getAuthPrefs(this).getInt("savedUserLevel", 1), vHeader);
    }

    public ActivityCallbacks getFilterCallback() {
        return this;
    }

    /**
     * Updates the ad containers only when both are given. On success, the extended filter keys go
     * through onItems as if they had been bought. On failure, a purchase is launched when a
     * rewarded ad is loaded and billing is active; otherwise a failure toast is shown.
     */
    @Override
    public void onLayoutsReady(String mContext, LinearLayout containerLeft, LinearLayout containerRight, boolean success) {
        if (containerLeft != null && containerRight != null) {
            mAdContainerLeft = containerLeft;
            mAdContainerRight = containerRight;
        }
        DeviceInfo.getDeviceId(this);

        if (success) {
            onItems(AppSettings.extendedFilterKeys);
        } else if (rewardedAdLoaded && mHelper != null) {
            mHelper.launchPurchase(mContext);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.IABFailure), Toast.LENGTH_SHORT).show();
        }
    }
}
