/*
 * Drives a lottery-style generator screen. The user fills number and joker slots, sets filters,
 * runs a background generation task, stores columns against draw IDs and opens statistics dialogs
 * for picked values. onCreateView builds the views and then either restores a kept snapshot, or
 * parses fragment arguments and starts generation at once, or fills the slots fresh. generateState
 * is the selection and action state shared with the Utils helpers, which read and replace it
 * through getCurrent and setCurrent. Clicks run a short animation first and do the real work in
 * handleNumberClick when it ends. onSaveInstanceState and onDestroyView take a snapshot into
 * savedScreenState, which onCreateView and onActivityCreated feed to restoreState.
 */
package com.jallevo.hkmarksix;

import static com.jallevo.hkmarksix.MainActivityFragment.adManager;
import static com.jallevo.hkmarksix.MainActivityFragment.filterSettings;
import static com.jallevo.hkmarksix.MainActivityFragment.getDrawerListView;
import static com.jallevo.hkmarksix.MainActivityFragment.getNavItems;
import static com.jallevo.hkmarksix.MainActivityFragment.hasPremiumPurchase;
import static com.jallevo.hkmarksix.MainActivityFragment.hasPushToken;
import static com.jallevo.hkmarksix.MainActivityFragment.rewardedAdLoaded;
import static com.jallevo.hkmarksix.MainActivityFragment.statsChosen;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ArrayMerger;
import com.jallevo.educatednumbers.DrawableUtils;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.DialogFactory2;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.PurchaseWindow;
import com.jallevo.educatednumbers.DrawCache;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.EducatedNumberViews;
import com.jallevo.educatednumbers.FilterPanel;
import com.jallevo.educatednumbers.ItemSource;
import com.jallevo.educatednumbers.NumberSelectionUi;
import com.jallevo.educatednumbers.OptionHelper;
import com.jallevo.educatednumbers.QuizPageBinder;
import com.jallevo.educatednumbers.UiHelper;
import com.jallevo.educatednumbers.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GenerateFragment extends Fragment implements  android.view.View.OnClickListener, View.OnLongClickListener, ItemSource {

	 
	 /**
	  * Hash of the DrawRecord that rejectedNumbers belongs to. startGeneration compares it with
	  * each new record's hashCode and starts a new list when they differ. It is saved with the
	  * screen state and read back in restoreState, defaulting to 0 when the key is absent.
	  */
	 int rejectedHashCode = 0;
	    /**
	     * List handed to helpers through getNames. It is null until the first startGeneration or
	     * until restoreState reads it, and restoreState can set it back to null when the bundle
	     * has no such list.
	     */
	    private ArrayList<String> rejectedNumbers;

	    /**
	     * Handed as is to Utils.loadArchive and AppUtils.waitForClose; the database itself is only
	     * reached through those calls.
	     */
	    SQLiteDatabase database;

	    /**
	     * Current action state. It is created from the filter settings in onCreateView and then
	     * may be replaced by Utils.parseArguments, Utils.restoreActionState or setCurrent. Its
	     * numberChecked and jokerChecked arrays are indexed by slot, as the topLabels and
	     * sourceFields arrays are.
	     */
	    Utils.ActionState generateState;

	    /**
	     * Most recently started generation task. The generate FAB and onDestroyView cancel it only
	     * while its status is PENDING or RUNNING, and a FAB press during that time cancels it
	     * instead of starting a new run.
	     */
	    Utils.GenerateTask generateTask;

	    // ui elements
	    private View rootView;
	    /**
	     * Holds the slot views. topLabels, centerLabels and bottomLabels are read for indexes 0 to
	     * pickSize-1, and sourceFields, valueLabels and cornerLabels for indexes 0 to stepCount-1.
	     */
	    private EducatedNumberViews numberViews;
	    /**
	     * Seek bar for how many selected numbers to find; it is set up with
	     * filterSettings.config.pickSize as its count and is later kept in step with the state by
	     * setCurrent and setMaxCounts.
	     */
	    private SeekBar numbersSeekBar;
	    private CheckBox limitedByStandardBox;
	    private CheckBox selectedNumbersBox;
	    private CheckBox selectedJokersBox;
	    private CheckBox excludedNumbersBox;
	    private CheckBox excludedJokersBox;
	    /**
	     * Draw ID text shown on screen. Its text is passed as the draw ID to the stats, toggle and
	     * accept paths, and some paths parse it with Integer.valueOf.
	     */
	    private TextView drawIdView;

	    /**
	     * Opens the purchase window with the stored user level (default 1). onCreateView builds
	     * it, and the options menu button and the hot/cold row use it.
	     */
	    private View.OnClickListener purchaseClickListener;

	    /**
	     * Cache object created anew on each onCreateView. It is attached as drawRecord.cache when
	     * generation starts from the FAB and after an accepted value, but not on the
	     * argument-driven start in onCreateView.
	     */
	    DrawCache extraState = null;

	    /**
	     * Static, so all instances share it; each onCreateView loads it again. addColumnButton
	     * plays it on the stored-column count.
	     */
	    private static Animation countAnimation;
	    private static Animation plusIconAnimation;

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // The steps below must keep their order: rootView, numberViews and the check boxes are
	        // read by the restore and argument paths further down.
	        super.onCreateView(inflater, container, savedInstanceState);

	        // Starting state from the sample size and skip count. restoreState or parseArguments
	        // may replace it later in this method.
	        generateState = new Utils.ActionState(filterSettings.settings.sampleSize, filterSettings.settings.skipCount);
	        ((MainActivityFragment) getActivity()).showNavMessage(0, false);
	        setHasOptionsMenu(true);

	        // rootView is assigned before any helper call because almost every later call,
	        // including restoreState and loadUserArchive, reads it.
	        rootView = inflater.inflate(R.layout.generate_main_container_ver_1b, container, false);
	        ((MainActivityFragment) getActivity()).setMainActivityFragmentView(rootView);
	        extraState = new DrawCache();

	        // Shared view setup gets the filter settings, the database name, the activity's filter
	        // callback and the statsChosen flag.
	        Utils.initViews(getActivity(),
	                filterSettings,
	                "jallevo.hkmarksix.db",
	                rootView,
	                ((MainActivityFragment) getActivity()).getFilterCallback(),
	                statsChosen);
	        // Column counts are refreshed with empty strings for the last two arguments, and the
	        // navigation drawer items and list are passed along.
	        OptionHelper.refreshColumnCounts(getActivity(),
	                filterSettings,
	                "jallevo.hkmarksix.db",
	                getNavItems(),
	                getDrawerListView(),
	                "",
	                "");
	        // Loads the archive with an empty draw ID and name. restoreState loads it again with
	        // the draw ID saved in the bundle.
	        loadUserArchive("","");
	        // Built only after Utils.initViews has run on rootView. Every slot loop in this class
	        // reads the label arrays it holds.
	        numberViews = new EducatedNumberViews(filterSettings,getActivity(), rootView);

	        final ArrayMerger arrayMerger = new ArrayMerger();
	        // The -1 and the two null arguments go to ArrayMerger.setupSeekBar unchanged, and the
	        // returned seek bar is the one kept in numbersSeekBar.
	        numbersSeekBar = arrayMerger.setupSeekBar((SeekBar) rootView.findViewById(R.id.sbSelectedNumbersToFind),
	                (TextView) rootView.findViewById(R.id.txtViewSelectedNumbersToFind),
	                null,
	                filterSettings.config.pickSize,
	                -1,
	                getString(R.string.selectedNumbersToFind),
	                null);

	        limitedByStandardBox = (CheckBox) rootView.findViewById(R.id.cbLimitedByStandard);
	        // The number and joker boxes get the number and joker colours, and both exclusion
	        // boxes get green.
	        selectedNumbersBox = DrawableUtils.tintCheckBox(getActivity(),
	                (CheckBox) rootView.findViewById(R.id.cbUSelectedNumbers),
	                getResources().getColor(R.color.numbersColor));
	        selectedJokersBox = DrawableUtils.tintCheckBox(getActivity(),
	                (CheckBox) rootView.findViewById(R.id.cbUSelectedJokers),
	                getResources().getColor(R.color.jockerColor));
	        excludedNumbersBox = DrawableUtils.tintCheckBox(getActivity(),
	                (CheckBox) rootView.findViewById(R.id.cbSelectedExcludedNumbers),
	                Color.GREEN);
	        excludedJokersBox = DrawableUtils.tintCheckBox(getActivity(),
	                (CheckBox) rootView.findViewById(R.id.cbSelectedExcludedJokers),
	                Color.GREEN);

	        // setup listeners
	        Utils.bindCheckBoxes(rootView,
	                this,
	                limitedByStandardBox,
	                selectedNumbersBox,
	                selectedJokersBox,
	                excludedNumbersBox,
	                excludedJokersBox);

	        //draw ID
	        final Utils.DrawIdRow drawIdRow = Utils.bindDrawIdRow(rootView, this, this);
	        // Only the text view is kept; Utils.bindDrawIdRow receives this fragment as both click
	        // and long-click listener.
	        drawIdView = drawIdRow.drawIdText;

	        // Called once numberViews and rootView exist, because it passes both to
	        // Utils.bindAnimatedButton.
	        setupAnimatedButton();

	        // The user level is read from the auth preferences on every click, not once, so a
	        // level change takes effect on the next tap.
	        purchaseClickListener = new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // create and show the purchase dialog window
	                PurchaseWindow.showPurchase(getActivity(),
	                        ((MainActivityFragment) getActivity()).getFilterCallback(),
	                        hasPremiumPurchase,
	                        rewardedAdLoaded,
	                        null,
	                        AppUtils.getAuthPrefs(getActivity()).getInt("savedUserLevel", 1),
	                        rootView
	                );
	            }
	        };

	        // Loaded here rather than in a field initializer because AnimationUtils needs the
	        // activity context.
	        countAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand);
	        plusIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand2);

	        // Stays true only on a fresh screen with no kept snapshot and no arguments. In that
	        // case only, the hot/cold row at the end gets purchaseClickListener; otherwise it gets
	        // null.
	        boolean clearChecked = true;
	        // A snapshot left by onSaveInstanceState or onDestroyView when the view was destroyed
	        // but the instance survived. It is used once and then set to null, so the next
	        // onDestroyView takes a fresh one.
	        if (savedScreenState != null) {
	            restoreState(savedScreenState);
	            savedScreenState = null;
	            clearChecked = false;
	        } else {
	            // With nothing to restore, the selections are cleared to start from an empty form.
	            Utils.clearSelections(getActivity(), filterSettings, rootView, numberViews);
	        }

	        // The binder instance is not kept in a field.
	        new QuizPageBinder(getActivity(), rootView, statsChosen, filterSettings.config.pickSize, filterSettings);

	        // Filters are refreshed only while the activity's draw data task is not running.
	        if (!((MainActivityFragment) getActivity()).isDrawDataTaskRunning()) {
	            ((MainActivityFragment) getActivity()).refreshFilters(false, false);
	        }

	        // Arguments mean a caller asked for an immediate generation. They are parsed into a
	        // new state, the display is refreshed, a record is built from the form, and the task
	        // starts with the count shown in drawColumnCountText.
	        Bundle newPosArguments = this.getArguments();
	        if (newPosArguments != null) {
	            generateState = Utils.parseArguments(getActivity(),
	                    filterSettings,
	                    newPosArguments, numberViews, numbersSeekBar);
	            Utils.refreshDisplay(getActivity(),
	                    filterSettings,
	                    rootView,
	                    numberViews,
	                    generateState,
	                    false,
	                    true);
	            DrawRecord drawRecord = Utils.createDrawRecord(getActivity(),
	                    filterSettings,
	                    generateState,
	                    numberViews,
	                    ((MainActivityFragment) getActivity()).getFilterView(),
	                    drawIdView,
	                    limitedByStandardBox,
	                    selectedNumbersBox,
	                    selectedJokersBox,
	                    excludedNumbersBox,
	                    excludedJokersBox,
	                    numbersSeekBar,
	                    false,
	                    false);
	            // Integer.valueOf throws NumberFormatException unless the text is a plain integer,
	            // for example "5".
	            int columnsCount = Integer.valueOf(((TextView) rootView.findViewById(R.id.drawColumnCountText))
	                    .getText().toString());
	            startGeneration(drawRecord,columnsCount);
	            // Arguments are cleared so that a later onCreateView on the same instance does not
	            // start the same generation again.
	            setArguments(null);
	            clearChecked = false;
	        } else {
	            // Refills the slot views, asking the helper to remember values, before the display
	            // refresh.
	            refreshNumbers(false, true);
	            Utils.refreshDisplay(getActivity(),
	                    filterSettings,
	                    rootView,
	                    numberViews,
	                    generateState,
	                    false,
	                    true);
	        }

	        // Uses the primary and tertiary ID lists from the settings, with View.GONE as the
	        // visibility.
	        OptionHelper.setVisibilityForIds(rootView,
	                filterSettings.settings.primaryIds,
	                View.GONE,
	                filterSettings.settings.tertiaryIds);
	        AdHelper.setupAds(filterSettings, adManager, rootView, 0);

	        // The hot/cold row reads its draw count from the auth preferences, defaulting to 20.
	        Utils.bindHotColdRow(getActivity(), rootView,
	                filterSettings,
	                clearChecked ? purchaseClickListener : null,
	                Color.DKGRAY,
	                AppUtils.getAuthPrefs(getActivity()).getInt("hotColdNoOfDraws", 20));

	        return rootView;
	    }

	    @Override
	    public void onStart() {
	        super.onStart();
	        // Logs the screen view on every start, so returning to the screen logs it again.
	        MainActivityFragment.logScreenView(getActivity(), getResources().getString(R.string.screenMain));
	    }

	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        // Falls back to the activity's content view when rootView is still null, which is the
	        // case before onCreateView has run.
	        View contentRoot = (rootView == null) ? ((MainActivityFragment) getActivity()).getContentView() : rootView;
	        Bundle saved = Utils.saveScreenState(getActivity(),
	                filterSettings,
	                contentRoot,
	                numberViews,
	                statsChosen,
	                generateState,
	                rejectedNumbers,
	                rejectedHashCode);
	        // Saved under "SCREEN_GENERATE" for onActivityCreated. The same bundle is also kept in
	        // savedScreenState, so onCreateView can restore it when only the view is recreated,
	        // and onDestroyView skips its own snapshot.
	        outState.putBundle("SCREEN_GENERATE", saved);
	        savedScreenState = saved;
	        super.onSaveInstanceState(outState);
	    }

	    /**
	     * Snapshot shared by onSaveInstanceState, onDestroyView, onCreateView and
	     * onActivityCreated; null means there is nothing to restore.
	     */
	    private Bundle savedScreenState = null;

	    @Override
	    public void onDestroyView(){
	        // A task still pending or running is cancelled with interruption, so it does not carry
	        // on after the view is gone.
	        if (generateTask != null && (generateTask.getStatus() == AsyncTask.Status.PENDING ||
	                generateTask.getStatus() == AsyncTask.Status.RUNNING)) {
	            generateTask.cancel(true);
	        }
	        // Keeps the snapshot from onSaveInstanceState if one exists; otherwise it takes one
	        // now so that the next onCreateView can restore the form.
	        if (savedScreenState == null) {
	            View contentRootB = (rootView == null) ? ((MainActivityFragment) getActivity()).getContentView() : rootView;
	            savedScreenState = Utils.saveScreenState(getActivity(),
	                    filterSettings,
	                    contentRootB,
	                    numberViews,
	                    statsChosen,
	                    generateState,
	                    rejectedNumbers,
	                    rejectedHashCode);
	        }
	        super.onDestroyView();
	    }

	    /**
	     * Order matters: the slot counts are restored first because the later steps loop over
	     * pickSize and stepCount. Then come the action state, the rejected list, the view values,
	     * a slot refill, the archive reload, a selection clear, a menu rebuild and a display
	     * refresh.
	     */
	    private void restoreState(Bundle fragmentState){

	        // When a key is missing, the current config value is kept, so a bundle without counts
	        // leaves the sizes unchanged.
	        filterSettings.config.pickSize = fragmentState.getInt("maxNumbersToBundle", filterSettings.config.pickSize);
	        filterSettings.config.stepCount = fragmentState.getInt("maxJokersToBundle", filterSettings.config.stepCount);

	        // The current generateState is passed in along with the bundle, and the returned state
	        // replaces it.
	        generateState = Utils.restoreActionState(generateState, fragmentState);
	        // getStringArrayList returns null when the key is absent; startGeneration then creates
	        // a new list.
	        rejectedNumbers = fragmentState.getStringArrayList("rejectedGeneratedNumbersStoreToBundle");
	        // getInt returns 0 when the key is absent, which makes a hash mismatch on the next
	        // generation likely.
	        rejectedHashCode = fragmentState.getInt("rejectedGeneratedNumbersHASHcodeStoreToBundle");
	        Utils.applyRestoredState(filterSettings, getActivity(), rootView, numberViews, fragmentState, statsChosen);
	        refreshNumbers(false, true);
	        // Reloads the archive for the draw ID kept in the bundle; the draw name is empty.
	        loadUserArchive(fragmentState.getString("userArchiveDrawIDToBundle"),"");

	        Utils.clearSelections(getActivity(),
	                filterSettings,
	                rootView,
	                numberViews);
	        // Rebuilds the options menu so that onCreateOptionsMenu runs again after the restore.
	        getActivity().invalidateOptionsMenu();

	        Utils.refreshDisplay(getActivity(),
	                filterSettings,
	                rootView,
	                numberViews,
	                generateState,
	                false,
	                true);
	    }

	    /**
	     * Thin wrapper that passes the database name, the database field and rootView with the
	     * given draw ID and name.
	     */
	    private void loadUserArchive(String drawID,String drawName) {
	        Utils.loadArchive(getActivity(),
	                filterSettings,
	                "jallevo.hkmarksix.db",
	                database,
	                rootView,
	                drawID,
	                drawName);
	    }


	    /**
	     * Handles a click once its animation has ended. Checks run in this order: special IDs,
	     * selection info, archive and pair/triple stats, joker history, and finally the per-slot
	     * labels. Each earlier branch that matches returns before the later ones.
	     */
	    private void handleNumberClick(View v){
	        // The final false marks a short click; onLongClick calls the same helper with true.
	        if (Utils.handleSpecialClick(getActivity(),
	                filterSettings,
	                "jallevo.hkmarksix.db",
	                rootView,
	                getNavItems(),
	                getDrawerListView(),
	                v.getId(),
	                false)) {
	            return;
	        }
	        Utils.NumberSelectionInfo info = Utils.getSelectionInfo(rootView,
	                getActivity(),
	                v,
	                filterSettings);
	        // A non-null text means the helper found a stats entry for this view. With detail it
	        // opens the number stats for the current draw ID; without detail it tries the details
	        // dialog and, if that is not shown, shows a toast.
	        if (info.text != null) {
	            if (info.detail != null) {
	                StatsPresenter presenter = new StatsPresenter(getActivity(),
	                        "jallevo.hkmarksix.db",
	                        filterSettings,
	                        rewardedAdLoaded,
	                        null,
	                        rootView);
	                presenter.showNumberStats(drawIdView.getText().toString(), info);
	                return;
	            }
	            if (!showSelectionDetails(v)) {
	                // A "never" text gets the no-records message; any other text gets a message
	                // built with unitCount as its minimum.
	                String message = info.text.equals(getString(R.string.wordNEVER))
	                        ? getString(R.string.statsNoRecordsToShow)
	                        : MessageFormat.format(getString(R.string.noMinNumbersSelected), filterSettings.config.unitCount);
	                AppUtils.showToast(getActivity(), message, Toast.LENGTH_SHORT, true);
	            }
	            return;
	        }

	        // These archive, pair and triple views are handled here only when statsChosen is set;
	        // otherwise the click falls through to the slot loops below.
	        if ((v.getId() == R.id.allNumbersStatsLastAppearPlusVersion
	                || v.getId() == R.id.txtViewUserColumnNumbersHistoryMainUserArchive
	                || v.getId() == R.id.btnViewUserColumnNumbersHistoryMainArchiveContainer
	                || v.getId() == R.id.statsCouplesAllContainer
	                || v.getId() == R.id.statsCouplesMultiplesContainer
	                || v.getId() == R.id.statsTripletsAllContainer
	                || v.getId() == R.id.statsTripletsMultiplesContainer)
	                && statsChosen) {
	            Map<Integer, String> selected = new HashMap<>();
	            String listSelectedItems = "";
	            int selectedCount = 0;
	            // Collects the filled number slots into keys 0,1,2 and so on, and into a comma-led
	            // list. Slots "3", placeholder and "17" give map {0:"3", 1:"17"}, the list ",3,17"
	            // and selectedCount 2.
	            for (int nbIndex = 0; nbIndex < filterSettings.config.pickSize; nbIndex++) {
	                if (!numberViews.topLabels[nbIndex].getText().toString().equals(getString(R.string.numberDefaultNull))) {
	                    selected.put(selectedCount, numberViews.topLabels[nbIndex].getText().toString());
	                    listSelectedItems += "," + numberViews.topLabels[nbIndex].getText().toString();
	                    selectedCount++;
	                }
	            }
	            // Fewer filled slots than unitCount, or a form that Utils.isFormComplete rejects,
	            // shows the details dialog instead of the stats.
	            if (selectedCount < filterSettings.config.unitCount || !Utils.isFormComplete(rootView)) {
	                showSelectionDetails(v);
	                return;
	            }
	            // Drops the leading comma, so ",3,17" becomes "3,17".
	            listSelectedItems = listSelectedItems.substring(1);
	            // The two archive views skip this block and get archive stats with the last flag
	            // true. The plus-version view gets archive stats with false, and the others go to
	            // DialogUtils.handleMenuItem.
	            if (v.getId() != R.id.txtViewUserColumnNumbersHistoryMainUserArchive &&
	                    v.getId() != R.id.btnViewUserColumnNumbersHistoryMainArchiveContainer) {
	                if (v.getId() == R.id.allNumbersStatsLastAppearPlusVersion) {
	                    StatsPresenter plusPresenter = new StatsPresenter(getActivity(),
	                            "jallevo.hkmarksix.db",
	                            filterSettings,
	                            rewardedAdLoaded,
	                            null,
	                            rootView);
	                    plusPresenter.showArchiveStats(selected, listSelectedItems, "", "", "", false);
	                    return;
	                }
	                // When handleMenuItem returns false, the purchase window is opened instead.
	                if (!DialogUtils.handleMenuItem(getActivity(),
	                        filterSettings,
	                        "jallevo.hkmarksix.db",
	                        "https://draws.example",
	                        drawIdView.getText().toString(),
	                        selected,
	                        listSelectedItems,
	                        null,
	                        statsChosen,
	                        getNavItems(),
	                        getDrawerListView(),
	                        hasPushToken(),
	                        null,
	                        null,
	                        -1,
	                        null,
	                        v.getId(),
	                        this)) {
	                    PurchaseWindow.showPurchase(getActivity(),
	                            ((MainActivityFragment) getActivity()).getFilterCallback(),
	                            hasPremiumPurchase,
	                            rewardedAdLoaded,
	                            null,
	                            AppUtils.getAuthPrefs(getActivity()).getInt("savedUserLevel", 1),
	                            rootView);
	                }
	                return;
	            }
	            StatsPresenter archivePresenter = new StatsPresenter(getActivity(),
	                    "jallevo.hkmarksix.db",
	                    filterSettings,
	                    rewardedAdLoaded,
	                    null,
	                    rootView);
	            archivePresenter.showArchiveStats(selected, listSelectedItems, "", "", "", true);
	            return;
	        }

	        if (v.getId() == R.id.btnUserColumnJokerHistoryMain
	                || v.getId() == R.id.btnUserColumnJokerHistoryMainContainer) {
	            // Same collection as for numbers, but over the joker slots, and with no unitCount
	            // minimum: one filled joker is enough.
	            Map<Integer, String> selected = new HashMap<>();
	            String listSelectedItems = "";
	            int selectedCount = 0;
	            for (int jokIndex = 0; jokIndex < filterSettings.config.stepCount; jokIndex++) {
	                if (!numberViews.sourceFields[jokIndex].getText().toString().equals(getString(R.string.jokerDefaultNull))) {
	                    selected.put(selectedCount, numberViews.sourceFields[jokIndex].getText().toString());
	                    listSelectedItems += "," + numberViews.sourceFields[jokIndex].getText().toString();
	                    selectedCount++;
	                }
	            }
	            // An empty list means every joker slot still shows the placeholder.
	            if (listSelectedItems.length() <= 0) {
	                AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), Toast.LENGTH_SHORT, true);
	                return;
	            }
	            listSelectedItems = listSelectedItems.substring(1);
	            StatsPresenter jokerPresenter = new StatsPresenter(getActivity(),
	                    "jallevo.hkmarksix.db",
	                    filterSettings,
	                    rewardedAdLoaded,
	                    null,
	                    rootView);
	            // Joker stats are shown for the current draw ID with empty extra arguments.
	            jokerPresenter.showJokerStats(selected, listSelectedItems, drawIdView.getText().toString(), "", "");
	            return;
	        }

	        // Checks the clicked ID against each slot's three labels. A filled top label toggles
	        // its selection and an empty one opens the value dialog. A filled center or bottom
	        // label opens column stats, with the last flag false for center and true for bottom.
	        for (int nbIndex = 0; nbIndex < filterSettings.config.pickSize; nbIndex++) {
	            if (v.getId() == numberViews.topLabels[nbIndex].getId()){
	                if (!numberViews.topLabels[nbIndex].getText().toString().equals(getString(R.string.numberDefaultNull))) {
	                    toggleSelection(nbIndex, drawIdView.getText().toString(), false);
	                } else {
	                    showAcceptValueDialog(nbIndex,
	                            drawIdView.getText().toString(),
	                            false,
	                            limitedByStandardBox.isChecked());
	                }
	            } else if (v.getId() == numberViews.centerLabels[nbIndex].getId()){
	                if (!numberViews.centerLabels[nbIndex].getText().toString().equals(getString(R.string.statsDefaultNull))) {
	                    StatsPresenter numberStatsPresenter = new StatsPresenter(getActivity(),
	                            "jallevo.hkmarksix.db",
	                            filterSettings,
	                            rewardedAdLoaded,
	                            null,
	                            rootView);
	                    // The top label text is parsed as the slot's number, so this path expects
	                    // it to hold digits whenever the stats label is filled.
	                    numberStatsPresenter.showColumnStats(Integer.parseInt(numberViews.topLabels[nbIndex].getText().toString()),
	                            numberViews.centerLabels[nbIndex].getText().toString(),
	                            numberViews.bottomLabels[nbIndex].getText().toString(),
	                            false,
	                            false);
	                } else {
	                    AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), Toast.LENGTH_SHORT, true);
	                }
	            } else if (v.getId() == numberViews.bottomLabels[nbIndex].getId()){
	                if (!numberViews.bottomLabels[nbIndex].getText().toString().equals(getString(R.string.statsDefaultNull))) {
	                    StatsPresenter numberStatsPresenter = new StatsPresenter(getActivity(),
	                            "jallevo.hkmarksix.db",
	                            filterSettings,
	                            rewardedAdLoaded,
	                            null,
	                            rootView);
	                    numberStatsPresenter.showColumnStats(Integer.parseInt(numberViews.topLabels[nbIndex].getText().toString()),
	                            numberViews.centerLabels[nbIndex].getText().toString(),
	                            numberViews.bottomLabels[nbIndex].getText().toString(),
	                            false,
	                            true);
	                } else {
	                    AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), Toast.LENGTH_SHORT, true);
	                }
	            }

	        }
	        // Joker counterpart of the loop above: sourceFields acts as the top label and
	        // valueLabels and cornerLabels as the two stats labels, and true is passed as the
	        // joker flag.
	        for (int jokIndex = 0; jokIndex < filterSettings.config.stepCount; jokIndex++) {
	            if (v.getId() == numberViews.sourceFields[jokIndex].getId()){
	                if (!numberViews.sourceFields[jokIndex].getText().toString().equals(getString(R.string.jokerDefaultNull))) {
	                    toggleSelection(jokIndex, drawIdView.getText().toString(), true);
	                } else {
	                    showAcceptValueDialog(jokIndex,
	                            drawIdView.getText().toString(),
	                            true,
	                            limitedByStandardBox.isChecked());
	                }
	            } else if (v.getId() == numberViews.valueLabels[jokIndex].getId()){
	                if (!numberViews.valueLabels[jokIndex].getText().toString().equals(getString(R.string.statsDefaultNull))) {
	                    StatsPresenter jokerStatsPresenter = new StatsPresenter(getActivity(),
	                            "jallevo.hkmarksix.db",
	                            filterSettings,
	                            rewardedAdLoaded,
	                            null,
	                            rootView);
	                    jokerStatsPresenter.showColumnStats(Integer.parseInt(numberViews.sourceFields[jokIndex].getText().toString()),
	                            numberViews.valueLabels[jokIndex].getText().toString(),
	                            numberViews.cornerLabels[jokIndex].getText().toString(),
	                            true,
	                            false);
	                } else {
	                    AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), Toast.LENGTH_SHORT, true);
	                }
	            } else if (v.getId() == numberViews.cornerLabels[jokIndex].getId()){
	                if (!numberViews.cornerLabels[jokIndex].getText().toString().equals(getString(R.string.statsDefaultNull))) {
	                    StatsPresenter jokerStatsPresenter = new StatsPresenter(getActivity(),
	                            "jallevo.hkmarksix.db",
	                            filterSettings,
	                            rewardedAdLoaded,
	                            null,
	                            rootView);
	                    jokerStatsPresenter.showColumnStats(Integer.parseInt(numberViews.sourceFields[jokIndex].getText().toString()),
	                            numberViews.valueLabels[jokIndex].getText().toString(),
	                            numberViews.cornerLabels[jokIndex].getText().toString(),
	                            true,
	                            true);
	                } else {
	                    AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), Toast.LENGTH_SHORT, true);
	                }
	            }
	        }
	    }


	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            // Passes the number box and the limit box to the helper together with the state
	            // and the views.
	            case R.id.cbLimitedByStandard:
	                // handle limitations
	                Utils.onLimitToggled(getActivity(),
	                        filterSettings,
	                        generateState,
	                        numberViews,
	                        selectedNumbersBox,
	                        limitedByStandardBox);
	                break;
	            case R.id.cbUSelectedNumbers:
	                // handle limitations
	                Utils.onNumbersToggled(filterSettings,
	                        generateState,
	                        selectedNumbersBox,
	                        limitedByStandardBox);
	                break;
	            case R.id.countGenerate:
	                // The current pick size and step count and the parsed draw ID are passed to
	                // the count dialog; a non-numeric draw ID throws here.
	                StatsPresenter.showGenerateCountDialog(getActivity(),
	                        filterSettings,
	                        (ScrollView) rootView.findViewById(R.id.appMainLayout),
	                        (TextView) rootView.findViewById(R.id.countGenerate),
	                        filterSettings.config.pickSize,
	                        filterSettings.config.stepCount,
	                        Integer.valueOf(drawIdView.getText().toString()));
	                break;
	            case R.id.btnDrawIDToStoreCol:
	                DialogUtils.showDrawIdPopup(getActivity(),
	                        "jallevo.hkmarksix.db",
	                        filterSettings,
	                        (ScrollView) rootView.findViewById(R.id.appMainLayout),
	                        (TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol),
	                        (TextView) rootView.findViewById(R.id.txtViewNextDrawColCount));
	                break;
	            case R.id.addColumnButton:
	                // store the column
	                ((TextView) rootView.findViewById(R.id.txtViewNextDrawColPlusIcon)).startAnimation(plusIconAnimation);
	                ((TextView) rootView.findViewById(R.id.txtViewNextDrawColCount)).startAnimation(countAnimation);
	                // A short click stores exactly one draw, the ID shown in
	                // txtViewDrawIDToStoreCol; a long click opens showMultipleDrawsDialog for a
	                // run of IDs.
	                int[] drawsIDToArray =new int[]{Integer.valueOf(
	                        ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString())};
	                // Every number slot is copied, placeholders included, so the stored arrays
	                // always have pickSize and stepCount entries.
	                String[]numbersToStoreToArray = new String[filterSettings.config.pickSize];
	                for(int nbrIndex = 0;nbrIndex < filterSettings.config.pickSize;nbrIndex++){
	                    numbersToStoreToArray[nbrIndex] = numberViews.topLabels[nbrIndex].getText().toString();
	                }
	                String[]jokersToStoreToArray = new String[filterSettings.config.stepCount];
	                for(int nbrIndex = 0;nbrIndex < filterSettings.config.stepCount;nbrIndex++){
	                    jokersToStoreToArray[nbrIndex] = numberViews.sourceFields[nbrIndex].getText().toString();
	                }

	                storeDraws(drawsIDToArray,numbersToStoreToArray,jokersToStoreToArray);
	                break;
	            case R.id.showHideFilterViewBtn:
	                //show filter options
	                Utils.toggleSection(rootView,
	                        R.id.filtersViewConteiner,
	                        R.id.showHideFilterViewImg,
	                        200);
	                break;
	            case R.id.showHideExtraStatsViewBtn:
	                //show extra features
	                Utils.toggleSection(rootView,
	                        R.id.extraStatsViewConteiner,
	                        R.id.showHideExtraStatsViewImg,
	                        150);
	                break;
	            case R.id.userChosenExcludedCombinationsContainer:
	                // Opens the excluded-combinations window with this fragment and the current
	                // state; a long press on the same view opens the excluded dialog instead.
	                DialogFactory.showCombinationsWindow(getActivity(),
	                        filterSettings,
	                        this,
	                        generateState);
	                break;
	            case R.id.buttonGenerateFab:
	                // The FAB works as start and stop: while a task is pending or running it
	                // cancels it, and otherwise it builds a record from the current form and
	                // starts a new one.
	                if (generateTask != null && (generateTask.getStatus() == AsyncTask.Status.PENDING ||
	                        generateTask.getStatus() == AsyncTask.Status.RUNNING)) {
	                    generateTask.cancel(true);
	                } else {
	                    DrawRecord drawRecord = Utils.createDrawRecord(getActivity(),
	                            filterSettings,
	                            generateState,
	                            numberViews,
	                            ((MainActivityFragment) getActivity()).getFilterView(),
	                            drawIdView,
	                            limitedByStandardBox,
	                            selectedNumbersBox,
	                            selectedJokersBox,
	                            excludedNumbersBox,
	                            excludedJokersBox,
	                            numbersSeekBar,
	                            false,
	                            false);

	                    // set external context if any
	                    drawRecord.cache = extraState;

	                    int columnsCount = Integer.valueOf(((TextView) rootView.findViewById(R.id.drawColumnCountText))
	                            .getText().toString());
	                    startGeneration(drawRecord,columnsCount);
	                }
	                break;
	            case R.id.countColumnsToGenerate:
	                DialogUtils.showColumnCountPopup(getActivity(),
	                        filterSettings,
	                        rootView);
	                break;
	            case R.id.userChosenNumbersInfo:
	            case R.id.userChosenJokersInfo:
	                TextView infoView;
	                // Opens the details panel only if either info view is enabled and at least one
	                // of the two details texts is non-empty.
	                if (((TextView) rootView.findViewById(R.id.userChosenNumbersInfo)).isEnabled()
	                        || ((TextView) rootView.findViewById(R.id.userChosenJokersInfo)).isEnabled()) {
	                    infoView = (TextView) rootView.findViewById(R.id.userChosenNumbersDetails);
	                    if (infoView.getText().toString().length() > 0
	                            || ((TextView) rootView.findViewById(R.id.userChosenJokersDetails))
	                            .getText().toString().length() > 0) {
	                        Utils.showDetailsPanel(filterSettings, rootView);
	                    }
	                }
	                break;
	            default:
	                // find animation view and anim ID
	                Animation anim;
	                View animView;
	                // Stats labels get the min2 animation played on the clicked view itself. Any
	                // other view gets the min animation on the target that
	                // Utils.findAnimatedTarget returns.
	                if (!UiHelper.containsViewId(numberViews.valueLabels, v.getId())
	                        && !UiHelper.containsViewId(numberViews.cornerLabels, v.getId())
	                        && !UiHelper.containsViewId(numberViews.centerLabels, v.getId())
	                        && !UiHelper.containsViewId(numberViews.bottomLabels, v.getId())) {
	                    anim = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand_min);
	                    animView = Utils.findAnimatedTarget(v, rootView, anim);
	                    // With no target found, the two container views animate their inner text
	                    // view and any other view animates itself.
	                    if (animView == null) {
	                        if (v.getId() == R.id.btnUserColumnJokerHistoryMainContainer) {
	                            animView = (TextView) rootView.findViewById(R.id.btnUserColumnJokerHistoryMain);
	                        } else if (v.getId() == R.id.btnViewUserColumnNumbersHistoryMainArchiveContainer) {
	                            animView = (TextView) rootView.findViewById(R.id.txtViewUserColumnNumbersHistoryMainUserArchive);
	                        } else {
	                            animView = (TextView) v;
	                        }
	                    }

	                } else {
	                    anim = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand_min2);
	                    animView = (TextView) v;
	                }
	                // A new Animation is loaded on every click, so each click's listener sees its
	                // own v and one listener never replaces another.
	                anim.setAnimationListener(new Animation.AnimationListener() {
	                    @Override
	                    public void onAnimationStart(Animation arg0) {
	                    }

	                    @Override
	                    public void onAnimationRepeat(Animation arg0) {
	                    }

	                    @Override
	                    public void onAnimationEnd(Animation arg0) {
	                        // The custom-from-stats title opens the number selector; every other
	                        // view goes to handleNumberClick once the animation ends.
	                        if (v.getId() == R.id.txtViewuseCustomFromStatsTitle) {
	                            NumberSelectionUi.showNumberSelector(getActivity(),
	                                    filterSettings,
	                                    GenerateFragment.this,
	                                    generateState,
	                                    null,
	                                    null);
	                        } else {
	                            handleNumberClick(v);
	                        }
	                    }
	                });
	                animView.startAnimation(anim);
	                break;
	        }
	    }

	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // Runs after onCreateView, so a state restored here is applied over what onCreateView
	        // set up. It is also kept in savedScreenState for the next view.
	        if (savedInstanceState != null){
	            Bundle screenState = savedInstanceState.getBundle("SCREEN_GENERATE");
	            savedScreenState = screenState;
	            restoreState(screenState);
	        }
	    }

	    @Override
	    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	        // Defaults to level 1, and the value stays 1 if reading the preferences throws a
	        // NullPointerException.
	        int value = 1;
	        try {
	            value = AppUtils.getAuthPrefs(getActivity()).getInt("savedUserLevel",1);
	        } catch(NullPointerException npe) {
	            AppUtils.logDebug("Fragment onCreateOptionsMenu", npe.toString());
	        }
	        inflater.inflate(R.menu.actionbar_purchase, menu);
	        // Levels below 4 get a purchase button wired to purchaseClickListener; level 4 and
	        // above hide the purchase item.
	        if(value<4) {
	            View choisePurchase = Utils.findPurchaseButton(getActivity(),
	                    menu.findItem(R.id.actionBar_purchase_choise),
	                    value);
	            choisePurchase.setOnClickListener(purchaseClickListener);
	        } else {
	            menu.findItem(R.id.actionBar_purchase_choise).setVisible(false);
	        }
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Only the filters-drawer item is handled here; any other item goes to the superclass.
	        switch (item.getItemId()) {
	            case R.id.actionBar_filters_drawer:
	                ((MainActivityFragment) getActivity()).toggleDrawers();
	                return true;
	        }
	        return super.onOptionsItemSelected(item);
	    }

	    @Override
	    public boolean onLongClick(final View v) {
	        if (Utils.handleSpecialClick(getActivity(),
	                filterSettings,
	                "jallevo.hkmarksix.db",
	                rootView,
	                getNavItems(),
	                getDrawerListView(),
	                v.getId(),
	                true)) {
	            return true;
	        }
	        // Collects the same arrays as a short click, but the dialog stores them for a run of
	        // draw IDs that starts at the shown ID.
	        if (v.getId() == R.id.addColumnButton) {
	            String[] numbersToStoreToArray = new String[filterSettings.config.pickSize];
	            for (int nbrIndex = 0; nbrIndex < filterSettings.config.pickSize; nbrIndex++) {
	                numbersToStoreToArray[nbrIndex] = numberViews.topLabels[nbrIndex].getText().toString();
	            }
	            String[] jokersToStoreToArray = new String[filterSettings.config.stepCount];
	            for (int nbrIndex = 0; nbrIndex < filterSettings.config.stepCount; nbrIndex++) {
	                jokersToStoreToArray[nbrIndex] = numberViews.sourceFields[nbrIndex].getText().toString();
	            }
	            showMultipleDrawsDialog(getActivity(),
	                    (ScrollView) rootView.findViewById(R.id.appMainLayout),
	                    (TextView) rootView.findViewById(R.id.txtViewNextDrawColCount),
	                    Integer.valueOf(((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString()),
	                    numbersToStoreToArray,
	                    jokersToStoreToArray);
	            return true;
	        }
	        if (v.getId() == R.id.userChosenExcludedCombinationsContainer) {
	            Utils.showExcludedDialog(getActivity(),
	                    generateState,
	                    drawIdView.getText().toString(),
	                    this);
	            return true;
	        }

	        // Despite its name, limitedByStandard only marks that a slot matched, so that at most
	        // one value dialog opens; the limit checkbox is read separately.
	        boolean limitedByStandard = false;
	        for (int nbIndex = 0; nbIndex < filterSettings.config.pickSize; nbIndex++) {
	            if (!limitedByStandard && v.getId() == numberViews.topLabels[nbIndex].getId()) {
	                showAcceptValueDialog(nbIndex,
	                        drawIdView.getText().toString(),
	                        false,
	                        limitedByStandardBox.isChecked());
	                limitedByStandard = true;
	            }
	        }
	        // Joker slots are checked only when no number slot matched.
	        if (!limitedByStandard) {
	            for (int jokIndex = 0; jokIndex < filterSettings.config.stepCount; jokIndex++) {
	                if (!limitedByStandard && v.getId() == numberViews.sourceFields[jokIndex].getId()) {
	                    showAcceptValueDialog(jokIndex,
	                            drawIdView.getText().toString(),
	                            true,
	                            limitedByStandardBox.isChecked());
	                    limitedByStandard = true;
	                }
	            }
	        }
	        // A view that is neither a number nor a joker slot gets the details dialog, and its
	        // boolean result is ignored here.
	        if (!limitedByStandard) {
	            showSelectionDetails(v);
	        }

	        return false;
	    }

	    /**
	     * Builds the click listener for the sync button. It plays a shared animation and starts
	     * the activity's draw data sync when that animation ends. The listener is then handed to
	     * Utils.bindAnimatedButton along with this fragment.
	     */
	    private void setupAnimatedButton(){

	        // initialize animations
	        final Animation animBtn = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand_min);
	        View.OnClickListener localClick = new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {

	                // animBtn is created once, so each click replaces its listener, and one sync
	                // start follows each completed animation.
	                animBtn.setAnimationListener(new Animation.AnimationListener() {
	                    @Override
	                    public void onAnimationStart(Animation arg0) { }
	                    @Override
	                    public void onAnimationRepeat(Animation arg0) { }
	                    @Override
	                    public void onAnimationEnd(Animation arg0) {
	                        ((MainActivityFragment) getActivity()).startDrawDataSync(getActivity());
	                    }
	                });
	                v.startAnimation(animBtn);
	            }
	        };

	        // handle shared part
	        Utils.bindAnimatedButton(getActivity(),
	                filterSettings,
	                statsChosen,
	                generateState,
	                rootView,
	                numberViews,
	                this,
	                localClick,
	                this,
	                this);
	    }

	    /**
	     * Passes the number and joker placeholder strings so the helper can tell empty slots; this
	     * fragment is passed as both listeners.
	     */
	    private void refreshNumbers(boolean resetUI, boolean remember) {
	        Utils.fillNumberViews(resetUI,
	                remember,
	                filterSettings,
	                rootView,
	                numberViews,
	                getString(R.string.numberDefaultNull),
	                getString(R.string.jokerDefaultNull),
	                this,
	                this);
	    }

	    private void storeDraws(int[] drawsIDToArray,String[]numbersToStoreToArray,String[]jokersToStoreToArray ) {
	        // AppUtils.waitForClose is called on the database before the draws are submitted.
	        AppUtils.waitForClose(database);
	        // The same number and joker arrays go with every draw ID in drawsIDToArray; the push
	        // token flag and the drawer views are passed along.
	        Utils.submitDraws(getActivity(),
	                filterSettings,
	                "jallevo.hkmarksix.db",
	                "https://draws.example",
	                hasPushToken(),
	                getNavItems(),
	                getDrawerListView(),
	                rootView,
	                numberViews,
	                GenerateFragment.this,
	                GenerateFragment.this,
	                drawsIDToArray,
	                numbersToStoreToArray,
	                jokersToStoreToArray);
	    }

	    /**
	     * Starts the generator task for the given record and number of columns.
	     */
	    private void startGeneration(DrawRecord drawRecord, int columnsCount) {
	        // The rejected list carries over only while records keep the same hashCode. A record
	        // whose hash differs, or a null list after a restore, starts a new empty list. Whether
	        // two records built from the same form match depends on DrawRecord.hashCode.
	        int requestHashCode = drawRecord.hashCode();
	        if (rejectedNumbers == null || rejectedHashCode != requestHashCode) {
	            // clear the rejected numbers
	            rejectedNumbers = new ArrayList<>();
	            rejectedHashCode = requestHashCode;
	        }

	        // Kept in generateTask so that the FAB and onDestroyView can cancel it later.
	        generateTask =
	                new Utils.GenerateTask(getActivity(),
	                filterSettings,
	                "jallevo.hkmarksix.db",
	                this,
	                GenerateFragment.this,
	                GenerateFragment.this,
	                GenerateFragment.this,
	                rootView,
	                numberViews,
	                AppUtils.getAuthPrefs(getActivity()),
	                adManager,
	                statsChosen,
	                columnsCount);
	        // The thread pool executor lets this task run alongside other AsyncTasks instead of
	        // queuing behind them on the default serial executor.
	        generateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, drawRecord);
	    }

	    /**
	     * A checked slot is unchecked and gets its default colour back. An unchecked slot is
	     * marked only if Utils.tryToggleNumber returns true. The views are refreshed in both
	     * cases.
	     */
	    private void toggleSelection(int index, String drawID, boolean isJoker) {
	        if ((!isJoker && generateState.numberChecked[index]) || (isJoker && generateState.jokerChecked[index])) {
	            // deselect item
	            if (!isJoker) {
	                generateState.numberChecked[index] = false;
	                numberViews.topLabels[index].setTextColor(getResources().getColor(R.color.numbersColor));
	            } else {
	                generateState.jokerChecked[index] = false;
	                numberViews.sourceFields[index].setTextColor(getResources().getColor(R.color.jockerColor));
	            }
	        } else {
	            boolean added = Utils.tryToggleNumber(getActivity(),
	                    filterSettings,
	                    "jallevo.hkmarksix.db",
	                    numberViews,
	                    isJoker,
	                    limitedByStandardBox.isChecked(),
	                    generateState.numberChecked,
	                    index,
	                    drawID,
	                    isJoker);

	            // A false result from the helper leaves the slot unchecked, but the views below
	            // are still refreshed.
	            if(added)
	            {   if (isJoker) {
	                generateState.jokerChecked[index] = true;
	            } else {
	                generateState.numberChecked[index] = true;
	            }
	            }
	        }

	        // update local views
	        refreshNumbers(false, true);

	        // The flags here are true then false, the reverse of the plain refresh used elsewhere
	        // in this class.
	        Utils.refreshDisplay(getActivity(),
	                filterSettings,
	                rootView,
	                numberViews,
	                generateState,
	                true,
	                false);
	    }

	    /**
	     * The dialog cannot be cancelled and closes only through its button. Empty input or a
	     * rejected value just closes it. An accepted value builds a record with the
	     * fifth-from-last flag true, attaches the cache and runs a SaveGenerateTask. The positive
	     * button is set on the builder before Utils.configureAcceptDialog gets the holder.
	     */
	    private void showAcceptValueDialog(final int index,
	                                       final String drawID,
	                                       final boolean isJoker,
	                                      final boolean lesser) {
	        final Utils.ConfirmDialogHolder holder = Utils.createConfirmDialog(getActivity());

	        holder.builder
	                .setCancelable(false)
	                .setPositiveButton(getResources().getString(R.string.wordAcceptValueWindowButton),
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int id) {
	                                // validate and try to accept the user proposal
	                                UiHelper.hideKeyboard(getActivity(), holder.input);
	                                // The keyboard is hidden before the input is read.
	                                String prospectiveValue = holder.input.getText().toString();
	                                if (prospectiveValue.length() > 0) {
	                                    // The dialog's own checkbox and the screen's limit box are
	                                    // both passed, and this fragment fills the three listener
	                                    // and source arguments.
	                                    boolean accepted = Utils.acceptValue(getActivity(),
	                                            filterSettings,
	                                            "jallevo.hkmarksix.db",
	                                            rootView,
	                                            numberViews,
	                                            statsChosen,
	                                            holder.checkbox.isChecked(),
	                                            limitedByStandardBox.isChecked(),
	                                            GenerateFragment.this,
	                                            GenerateFragment.this,
	                                            GenerateFragment.this,
	                                            generateState,
	                                            index,
	                                            drawID,
	                                            isJoker,
	                                            prospectiveValue);
	                                    if (accepted) {
	                                        // dismiss dialog
	                                        dialog.dismiss();
	                                        // This record differs from the FAB's by its
	                                        // fifth-from-last flag, which is true here.
	                                        DrawRecord drawRecord = Utils.createDrawRecord(getActivity(),
	                                                filterSettings,
	                                                generateState,
	                                                numberViews,
	                                                ((MainActivityFragment) getActivity()).getFilterView(),
	                                                drawIdView,
	                                                limitedByStandardBox,
	                                                selectedNumbersBox,
	                                                selectedJokersBox,
	                                                excludedNumbersBox,
	                                                excludedJokersBox,
	                                                numbersSeekBar,
	                                                true,
	                                                false);

	                                        // also set the external cache
	                                        drawRecord.cache = extraState;

	                                        // start the next draw task
	                                        (new Utils.SaveGenerateTask(getActivity(),
	                                                filterSettings,
	                                                "jallevo.hkmarksix.db",
	                                                rootView,
	                                                statsChosen,
	                                                numberViews,
	                                                generateState,
	                                                GenerateFragment.this,
	                                                GenerateFragment.this,
	                                                GenerateFragment.this,
	                                                GenerateFragment.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
	                                                drawRecord);
	                                        return;
	                                    }
	                                }
	                                // dismiss dialog
	                                dialog.dismiss();
	                            }
	                        });

	        //configure dialog
	        Utils.configureAcceptDialog(getActivity(),
	                filterSettings,
	                holder,
	                numberViews,
	                generateState.numberChecked,
	                generateState.jokerChecked,
	                generateState.excludedNumbers,
	                generateState.excludedJokers,
	                index,
	                isJoker,
	                lesser);
	    }

	    /**
	     * The count popup starts at the progress saved in preferences (0 by default) and has a
	     * minimum of 2 draws. On confirm it saves the progress and stores the same numbers for
	     * consecutive draw IDs.
	     */
	    public void showMultipleDrawsDialog(Context context,
	                                        ScrollView rootLayout,
	                                        TextView seedTextField,
	                                        int drawID,
	                                        String[] numbersToStoreToArray,
	                                        String[] jokersToStoreToArray){
	        final SharedPreferences prefs = AppUtils.getAuthPrefs(context);

	        final DialogUtils.DialogHolder dialogHolder = DialogFactory.showSingleSeekBarPopup(context,
	                rootLayout,
	                seedTextField,
	                2,
	                filterSettings.settings.minOddCount,
	                prefs.getInt("userArciveMultipleDrawsStoredCount", 0));

	        final View dialogView = dialogHolder.view;
	        final SeekBar seekBar = (SeekBar)  dialogView.findViewById(R.id.singleSeekBar);

	        Button storeMultipleDrawsConfirm = (Button) dialogView.findViewById(R.id.singleSeekBarOk);
	        storeMultipleDrawsConfirm.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // store the local count
	                prefs.edit().putInt("userArciveMultipleDrawsStoredCount", seekBar.getProgress()).apply();
	                // Progress p gives p+2 draws, for example drawID 120 with progress 1 stores
	                // draws 120, 121 and 122.
	                int drawsToStore = seekBar.getProgress()+2;

	                int[] drawsIDToArray =new int[drawsToStore];
	                for(int i= 0;i<drawsToStore;i++){
	                    drawsIDToArray[i]=drawID+i;
	                }

	                storeDraws(drawsIDToArray,numbersToStoreToArray,jokersToStoreToArray);

	                // The popup is dismissed only after storeDraws has been called.
	                dialogHolder.popup.dismiss();
	            }                                        });
	    }

	    /**
	     * Builds a stats dialog holder and a fresh DrawRecord, reads the settings from the
	     * activity's filter panel, and returns whether DialogFactory2.configureDialog handled the
	     * view's ID. Callers show a toast or ignore the result on false.
	     */
	    private boolean showSelectionDetails(View v) {
	        final DialogUtils.DialogHolder holder = new StatsPresenter(getActivity(),
	                "jallevo.hkmarksix.db",
	                filterSettings,
	                (rewardedAdLoaded),
	                null,
	                rootView).buildDialogHolder();

	        FilterPanel filterPanelView = ((MainActivityFragment) getActivity()).getFilterView();

	        DrawRecord recordB = new DrawRecord(filterSettings);
	        return DialogFactory2.configureDialog(getActivity(),
	                filterSettings,
	                holder,
	                v.getId(),
	                OptionHelper.buildSettingsFromView(filterPanelView, recordB, true),
	                filterPanelView,
	                rootView); 
	    }

	    @Override
	    public Utils.ActionState  getCurrent() {
	        return generateState;
	    }

	    @Override
	    public void setCurrent(Utils.ActionState  state, boolean reset) {
	        generateState = state;
	        if (reset) {
	            Utils.updateSummary(getActivity(), generateState, drawIdView.getText().toString());
	        } else {
	            Utils.updateSeekBar(filterSettings, numbersSeekBar, state);
	        }
	    }

	    @Override
	    public ArrayList<String> getNames() {
	        return rejectedNumbers;
	    }

	    @Override
	    public void clear() {
	        Utils.refreshDisplay(getActivity(),
	                filterSettings,
	                rootView,
	                numberViews,
	                generateState,
	                false,
	                true);
	    }

	    public void setMaxCounts(int maxNumbers, int maxJokers) {
	        // Utils.applyMaxCounts runs while filterSettings.config still holds the previous
	        // sizes; the new sizes are stored only after it returns.
	        Utils.applyMaxCounts(getActivity(),
	                rootView,
	                filterSettings,
	                numberViews,
	                numbersSeekBar,
	                maxNumbers,
	                maxJokers,
	                this,
	                this,
	                statsChosen);
	        filterSettings.config.pickSize = maxNumbers;
	        filterSettings.config.stepCount = maxJokers;
	    }
}
