/*
 * Imports the bundled draw history into the local SQLite database and then asks the server for
 * draws newer than the last one imported. The insert button or a "reImportData" argument starts an
 * InsertDataTask. Its onPreExecute fades in the progress container. doInBackground reads asset
 * lines in one transaction, repeating the pass while the database is locked, then inserts server
 * rows in a second transaction, publishing progress strings for both phases. onPostExecute picks
 * the message and latest draw id, saves the import state, refreshes column counts and starts the
 * activity's filter task; the "use without data" button records the same state as a failed import.
 */
package com.jallevo.hkmarksix;

import android.app.Activity;
import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DatabaseHelper;
import com.jallevo.educatednumbers.DateUtils;
import com.jallevo.educatednumbers.DeviceInfo;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.ImportDialogHelper;
import com.jallevo.educatednumbers.NetworkChecker;
import com.jallevo.educatednumbers.NotificationHelper;
import com.jallevo.educatednumbers.OptionHelper;
import com.jallevo.educatednumbers.ServerUtilities;
import com.jallevo.educatednumbers.UiHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsertDataFragment extends Fragment implements View.OnClickListener {

    /**
     * The task's onPreExecute, onProgressUpdate and onPostExecute all reach views through this
     * field, so a task must not run before onCreateView has set it.
     */
    View rootView;
    /**
     * Holds at most one task made by the insert button; the reimport task started in onCreateView
     * is not stored here.
     */
    InsertDataTask insertTask;
    /**
     * Read from the "reImportData" argument; when true, the import starts as soon as the view is
     * created, without a button press.
     */
    boolean reimportRequested = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnInsertInitialData) {
            // A pending task is kept for button presses and replaced once started. An AsyncTask can
            // be executed only once, so a second execute on the same instance throws IllegalStateException.
            if (insertTask == null || insertTask.getStatus() != AsyncTask.Status.PENDING) {
                insertTask = new InsertDataTask();
            }
            // When promptForAccount returns false, the pending task is handed to the activity
            // through setBillingTask instead of being executed here.
            if (DeviceInfo.PermissionHelper.promptForAccount(getActivity())) {
                insertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
            } else {
                ((MainActivityFragment)this.getActivity()).setBillingTask(insertTask);
            }
        } else if (v.getId() == R.id.btnUseWithoutData) {
            // Records the same import state (-1) and stats choice (false, false) that
            // onPostExecute records when the asset import fails.
            ImportDialogHelper.acceptPrivacyPolicy(getActivity(), rootView);
            ImportDialogHelper.saveImportState(this.getActivity(), MainActivityFragment.versionNumber, rootView, -1);

            ((MainActivityFragment)InsertDataFragment.this.getActivity()).saveStatsChoice(false, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds window flag 128 for the import screen; HelpFragment and NewsFragment clear it
        // again.
        this.getActivity().getWindow().addFlags(128);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle; an empty bundle leaves reimportRequested false.
        if (!this.getArguments().isEmpty()) {
            this.reimportRequested = this.getArguments().getBoolean("reImportData");
        }
        rootView = inflater.inflate(R.layout.activity_main_insert_data, container, false);

        ImportDialogHelper.setupPrivacyDialog(getActivity(), MainActivityFragment.filterSettings,rootView, this, this.reimportRequested);

        if (this.reimportRequested) {
            // This task is not kept in insertTask, so a later button press creates its own.
            new InsertDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(this.getActivity(), this.getResources().getString(R.string.screenInsertData));
    }

    /**
     * Carries the outcome from doInBackground to onPostExecute: a null initialDraws means the
     * asset import failed, a null updatedDraws means the server step failed or was skipped, and an
     * updatedDraws with an empty drawId means the server had no newer draws.
     */
    class InsertDataResult {
        DrawDataStore.DrawRecord initialDraws;
        DrawDataStore.DrawRecord updatedDraws;

        InsertDataResult() {
            this.initialDraws = null;
            this.updatedDraws = null;
        }
    }

    class InsertDataTask extends AsyncTask<Void, String, InsertDataFragment.InsertDataResult> {

        InsertDataTask() {
        }

        @Override
        protected InsertDataResult doInBackground(final Void ... arrvoid) {
            // linesRead drives both the progress display and the retry check below; isLocked
            // requests another pass.
            InsertDataFragment.InsertDataResult result = new InsertDataResult();
            int linesRead = 0;
            boolean isLocked = false;
            final Activity activity = InsertDataFragment.this.getActivity();
            // One connection serves the asset import and the server update; it is finalized and
            // closed only at the end.
            SQLiteDatabase db = activity.openOrCreateDatabase("jallevo.hkmarksix.db", MainActivityFragment.filterSettings.config.boxedPick, null);
            DrawDataStore drawDataStore = new DrawDataStore(db);
            // Repeats while the database was locked, or while fewer than digitCount lines were
            // read and the last insert returned a record (&& binds before ||); an IOException sets
            // initialDraws null and ends the loop unless a lock occurred.
            do {
                isLocked = false;
                InputStream drawDataInput = null;
                try {
                    DatabaseHelper.createTables(db);
                    DatabaseHelper.createIndexes(db);
                    drawDataInput = activity.getApplicationContext().getResources().getAssets().open("drawdata.txt");
                    if (drawDataInput != null) {
                        InputStreamReader ir = new InputStreamReader(drawDataInput);
                        BufferedReader reader = new BufferedReader(ir);
                        // All asset lines are inserted inside one transaction. If an exception
                        // leaves before setTransactionSuccessful, that transaction is rolled back.
                        db.beginTransaction();
                        String line;
                        do {
                            if ((line = reader.readLine()) != null) {
                                // Each line is split on '#' and inserted; initialDraws ends up as
                                // the record of the last line, whose id, title and date drive the
                                // server request.
                                result.initialDraws = drawDataStore.insertDrawFromLines(line.split("#"));
                                linesRead++;
                                // Each value is the running count as a string, such as "1", "2",
                                // "3".
                                this.publishProgress(String.valueOf(linesRead));
                            }
                        } while (line != null);
                        reader.close();
                        ir.close();
                        drawDataInput.close();
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }

                } catch (FileNotFoundException e) {
                    Log.d("data insert", "File not found: " + e.toString());
                    result.initialDraws = null;
                } catch (IOException e) {
                    Log.d("data insert", "Can not read file: " + e.toString());
                    result.initialDraws = null;
                } catch (SQLiteDatabaseLockedException ex) {
                    // A locked database resets the count and repeats the whole pass; the
                    // interrupted transaction is rolled back in finally, so none of its rows
                    // remain.
                    linesRead = 0;
                    isLocked = true;
                } finally {
                    // On the normal path endTransaction has already run, so this is skipped; after
                    // an exception it ends the transaction without setTransactionSuccessful, which
                    // rolls it back.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    if (drawDataInput != null) {
                        try {
                            drawDataInput.close();
                        } catch (IOException e) {
                            Log.d("data insert", "Can not close file: " + e.toString());
                        }
                    }
                }
            } while (isLocked || linesRead < MainActivityFragment.filterSettings.config.digitCount && result.initialDraws != null);

            if (result.initialDraws != null) {
                // A null progress array marks the end of the asset phase for updateImportProgress.
                this.publishProgress((String[]) null);
                NetworkChecker networkChecker = new NetworkChecker(activity);
                // Pause only while no push token is known yet
                if (!MainActivityFragment.hasPushToken()) {
                    // The pause shrinks as more lines are read; with integer division, 790 lines
                    // give 79000 / 790 = 100.
                    AppUtils.sleep(79000 / linesRead, null, null);
                }
                // Without a connection or a push token this block is skipped and updatedDraws
                // stays null, which onPostExecute reports as a failed update.
                if (networkChecker.hasConnection() && MainActivityFragment.hasPushToken()) {
                    // Asks for draws after the last imported one, identified by its title and
                    // date.
                    JSONObject jsonObject = ServerUtilities.recvDrawData(activity, "https://marksix.example", MainActivityFragment.getPushToken(), result.initialDraws.drawIdTitle, null, result.initialDraws.drawDate, true);
                    try {
                        // A null response or an empty "JsonRespDrawData" array takes the else
                        // branch; a missing key throws JSONException and sets updatedDraws to
                        // null.
                        if (jsonObject != null && jsonObject.getJSONArray("JsonRespDrawData").length() > 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("JsonRespDrawData");
                            // Server progress is published as "total,index"; for 3 rows the values
                            // are "3,1" here, then "3,1", "3,2", "3,3" in the loop.
                            this.publishProgress(String.valueOf(jsonArray.length()) + ",1");
                            AppUtils.sleep(100, null, null);
                            // All server rows go into a second transaction; if an exception leaves
                            // the loop, finally rolls it back and the catch sets updatedDraws to
                            // null.
                            db.beginTransaction();
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                result.updatedDraws = drawDataStore.insertDrawFromLines(object.getString("drawdata").split("#"));
                                this.publishProgress(String.valueOf(jsonArray.length()) + "," + String.valueOf(i + 1));
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                        } else {
                            // An empty drawId tells onPostExecute that there were no new draws.
                            result.updatedDraws = new DrawDataStore.DrawRecord();
                            result.updatedDraws.drawId = "";
                        }
                    } catch (JSONException e) {
                        AppUtils.logError("GetDrawData JSONException", e.toString());
                        result.updatedDraws = null;
                    } catch (SQLiteDatabaseLockedException ex) {
                        AppUtils.logError("GetDrawData SQLite", ex.toString());
                        result.updatedDraws = null;
                    } finally {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    }
                }
            }
            // Runs whether or not either phase succeeded, then the connection is closed.
            DatabaseHelper.finalizeDatabase(MainActivityFragment.filterSettings, db);
            db.close();
            return result;
        }

        @Override
        protected void onPostExecute(final InsertDataFragment.InsertDataResult result) {
            super.onPostExecute(result);
            // The task can outlive the fragment, so results are applied only while it is still
            // attached to an activity.
            if (InsertDataFragment.this.getActivity() != null && InsertDataFragment.this.isAdded()) {
                if (result.initialDraws == null) {
                    Toast.makeText(InsertDataFragment.this.getActivity(), InsertDataFragment.this.getString(R.string.insertInitialDataProcedureFailed) + "\n" + InsertDataFragment.this.getString(R.string.btnUseWithoutData).replaceAll("(\\r|\\n)", " "), Toast.LENGTH_LONG).show();
                    ImportDialogHelper.saveImportState(InsertDataFragment.this.getActivity(), MainActivityFragment.versionNumber, rootView, -1);

                    ((MainActivityFragment) InsertDataFragment.this.getActivity()).saveStatsChoice(false, false);
                } else {
                    // Takes the id from the server record when new rows arrived, and from the last
                    // asset line otherwise.
                    Integer drawId;
                    if (result.updatedDraws == null) {
                        Toast.makeText(InsertDataFragment.this.getActivity(), MessageFormat.format(InsertDataFragment.this.getString(R.string.checkForDrawsUpdateSuccess), result.initialDraws.drawIdTitle + ", " + DateUtils.reformatDate(result.initialDraws.drawDate)) + "\n" + InsertDataFragment.this.getString(R.string.insInitDataProcCompletedErrorUpdate), Toast.LENGTH_LONG).show();
                        drawId = Integer.valueOf(result.initialDraws.drawId);
                    } else if (result.updatedDraws.drawId.length() == 0) {
                        Toast.makeText(InsertDataFragment.this.getActivity(), MessageFormat.format(InsertDataFragment.this.getString(R.string.checkForDrawsUpdateSuccess), result.initialDraws.drawIdTitle + ", " + DateUtils.reformatDate(result.initialDraws.drawDate)) + "\n" + InsertDataFragment.this.getString(R.string.checkForDrawsUpdateNoNewData), Toast.LENGTH_LONG).show();
                        drawId = Integer.valueOf(result.initialDraws.drawId);
                    } else {
                        Toast.makeText(InsertDataFragment.this.getActivity(), MessageFormat.format(InsertDataFragment.this.getString(R.string.checkForDrawsUpdateSuccess), result.updatedDraws.drawIdTitle + ", " + DateUtils.reformatDate(result.updatedDraws.drawDate)), Toast.LENGTH_LONG).show();
                        drawId = Integer.valueOf(result.updatedDraws.drawId);
                    }
                    // On success, import state 4 is saved, counts are refreshed, the filter task
                    // starts from the latest draw id and the current filter panel, progress is
                    // shown, and the stats choice becomes (true, false).
                    ImportDialogHelper.saveImportState(InsertDataFragment.this.getActivity(), MainActivityFragment.versionNumber, rootView, 4);


                    OptionHelper.refreshColumnCounts(InsertDataFragment.this.getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(), "", "");
                    ((MainActivityFragment) InsertDataFragment.this.getActivity()).startFilterTask(
                            MainActivityFragment.filterSettings.config.pickSize, MainActivityFragment.filterSettings.config.stepCount, OptionHelper.buildSettingsFromView(((MainActivityFragment)InsertDataFragment.this.getActivity()).getFilterView(), new DrawRecord(MainActivityFragment.filterSettings), false), false, drawId, true);
                    UiHelper.setProgressShown(InsertDataFragment.this.getActivity(), true);

                    ((MainActivityFragment)InsertDataFragment.this.getActivity()).saveStatsChoice(true, false);
                }
            }
        }

        @Override
        protected void onProgressUpdate(final String... values) {
            // Forwards the raw strings with digitCount; the phases are told apart by the formats
            // published in doInBackground.
            ImportDialogHelper.updateImportProgress(getActivity(), values, MainActivityFragment.filterSettings.config.digitCount, rootView);
            super.onProgressUpdate((String[])values);
        }

        @Override
        protected void onPreExecute() {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.inserDrawsDataContainer);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            // A container that is already visible gets a zero-length fade so it does not flash; a
            // hidden one fades in over 300 ms.
            alphaAnimation.setDuration(linearLayout.getVisibility() == View.VISIBLE ? (long)0 : (long)300);
            linearLayout.startAnimation(alphaAnimation);
            linearLayout.setVisibility(View.VISIBLE);
            alphaAnimation.start();
            ImportDialogHelper.acceptPrivacyPolicy(getActivity(), rootView);
            // The FCM migration runs only when "hasDecidedAboutPrivacyPolicy" is true, read just
            // after acceptPrivacyPolicy has run.
            if (AppUtils.getAuthPrefs(getActivity()).getBoolean("hasDecidedAboutPrivacyPolicy", false)) {
                NotificationHelper.migrateToFcm(getActivity(), MainActivityFragment.getPushToken(), "https://marksix.example", false);
            }
            ImportDialogHelper.finishImport(getActivity(), MainActivityFragment.filterSettings.config.digitCount, rootView);
            super.onPreExecute();
        }
    }
}
