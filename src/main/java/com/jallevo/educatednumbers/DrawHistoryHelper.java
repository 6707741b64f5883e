package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Logica db/tabella dello storico delle colonne archiviate.
 * Responsabilita':
 *  - costruire le righe di conteggio per ogni combinazione numero+bonus+extra del gioco corrente;
 *  - interrogare il database per successi in colonna e piccata totale;
 *  - animare il caricamento della lista e le interazioni utente (scroll, click su contatore).
 */
public class DrawHistoryHelper {

	AppSettings settings;

	Context context;

	String databaseName;

	public DrawHistoryHelper(Context context, String databaseName, AppSettings settings) {
		super();
		this.context = context;
		this.databaseName = databaseName;
		this.settings = settings;
	}

	// mostra i numeri principali e, se previsti dal gioco, bonus ed extra
	static public void showGameInfo(AppSettings settings, View rootView, String pattern, String extraText, String bonusText) {
		((TextView) rootView.findViewById(ViewIds.mainInfoText)).setText(MessageFormat.format(pattern, settings.config.unitCount, settings.config.maxRepeats));
		if (settings.config.hasBonus) {
			((TextView) rootView.findViewById(ViewIds.bonusLabel)).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(ViewIds.bonusInfoText)).setText(bonusText == null ? MessageFormat.format(pattern, settings.config.levelCount, settings.config.offsetValue) : bonusText);
		}
		else {
			((TextView) rootView.findViewById(ViewIds.bonusInfoText)).setVisibility(View.GONE);
			((TextView) rootView.findViewById(ViewIds.bonusLabel)).setVisibility(View.GONE);
		}
		if (settings.config.useTiers) {
			((TextView) rootView.findViewById(ViewIds.extraLabel)).setVisibility(View.VISIBLE);
			TextView extraInfo = (TextView) rootView.findViewById(ViewIds.extraInfoText);
			extraInfo.setVisibility(View.VISIBLE);
			extraInfo.setText(extraText);
		}
		else {
			((TextView) rootView.findViewById(ViewIds.extraLabel)).setVisibility(View.GONE);
			((TextView) rootView.findViewById(ViewIds.extraInfoText)).setVisibility(View.GONE);
		}
	}

	/**
	 * Rappresentazione renderizzata di una riga di conteggio:
	 * ogni elemento sa di quale combinazione mostra il numero di successi.
	 */
	static class NumberRowHolder {
		TableRow row;
		TextView mainCell;
		TextView countCell;
		String columnKey;
		String successCount;
	}

	/**
	 * Pesca il conteggio di successi per ogni riga della tabella in modo asincrono,
	 * poi avvia sequenzialmente il caricamento principale della piccata.
	 */
	static class CountLoadTask extends AsyncTask<ArrayList<NumberRowHolder>, Void, CountResult> {

		Context context;
		ProgressDialog progressDialog;
		AppSettings settings;
		String numberFilter;
		View rootView;
		int loadMode;
		HistoryLoadTask historyTask;

		CountLoadTask(Context context, AppSettings settings, String selCriteria, View rootView, int loadMode, HistoryLoadTask historyTask) {
			this.context = context;
			this.settings = settings;
			this.numberFilter = selCriteria;
			this.rootView = rootView;
			this.loadMode = loadMode;
			this.historyTask = historyTask;
			progressDialog = new ProgressDialog(context);
		}

		// Mostra un dialog di attesa e disabilita l'interfaccia.
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiHelper.lockOrientation(context, false);
			progressDialog.setTitle(context.getResources().getString(ResourceIds2.loadingTitle));
			progressDialog.setMessage(context.getResources().getString(ResourceIds2.loadingMessage));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		/**
		 * DB: conteggio delle presenze per ogni colonna + storico dell'ultima combinazione della lista.
		 */
		@Override
		protected CountResult doInBackground(ArrayList<NumberRowHolder>... params) {
			DrawHistoryHelper helper = new DrawHistoryHelper(context, numberFilter, settings);
			CountResult result = new CountResult();
			result.rows = helper.fillSuccessCounts(params[0]);
			// The last row built is the first entry of rowTable, because buildNumberRows walks
			// rowTable backwards; its key picks the history shown first and the highlighted row.
			// An empty row list throws here.
			result.lastKey = result.rows.get(result.rows.size()-1).columnKey;
			result.history = helper.queryDrawHistory(result.lastKey, null, null, loadMode);
			return result;
		}

		// Colora le righe, consente l'interazione e lancia il caricamento della piccata.
		@Override
		protected void onPostExecute(CountResult result) {
			super.onPostExecute(result);

			final int red = context.getResources().getColor(Color2.successColor);
			final int gray = context.getResources().getColor(android.R.color.darker_gray);
			for (int i=0;i<result.rows.size();i++) {
				NumberRowHolder container = result.rows.get(i);
				TextView cell = container.mainCell;
				TextView count = container.countCell;
				count.setText(container.successCount);
				// Only the row whose key matches lastKey starts highlighted, matching the history
				// loaded in doInBackground.
				if (result.lastKey.equals(container.columnKey)) {
					cell.setBackground(context.getResources().getDrawable(DrawableIds.selectedCellBackground));
					count.setBackgroundColor(context.getResources().getColor(Color2.selectedCountColor));
				}
				// successCount comes from an ifnull(sum(...),0) column, so it parses as a whole
				// number; only rows with at least one success become clickable.
				if (Integer.valueOf(container.successCount)>0) {
					cell.setTextColor(red);
					count.setTextColor(red);
					container.row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							/* determina quale riga risulta cliccata e colora quindi
								solo quella in modo da simulare il concetto di selezione */
							for (int i=0;i<result.rows.size();i++) {
								NumberRowHolder container = result.rows.get(i);
								container.mainCell.setBackground(null);
								container.countCell.setBackground(null);
								if (Integer.valueOf(container.successCount)>0) {
									container.mainCell.setTextColor(red);
									container.countCell.setTextColor(red);
								}
								else {
									container.mainCell.setTextColor(gray);
									container.countCell.setTextColor(gray);

								}
							}
							cell.setBackground(context.getResources().getDrawable(DrawableIds.selectedCellBackground));
							cell.setTextColor(red);
							count.setBackgroundColor(context.getResources().getColor(Color2.selectedCountColor));
							count.setTextColor(red);

							SelectedDrawLoadTask task = new SelectedDrawLoadTask(context,settings,numberFilter, rootView, loadMode);
							// The key shown in the clicked cell is passed as the criteria;
							// queryDrawHistory splits it on "+" to rebuild the filter.
							task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, cell.getText().toString(),null,null);
						}
					});
				}
			}

			if (result.history != null) {
				final ListView history = (ListView) rootView.findViewById(ViewIds.selectedHistoryList);
				ItemAdapter adapter = new ItemAdapter(context, result.history);
				history.setAdapter(adapter);
				//noinspection Convert2Lambda
				history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DrawRecord2 record =  (DrawRecord2) history.getItemAtPosition(position);
						DialogUtils.showDrawDetails(context, numberFilter, settings, record.getDrawId(), record.getDrawDate(), record.getUserColumn());
					}
				});
			}

			progressDialog.dismiss();
			UiHelper.lockOrientation(context, true);

			// ora lancia il caricamento delle prime piccate.
			DrawHistoryHelper.startHistoryLoad(context, settings, numberFilter, rootView, null, null, null, loadMode);
		}
	}

	/**
	 * Interroga il database una seconda volta per la clausola scelta dall'utente.
	 */
	static class SelectedDrawLoadTask extends AsyncTask<String, Void, ArrayList<DrawRecord2>> {

		Context context;
		AppSettings settings;
		String numberFilter;
		View rootView;
		int loadMode;

		SelectedDrawLoadTask(Context context, AppSettings settings, String selCriteria, View rootView, int loadMode) {
			this.context = context;
			this.settings = settings;
			this.numberFilter = selCriteria;
			this.rootView = rootView;
			this.loadMode = loadMode;
		}

		// Nasconde la lista corrente e mostra un messaggio di attesa.
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiHelper.lockOrientation(context, false);
			((ListView) rootView.findViewById(ViewIds.selectedHistoryList)).setVisibility(View.GONE);
			((LinearLayout) rootView.findViewById(ViewIds.selectedLoadingLayout)).setVisibility(View.VISIBLE);
		}

		// DB: carica la piccata relativa alla clausola selezionata.
		@Override
		protected ArrayList<DrawRecord2> doInBackground(String... selCriteria) {
			DrawHistoryHelper helper = new DrawHistoryHelper(context, numberFilter, settings);
			return helper.queryDrawHistory(selCriteria[0], null, null, loadMode);
		}

		// Mostra la piccata caricata e riattiva l'interfaccia.
		@Override
		protected void onPostExecute(ArrayList<DrawRecord2> history) {
			super.onPostExecute(history);
			if (history != null) {
				final ListView historyDraw = (ListView) rootView.findViewById(ViewIds.selectedHistoryList);
				ItemAdapter adapter = new ItemAdapter(context, history);
				historyDraw.setAdapter(adapter);
				historyDraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DrawRecord2 record =  (DrawRecord2) historyDraw.getItemAtPosition(position);
						DialogUtils.showDrawDetails(context, numberFilter, settings, record.getDrawId(), record.getDrawDate(), record.getUserColumn());
					}
				});

				historyDraw.setVisibility(View.VISIBLE);
			}
			((LinearLayout) rootView.findViewById(ViewIds.selectedLoadingLayout)).setVisibility(View.GONE);

			UiHelper.lockOrientation(context, true);
		}
	}

   /**
	* Carica una pagina di piccata ogni volta che l'utente raggiunge il fondo della lista;
	* gestisce sia il caricamento iniziale sia quello per scroll.
	*/
	public static class HistoryLoadTask extends AsyncTask<String[], Void, ArrayList<DrawRecord2>> {

		Context context;
		AppSettings settings;
		String numberFilter;
		View rootView;
		ItemAdapter adapter;
		ArrayList<DrawRecord2> history;
		String[] range;
		ListView listView;
		LinearLayout progressBar;
		HistoryLoadTask currentTask;
		int position;

		HistoryLoadTask(Context context, AppSettings settings, String selCriteria, View rootView, String[] range, ItemAdapter adapter, int position) {
			this.context = context;
			this.settings = settings;
			this.numberFilter = selCriteria;
			this.rootView = rootView;
			this.range = range;
			this.adapter = adapter;
			this.position = position;
			this.history = (adapter != null) ? adapter.getItems() : null;
			this.listView = (ListView) rootView.findViewById(ViewIds.historyList);
			this.progressBar = (LinearLayout) rootView.findViewById(ViewIds.loadMoreLayout);
			// currentTask points at this task until onPostExecute clears it; scroll events pass it
			// to startHistoryLoad so a second page is not started while this one runs.
			this.currentTask = this;
		}

		// Disabilita l'interfaccia e mostra un indicatore di caricamento.
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiHelper.lockOrientation(context, false);
			// A null range marks the first page, which uses the full loading layout; later pages
			// show only the footer bar.
			if (range==null)
				((LinearLayout) rootView.findViewById(ViewIds.historyLoadingLayout)).setVisibility(View.VISIBLE);
			else
				progressBar.setVisibility(View.VISIBLE);
		}

		// DB: prende la porzione successiva di storico archiviato.
		@Override
		protected ArrayList<DrawRecord2> doInBackground(String[] ... ranges) {
			DrawHistoryHelper helper = new DrawHistoryHelper(context, numberFilter, settings);
			// The records already loaded are passed in and the new page is appended to that same
			// list, so the result holds every page so far.
			return helper.queryDrawHistory(null, history, range, position);
		}

		// Aggiorna l'elenco con i nuovi elementi e riattiva l'ascolto dello scroll.
		@Override
		protected void onPostExecute(ArrayList<DrawRecord2> result) {
			super.onPostExecute(result);
			if (result != null) {
				/* NOTA: ogni volta che impostiamo il nuovo adapter l'elenco riparte dall'inizio.
					Per evitare che cio' accada salviamo la posizione in una variabile e
					reponiamo l'indice giusto */
				int positionClicked = listView.getFirstVisiblePosition();
				ItemAdapter adapter = new ItemAdapter(context, result);
				listView.setAdapter(adapter);
				if (range!=null) {
					// One past the saved index is restored so the view lands just after where the
					// user was.
					listView.setSelectionFromTop(positionClicked+1, 0);
					this.adapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
				}
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DrawRecord2 draw =  (DrawRecord2) listView.getItemAtPosition(position);
						DialogUtils.showDrawDetails(context, numberFilter, settings, draw.getDrawId(), draw.getDrawDate(), draw.getUserColumn());
					}
				});
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        int posLastItemVisible = view.getLastVisiblePosition();

                        // Loads more only when the last item is reached and is not already fully
                        // inside the view; a totalItemCount of 0 never triggers a load.
                        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                                && (posLastItemVisible != view.getCount() - 1
                                    || view.getChildAt(posLastItemVisible - firstVisibleItem) == null
                                    || view.getChildAt(posLastItemVisible - firstVisibleItem).getBottom() > view.getHeight())) {
							// controlla se e' stato raggiunto il limite massimo dello scroll (pickSize*7 righe)
							if (totalItemCount>=settings.settings.pickSize*7 && settings.settings.pickSize!=0) {
								ToastThrottle.showOnce(context, MessageFormat.format(context.getResources().getString(ResourceIds2.scrollLimitMessage),String.valueOf(settings.settings.pickSize*7)));
							}
							else {
								// la pagina successiva installera' un nuovo listener al termine del caricamento
								view.setOnScrollListener(null);
								DrawHistoryHelper.startHistoryLoad(context, settings, numberFilter, rootView, currentTask, new String[]{String.valueOf(totalItemCount),String.valueOf(((totalItemCount/70)+1)*70)}, (ItemAdapter) listView.getAdapter(), position);
							}
						}
					}
				});
			}

			((LinearLayout) rootView.findViewById(ViewIds.historyLoadingLayout)).setVisibility(View.GONE);

			UiHelper.lockOrientation(context, true);

			currentTask = null;
		}
	}

	/**
	 * Risultato del conteggio: righe con i successi, chiave dell'ultima riga e relativo storico.
	 */
	private static class CountResult {
		private ArrayList<NumberRowHolder> rows;
		private String lastKey;
		private ArrayList<DrawRecord2> history;
	}

	// metodo che costruisce l'ArrayList di righe partendo dai dati già presenti nella rowTable
	private static ArrayList<NumberRowHolder> buildNumberRows(Context context, AppSettings settings, TableLayout table) {
		ArrayList<NumberRowHolder> result = new ArrayList<>();
		// rowTable is read backwards, so the first table row is its last entry.
		for (int i=settings.config.rowTable.length-1; i>-1; i--) {
			NumberRowHolder container = new NumberRowHolder();
			// A negative main becomes "0"; the extra (tier) and the bonus are added only when set
			// (not -1) and the game uses them, separated by " + ", in the order fillSuccessCounts
			// reads them.
			container.columnKey = (settings.config.rowTable[i].main > -1 ? settings.config.rowTable[i].main + "" : "0") +
												(settings.config.useTiers && settings.config.rowTable[i].extra > -1 ? " + " + settings.config.rowTable[i].extra : "") +
									 				(settings.config.hasBonus && settings.config.rowTable[i].bonus > -1 ? " + " + settings.config.rowTable[i].bonus : "");
			result.add(container);
		}

		// ora scorriamo la lista e agganciamo ad ogni TableRow le relative TextView
		final int GRAY = context.getResources().getColor(android.R.color.darker_gray);
		for (int i=0; i<result.size(); i++) {
			final TableRow tableRow = new TableRow(context);
			NumberRowHolder container = result.get(i);
			container.row = tableRow;
			// The last row gets its own background; the others alternate between even and odd
			// colours.
			if (i+1 == result.size())
				tableRow.setBackground(context.getResources().getDrawable(DrawableIds.lastRowBackground));
			else tableRow.setBackgroundColor(context.getResources().getColor(((i % 2 == 0) ? Color2.evenRowColor : Color2.oddRowColor)));
			tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tableRow.setGravity(Gravity.BOTTOM | Gravity.CENTER);

			TextView tvColKey = new TextView(context);
			// Ids i+101 and i+201 keep key cells and count cells apart as long as there are fewer
			// than 100 rows.
			tvColKey.setId(i + 101);
			tvColKey.setText(highlightPlus(container.columnKey));
			tvColKey.setTextColor(GRAY);
			tvColKey.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			tvColKey.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			tvColKey.setPadding(3, 3, 3, 3);
			tvColKey.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			container.mainCell = tvColKey;
			tableRow.addView(tvColKey);

			TextView tvColCount = new TextView(context);
			tvColCount.setId(i + 201);
			tvColCount.setText(null);
			tvColCount.setTextColor(GRAY);
			tvColCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			tvColCount.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			tvColCount.setPadding(3, 3, 3, 3);
			tvColCount.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			container.countCell = tvColCount;
			tableRow.addView(tvColCount);

			table.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

			result.set(i,container);
		}

		return result;
	}

	// legge dal database il numero di successi per ogni riga di conteggio
	private ArrayList<NumberRowHolder> fillSuccessCounts(ArrayList<NumberRowHolder> rows) {
		// metto mano al database
		SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, settings.config.boxedPick, null);

		String colVal = "";
		for (int i=0;i<rows.size();i++) {
			// Splits on "+" only; the surrounding spaces stay in each part and are tolerated
			// inside the SQL.
			String[] colArray = rows.get(i).columnKey.split("\\+");

			//query parametrica per estrarre il numero dei successi
			String sql = ", ifnull(sum(case when (f.successMain="+colArray[0]; //main

			// With both bonus and extra, the key's second value is matched to successExtra and the
			// third to successBonus.
			if (settings.config.hasBonus && settings.config.useTiers && colArray.length > 2) {
				sql += " and f.successExtra=" + colArray[1] + " and f.successBonus=" + colArray[2];
			} else if (settings.config.hasBonus || settings.config.useTiers) {
				sql += " and " + (settings.config.hasBonus ? "f.successBonus"
						: "f.successExtra") + "=" + (colArray.length > 1 ? colArray[1] : "0");
			}

			// Each sum is aliased with the row key itself, so the cursor column is found later by
			// that exact name.
			sql += ") then 1 else 0 end),0) '" + rows.get(i).columnKey + "'";

			colVal += sql;
		}

		// Drops the leading ", " of the first fragment.
		colVal = colVal.substring(2,colVal.length());

		String sql = "select "+colVal+" from (select a.user_draw_id drawID, a.user_draw_column usrCol ," +
				buildColumnSelect(settings.config.hasBonus, settings.config.useTiers)+") f";

		Cursor c = myDB.rawQuery(sql, null);
		// The aggregate query returns a single row, so only the first one is read.
		c.moveToFirst();

		for (int i=0;i<rows.size();i++) {
			NumberRowHolder container = rows.get(i);
			container.successCount = c.getString(c.getColumnIndex(container.columnKey));
			rows.set(i,container);
		}

		c.close();

		myDB.close();

		return rows;
	}

	// avvia il caricamento di una pagina di storico se non ce n'e' gia' uno in corso
	static private void startHistoryLoad(Context context, AppSettings settings, String selCriteria, View rootView, HistoryLoadTask currentTask, String[] range, ItemAdapter adapter, int position) {
		// A new page starts only when there is no running task; calls made while one runs are
		// dropped.
		if (currentTask == null || currentTask.getStatus() == AsyncTask.Status.FINISHED) {
			HistoryLoadTask task = new HistoryLoadTask(context, settings, selCriteria, rootView, range, adapter, position);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, range, null, null);
		}
	}

	// metodo per interrogare il database, restituisce un ArrayList di DrawRecord2, alla maniera di una query
	private ArrayList<DrawRecord2> queryDrawHistory(String criteria, ArrayList<DrawRecord2> drawRecord, String[] range, int mode) {
		final int VISIBLE = View.VISIBLE;
		final int GONE = View.GONE;

		if (drawRecord==null) drawRecord = new ArrayList<>();

		// metto mano al database
		SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, settings.config.boxedPick, null);

		if (criteria != null) {
			// The \Q+\E quoting makes "+" a literal separator.
			String[] criteriaValues = criteria.split("[\\Q+\\E]");
			// query distinta da quella che utilizziamo nei contatori, ma sempre frutto dello stesso meccanismo
			String filter;
			if (settings.config.hasBonus && settings.config.useTiers && criteriaValues.length > 2) {
				filter = " and successExtra=" + criteriaValues[1] + " and successBonus=" + criteriaValues[2];
			} else if (settings.config.hasBonus || settings.config.useTiers) {
				filter = " and " + (settings.config.hasBonus ? "successBonus" : "successExtra") + "=" + (criteriaValues.length > 1 ? criteriaValues[1]+"" : "0");
			} else {
				filter = "";
			}

			String sql = "select a.user_draw_id drawID, (select g.draw_date || ',' || ifnull(g.draw_id_title,' ') from drawsnumbers g where g.draw_id = a.user_draw_id limit 1) drawDate_drawIDTitle, a.user_draw_column usrCol ," +
					buildColumnSelect(settings.config.hasBonus, settings.config.useTiers) + " having successMain=" + criteriaValues[0]+filter +
					" order by a.user_draw_id desc, a.user_draw_column asc";
			Cursor c = myDB.rawQuery(sql, null);

			int maxRec=0;
			boolean exemptLimit = true;

			// Rows come by draw id descending; maxRec is the newest id. With pickSize 5 and maxRec
			// 100, reading stops at id 95, keeping ids 96 to 100.
			while (c.moveToNext() && exemptLimit) {
				if(c.isFirst()) maxRec = c.getInt(c.getColumnIndex("drawID"));

				int recordsCount = c.getInt(c.getColumnIndex("drawID"));

				// se pickSize e' diverso da 0, ci fermiamo alle ultime pickSize estrazioni
				if (settings.settings.pickSize!=0 && recordsCount+settings.settings.pickSize<=maxRec) exemptLimit=false;
				else {
					DrawRecord2 record = new DrawRecord2();
					// The subquery joins date and title with ","; an empty title is turned into a
					// space by ifnull, so tmp[1] exists.
					String[] tmp = c.getString(c.getColumnIndex("drawDate_drawIDTitle")).split(",");
					record.setDrawDate(DateUtils.reformatDate(tmp[0]));
					record.setDrawId(c.getString(c.getColumnIndex("drawID")));
					// The draw id is shown only when there is no title, and the title only when
					// there is one.
					record.setDrawIdVisibility(tmp[1].trim().length()>0 ? GONE : VISIBLE);
					record.setDrawTitle(tmp[1]);
					record.setDrawTitleVisibility(tmp[1].trim().length()>0 ? VISIBLE : GONE);
					record.setUserColumn(c.getString(c.getColumnIndex("usrCol")));
					record.setSuccessVisibility(GONE);
					drawRecord.add(record);
				}
			}
			c.close();
		}
		else {
			// questa query e' composta dalla stringa di selezione buildColumnSelect(...)
			// a cui aggiungiamo il limite per pagina, che di default e' di 30 righe
			String sql = "select a.user_draw_id drawID, (select g.draw_date || ',' || ifnull(g.draw_id_title,' ') from drawsnumbers g where g.draw_id = a.user_draw_id limit 1) drawDate_drawIDTitle, a.user_draw_column usrCol ,"+
					buildColumnSelect(settings.config.hasBonus,settings.config.useTiers)+
					" order by a.user_draw_id desc, a.user_draw_column asc" +
					((range==null) ? " limit 30" : " limit " + range[0] + "," + range[1]) + ";";
			Cursor c = myDB.rawQuery(sql, null);

			final int successBonusVisibility = settings.config.hasBonus ? VISIBLE : GONE;
			final int successExtraVisibility = settings.config.useTiers ? VISIBLE : GONE;

			while (c.moveToNext()) {
				DrawRecord2 record = new DrawRecord2();
				String[] tmp = c.getString(c.getColumnIndex("drawDate_drawIDTitle")).split(",");
				record.setDrawDate(DateUtils.reformatDate(tmp[0]));
				record.setDrawId(c.getString(c.getColumnIndex("drawID")));
				record.setDrawIdVisibility(tmp[1].trim().length()>0 ? GONE : VISIBLE);
				record.setDrawTitle(tmp[1]);
				record.setDrawTitleVisibility(tmp[1].trim().length()>0 ? VISIBLE : GONE);
				record.setUserColumn(c.getString(c.getColumnIndex("usrCol")));
				record.setSuccessMain(c.getString(c.getColumnIndex("successMain")));
				record.setSuccessBonus(c.getString(c.getColumnIndex("successBonus")));
				record.setSuccessExtra(c.getString(c.getColumnIndex("successExtra")));
				record.setSuccessVisibility(VISIBLE);
				record.setSuccessBonusVisibility(successBonusVisibility);
				record.setSuccessExtraVisibility(successExtraVisibility);
				drawRecord.add(record);
			}
			c.close();
		}

		myDB.close();

		return drawRecord;
	}

	// costruisce la parte comune delle query: colonne dei successi, join e raggruppamento
	private String buildColumnSelect(boolean hasBonus, boolean hasExtraBonus) {
		// costruiamo la stringa di selezione parametrica in base alle opzioni disponibili
		String colVal = "ifnull(count(b.draw_number),0) successMain ";
		// Games without a bonus or extra still return successBonus and successExtra as empty
		// strings, so callers can always read both columns.
		colVal += (hasBonus)	? ", ifnull(count(distinct d.draw_number_joker),0)" : ", ''";
		colVal += " successBonus ";
		colVal += (hasExtraBonus)	? ", ifnull(count(distinct f.draw_number_joker),0)" : ", ''";
		colVal += " successExtra";
		// ora identifichiamo il tipo di relazione da utilizzare tra la tabella estrazioni e le tabelle delle colonne archiviate
		colVal += " from userarchivenumbers a ";
		// userarchivejokers is an inner join when the game has a bonus, and a left outer join when
		// it has only the extra.
		colVal += (!hasBonus && !hasExtraBonus) ? "" : ((hasExtraBonus && !hasBonus) ? "LEFT OUTER " : "")+"JOIN userarchivejokers c ON a.user_draw_id = c.user_draw_id and a.user_draw_column = c.user_draw_column ";
		colVal += "LEFT OUTER JOIN drawsnumbers b on a.user_draw_id = b.draw_id and a.user_draw_number = b.draw_number ";
		// determino se ci appoggiamo (left outer join) alla tabella dei joker per ricavarci le informazioni utili
		colVal += (hasBonus) ? "LEFT OUTER JOIN drawsjokers d on c.user_draw_id = d.draw_id and c.user_draw_number_joker = d.draw_number_joker and d.is_extra_number=0 " : "";
		// The extra matches the draw's extra number against the main user number of the archived
		// column.
		colVal += (hasExtraBonus) ? "LEFT OUTER JOIN drawsjokers f on c.user_draw_id = f.draw_id and a.user_draw_number = f.draw_number_joker and f.is_extra_number=1 " : "";
		// Skips archived columns for draws after the latest drawn one.
		colVal += "where a.user_draw_id <= (select max(draw_id) from drawsnumbers)";
		// One row per archived column; the counts add up its matches.
		colVal += " group by a.user_draw_id, a.user_draw_column";

		return colVal;
	}

	// rimpicciolisce e colora di grigio i segni + della stringa indicata
	static private SpannableString highlightPlus(String data) {
		SpannableString ssField = new SpannableString(data);
		// Every "+" in the text is shrunk, greyed and set to normal style; the digits keep the
		// cell style.
		int indexOf = data.indexOf("+",0);
		while (indexOf > -1) {
			ssField.setSpan(new RelativeSizeSpan(0.7f), indexOf, indexOf + 1, 0); // set size
			ssField.setSpan(new ForegroundColorSpan(Color.GRAY), indexOf, indexOf + 1, 0); // set color
			ssField.setSpan(new StyleSpan(Typeface.NORMAL), indexOf, indexOf + 1, 0); // set style
			indexOf = data.indexOf("+",indexOf +1);
		}

		return ssField;
	}

	// metodo ausiliario "starter"
	static public void startCountLoad(int loadMode, Context context, AppSettings settings, String selCriteria, View rootView, HistoryLoadTask task) {
		// costruisce le righe nella TableLayout e avvia il conteggio dei successi
		TableLayout table = (TableLayout) rootView.findViewById(ViewIds.countTable);
		CountLoadTask conntask = new CountLoadTask(context, settings,selCriteria, rootView, loadMode, task);
		// Rows are built and added to the table on the calling thread before the task starts; only
		// the database reads run in the background.
		conntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DrawHistoryHelper.buildNumberRows(context, settings, table));
	}

}
