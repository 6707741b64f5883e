/*
 * Shows the user's archive of saved columns in a list and handles adding, editing, copying,
 * deleting and syncing them. onCreateView builds the row click, long click and scroll listeners,
 * starts the device status task and runs the first load. Adds, edits, copies, deletes and
 * downloads all reload through loadColumns with the shared queryParams and a list position taken
 * before the change. Row clicks depend on syncMode, which the sync button toggles, and reaching
 * the end of the list pages in more rows through one loader at a time.
 */
package com.jallevo.hkmarksix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jallevo.educatednumbers.ActivityCallbacks;
import com.jallevo.educatednumbers.UiHelper;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.DrawInputDialog;
import com.jallevo.educatednumbers.ListItemState;
import com.jallevo.educatednumbers.OptionHelper;
import com.jallevo.educatednumbers.SpanUtils;
import com.jallevo.educatednumbers.SpeechHelper;
import com.jallevo.educatednumbers.ToastThrottle;
import com.jallevo.educatednumbers.UserArchiveHelper;
import com.jallevo.educatednumbers.UserArchiveHelper.ArchiveDialogLoadTask;
import com.jallevo.educatednumbers.UserArchiveHelper.ArchiveFilter;
import com.jallevo.educatednumbers.UserArchiveHelper.ArchiveListLoadTask;
import com.jallevo.educatednumbers.UserArchiveHelper.LoadingDialog;
import com.jallevo.educatednumbers.UserArchiveHelper.SyncState;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class UserArchiveFragment extends Fragment {

    /**
     * The host activity as ActivityCallbacks; the chooser in the row click handler passes the
     * picked numbers to it.
     */
    private ActivityCallbacks  listener;
    /**
     * Inflated layout, also used by the listener classes and load tasks to find the archive list.
     */
    View     rootView;
    SpeechHelper speech;
    AdapterView.OnItemClickListener   itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    AbsListView.OnScrollListener scrollListener;
    /**
     * Paging task started by the scroll listener; a new page starts only when this is null or
     * finished.
     */
    ArchiveListLoadTask loader;
    /**
     * Shared by loadColumns and LoadColumnsTask: a dialog that is still showing is reused instead
     * of opening a second one.
     */
    LoadingDialog progressDialog;
    /**
     * Filter for full reloads; loadMoreColumns raises its drawDate after each page, and the
     * long-click listener stores collapsed ids in it.
     */
    UserArchiveHelper.ArchiveFilter queryParams=new ArchiveFilter();
    /**
     * Created in onCreateView; holds the device status, upload and download tasks used by the sync
     * button listeners.
     */
    SyncState syncState;
    /**
     * True between the first and second press of the sync button; while true, row clicks check
     * items instead of opening details.
     */
    boolean syncMode=false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //This makes sure that the container activity has implemented
        //the callback interface. If not, it throws an exception
        try {
            this.listener = (ActivityCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onButtonPressed");
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The button is built with the current syncMode and syncState passed in.
        ImageButton syncButton=UserArchiveHelper.setupMenuButton(getActivity(), menu, inflater, syncMode, syncState);
        syncButton.setOnClickListener(new SyncButtonClickListener(this, syncButton));

        // A long press downloads pending columns: the loading dialog gets the pending count, and
        // LoadColumnsTask keeps the first visible row for the reload that follows.
        syncButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (syncState.getPendingToSyncColumnsCount()>0) {
                    progressDialog=new LoadingDialog(getActivity(), getResources().getString(R.string.syncSelectedColumnsInProgress), syncState.getPendingToSyncColumnsCount());
                    ListView lv=(ListView) rootView.findViewById(R.id.archive_list);
                    new LoadColumnsTask(lv.getFirstVisiblePosition()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    ToastThrottle.showOnce(getActivity(), getResources().getString(R.string.syncNonthingSelected));
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host is cast to MainActivityFragment, so under any other activity this throws
        // ClassCastException.
        Activity parent=getActivity();
        ((MainActivityFragment) parent).showNavMessage(2, false);

        speech=new SpeechHelper(parent);

        rootView=inflater.inflate(R.layout.user_archive_list_main, container, false);
        // set below option to true for ActionBar menu events to correctly reach UserArchiveFragment in the order of components hierarchy
        setHasOptionsMenu(true);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, this.rootView, 2);

        UserArchiveHelper.bindGameInfo(MainActivityFragment.filterSettings, rootView, this.getResources().getString(R.string.successCat1), this.getResources().getString(R.string.extraNumber), null);
        // The listeners must exist before the first load, because loadColumns hands them to the
        // load task.
        itemClickListener=createItemClickListener();
        itemLongClickListener=createItemLongClickListener();
        scrollListener=createScrollListener();

        // Resets the filter to drawTitle "0" and drawDate "10" for the first load; paging later
        // raises drawDate.
        queryParams=new ArchiveFilter();
        queryParams.drawTitle="0";
        queryParams.drawDate="10";

        // A fresh SyncState per view with its device status task running in the background; while
        // getDevicesMap() is null the sync button only shows a status toast.
        syncState=new SyncState();
        syncState.filter=new SyncState.DeviceStatusTask(getActivity(), "https://marksix.example", MainActivityFragment.getPushToken());
        syncState.filter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // -1 as the position because no earlier list position exists on the first load.
        loadColumns(queryParams, -1);
        return rootView;
    }
	@Override
	public void onStart() {
		super.onStart();

		MainActivityFragment.logScreenView(getActivity(), getResources().getString(R.string.screenUserArchive));
	}

    @Override
    public void onStop(){
        super.onStop();

        // Speech is released on each stop; onDestroy releases it again when it is set.
        speech.release();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        if (speech!=null)
            speech.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case R.id.actionBar_addNewUserColumn:
                // Without a root view the dialog gets -1 instead of a list position.
                ListView lst=rootView!=null?(ListView) rootView.findViewById(R.id.archive_list):null;
                // Passes nulls where the edit menu action passes the row's name, summary and
                // joined numbers.
                showAddNewDrawDialog(null, null, null, null, lst!=null?lst.getFirstVisiblePosition():-1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Copies a column into one or more following draws. Seek bar progress p saves p+1 draws with
	 * consecutive codes from a start code, which is one past the highest draw_id in drawsnumbers
	 * when the checkbox is on, otherwise one past the row's own numeric name. The row's numbers
	 * and extra numbers are saved through DrawInputDialog, then the list reloads at pos.
	 */
	final void copyColumn(ListItemState item, int pos){
		DialogUtils.DialogHolder dlgHolder = DialogFactory.showSingleSeekBarPopup(getActivity(), null, null, 1, MainActivityFragment.filterSettings.config.defaultLimit, 0);
		final SeekBar sbPhases=(SeekBar)dlgHolder.view.findViewById(R.id.singleSeekBar);
		final CheckBox cbAfterLastDraw=(CheckBox)dlgHolder.view.findViewById(R.id.cbUserArciveMultipleDrawsAfterLastDrawID);
		// For rows with display text the checkbox is hidden when the row's name already equals the
		// highest draw_id, since both start codes would then be the same.
		if (item.getDisplayText().length()>0){
			SQLiteDatabase db=getActivity().openOrCreateDatabase("jallevo.hkmarksix.db", MainActivityFragment.filterSettings.config.boxedPick, null);
			Cursor cur=db.rawQuery("select max(draw_id) from drawsnumbers;", null);
			cur.moveToFirst();
			final int maxDrawCode=cur.getInt(0);
			cur.close();
			db.close();
			cbAfterLastDraw.setVisibility(maxDrawCode==Integer.valueOf(item.getName())?View.GONE:View.VISIBLE);
		}else{
			// Rows without display text start with the checkbox cleared.
			cbAfterLastDraw.setChecked(false);
		}
		Button btSave=(Button)dlgHolder.view.findViewById(R.id.singleSeekBarOk);
		btSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db=getActivity().openOrCreateDatabase("jallevo.hkmarksix.db", MainActivityFragment.filterSettings.config.boxedPick, null);
				int dcode;
				// Example: highest draw_id 120, checkbox on and progress 2 give codes 121, 122,
				// 123; unchecked on a row named 117 they give 118, 119, 120.
				if (cbAfterLastDraw.isChecked()) {
					Cursor cur = db.rawQuery("select max(draw_id)+1 from drawsnumbers;", null);
					cur.moveToFirst();
					dcode = cur.getInt(0);
					cur.close();
				}else {
					dcode=Integer.valueOf(item.getName())+1;
				}
				int[] drawCodes =new int[sbPhases.getProgress()+1];
                for (int i=0; i<drawCodes.length; i++)
                    drawCodes[i]=dcode+i;
                // Only non-null slots are copied, at most unitCount numbers and levelCount extra
                // numbers.
                List<String> numbers= new ArrayList<>();
                List<String> extraNumbers= new ArrayList<>();
				for (int i=0; i<MainActivityFragment.filterSettings.config.unitCount; i++)
				    if (item.getStringItem(i)!=null)
				        numbers.add(item.getStringItem(i));
                for (int i=0; i<MainActivityFragment.filterSettings.config.levelCount; i++)
                    if (item.getTextItem(i)!=null)
					    extraNumbers.add(item.getTextItem(i));
				DrawInputDialog inputDialog=new DrawInputDialog(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", "https://marksix.example", MainActivityFragment.hasPushToken());
				inputDialog.saveDraws(MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(), false, drawCodes, numbers.toArray(new String[numbers.size()]),
						extraNumbers.toArray(new String[extraNumbers.size()]), db, false);
				// The database opened for this save is closed before the reload starts.
				db.close();
				loadColumns(queryParams, pos);
				dlgHolder.popup.dismiss();
			}
		});
	}

    /**
     * Asks before deleting a row. The column menu passes the item name as numbers, its display
     * text as badgeCaption and its summary as summary; the message shows summary and numbers,
     * adding ", badgeCaption" only when that is non-empty.
     */
    final void showDeleteConfirmation(final String numbers, final String badgeCaption, final String summary, final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.delUserListItemTitle));
        builder.setMessage(MessageFormat.format(getString(R.string.delUserListItemMsgConfirm), summary, numbers+(badgeCaption.equals("")?"":", "+badgeCaption)));
        builder.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toast shows the text returned by deleteUserArchive; the nav item counts are
                // then refreshed and the list reloads at the given position.
                ToastThrottle.showOnce(getActivity(), UserArchiveHelper.deleteUserArchive(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", numbers, badgeCaption, summary));
                OptionHelper.refreshColumnCounts(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", MainActivityFragment.getNavItems(), 
                        MainActivityFragment.getDrawerListView(), "", "");
                loadColumns(queryParams, position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reloads the whole list with parms. If a loading dialog is already showing, as when
     * LoadColumnsTask finishes, it is reused with a new message and its progress cleared;
     * otherwise a new one opens. The two null filters fill the task's remaining parameters, and
     * position is the list position callers took before the change, or -1.
     */
    private void loadColumns(UserArchiveHelper.ArchiveFilter parms, int position){
        if (progressDialog!=null && progressDialog.dialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.genMsgReadData));
            progressDialog.setProgress(null);
        }else{
            progressDialog=new LoadingDialog(getActivity(), getResources().getString(R.string.readingDataPleaseWait), null);
        }

        new ArchiveDialogLoadTask(
                getActivity(),
                MainActivityFragment.filterSettings,
                rootView,
                "jallevo.hkmarksix.db",
                itemClickListener,
                itemLongClickListener,
                scrollListener,
                progressDialog.dialog,
                position
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parms, (ArchiveFilter)null, (ArchiveFilter)null);
    }

    /**
     * Row clicks: outside sync mode the row fades and, once the fade ends, opens draw details for
     * a row with an empty tooltip or a chooser for any other row; in sync mode the row's checked
     * state toggles.
     */
    private AdapterView.OnItemClickListener createItemClickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final ListItemState item = (ListItemState) parent.getItemAtPosition(position);

                if (!syncMode){

                    Animation myFadeInAnimation = new AlphaAnimation(1.0f, 0.5f);
                    myFadeInAnimation.setDuration(140);
                    myFadeInAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
                    // Repeat count 2 with REVERSE plays three fade passes, one more than the
                    // long-press fade.
                    myFadeInAnimation.setRepeatCount(2);
                    myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            // Takes the text after the first ':' up to the first ',' and trims it:
                            // "No: 2301, x" gives "2301"; without a ':' it starts at index 0.
                            final String sSummary=item.getName().substring(item.getName().indexOf(':')+1, item.getName().contains(",")?item.getName().indexOf(','):item.getName().length()).trim();
                            final String badgeCaption = item.getDisplayText();
                            if (item.getTooltip().length()==0) {
                                DialogUtils.showDrawDetails(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, sSummary, badgeCaption, item.getSummary());
                            } else {

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                builder.setTitle(getString(R.string.useCustomFromStatsTitle));

                                // The picked index is forwarded, with the numbers stored for
                                // sSummary, to the host through listener.onDialog.
                                builder.setItems(SpanUtils.buildSpannedTitles(getActivity()), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserArchiveHelper uac=new UserArchiveHelper(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings);
                                        listener.onDialog(uac.getUserSelectedNumbers(sSummary), which);
                                    }
                                });

                                builder.setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.create().show();
                            }
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation){
                        }
                    });

                    // The whole row fades when its numbers row is hidden, otherwise only the
                    // numbers fade.
                    LinearLayout numbers=view.findViewById(R.id.userArchiveColumnNumbers);
                    if (numbers.getVisibility()==View.GONE)
                        view.startAnimation(myFadeInAnimation);
                    else
                        numbers.startAnimation(myFadeInAnimation);
                }else{
                    UserArchiveHelper.toggleItemChecked(getActivity(), parent, position);
                }
            }
        };
    }

    private AdapterView.OnItemLongClickListener createItemLongClickListener(){
        return new ColumnLongClickListener(this);
    }

    /**
     * Pages in more rows when the end of the list is reached and no paging task is running.
     */
    private AbsListView.OnScrollListener createScrollListener(){
        return new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(final AbsListView view, int scrollState) {
            }

            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                int llpos=view.getLastVisiblePosition();
                // Paging runs once the last item is in the visible range, unless the last row is
                // visible and its bottom fits inside the list height.
                if (totalItemCount>0 && firstVisibleItem + visibleItemCount == totalItemCount && (llpos!=view.getCount()-1 || view.getChildAt(llpos-firstVisibleItem)==null || view.getChildAt(llpos-firstVisibleItem).getBottom()>view.getHeight())) {
                	if(loader==null || loader.getStatus()== AsyncTask.Status.FINISHED){
                        //size-1 is the last item reached. it is index. size stands for count of all items.
                        String nd=((ListItemState)view.getItemAtPosition(totalItemCount-1)).getName();
                        // Item names are parsed as integers; the name at position 1 and the name
                        // of the last item give the span already loaded.
                        int pday=Integer.valueOf(nd.toString());
                        String ct=((ListItemState)view.getItemAtPosition(1)).getName();
                        int cday=Integer.valueOf(ct.toString());
                        // Example with defaultLimit 20: names 100 and 91 give a span of 9; 9+5 is
                        // at most 20, so the next page gets drawTitle 10, drawDate 5 and drawIdKey
                        // 91. With defaultLimit 12 drawDate shrinks to 12-9 = 3, and at a span of
                        // 12 or more only a warning toast shows. A limit of 0 never stops paging.
                        if (MainActivityFragment.filterSettings.config.defaultLimit>0 && cday-pday>=MainActivityFragment.filterSettings.config.defaultLimit){
                            if (view.getLastVisiblePosition()<totalItemCount) {
                                ToastThrottle.showOnce(getActivity(), MessageFormat.format(getString(R.string.userArchiveColumntLimitShowWarning), String.valueOf(MainActivityFragment.filterSettings.config.defaultLimit)));
                            }
                        }else{
	                        ArchiveFilter parms=new ArchiveFilter();
	                        parms.drawTitle=String.valueOf(cday-pday+1);
	                        parms.drawDate=String.valueOf(MainActivityFragment.filterSettings.config.defaultLimit==0||cday-pday+5<=MainActivityFragment.filterSettings.config.defaultLimit?5:MainActivityFragment.filterSettings.config.defaultLimit-(cday-pday));
	                        parms.drawIdKey=String.valueOf(pday);
	                        loadMoreColumns(rootView, parms);
                        }
	                }
                }
            }
        };
    }

    private void loadMoreColumns(View view, UserArchiveHelper.ArchiveFilter filter){
        loader=new ArchiveListLoadTask(
                getActivity(),
                MainActivityFragment.filterSettings,
                "jallevo.hkmarksix.db",
                itemClickListener,
                itemLongClickListener,
                view
        );
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter, (ArchiveFilter)null, (ArchiveFilter)null);
        // Adds the page to the full-reload filter: drawTitle 10 and drawDate 5 set
        // queryParams.drawDate to "15", which later loadColumns calls use.
        queryParams.drawDate = String.valueOf(Integer.valueOf(filter.drawTitle) + Integer.valueOf(filter.drawDate));
    }

    /**
     * Opens the add or edit dialog preset with the given strings. setCancelable(false) blocks back
     * and outside taps, so the dialog closes only through its two buttons.
     */
    final void showAddNewDrawDialog(final String drawDateParam, final String drawBadgeParam, final String drawNumbersParam, final String drawNumbersConcatParam, final int pos){
        final DrawInputDialog inputDialog=new DrawInputDialog(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", "https://marksix.example", MainActivityFragment.hasPushToken());

        AlertDialog.Builder dlg=inputDialog.buildDialog(drawDateParam, drawBadgeParam, drawNumbersParam, drawNumbersConcatParam);
        dlg.setCancelable(false);
        dlg.setPositiveButton(getString(R.string.addNewDrawButtonName),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UiHelper.hideKeyboard(getActivity(), inputDialog.getJokerInput(0));
                UiHelper.lockOrientation(getActivity(), false);
                // The validateAndSave result is only shown as a toast; counts and the list are
                // refreshed afterwards whatever that result is.
                ToastThrottle.showOnce(getActivity(), inputDialog.validateAndSave(inputDialog.getViews()));
                OptionHelper.refreshColumnCounts(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", MainActivityFragment.getNavItems(),
                		MainActivityFragment.getDrawerListView(), "", "");
                UiHelper.lockOrientation(getActivity(), true);
                loadColumns(queryParams, pos);
            }
        });

        dlg.setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UiHelper.hideKeyboard(getActivity(), inputDialog.getJokerInput(0));
                // Cancel calls lockOrientation with true, as the save path does at its end.
                UiHelper.lockOrientation(getActivity(), true);
                dialog.cancel();
            }
        });
        inputDialog.showDialog(dlg, drawDateParam, drawBadgeParam, drawNumbersParam, drawNumbersConcatParam);

    }

    /**
     * Downloads pending columns in the background, then reloads. onPreExecute shows the dialog
     * made by the sync button's long press, doInBackground starts the download task and polls it
     * every 100 until it leaves PENDING and RUNNING, and onPostExecute reloads through
     * loadColumns, which reuses that still-showing dialog.
     */
    private class LoadColumnsTask extends AsyncTask<Void, Void, Void>{

        /**
         * First visible row taken at the long press, passed to the reload.
         */
        int firstPosition;

        LoadColumnsTask(int firstPosition){
            this.firstPosition= firstPosition;
        }

        @Override
        protected Void doInBackground(final Void... params)
        {
            // The download task receives progressDialog, the same dialog onPreExecute showed.
            syncState.downloadTask=new SyncState.ColumnsDownloadTask(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", "https://marksix.example", MainActivityFragment.getPushToken(), MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(), MainActivityFragment.hasPushToken(), progressDialog);
            syncState.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // wait until the download task has finished
            do{
                AppUtils.sleep(100,null,null);
            }while (syncState.downloadTask.getStatus()==AsyncTask.Status.RUNNING || syncState.downloadTask.getStatus()==AsyncTask.Status.PENDING);
            return null;
        }

        @Override
        protected void onPreExecute() {
            //showing the progress dialog using progressdialog reference
            progressDialog.dialog.show();
        }

        @Override
        protected void onPostExecute(final Void result)
        {
            loadColumns(queryParams, firstPosition);
        }

    }

}
