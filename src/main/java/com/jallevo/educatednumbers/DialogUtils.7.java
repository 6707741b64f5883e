/*
 * Builds the popup dialogs that present draw numbers and statistics, plus a small adapter that
 * lists strings. Both tasks follow one order: onPreExecute calls lockOrientation with false and
 * shows a progress dialog, doInBackground does the loading off the UI thread, and onPostExecute
 * dismisses the progress, inflates a popup through createDialog, toggles panels and wires buttons.
 * NumbersLoadTask fills a result list with success and fail counts and a delay table;
 * DatabaseLoadTask runs StatsCalculator on the named database and hands the outcome to
 * QuizPageBinder. Every button dismisses the current popup before it opens the next task or
 * dialog. The next one gets the same bundle of database, list, scroll and sort state, so the
 * dialogs chain into one another.
 */
package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Static helpers and task classes; the tasks call back into its static methods (createDialog,
 * loadDrawRows, runSettingsTask and the like) to build each dialog.
 */
public class DialogUtils
{
  /**
   * Key list passed unchanged to hasRepeatedDelay for every row that has a label; the order given
   * here is the order that method receives.
   */
  private static final String[] savedStateKeys =
  {
    "drawDate",
    "drawID",
    "selectedCouple",
    "restNumbers",
    "delay"
  };

  /**
   * Carries what loadDrawRows produces. onPostExecute shows items in the result list and
   * successCount and failCount as plain text. It passes key to showDelayTable along with the first
   * row.
   */
  static class DrawResult
  {
    public ArrayList<ListItem> items = new ArrayList();
    public int successCount = 0;
    public int failCount = 0;
    public String key = "";

    /**
     * The private constructor still lets the enclosing DialogUtils create instances, since Java
     * opens private members of nested classes to their outer class.
     */
    private DrawResult() {}
  }

  /**
   * Pairs the inflated dialog view with its popup. Click handlers keep the holder so they can
   * dismiss the popup before opening the next dialog.
   */
  public static class DialogHolder
  {
    public View view;
    public PopupWindow popup;
  }

  public static class DualSeekBarHolder
  {
    public SeekBar firstSeek;
    public SeekBar secondSeek;
    public Button confirmButton;
    public PopupWindow popup;
  }

  /**
   * Loads draw rows for one pick in the background and shows them in the numbers dialog. The many
   * fields are not read by the loading step itself. They are carried so each button can start the
   * next task or dialog with the same list, scroll and sort state.
   */
  static class NumbersLoadTask extends AsyncTask<String[], Void, DrawResult>
  {
    Context context;
    String databaseName;
    AppDatabaseHelper drawInfo;
    boolean special;
    int mode;
    Map<Integer, String> labels;
    String drawTitle;
    String pickNumber;
    String extraInfo;
    boolean showPrimary;
    boolean showSecondary;
    boolean refreshList;
    String filter;
    ListView listView;
    int scrollPosition;
    ArrayList<NumberItem> rows;
    ListView detailList;
    boolean includeAll;
    String sortKey;
    boolean ascending;
    View anchorView;
    ProgressDialog progress;
    ItemSource callback;

    NumbersLoadTask(Context context, String databaseName, AppDatabaseHelper drawInfo,
                    boolean special, int mode, Map<Integer, String> labels,
                    String drawTitle, String pickNumber, String extraInfo,
                    boolean showPrimary, boolean showSecondary, boolean refreshList,
                    String filter, ListView listView, int scrollPosition,
                    ArrayList<NumberItem> rows, ListView detailList, boolean includeAll,
                    String sortKey, boolean ascending, View anchorView, ItemSource callback)
    {
      this.context = context;
      this.databaseName = databaseName;
      this.drawInfo = drawInfo;
      this.special = special;
      this.mode = mode;
      this.labels = labels;
      this.drawTitle = drawTitle;
      this.pickNumber = pickNumber;
      this.extraInfo = extraInfo;
      this.showPrimary = showPrimary;
      this.showSecondary = showSecondary;
      this.refreshList = refreshList;
      this.filter = filter;
      this.listView = listView;
      this.scrollPosition = scrollPosition;
      this.rows = rows;
      this.detailList = detailList;
      this.includeAll = includeAll;
      this.sortKey = sortKey;
      this.ascending = ascending;
      this.anchorView = anchorView;
      // The progress dialog is built here with the caller's context. onPreExecute shows it and
      // onPostExecute dismisses it, so one task instance owns one progress dialog.
      this.progress = new ProgressDialog(context);
      this.callback = callback;
    }

    @Override
    protected DrawResult doInBackground(String[]... params)
    {
      // The current state is read once, before the loop, so every row is compared against the same
      // struck-name set; with no callback nothing is struck.
      Actions.ActionState curState = callback != null ? callback.getCurrent() : null;
      // params[0] must hold at least three strings. Element 0 is parsed as an integer, so a
      // non-numeric value throws NumberFormatException in the background; elements 1 and 2 go to
      // loadDrawRows as they are.
      DrawResult drawResult = DialogUtils.loadDrawRows(context, databaseName, drawInfo, special, Integer.valueOf(params[0][0]), params[0][1], params[0][2]);
      for (ListItem item : drawResult.items)
      {
        // Only rows with a non-empty label reach hasRepeatedDelay, because && stops early; the
        // label is parsed as an integer and a hit sets a fixed frequency value on the row. In the
        // struck check below, commas in the name become hyphens first, so a row named 3,7 matches
        // an entry 3-7.
        if (!item.getLabel().isEmpty() && DialogUtils.hasRepeatedDelay(context, databaseName, drawInfo, pickNumber, item.getName(), savedStateKeys, Integer.valueOf(item.getLabel())))
          item.setFrequency(-65536);
        // items already in the current state are shown struck through
        if (curState != null && curState.struckNames.contains(item.getName().replace(",", "-")))
          item.setName("<strike>" + item.getName() + "</strike>");
      }
      return drawResult;
    }

    @Override
    protected void onPostExecute(DrawResult result)
    {
      // The progress dialog is dismissed before the popup is created so both are never on screen
      // together.
      progress.dismiss();

      // The numbers dialog layout is inflated; the steps below show or hide its panels, since one
      // layout serves several dialog variants.
      final DialogHolder dialogHolder = DialogUtils.createDialog(context, LayoutIds.numbersDialog);
      UiHelper.scrollToEdgeOnLayout(dialogHolder.view, ViewIds.dialogScroll, true);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.topPanel)).setVisibility(View.GONE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.statsPanel)).setVisibility(View.VISIBLE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.listPanel)).setVisibility(View.VISIBLE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);
      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setCompoundDrawablesWithIntrinsicBounds(special ? DrawableIds.iconAlt : DrawableIds.iconDefault, 0, 0, 0);

      // The header shows the pick number with an empty second part; the subtitle is set from
      // extraInfo as HTML.
      DialogUtils.setHeaderText(context, dialogHolder.view, pickNumber, "");
      DialogUtils.setHtmlSubtitle(context, dialogHolder.view, extraInfo);

      // Store opens the stats store dialog with includeAll in the flag slot, and the scroll
      // position is the one captured when this task was built.
      if (showPrimary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            NumbersStatsHelper.showStoreDialog(context, drawInfo, databaseName, includeAll, rows, detailList, sortKey, ascending, drawTitle, "", pickNumber, listView, scrollPosition, anchorView);
          }
        });
      }

      // Spaces in the draw label become line breaks, so a label of two words stacks on two lines
      // in the button. The click parses pickNumber as an integer for runDrawTask.
      if (showSecondary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.drawButton)).setText(context.getString(ResourceIds2.drawLabel).replace(" ", "\n"));
        ((Button) dialogHolder.view.findViewById(ViewIds.drawButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.drawButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runDrawTask(context, databaseName, drawInfo, Integer.valueOf(pickNumber), labels, includeAll, extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Each of the four mode buttons reopens the data through runSettingsTask with a fixed mode
      // and special flag, and is hidden only when it would reopen the current view. Example: mode
      // 2 with special false hides this button, which would call mode 2 with false;
      // modeTwoAltButton stays, since its test is true when special is false.
      if (mode != 2 | special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 2, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Hidden only for mode 2 with special true, the view this button would reopen.
      if (mode != 2 | !special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 2, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Same pattern for mode 3: hidden only when already in mode 3 with special false.
      if (mode != 3 | special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 3, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Hidden only for mode 3 with special true.
      if (mode != 3 | !special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 3, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // chooser buttons are skipped only for the excluded filter
      if (refreshList)
        if (filter != Application.defaultFilter && filter.equals(MappingAdapter.noChooserFilter))
          ;
        else
          DialogUtils.setupChooserButtons(context, databaseName, drawInfo, drawTitle, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, dialogHolder, anchorView);

      // Outside mode 2 the title and the column header are both set; mode 2 sets only its own
      // title and leaves the column header as the layout has it.
      if (mode != 2)
      {
        ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setText(context.getString(special ? ResourceIds2.titleAlt : ResourceIds2.titleDefault));
        ((TextView) dialogHolder.view.findViewById(ViewIds.columnHeader)).setText(context.getResources().getString(ResourceIds2.columnHeaderLabel));
      }
      else
      {
        ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setText(context.getString(special ? ResourceIds2.titleModeTwoAlt : ResourceIds2.titleModeTwo));
      }

      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setPadding(UiHelper.dpToPx(context, special ? 35 : 59), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, special == false ? 59 : 35), UiHelper.dpToPx(context, 5));
      ((TextView) dialogHolder.view.findViewById(ViewIds.gameInfoText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.gameInfoFormat), drawInfo.config.pickCount, drawInfo.config.poolSize));
      // The numbers row is filled from labels with false as the final flag. The same call appears
      // in DatabaseLoadTask, so both dialogs show the numbers the same way.
      DialogUtils.fillNumberLayout(context, drawInfo, labels, (WrapedRowLayout) dialogHolder.view.findViewById(ViewIds.numbersRow), false);

      // Dividers are removed by clearing both the divider drawable and its height before the
      // adapter is attached.
      ListView lv = (ListView) dialogHolder.view.findViewById(ViewIds.resultList);
      lv.setDivider(null);
      lv.setDividerHeight(0);
      lv.setAdapter(new ItemAdapter2(context, result.items));

      // Click handlers and the initial delay table need at least one row. emptyListHook is called
      // with 10 in both branches, so an empty list gets the same hook with no handlers.
      if (result.items != null && result.items.size() > 0)
      {
        // Long-press handling is only set when a callback exists, the same condition under which
        // rows can be struck through.
        lv.setOnItemClickListener(new ItemClickHandler(this, dialogHolder, result));
        if (callback != null)
          lv.setOnItemLongClickListener(new ItemLongClickHandler(this, lv));
        UiHelper.emptyListHook(lv, 10);
        // The delay table starts on the first row; the item click handler receives the result as
        // well.
        ListItem firstItem = (ListItem) lv.getItemAtPosition(0);
        DialogUtils.showDelayTable(context, databaseName, drawInfo, dialogHolder.view, result.key, firstItem.getName(), firstItem.getLabel());
      }
      else
        UiHelper.emptyListHook(lv, 10);

      ((TextView) dialogHolder.view.findViewById(ViewIds.successCountText)).setText(String.valueOf(result.successCount));
      ((TextView) dialogHolder.view.findViewById(ViewIds.failCountText)).setText(String.valueOf(result.failCount));
      // Called with true once the dialog is ready, matching the call with false in onPreExecute.
      UiHelper.lockOrientation(context, true);
    }

    @Override
    protected void onPreExecute()
    {
      // onPreExecute runs on the UI thread before doInBackground, so orientation is handled and
      // the progress dialog is visible before loading starts.
      UiHelper.lockOrientation(context, false);
      progress.setTitle(context.getString(ResourceIds2.pleaseWaitTitle));
      progress.setMessage(context.getString(ResourceIds2.loadingMessage));
      progress.show();
      super.onPreExecute();
    }
  }

  /**
   * Runs StatsCalculator for one Choice and shows the result in a popup that hides the result list
   * and shows the result container instead. The buttons offer the store dialog and the four mode
   * variants of runSettingsTask.
   */
  static class DatabaseLoadTask extends AsyncTask<Choice, Void, PuzzleState>
  {
    Context context;
    String databaseName;
    AppDatabaseHelper drawInfo;
    int pickNumber;
    Map<Integer, String> labels;
    boolean hasBonus;
    String title;
    boolean showPrimary;
    boolean showSecondary;
    boolean showRetry;
    String filter;
    ListView listView;
    int scrollPosition;
    ArrayList<NumberItem> rows;
    ListView detailList;
    String sortKey;
    boolean ascending;
    View anchorView;
    String extraInfo;
    ItemSource callback;
    ProgressDialog progress;

    DatabaseLoadTask(Context context, String databaseName, AppDatabaseHelper drawInfo,
                     int pickNumber, Map<Integer, String> labels, boolean hasBonus,
                     String title, String extraInfo, boolean showPrimary,
                     boolean showSecondary, boolean showRetry, String filter,
                     ListView listView, int scrollPosition, ArrayList<NumberItem> rows,
                     ListView detailList, String sortKey, boolean ascending, View anchorView, ItemSource callback)
    {
      this.context = context;
      this.databaseName = databaseName;
      this.drawInfo = drawInfo;
      this.pickNumber = pickNumber;
      this.labels = labels;
      this.hasBonus = hasBonus;
      this.title = title;
      this.showPrimary = showPrimary;
      this.showSecondary = showSecondary;
      this.showRetry = showRetry;
      this.filter = filter;
      this.listView = listView;
      this.scrollPosition = scrollPosition;
      this.rows = rows;
      this.detailList = detailList;
      this.sortKey = sortKey;
      this.ascending = ascending;
      this.anchorView = anchorView;
      this.extraInfo = extraInfo;
      this.callback = callback;
      this.progress = new ProgressDialog(context);
    }

    @Override
    protected PuzzleState doInBackground(Choice... params)
    {
      // The calculator gets the task itself as its last argument, and a database opened with the
      // mode from drawInfo.config.
      StatsCalculator stats = new StatsCalculator(context, databaseName, drawInfo);
      SQLiteDatabase db = context.openOrCreateDatabase(databaseName, drawInfo.config.databaseMode.intValue(), null);
      PuzzleState result = stats.calculate(db, params[0], false, true, this);
      // The database is closed right after calculate returns, so the task keeps no open handle
      // once it finishes.
      db.close();
      return result;
    }

    @Override
    protected void onPostExecute(PuzzleState result)
    {
      progress.dismiss();
      // createDialog gets no layout id here, unlike NumbersLoadTask, and the rest of the method
      // fills the popup it returns.
      final DialogHolder dialogHolder = DialogUtils.createDialog(context, null);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.topPanel)).setVisibility(View.GONE);
      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setText(context.getString(ResourceIds2.drawLabel));
      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setCompoundDrawablesWithIntrinsicBounds(DrawableIds.iconDraw, 0, 0, 0);
      ((TextView) dialogHolder.view.findViewById(ViewIds.gameInfoText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.gameInfoFormat), drawInfo.config.pickCount, drawInfo.config.poolSize));
      // Scrolling is set up before the panels change, as in NumbersLoadTask.
      UiHelper.scrollToEdgeOnLayout(dialogHolder.view, ViewIds.dialogScroll, true);

      // Unlike NumbersLoadTask, the store dialog reads the list's first visible position at click
      // time, so it follows any scrolling done since this task was built.
      if (showPrimary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            NumbersStatsHelper.showStoreDialog(context, drawInfo, databaseName, hasBonus, rows, detailList, sortKey, ascending, extraInfo, "", String.valueOf(pickNumber), listView, listView.getFirstVisiblePosition(), anchorView);
          }
        });
      }

      // All four mode buttons depend only on showSecondary, with no check on the current mode. In
      // these calls extraInfo goes in the title slot of runSettingsTask and title in the
      // extra-info slot, and hasBonus fills the includeAll slot.
      if (showSecondary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 2, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });

        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 2, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });

        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 3, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });

        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 3, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // chooser buttons are skipped only for the excluded filter
      if (showRetry)
        if (filter != Application.defaultFilter && filter.equals(MappingAdapter.noChooserFilter))
          ;
        else
          DialogUtils.setupChooserButtons(context, databaseName, drawInfo, extraInfo, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, dialogHolder, anchorView);

      ((ListView) dialogHolder.view.findViewById(ViewIds.resultList)).setVisibility(View.GONE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);

      // The header uses the pick number as text, and the subtitle here uses title where
      // NumbersLoadTask uses extraInfo.
      DialogUtils.setHeaderText(context, dialogHolder.view, String.valueOf(pickNumber), "");
      DialogUtils.setHtmlSubtitle(context, dialogHolder.view, title);
      DialogUtils.fillNumberLayout(context, drawInfo, labels, (WrapedRowLayout) dialogHolder.view.findViewById(ViewIds.numbersRow), false);

      ((ScrollView) dialogHolder.view.findViewById(ViewIds.resultScroll)).setVisibility(View.VISIBLE);
      ((ImageView) dialogHolder.view.findViewById(ViewIds.resultImage)).setVisibility(View.VISIBLE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.resultContainer)).setVisibility(View.VISIBLE);

      // The result content layout is inflated into the container that was just made visible;
      // QuizPageBinder below fills views inside it from the computed state.
      UiHelper.inflateLayout(context, (LinearLayout) dialogHolder.view.findViewById(ViewIds.resultContainer), LayoutIds.resultContent, true, true);

      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.compareLayout)).setVisibility(View.GONE);

      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.containerLayout)).setBackground(null);

      // The binder gets the bonus flag, the display mode from config, two label strings and a
      // string array of result labels, and fills the dialog view from the computed state.
      new QuizPageBinder(context, dialogHolder.view, hasBonus, drawInfo.config.displayMode, drawInfo).bindResult(result, false, context.getString(ResourceIds2.resultFirstLabel), context.getString(ResourceIds2.resultSecondLabel), context.getResources().getStringArray(ArrayIds.resultLabels));
      // Called with true after binding, matching the call with false in onPreExecute.
      UiHelper.lockOrientation(context, true);
    }

    @Override
    protected void onPreExecute()
    {
      UiHelper.lockOrientation(context, false);
      progress.setTitle(context.getString(ResourceIds2.pleaseWaitTitle));
      progress.setMessage(context.getString(ResourceIds2.loadingMessage));
      progress.show();
      super.onPreExecute();
    }
  }

  /**
   * RecyclerView adapter over a list of strings. Each row shows one string, and a click passes
   * that string to the listener if one is set.
   */
  private static class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder>
  {
    private ArrayList<String> items;
    private StringListAdapter.ItemSelectListener listener;

    StringListAdapter(ArrayList<String> items)
    {
      this.items = items;
    }

    private ArrayList<String> getItems()
    {
      return this.items;
    }

    private String getItem(int position)
    {
      // Indexes straight into the list, so a position outside it throws IndexOutOfBoundsException.
      return (String) this.items.get(position);
    }

    @Override
    public void onBindViewHolder(StringListAdapter.StringViewHolder holder, int position)
    {
      String elem = (String) this.items.get(position);
      holder.label.setText(elem);
    }

    @Override
    public StringListAdapter.StringViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
      // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.stringListItem, viewGroup, false);
      return new StringListAdapter.StringViewHolder(v);
    }

    @Override
    public int getItemCount()
    {
      // The count comes straight from the list, so changes to that list are only shown after the
      // adapter is notified.
      return this.items.size();
    }

    public interface ItemSelectListener
    {
      void onItemSelected(String s);
    }

    // nested inner class of StringListAdapter
    class StringViewHolder extends RecyclerView.ViewHolder
    {
      TextView label;

      StringViewHolder(View itemView)
      {
        super(itemView);
        // A click is ignored when no listener is set or when k() returns -1; otherwise the string
        // at the index k() returns is passed to onItemSelected.
        this.label = (TextView) itemView.findViewById(ViewIds.itemText);
        itemView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            if (StringListAdapter.this.listener != null)
              if (StringViewHolder.this.k() != -1)
              {
                StringListAdapter.ItemSelectListener selected = StringListAdapter.this.listener;
                selected.onItemSelected(StringListAdapter.this.getItem(StringViewHolder.this.k()));
              }
          }
        });
      }
    }
  }
}
