/*
 * Turns archived draws, the rows of a statistics table and generated number rows into CSV text,
 * and writes that text to a file found through DataInfoHelper.getDownloadFile. The two
 * show...Dialog methods lock rotation, build a dialog for choosing a field separator, and attach a
 * click listener to its positive button. That listener starts an AsyncTask that fills a CsvData
 * with one header and many rows and reports progress to a ProgressDialog. When the task completes
 * it calls writeCsv and shares the file; onPostExecute or onCancelled then lets the screen rotate
 * again. Every row string carries its own CRLF except the last, so writeCsv only has to append the
 * header and rows in order.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.educatednumbers.QuizPageBinder.ShareTextBuilder;
import com.jallevo.hkmarksix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds and exports CSV files for archived draws, user column rows, and column statistics.
 */
public class CsvExporter {

    /**
     * Holds the export dialog's widgets from the moment it is built, so that a press on the
     * positive button can read the chosen separator, both checkbox options and the draw count from
     * the range bar.
     */
    static class DrawsExportClickListener implements DialogInterface.OnClickListener {
        final Activity activity;
        final AppSettings db;
        final String dbName;
        final View view;
        final RadioGroup group;
        final CheckBox chkMultiFields, chkZeros;
        final RangeSeekBar rsBar;

        DrawsExportClickListener(final Activity activity, final AppSettings db,
                                 final String dbName, final View view, final RadioGroup group,
                                 final CheckBox chkMultiFields, final CheckBox chkZeros, final RangeSeekBar rsBar) {
            this.activity = activity;
            this.db = db;
            this.dbName = dbName;
            this.view = view;
            this.group = group;
            this.chkMultiFields = chkMultiFields;
            this.chkZeros = chkZeros;
            this.rsBar = rsBar;
        }

        /**
         * Uses the checked radio button's label as the separator and builds a progress dialog the
         * user cannot dismiss. The dialog's max is the selected draw count, and the same count is
         * passed as params[0], where it becomes the SQL limit.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Runs the draw query and the per-draw statistics away from the UI thread. On a normal
            // finish it returns one CSV row for each draw read.
            class DrawsExportTask extends AsyncTask<Integer, Integer, CsvExporter.CsvData> {

                final ProgressDialog pd;
                String sep;
                boolean multiLineHead, addZeros, turnScreenOff;
                AppSettings db;
                String dbName;

                DrawsExportTask(AppSettings db, String dbName, String sep, boolean multiLineHead, boolean addZeros,
                                ProgressDialog pd) {
                    this.db = db;
                    this.dbName = dbName;
                    this.sep = sep;
                    this.multiLineHead = multiLineHead;
                    this.addZeros = addZeros;
                    this.pd = pd;
                    // The keep-screen-on flag is switched only when the stored drawArchiveScreenOn
                    // value is not "1". When it is "1", none of the callbacks touch the flag.
                    this.turnScreenOff = !AppUtils.getAuthPrefs(activity)
                            .getString("drawArchiveScreenOn", "")
                            .equals("1");
                }

                @Override
                protected CsvExporter.CsvData doInBackground(Integer... params) {
                    // Both objects are created once and reused for every draw. ds has its number
                    // arrays replaced on each pass of the loop before sc reads it.
                    StatsCalculator sc = new StatsCalculator(activity, dbName, db);
                    DrawRecord ds = new DrawRecord(db);

                    // open the draws database
                    SQLiteDatabase drawdb = activity.openOrCreateDatabase(dbName, db.config.boxedPick, null);

                    // numbers and bonus numbers of each draw, joined by the chosen separator
                    StringBuilder dbQuery = new StringBuilder();
                    dbQuery.append("select ");
                    dbQuery.append("a.draw_id, ");
                    dbQuery.append("a.draw_date, ");
                    dbQuery.append("ifnull(a.draw_id_title, a.draw_id) drawTitle, ");
                    dbQuery.append("ifnull(a.draw_time, '') drawTime, ");
                    // group_concat joins the numbers with commas, and replace turns those commas
                    // into sep so the later split uses the same separator. For example, with sep
                    // ";" the numbers 3, 17 and 42 become "3;17;42".
                    dbQuery.append("replace(group_concat(a.draw_number), ',', '")
                            .append(sep).append("') drawNumbers");
                    // Bonus numbers come from drawsjokers through a correlated subquery, and
                    // ifnull turns a draw with no bonus row into ''. Games without a bonus get a
                    // constant '' column, so the cursor always has a drawBonus column.
                    if (db.config.hasBonus) {
                        dbQuery.append(", ");
                        dbQuery.append("ifnull((select replace(group_concat(b.draw_number_joker), ',', '");
                        dbQuery.append(sep);
                        dbQuery.append("') from drawsjokers b where b.draw_id = a.draw_id order by b.draw_number_joker asc), '') drawBonus");
                    } else {
                        dbQuery.append(", '' drawBonus");
                    }
                    dbQuery.append(" from ");
                    dbQuery.append("drawsnumbers");
                    dbQuery.append(" a");
                    // Grouping gives one row per draw. The rows are ordered newest first by date,
                    // then by time, and the limit keeps only the N most recent, so with N = 10 the
                    // last ten draws are exported.
                    dbQuery.append(" group by a.draw_id, a.draw_date, a.draw_time, a.draw_id_title ");
                    dbQuery.append(" order by a.draw_date desc, a.draw_time desc limit ");
                    dbQuery.append(String.valueOf(params[0]));
                    dbQuery.append(";");

                    Cursor rs = drawdb.rawQuery(dbQuery.toString(), null);

                    int rCount;
                    CsvExporter.CsvData csv = null;

                    // The extra label column is added only when showBonus is set. The same test
                    // later decides whether drawTime is appended to each row, which keeps header
                    // and rows at the same column count.
                    String extraField = "";
                    if (db.config.showBonus)
                        extraField = sep + activity.getResources().getString(R.string.bonus);
                    String fields = activity.getResources().getString(R.string.id) + sep +
                            activity.getResources().getString(R.string.date) + sep +
                            activity.getResources().getString(R.string.id) + extraField;
                    csv = new CsvExporter.CsvData();
                    // The header is the fixed labels followed by ShareTextBuilder's summary. With
                    // multiLineHead on, the spaces in the picks label become line separators; the
                    // surrounding quotes keep that label as one cell. The header ends with its own
                    // CRLF.
                    csv.header = fields + sep +
                            ShareTextBuilder.buildSummaryText(activity, db, 2, db.config.maxValue, 0, sep,
                                    "\"" + activity.getResources().getString(R.string.stats_picks)
                                            .replaceAll(" ", multiLineHead ? System.getProperty("line.separator") : " ") + "\"",
                                    multiLineHead) + "\r\n";
                    // isCancelled is checked before each draw, so a cancel stops the loop between
                    // rows. The partial CsvData goes to onCancelled instead of onPostExecute.
                    while (!isCancelled() && rs.moveToNext()) {
                        rCount = 0;
                        ds.drawNumber = rs.getInt(rs.getColumnIndex("draw_id"));

                        String thisDraw = rs.getString(rs.getColumnIndex("drawNumbers"));
                        String[] xDraw = thisDraw.split(sep);

                        // The main numbers are rebuilt from the split text for each draw. A piece
                        // that is not an integer makes Integer.valueOf throw
                        // NumberFormatException.
                        ds.rangeState.sourceNumbers = new DrawRecord.DrawNumber[xDraw.length];
                        for (rCount = 0; rCount < xDraw.length; rCount++) {
                            ds.rangeState.sourceNumbers[rCount] = new DrawRecord.DrawNumber();
                            ds.rangeState.sourceNumbers[rCount].number = Integer.valueOf(xDraw[rCount]);
                        }

                        if (db.config.hasBonus) {
                            String bTxt = rs.getString(rs.getColumnIndex("drawBonus"));
                            // An empty bonus string gives a zero-length array. Splitting "" would
                            // yield one empty element, and Integer.valueOf would then throw on it.
                            xDraw = bTxt.length() > 0 ? bTxt.split(sep) : new String[0];
                            ds.rangeState.extraNumbers = new DrawRecord.DrawNumber[xDraw.length];
                            for (rCount = 0; rCount < xDraw.length; rCount++) {
                                ds.rangeState.extraNumbers[rCount] = new DrawRecord.DrawNumber();
                                ds.rangeState.extraNumbers[rCount].number = Integer.valueOf(xDraw[rCount]);
                            }
                        }

                        // Each row is the draw id, date and title, then the time when the extra
                        // column is on, then the share text built from this draw's statistics.
                        // rs.isLast leaves off the CRLF after the final draw, so the file does not
                        // end with a blank line.
                        csv.rows.add(String.valueOf(ds.drawNumber) + sep
                                + rs.getString(rs.getColumnIndex("draw_date")) + sep
                                + rs.getString(rs.getColumnIndex("drawTitle")) +
                                (extraField.length() > 0 ? sep + rs.getString(rs.getColumnIndex("drawTime")) : "") + sep
                                + ShareTextBuilder.buildShareText(db, sc.calculate(drawdb, ds, false, true, this), 2, true,
                                addZeros, sep, "",
                                activity.getResources().getStringArray(R.array.shareSeparator))
                                + (rs.isLast() ? "" : "\r\n"));
                        // Progress is the 1-based cursor position, which matches the dialog max.
                        // The tenth of ten rows reports 10 of 10.
                        publishProgress(rs.getPosition() + 1);
                    }

                    // The cursor and database are closed after the loop, whether it ran out of
                    // rows or stopped on cancel.
                    rs.close();
                    drawdb.close();

                    return csv;
                }

                @Override
                protected void onProgressUpdate(Integer... progress) {
                    super.onProgressUpdate(progress);
                    pd.setProgress(progress[0]);
                }

                @Override
                protected void onPostExecute(CsvExporter.CsvData csv) {
                    // The dialog is dismissed first. A file is written and shared only when at
                    // least one row was built, and its name starts with the ext_data_ prefix.
                    pd.dismiss();

                    if (csv != null && csv.rows.size() > 0) {
                        csv.fileName = DataInfoHelper.buildExportFileName(true, "ext_data_");
                        DataInfoHelper.shareExportedFile(activity, activity.getResources().getString(R.string.export_csv),
                                CsvExporter.writeCsv(csv, false));
                    }
                    // Passing true undoes the lockOrientation(activity, false) call made in
                    // showDrawExportDialog.
                    UiHelper.lockOrientation(activity, true);

                    if (turnScreenOff)
                        UiHelper.setKeepScreenOn(activity, false);
                }

                @Override
                protected void onCancelled(CsvExporter.CsvData csv) {
                    // Cleanup on the cancel path mirrors onPostExecute, but no file is written.
                    UiHelper.lockOrientation(activity, true);

                    if (turnScreenOff)
                        UiHelper.setKeepScreenOn(activity, false);
                }

                /**
                 * Runs on the UI thread before doInBackground. It shows the dialog and keeps the
                 * screen on during the export when turnScreenOff is set.
                 */
                @Override
                protected void onPreExecute() {
                    pd.show();

                    if (turnScreenOff)
                        UiHelper.setKeepScreenOn(activity, true);
                }

            }

            // The separator is the literal text of the checked radio button. showDrawExportDialog
            // always checks one before the dialog is shown.
            String x = ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString();
            final ProgressDialog pd = new ProgressDialog(activity);
            final DrawsExportTask dET = new DrawsExportTask(db, dbName, x, chkMultiFields.isChecked(), chkZeros.isChecked(), pd);

            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setTitle(activity.getString(R.string.info));
            pd.setMessage(activity.getResources().getString(R.string.stats_coding));
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            // The range bar runs from 0 to the archived draw count, so the selected value never
            // asks for more draws than exist.
            pd.setMax((Integer) rsBar.getSelectedMaxValue());
            pd.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getResources().getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel(true) interrupts the task; onPostExecute does not run after a
                            // cancel, so onCancelled unlocks rotation on this path.
                            dET.cancel(true);
                            pd.dismiss();
                        }
                    });
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks rather than queue
            // behind them on the default serial executor.
            dET.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) rsBar.getSelectedMaxValue());

        }
    }

    /**
     * Serves a statistics table the way DrawsExportClickListener serves draws. It holds the
     * adapter whose items become rows, four header labels, the base file name and the separator
     * widgets.
     */
    static class StatsExportClickListener implements DialogInterface.OnClickListener {
        final Context appContext;
        final ListAdapter resultsData;
        final String[] sHeaders;
        final View view;
        final RadioGroup group;
        final String fileName;

        StatsExportClickListener(final Context appContext, final ListAdapter resultsData,
                                 final String[] sHeaders, final String fileName, final View view,
                                 final RadioGroup group) {
            this.appContext = appContext;
            this.resultsData = resultsData;
            this.sHeaders = sHeaders;
            this.fileName = fileName;
            this.view = view;
            this.group = group;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            class StatsExportTask extends AsyncTask<Void, Integer, CsvExporter.CsvData> {

                final ProgressDialog pd;
                ListAdapter resultsData;
                String[] sHeaders;
                String sep;
                String fileName;

                StatsExportTask(ListAdapter resultsData, String[] sHeaders, String fileName, String sep,
                                ProgressDialog pd) {
                    this.resultsData = resultsData;
                    this.sHeaders = sHeaders;
                    // The prefix is passed to buildExportFileName. A table name "odd_hot" becomes
                    // the prefix "ext_stats_odd_hot_".
                    this.fileName = "ext_stats_" + fileName + "_";
                    this.sep = sep;
                    this.pd = pd;
                }

                @Override
                protected CsvExporter.CsvData doInBackground(Void... params) {
                    int currentRow;
                    StatItem sdRow;
                    CsvExporter.CsvData csv = new CsvExporter.CsvData();

                    // The header is four labels joined by sep.
                    csv.header = "";
                    // As in the draw export, the header carries its own CRLF here.
                    csv.header += sHeaders[0] + sep
                            + sHeaders[1] + sep
                            + sHeaders[2] + sep
                            + sHeaders[3] + "\r\n";

                    // The loop reads the adapter count on every pass. Every item must be a
                    // StatItem, or the cast throws ClassCastException.
                    for (currentRow = 0; currentRow < resultsData.getCount(); currentRow++) {
                        sdRow = (StatItem) resultsData.getItem(currentRow);

                        // The first column is the item's subtitle, or its numeric id when the
                        // subtitle is null.
                        String csvColumn1 = (sdRow.getSubtitle() != null ? sdRow.getSubtitle() : String.valueOf(sdRow.getId()));
                        StringBuilder csvRow = new StringBuilder();
                        // Commas and semicolons become hyphens, so this label cannot split into
                        // extra cells under either separator; "1,2;3" becomes "1-2-3". The other
                        // three columns are appended unchanged.
                        if (csvColumn1.contains(",") || csvColumn1.contains(";")) {
                            csvColumn1 = csvColumn1.replaceAll(",", "-");
                            csvColumn1 = csvColumn1.replaceAll(";", "-");
                        }
                        csvRow.append(csvColumn1);
                        csvRow.append(sep);
                        csvRow.append(sdRow.getScore()).append(sep);
                        csvRow.append(sdRow.getCount()).append(sep);
                        csvRow.append(sdRow.getTitle());

                        // As in the draw export, only the last row is written without a trailing
                        // CRLF.
                        csv.rows.add(csvRow + (currentRow + 1 == resultsData.getCount() ? "" : "\r\n"));

                        publishProgress(currentRow + 1);
                    }

                    return csv;
                }

                @Override
                protected void onProgressUpdate(Integer... progress) {
                    super.onProgressUpdate(progress);
                    pd.setProgress(progress[0]);
                }

                @Override
                protected void onPostExecute(CsvExporter.CsvData csv) {
                    pd.dismiss();

                    // Unlike the draw export, an empty result here shows a no_data toast instead
                    // of doing nothing.
                    if (csv != null && csv.rows.size() > 0) {
                        csv.fileName = DataInfoHelper.buildExportFileName(true, fileName);

                        DataInfoHelper.shareExportedFile(appContext,
                                appContext.getResources().getString(R.string.export_csv), CsvExporter
                                        .writeCsv(csv, false));

                    } else {
                        AppUtils.showToast(appContext,
                                appContext.getResources().getString(R.string.no_data), Toast.LENGTH_LONG, false);
                    }
                    UiHelper.lockOrientation(appContext, true);
                }

                @Override
                protected void onCancelled(CsvExporter.CsvData csv) {
                    // Only rotation is restored here; this task never changes the screen-on flag.
                    UiHelper.lockOrientation(appContext, true);
                }

                @Override
                protected void onPreExecute() {
                    pd.show();
                }

            }

            // The separator is the label of the radio button checked in showColumnExportDialog.
            String x = ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString();
            final ProgressDialog pd = new ProgressDialog(appContext);
            final StatsExportTask sET = new StatsExportTask(resultsData, sHeaders, fileName, x, pd);

            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setTitle(appContext.getString(R.string.info));
            pd.setMessage(appContext.getResources().getString(R.string.stats_coding));
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            // One progress step per adapter item, so the bar is full after the last row.
            pd.setMax(resultsData.getCount());
            pd.setButton(ProgressDialog.BUTTON_NEGATIVE, appContext.getResources().getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel(true) sends the export to onCancelled, which restores
                            // rotation.
                            sET.cancel(true);
                            pd.dismiss();
                        }
                    });
            sET.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Opens the download file and, when removeFile is set, deletes any existing file first. It
     * writes the header only when it is non-empty, then the rows as stored, using the platform
     * default charset. IOExceptions are logged and not thrown, so the caller gets the File back
     * even when writing failed partway.
     */
    static File writeCsv(CsvExporter.CsvData csv, boolean removeFile) {
        File expFile = DataInfoHelper.getDownloadFile(csv.fileName);

        if (removeFile && expFile.exists())
            expFile.delete();

        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;

        try {
            fOut = new FileOutputStream(expFile);
            osw = new OutputStreamWriter(fOut);

            if (csv.header != null && csv.header.length() > 0)
                osw.append(csv.header);

            for (int i =0; i < csv.rows.size();i++)
                osw.append(csv.rows.get(i));

        } catch (IOException e) {
            AppUtils.logError("export draw data to CSV", e.toString());
        } finally {
            try {
                // The writer is closed before the stream so its buffered text is flushed into fOut
                // first. Each close has its own try block, so a failure in one still lets the
                // other run.
                if (osw != null)
                    osw.close();
            } catch (IOException ioe) {
                AppUtils.logError("export draw data to CSV", ioe.toString());
            }

            try {
                if (fOut != null)
                    fOut.close();
            } catch (IOException ioe) {
                AppUtils.logError("export draw data to CSV", ioe.toString());
            }
        }

        return expFile;
    }

    /**
     * Locks rotation and counts the archived draws to set the range bar from zero to that count.
     * It loads the separator and both options from saved preferences, shows the dialog, and then
     * keeps the positive button enabled only while at least one draw is selected.
     */
    public static void showDrawExportDialog(final Activity activity, final AppSettings db, final String dbName) {
        UiHelper.lockOrientation(activity, false);
        DeviceInfo.PermissionHelper.promptForAccount(activity);

        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setTitle(activity.getString(R.string.info));
        b.setIcon(R.drawable.medium);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.row_file_uri_layout, null);
        b.setView(view);

        // The database is opened here only to count draws, and it is closed again before the
        // dialog appears.
        SQLiteDatabase drawdb = activity.openOrCreateDatabase(dbName, db.config.boxedPick, null);

        Cursor countRow = drawdb.rawQuery("select count(distinct draw_id) from drawsnumbers;", null);
        RangeSeekBar rsBar = (RangeSeekBar) view.findViewById(R.id.rsbValuesCount);

        countRow.moveToFirst();
        rsBar.setRangeValues(0, countRow.getInt(0));
        // The bar starts with ten draws selected.
        rsBar.setSelectedMaxValue(10);
        countRow.close();
        drawdb.close();

        final TextView txtInfo = ((TextView) view.findViewById(R.id.txtInfo));
        txtInfo.setText(MessageFormat.format(activity.getResources().getString(R.string.defCount),
                String.valueOf(db.config.defaultLimit)));

        SharedPreferences prefs = AppUtils.getAuthPrefs(activity);

        RadioGroup group = (RadioGroup) view.findViewById(R.id.radGrp);

        // The saved separator label is matched against the radio texts, with semicolon as the
        // default. A negative result, meaning no radio matched, falls back to the first radio in
        // the group.
        int defIdx = LanguageSettings.findRadioIdByText(group, prefs.getString(
                "usrPrefsExportToCsvFieldSeparator",
                activity.getResources().getString(R.string.separator_semicolon)));
        group.check(defIdx >= 0 ? defIdx : group.getChildAt(0).getId());

        final CheckBox chkMultiFields = (CheckBox) view.findViewById(R.id.chkMultiFields);
        chkMultiFields.setChecked(prefs.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false));

        final CheckBox chkZeros = (CheckBox) view.findViewById(R.id.chkZeros);
        chkZeros.setChecked(prefs.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false));

        b.setPositiveButton(activity.getString(R.string.info), new CsvExporter.DrawsExportClickListener(activity, db, dbName, view, group, chkMultiFields, chkZeros, rsBar));
        b.setNegativeButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        final AlertDialog dialog = b.create();
        dialog.show();

        // With an empty archive the count is 0, so the button starts disabled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled((Integer) rsBar.getSelectedMaxValue() > 0);

        rsBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // A positive defaultLimit caps the selection: with a limit of 50, dragging to 80
                // snaps back to 50 and the info text blinks. A limit of zero or less means there
                // is no cap.
                if (db.config.defaultLimit > 0
                        && maxValue > db.config.defaultLimit) {
                    ((RangeSeekBar) bar).setSelectedMaxValue(db.config.defaultLimit);
                    UiHelper.createBlinkAnimator(txtInfo)
                            .start();
                }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(((Integer) bar.getSelectedMaxValue()) > 0);
            }

        });
    }

    /**
     * Finds the statistics table the user is looking at and offers to export it as CSV. It shows a
     * no_data toast when no table is found or the table has no rows.
     */
    public static void showColumnExportDialog(final Context context, final ColumnMap cMap, final View parent) {
        Map<Integer, Integer> vArrays = ColumnMap.buildColorMap();
        Map<Integer, Integer> vTables = ColumnMap.getTableArrayMap();

        String tableName = null, fName;
        int vArrayId = -1;

        // A category is a candidate when its title is bold, its array view is visible and the
        // matching table view is GONE. A later match overwrites an earlier one, so the last one in
        // map iteration order wins.
        for (Map.Entry<Integer, Integer> vArrayMap : vArrays.entrySet()) {
            TextView vArrayTitle = (TextView) parent.findViewById(vArrayMap.getKey());

            if (vArrayTitle != null && vArrayTitle.getTypeface().getStyle() == Typeface.BOLD) {// header
                View v = parent.findViewById(vArrayMap.getValue());

                if (v != null && v.getVisibility() == View.VISIBLE)
                    for (Map.Entry<Integer, Integer> vTableMap : vTables.entrySet()) {
                        if (vTableMap.getValue().equals(vArrayMap.getValue()) &&
                                parent.findViewById(ColumnMap.indexToResId(vTableMap.getKey())).getVisibility() == View.GONE) {
                            vArrayId = vTableMap.getKey();
                            fName = ColumnMap.CategoryUtils.getCategoryLabel(context, vArrayId) + "_" + vArrayTitle.getText().toString();
                            // The file name is lowercased, and any character other than a letter,
                            // digit, dot or hyphen becomes an underscore. "Hot Numbers_Top 10"
                            // turns into "hot_numbers_top_10".
                            tableName = fName.toLowerCase().replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
                        }
                    }
            }
        }

        // -1 means no category matched the test above.
        if (vArrayId > -1) {
            ListAdapter ha = cMap.bindViewHolder(parent, vArrayId).listView.getAdapter();

            if (ha != null && ha.getCount() > 0) {
                int[] vTableHeaders = ColumnMap.getPrimaryColumns(vArrayId);

                // Four labels are read from the table's header views; the fourth gets a percent
                // suffix.
                String[] sHeader = new String[4];

                TextView numTxt = (TextView) parent.findViewById(vTableHeaders[0]);
                sHeader[0] = numTxt.getText().toString();
                numTxt = (TextView) parent.findViewById(vTableHeaders[1]);
                sHeader[1] = numTxt.getText().toString();
                numTxt = (TextView) parent.findViewById(vTableHeaders[2]);
                sHeader[2] = numTxt.getText().toString();
                numTxt = (TextView) parent.findViewById(vTableHeaders[2]);
                sHeader[3] = numTxt.getText().toString() + " (" + context.getResources().getString(R.string.percent) + ")";

                // The context must be an Activity; any other context throws ClassCastException
                // here.
                Activity app = (Activity) context;
                DeviceInfo.PermissionHelper.promptForAccount(app);
                UiHelper.lockOrientation(context, false);

                AlertDialog.Builder b = new AlertDialog.Builder(context);

                b.setTitle(context.getString(R.string.info));
                b.setIcon(R.drawable.medium);

                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.row_file_uri_layout, null);
                b.setView(view);

                // The layout is shared with the draw export, so the controls used only for draws
                // are hidden and just the separator choice remains.
                view.findViewById(R.id.lblValuesCount).setVisibility(View.GONE);
                view.findViewById(R.id.rsbValuesCount).setVisibility(View.GONE);
                view.findViewById(R.id.txtInfo).setVisibility(View.GONE);
                view.findViewById(R.id.lblOptions).setVisibility(View.GONE);
                view.findViewById(R.id.chkMultiFields).setVisibility(View.GONE);
                view.findViewById(R.id.chkZeros).setVisibility(View.GONE);

                RadioGroup group = (RadioGroup) view.findViewById(R.id.radGrp);
                int defIdx = LanguageSettings.findRadioIdByText(group, AppUtils.getAuthPrefs(context).getString(
                        "usrPrefsExportToCsvFieldSeparator",
                        context.getResources().getString(R.string.separator_semicolon)));
                group.check(defIdx > -1 ? defIdx : group.getChildAt(0).getId());

                b.setPositiveButton(context.getString(R.string.info), new CsvExporter.StatsExportClickListener(context, ha, sHeader, tableName, view, group));
                b.setNegativeButton(context.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

                AlertDialog dialog = b.create();
                dialog.show();
            } else
                AppUtils.showToast(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_LONG, false);
        } else
            AppUtils.showToast(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_LONG, false);
    }

    /**
     * Looks in the public downloads folder for a file named with the same user_column_ prefix that
     * exportDrawRows writes under. It shares the file when present and shows a no_data toast
     * otherwise.
     */
    static void openUserColumnFile(Context context) {
        File mFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), DataInfoHelper.buildExportFileName(true, "user_column_"));
        if (mFile.exists()) {
            DataInfoHelper.shareExportedFile(context, context.getResources().getString(R.string.export_csv), mFile);
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_LONG, true);
        }
    }

    /**
     * Runs on the caller's thread with no dialog, taking the separator and both options from saved
     * preferences. It writes one row per PuzzleState, deletes any earlier file first, and does not
     * share the result.
     */
    static void exportDrawRows(Context context, AppSettings db, ArrayList<PuzzleState> nses, int proposalRows) {
        SharedPreferences prefs = AppUtils.getAuthPrefs(context);

        int i;
        String sep = prefs.getString("usrPrefsExportToCsvFieldSeparator", context.getResources().getString(R.string.separator_semicolon));
        boolean multiLineHead = prefs.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false);
        boolean addZeros = prefs.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false);

        CsvExporter.CsvData csv = new CsvExporter.CsvData();
        // The header uses pickSize and stepCount, not the fixed values the draw export passes.
        csv.header = ShareTextBuilder.buildSummaryText(context, db, proposalRows, db.config.pickSize, db.config.stepCount, sep,
                "\"" + context.getResources().getString(R.string.stats_picks).replaceAll(" ", multiLineHead ? System.getProperty("line.separator") : " ") + "\"",
                multiLineHead) + "\r\n";

        for (i = 0; i < nses.size(); i++) {
            // Each row ends with CRLF except the last, as in the other exports.
            csv.rows.add(ShareTextBuilder.buildShareText(db, nses.get(i), proposalRows, true, addZeros, sep, context.getResources().getString(R.string.share_tab),
                    context.getResources().getStringArray(R.array.shareSeparator)) + ((i + 1) == nses.size() ? "" : "\r\n"));
        }

        csv.fileName = DataInfoHelper.buildExportFileName(true, "user_column_");

        CsvExporter.writeCsv(csv, true);
    }

    /**
     * Holds one export. writeCsv appends the header, if non-empty, and then every row as stored,
     * so each row must carry its own line ending. fileName must be set before writeCsv is called.
     */
    static class CsvData {
        String header;
        String fileName;
        ArrayList<String> rows = new ArrayList<>();
    }
}
