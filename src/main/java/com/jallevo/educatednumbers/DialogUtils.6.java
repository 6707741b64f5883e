/*
 * Builds a popup that shows, for one stored draw and column, each chosen number and extra with its
 * hit status, current delay, last recorded delay and how often it has been drawn, plus summary
 * counts and sums. showDrawDetails opens the popup through showPopupLayout and runs one SQL union
 * over the user archive and draw tables. It collects per-number values into maps keyed by number,
 * then copies them into TreeMaps so rows come out in ascending order, and adds table rows and
 * summary fields. loadDraws reads draw id and date rows into DrawRecord objects and sets each
 * record's delay from the next record. Both open the named database with the configured mode and
 * close it with its cursor before returning.
 */
package com.jallevo.educatednumbers;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class DialogUtils {

	/**
	 * Pairs the inflated popup content with the PopupWindow showing it; showDrawDetails finds its
	 * child views through view and closes the window through popup.
	 */
	public static class DialogHolder {
		public View view;
		public PopupWindow popup;
	}

	/**
	 * Fills the draw details popup for one draw id and column. drawDate also acts as a switch: an
	 * empty string drops the date from the header and hides the whole matches section. drawId and
	 * column are placed into the SQL text exactly as given, so they must read as SQL literals;
	 * dbNumbersExcel1 names the database to open.
	 */
	public static void showDrawDetails(final Context context, String dbNumbersExcel1,final AppSettings appSettings, String drawId, String drawDate, final String column) {

		// Everything below looks up views inside dialog.view, so the popup layout must contain
		// every ViewIds entry used here.
		final DialogHolder dialog = showPopupLayout(context,LayoutIds.drawDetails);
		
		TextView drawdateTextView = ((TextView) dialog.view.findViewById(ViewIds.drawDateTitle));
		// 22 characters is the widest title that gets no extra margin; a two-line title is
		// measured by its longer line, and only the first two lines are compared.
		int datelength = 22;
		if(drawdateTextView.getText().toString().contains("\n")){
			String[] splitdate = drawdateTextView.getText().toString().split("\n");
			if(splitdate[0].length() > splitdate[1].length()){
				datelength = splitdate[0].length();
			}else{
				datelength = splitdate[1].length();
			}
		}else{
			datelength = drawdateTextView.getText().toString().length();
		}
		// Narrower titles get a side margin of 5 dp per missing character on both sides, e.g. an
		// 18-character title gets 5 * (22 - 18) = 20 dp left and right; the margins are written
		// into the existing layout params object.
		if(datelength < 22){
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
					drawdateTextView.getLayoutParams();
			int leftMargin = 5 * (22-datelength);
			params.setMargins(UiHelper.dpToPx(context, leftMargin), 0,
					UiHelper.dpToPx(context, leftMargin), 0);
		}
		
		
		TextView drawNumberTextView =  ((TextView) dialog.view.findViewById(ViewIds.drawNumberText));
		// The draw id is shown large and blue; when drawDate is empty the comma and the small date
		// are left out entirely.
		drawNumberTextView.setText(Html.fromHtml(context.getString(ResourceIds2.drawLabel)+ ":<font color=blue><big>"
												+ drawId + "</big>" + (drawDate.equals("") ?"":", <small>"+drawDate+"</small>") + "</font>"));
		((TextView) dialog.view.findViewById(ViewIds.columnText)).setText(Html.fromHtml(context.getString(ResourceIds2.columnLabel)
												+ ":<font color=blue><big>" + column + "</big></font>"));
		
		// The title is the delays label, a line break, then the hint in parentheses; the three
		// spans below start at the first "\n(" so only the hint line is shrunk to 55%, greyed and
		// aligned to the opposite side.
		String secondTitle = context.getResources().getString(ResourceIds2.delaysTitle) + "\n" +"("+ context.getResources().getString(ResourceIds2.lastDelaysHint) +")";
		SpannableString span = new SpannableString(secondTitle);
		span.setSpan(new RelativeSizeSpan(0.55F), secondTitle.indexOf("\n("), secondTitle.length(), 0);
		span.setSpan(new ForegroundColorSpan(Color.DKGRAY), secondTitle.indexOf("\n("), secondTitle.length(), 0);
		span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), secondTitle.indexOf("\n("), secondTitle.length(), 0);
		((TextView) dialog.view.findViewById(ViewIds.delaysTitleText)).setText(span);

		((Button) dialog.view.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {

		        	@Override
		        	public void onClick(View view) {
		        		dialog.popup.dismiss();
		        	}
		  });
		 
	  	 //numbers delay map to use it later in sorted order
		 Map<Integer, Integer> numbersMap = new HashMap<Integer, Integer>();
		 // All maps are keyed by the drawn number; the plain maps hold main numbers and the
		 // extra-prefixed maps hold jokers, so a value that is both gets separate entries. Delays
		 // stay as the strings read from the cursor, while totals and hit flags are integers.
		 Map<Integer, String> delaysMap = new HashMap<Integer, String>();
		 Map<Integer, String> lastDelaysMap = new HashMap<Integer, String>();
		 Map<Integer, Integer> totalMap = new HashMap<Integer, Integer>();
		 Map<Integer, Integer> extraMap = new HashMap<Integer, Integer>();
		 Map<Integer, String> extradelaysMap = new HashMap<Integer, String>();
		 Map<Integer, String> extralastDelaysMap = new HashMap<Integer, String>();
		 Map<Integer, Integer> extratotalMap = new HashMap<Integer, Integer>();
		 // The database is opened here and closed right after the cursor is read, before any view
		 // is built.
		 SQLiteDatabase myarchiveDB = context.openOrCreateDatabase(dbNumbersExcel1, appSettings.config.databaseMode, null);
		 // Each half of the union returns one row per number picked for this draw and column.
		 // success counts matches in that same draw. delay is the id of the latest draw before
		 // drawId minus the id of the latest earlier draw holding the number, e.g. 99 - 95 = 4,
		 // falling back to 0 when either is missing. lastdelay is the stored delay of that latest
		 // appearance. total counts appearances up to and including drawId. isjoker tells the
		 // halves apart.
		 String sql1 = new StringBuilder()
		            			.append("select b.user_draw_id userdrawid  ")
		                        .append(", b.user_draw_column userdrawcolumn      ")
		                        .append(", b.user_draw_number_joker userdrawnumber      ")
		        			 	.append(",(select count(*) from drawsjokers where draw_id=b.user_draw_id and draw_number_joker= b.user_draw_number_joker) success      ")
		        			 	.append(",ifnull((select draw_id from drawsjokers where draw_id<")
		        			 	.append(drawId + " order by draw_id desc limit 1 )- (select draw_id from drawsjokers where draw_id<")
		                        .append(drawId + " and draw_number_joker=b.user_draw_number_joker order by draw_id desc limit 0,1), 0) delay ")
		        			 	.append("\t ,ifnull((select delay_number_joker from drawsjokers where draw_number_joker=b.user_draw_number_joker and draw_id<")
		                        .append( drawId + " order by draw_id desc limit 0,1), 0) lastdelay ")
		                        .append("    ,(select count(*) from drawsjokers where draw_id<=" + drawId + " and draw_number_joker=b.user_draw_number_joker) total ")
		                        .append("    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsjokers where draw_id=b.user_draw_id limit 1),0) drawdate ")
		                        .append("     , 1 isjoker  ")
		                        .append("\t , 0 isExtra  from userarchivejokers b  where b.user_draw_id=" + drawId  + " and b.user_draw_column=" + column)
		        			 	.append(" union ")
		        			 	.append(" select a.user_draw_id userdrawid ")
		        			 	.append("     , a.user_draw_column userdrawcolumn ")
		        			 	.append("     , a.user_draw_number userdrawnumber ")
		        			 	.append("     ,(select count(*) from drawsnumbers where draw_id=a.user_draw_id and draw_number= a.user_draw_number) success      ")
		        			 	.append(",ifnull((select draw_id from drawsnumbers where draw_id<")
		        			 	.append(  drawId + " order by draw_id desc limit 1 )- (select draw_id from drawsnumbers where draw_id<")
		                        .append(drawId + " and draw_number=a.user_draw_number order by draw_id desc limit 0,1), 0) delay ")
		        			 	.append(" \t ,ifnull((select delay_number from drawsnumbers where draw_number=a.user_draw_number and draw_id<")
		                        .append(drawId + " order by draw_id desc limit 0,1), 0) lastdelay ")
		                        .append("    ,(select count(*) from drawsnumbers where draw_id<=" + drawId + " and draw_number=a.user_draw_number) total ")
		                        .append("    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsnumbers where draw_id=a.user_draw_id limit 1),0) drawdate ")
		                        .append("     , 0 isjoker ")
		                        .append(appSettings.config.extraFromNumbers ? " \t , (select count(*) from drawsjokers where draw_id=a.user_draw_id and draw_number_joker=a.user_draw_number) isExtra ": " \t , 0 isExtra " )
	    			      	 	.append(" from userarchivenumbers a  where a.user_draw_id=" + drawId  + " and a.user_draw_column=" + column)
	    			      	 	.append(" order by  userdrawid desc, userdrawcolumn asc,isjoker asc, userdrawnumber asc;")
	    			      	 	.toString();
		 Cursor dbCursor = myarchiveDB.rawQuery(sql1,null);
		 // Rows are routed by isjoker; if one number appears twice in the same half, the later row
		 // replaces the earlier one in every map.
		 while(dbCursor.moveToNext()){
			 if(dbCursor.getInt(dbCursor.getColumnIndex("isjoker")) == 1){
				 extraMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getInt(dbCursor.getColumnIndex("success")));
				 extradelaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("delay")));
				 extralastDelaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("lastdelay")));
				 extratotalMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getInt(dbCursor.getColumnIndex("total")));
			 }else{
				 // With extraFromNumbers, isExtra counts jokers in the same draw equal to this
				 // main number. A value of exactly 1 is stored as 2, otherwise the success count
				 // is kept, so the display loop can tell a plain hit (1) from a hit on the extra
				 // (2).
				 numbersMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
				        		dbCursor.getInt(dbCursor.getColumnIndex("isExtra")) == 1 ? 2 : dbCursor.getInt(dbCursor.getColumnIndex("success")));
				 delaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("delay")));
				 lastDelaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("lastdelay")));
				 totalMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getInt(dbCursor.getColumnIndex("total")));
			 }
		 }
		 dbCursor.close();
		 myarchiveDB.close();
		 
		 // The TreeMap copies give ascending number order, which both the row order and the gap
		 // sum below depend on.
		 Map<Integer, Integer> extrasortedMap = new TreeMap<Integer, Integer>(extraMap);

		 Map<Integer, Integer> sortedMap = new TreeMap<Integer, Integer>(numbersMap);
		 Set<Entry<Integer, Integer>> mapEntries = sortedMap.entrySet();
		 //Display Numbers
		 TableLayout table = ((TableLayout) dialog.view.findViewById(ViewIds.numbersTable));
		 // rowlp is one LayoutParams instance reused for the title rows, every data row and their
		 // delay and total cells.
		 TableRow.LayoutParams rowlp =  new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 
		 // The first row is a header for the numbers section; MessageFormat fills the numbersTitle
		 // placeholders with drawnNumbers and maxNumber.
		 TableRow tableRow = new TableRow(context);
		 tableRow.setLayoutParams(rowlp);
		 tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
		 tableRow.setBackgroundColor(context.getResources().getColor(ColorIds.titleBackground));
		 
		 
	     TextView drawNumberTitleTextView = new TextView(context);
	     drawNumberTitleTextView.setText(MessageFormat.format(context.getString(ResourceIds2.numbersTitle), appSettings.config.drawnNumbers, appSettings.config.maxNumber));
	     drawNumberTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
	     drawNumberTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
	     drawNumberTitleTextView.setTextColor(context.getResources().getColor(ColorIds.titleText));
	     drawNumberTitleTextView.setPadding(5, 0, 5, 0);
	     tableRow.addView(drawNumberTitleTextView);

	     table.addView(tableRow);
		 
		 
		 // sequenceNumber drives the alternating row colours and is not reset before the extras
		 // section, so the striping continues from the last main number into the jokers.
		 int sequenceNumber = 0;
		 int oddnumbers = 0;
		 int evennumbers = 0;
		 int lowwernumbers = 0;
		 int highernumbers = 0;
		 int summation = 0;
		 int summationDelay = 0;
		 int summationTotal = 0;
		 // matchedNumbers counts values equal to 1 and matchedExtraNumbers any other positive
		 // value; both are shown only when drawDate is not empty.
		 int matchedNumbers = 0;
		 int matchedExtraNumbers = 0;
         // summationTempValue holds the previous number in sorted order, with 0 meaning there is
         // none yet.
         int summationGap = 0;
         int summationTempValue = 0;
		 for (final Iterator<Entry<Integer, Integer>> iterator = mapEntries.iterator(); iterator.hasNext();) {
		        Entry<Integer, Integer> me = iterator.next();
		        // The low/high split is at half of maxNumber rounded up: with maxNumber 45 the cut
		        // is ceil(22.5) = 23, so 1 to 22 count as low and 23 to 45 as high; with 80 the
		        // cut is 40.
		        if(me.getKey() < Math.ceil((float)appSettings.config.maxNumber/(float)2)){
		        	lowwernumbers++;
		        }else{
		        	highernumbers++;
		        }
		        if(me.getKey() % 2 != 0){
		        	oddnumbers++;
		        }else{
		        	evennumbers++;
		        }
		        
		        summation +=me.getKey();
		        // The delay string from the query is parsed back to an integer for the sum; totals
		        // are already integers.
		        summationDelay += Integer.valueOf(delaysMap.get(me.getKey()));
		        summationTotal +=totalMap.get(me.getKey());
		        // Adds the difference to the previous sorted number, skipping the first, so the
		        // sum equals largest minus smallest, e.g. 3, 10, 25 give 7 + 15 = 22 = 25 - 3.
		        summationGap += summationTempValue == 0 ? 0 : me.getKey()- summationTempValue;
		        summationTempValue = me.getKey();
		        TableRow tableRow2 = new TableRow(context);
				 tableRow2.setLayoutParams(rowlp);
				 tableRow2.setGravity(Gravity.CENTER_HORIZONTAL);
				 // Even positions use the even background; odd positions use the odd background
				 // and, below, the odd-row text colour.
				 tableRow2.setBackgroundColor(sequenceNumber % 2 == 0 ? context.getResources().getColor(ColorIds.evenRowBackground) : 
					 context.getResources().getColor(ColorIds.oddRowBackground));
				 
				 
				 // The icon is added to the FrameLayout before the text, so the hit marker is
				 // drawn behind the number.
				 FrameLayout frame = new FrameLayout(context);
				 ImageView icon = new ImageView(context); 
				 
				 icon.setPadding(10, 0, 10, 0);
			     TextView textView = new TextView(context);
			     textView.setText(String.valueOf(me.getKey()));
			     textView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			     textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                 if(sequenceNumber % 2 != 0){
                	 textView.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
                 }
                 // Zero means no hit and leaves the row plain; 1 is a hit on a main number, and
                 // any larger value is the extra case stored as 2 above.
                 if(me.getValue() > 0){ 
                	if(me.getValue() == 1){
                		matchedNumbers++;
                		Drawable imgCar = context.getApplicationContext().getResources().getDrawable(ResourceIds.hitIcon);
	            		 icon.setImageDrawable(DrawableUtils.tintDrawable(imgCar, context.getResources().getColor(ColorIds.hitColor)));
	            		 icon.setColorFilter(context.getResources().getColor(ColorIds.hitColor), android.graphics.PorterDuff.Mode.SRC_IN);
                	}else{
                		matchedExtraNumbers++;
                		Drawable imgCar = context.getApplicationContext().getResources().getDrawable(ResourceIds.extraHitIcon);
	            		 icon.setImageDrawable(DrawableUtils.tintDrawable(imgCar, context.getResources().getColor(ColorIds.extraHitColor)));
	            		 icon.setColorFilter(context.getResources().getColor(ColorIds.extraHitFilter), android.graphics.PorterDuff.Mode.SRC_IN);
                	}
            		 // Any hit replaces the odd-row text colour set above with the hit text colour
            		 // in bold.
            		 textView.setTextColor(context.getResources().getColor(ColorIds.hitText));
            		 textView.setTypeface(null, Typeface.BOLD);
                 }
                 textView.setPadding(10, 0, 10, 0);
                 frame.addView(icon);
                 frame.addView(textView);
			     tableRow2.addView(frame);

			     
			     TextView textViewDelays = new TextView(context);
			     // Setting gravity on the shared rowlp changes it for every later row and cell
			     // that uses it, not only this cell.
			     rowlp.gravity = Gravity.CENTER_VERTICAL;
		         textViewDelays.setLayoutParams(rowlp);
			     // The cell shows "delay lastdelay". Spans from the first space to the end shrink
			     // the last delay to 55%, lower it as a subscript and colour it, e.g. "4 7" shows
			     // a normal 4 followed by a small 7.
			     String delaysString = delaysMap.get(me.getKey()) + " " + lastDelaysMap.get(me.getKey());
			     SpannableString delaysStringSpan = new SpannableString(delaysString);
			     delaysStringSpan.setSpan(new RelativeSizeSpan(0.55F), delaysString.indexOf(" "), delaysString.length(), 0);
			     delaysStringSpan.setSpan(new SubscriptSpan(), delaysString.indexOf(" "), delaysString.length(), 0);
			     delaysStringSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.lastDelayText)), 
			    		 delaysString.indexOf(" "), delaysString.length(), 0);
			     textViewDelays.setText(delaysStringSpan);
			     textViewDelays.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			     textViewDelays.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
	                 if(sequenceNumber % 2 != 0){
	                	 textViewDelays.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
	                 }
			     textViewDelays.setPadding(2, 0, 5, 0);
			     tableRow2.addView(textViewDelays);

			     TextView textViewTotals = new TextView(context);
			     textViewTotals.setLayoutParams(rowlp);
			     textViewTotals.setText(String.valueOf(totalMap.get(me.getKey())));
			     textViewTotals.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
	                 if(sequenceNumber % 2 != 0){
	                	 textViewTotals.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
	                 }
			     textViewTotals.setPadding(2, 0, 5, 0);
			     textViewTotals.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			     tableRow2.addView(textViewTotals);
			     // Each data row is added with its own TableLayout params of full width and
			     // wrapped height.
			     table.addView(tableRow2, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			     
		        sequenceNumber++;
		 }
		 
		 //Extra Display Numbers
		 int totalExtras = 0;
		 // The extras section is built only when hasExtras is set; totalExtras then counts joker
		 // hits for the matches summary.
		 if(appSettings.config.hasExtras){
			 
			 // By default the extra hit icon is tinted once, and that same Drawable is reused for
			 // every hit row. With extrasAsSymbols the symbol icon is used untinted, extras are
			 // shown as entries of the extraSymbols array, and the font shrinks from 18 to 13 sp.
			 Drawable imgCarj = context.getApplicationContext().getResources().getDrawable(ResourceIds.extraHitIcon);
			 imgCarj = DrawableUtils.tintDrawable(imgCarj, context.getResources().getColor(ColorIds.extraHitColor));
			 String[] tempArray = null;
			 Float fontSize = 18F;
			 if(appSettings.config.extrasAsSymbols){
                 tempArray = context.getResources().getStringArray(ArrayIds.extraSymbols);
                 imgCarj = context.getApplicationContext().getResources().getDrawable(ResourceIds.extraSymbolIcon);
                 fontSize = 13F;
			 }

		 
		 
		 tableRow = new TableRow(context);
		 tableRow.setLayoutParams(rowlp);
		 tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
		 tableRow.setBackgroundColor(context.getResources().getColor(ColorIds.titleBackground));
	     
		 // Line breaks in the extras title are replaced with spaces so that part of the header
		 // stays on one line.
		 String titlejokerString = context.getResources().getString(ResourceIds2.extrasTitle).replaceAll("(\\r|\\n)", " ");
		 
	     TextView jokertitleTextView = new TextView(context);
	     // MessageFormat fills the placeholders with drawnExtras and maxExtra.
	     jokertitleTextView.setText(MessageFormat.format(titlejokerString + " " + context.getResources().getString(ResourceIds2.extrasTitle), appSettings.config.drawnExtras, appSettings.config.maxExtra));
	     jokertitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
	     jokertitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
	     jokertitleTextView.setTextColor(context.getResources().getColor(ColorIds.titleText));
	     jokertitleTextView.setPadding(5, 0, 5, 0);
	     tableRow.addView(jokertitleTextView);

	     table.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		 
		 
		 // Extras use the same three-cell row as the main numbers, in ascending joker order.
		 for (final Iterator<Entry<Integer, Integer>> iterator = extrasortedMap.entrySet().iterator(); iterator.hasNext();) {
		        Entry<Integer, Integer> me = iterator.next();

			        TableRow tableRow2 = new TableRow(context);
					 tableRow2.setGravity(Gravity.CENTER_HORIZONTAL);
					 tableRow2.setLayoutParams(rowlp);
					 tableRow2.setBackgroundColor(sequenceNumber % 2 == 0 ? context.getResources().getColor(ColorIds.evenRowBackground) : 
						 context.getResources().getColor(ColorIds.oddRowBackground));
					 
					 
					 FrameLayout frame = new FrameLayout(context);
					 ImageView icon = new ImageView(context); 
					 
					 icon.setPadding(10, 0, 10, 0);
				     TextView textView = new TextView(context);
				     // Symbol mode maps extra number n to entry n - 1 of the array, e.g. extra 1
				     // shows the first symbol, so the array needs at least maxExtra entries.
				     textView.setText(tempArray == null ? String.valueOf(me.getKey()) : tempArray[me.getKey() - 1]);
				     textView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
				     textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
	                 if(sequenceNumber % 2 != 0){
	                	 textView.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
	                 }
	                 // Only a success count of exactly 1 marks a joker hit; jokers have no value 2
	                 // case.
	                 if(me.getValue() == 1){
	                		totalExtras++;
	                		 textView.setTextColor(context.getResources().getColor(ColorIds.extraHitText));
		            		 textView.setTypeface(null, Typeface.BOLD);
		            		 icon.setImageDrawable(imgCarj);
		            		 icon.setColorFilter(context.getResources().getColor(ColorIds.extraHitColor), android.graphics.PorterDuff.Mode.SRC_IN);
	                 }
	                 textView.setPadding(10, 0, 10, 0);
	                 frame.addView(icon);
	                 frame.addView(textView);
				     tableRow2.addView(frame);

				     
				     TextView textViewDelays = new TextView(context);
				     rowlp.gravity = Gravity.CENTER_VERTICAL;
			         textViewDelays.setLayoutParams(rowlp);
				     String delaysString = extradelaysMap.get(me.getKey()) + " " + extralastDelaysMap.get(me.getKey());
				     SpannableString delaysStringSpan = new SpannableString(delaysString);
				     delaysStringSpan.setSpan(new RelativeSizeSpan(0.55F), delaysString.indexOf(" "), delaysString.length(), 0);
				     delaysStringSpan.setSpan(new SubscriptSpan(), delaysString.indexOf(" "), delaysString.length(), 0);
				     delaysStringSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.lastDelayText)), 
				    		 delaysString.indexOf(" "), delaysString.length(), 0);
				     textViewDelays.setText(delaysStringSpan);
				     textViewDelays.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
				     textViewDelays.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		                 if(sequenceNumber % 2 != 0){
		                	 textViewDelays.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
		                 }
				     textViewDelays.setPadding(2, 0, 5, 0);
				     tableRow2.addView(textViewDelays);

				     TextView textViewTotals = new TextView(context);
				     textViewTotals.setLayoutParams(rowlp);
				     textViewTotals.setText(String.valueOf(extratotalMap.get(me.getKey())));
				     textViewTotals.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
		                 if(sequenceNumber % 2 != 0){
		                	 textViewTotals.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
		                 }
				     textViewTotals.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				     textViewTotals.setPadding(2, 0, 5, 0);
				     tableRow2.addView(textViewTotals);
				     table.addView(tableRow2, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				     
			        sequenceNumber++;
			 }
		 }

		 // An empty drawDate hides the whole matches block. Otherwise the numbers count is written
		 // and, with extraFromNumbers, shown as "matched + extra" with the extra count small and
		 // bold.
		 if(drawDate.equals("")){
			 ((LinearLayout) dialog.view.findViewById(ViewIds.matchesLayout)).setVisibility(android.view.View.GONE);
		 }else{
			 ((TextView) dialog.view.findViewById(ViewIds.numbersMatchesTitle)).setText(MessageFormat.format(context.getString(ResourceIds2.matchesTitle), appSettings.config.drawnNumbers, appSettings.config.maxNumber));
			 ((TextView) dialog.view.findViewById(ViewIds.numbersMatchesCount)).setText(appSettings.config.extraFromNumbers ? Html.fromHtml(String.valueOf(matchedNumbers) + "<small> + <b>" + String.valueOf(matchedExtraNumbers) + "</b></small>") : String.valueOf(matchedNumbers));
		
			 // Without extras, only the extras title and count are hidden; the numbers count stays
			 // visible.
			 if(appSettings.config.hasExtras){
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesTitle)).setText(MessageFormat.format(context.getString(ResourceIds2.matchesTitle),appSettings.config.drawnExtras, appSettings.config.maxExtra));
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesCount)).setText(String.valueOf(totalExtras));
			 }else{
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesTitle)).setVisibility(android.view.View.GONE);
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesCount)).setVisibility(android.view.View.GONE);
			 }
			}

		 ((TextView) dialog.view.findViewById(ViewIds.sumText)).setText(String.valueOf(summation));
		 ((TextView) dialog.view.findViewById(ViewIds.delaySumText)).setText(String.valueOf(summationDelay));
		 ((TextView) dialog.view.findViewById(ViewIds.totalSumText)).setText(String.valueOf(summationTotal));
		 ((TextView) dialog.view.findViewById(ViewIds.gapSumText)).setText(String.valueOf(summationGap));

		 ((TextView) dialog.view.findViewById(ViewIds.oddCountText)).setText(String.valueOf(oddnumbers));
		 ((TextView) dialog.view.findViewById(ViewIds.evenCountText)).setText(String.valueOf(evennumbers));
		 ((TextView) dialog.view.findViewById(ViewIds.highCountText)).setText(String.valueOf(highernumbers));
		 ((TextView) dialog.view.findViewById(ViewIds.lowCountText)).setText(String.valueOf(lowwernumbers));
		 

	}
	
	/**
	 * Turns the rows of sql into DrawRecord objects; the query must return drawid and drawdate
	 * columns. limit caps the row count, with 0 or less meaning no cap. column is compared with
	 * each computed delay to pick rows to highlight. Returns null, not an empty list, when the
	 * query has no rows.
	 */
	private static ArrayList<DrawRecord> loadDraws(Context context,String selectedDatabase ,AppSettings appSettings, String column, String sql,int limit) {
        ArrayList<DrawRecord> records = null;
        SQLiteDatabase myDB = context.openOrCreateDatabase(selectedDatabase, appSettings.config.databaseMode, null);
        ArrayList<DrawRecord> allRecords = new ArrayList<DrawRecord>();
        
        Cursor dbCursor = myDB.rawQuery(sql,null);
        DrawRecord record;
        record = new DrawRecord();
        // The first row is read before the loop, so the list holds at least one record when the
        // delay step indexes its last element.
        if(dbCursor.getCount() > 0){
            String date1 = "";
            String date2 = "";
            //the first row is always taken
            dbCursor.moveToNext();
            record.setDrawId(dbCursor.getString(dbCursor.getColumnIndex("drawid")));
            date1 = dbCursor.getString(dbCursor.getColumnIndex("drawdate"));
            date2 = DateUtils.reformatDate(date1);
            record.setDate(date2 );
            record.setTextColor(context.getResources().getColor(ColorIds.recordText));
            // Backgrounds alternate by the cursor's 0-based position, so the first record always
            // gets the even colour.
            record.setBackgroundColor(dbCursor.getPosition() % 2 == 0 ? context.getResources().getColor(ColorIds.recordEvenBackground) :
                    context.getResources().getColor(ColorIds.recordOddBackground));
            dbCursor.getInt(dbCursor.getColumnIndex("drawid"));
            allRecords.add(record);
            //the following rows are taken up to the limit, if there is one
        	while (dbCursor.moveToNext() && (limit <= 0 || dbCursor.getPosition() < limit)) {
                    record = new DrawRecord();
                    record.setDrawId(dbCursor.getString(dbCursor.getColumnIndex("drawid")));
                    date1 = dbCursor.getString(dbCursor.getColumnIndex("drawdate"));
                    date2 = DateUtils.reformatDate(date1);
                    record.setDate(date2 );
                    record.setTextColor(context.getResources().getColor(ColorIds.recordText));
                    record.setBackgroundColor(dbCursor.getPosition() % 2 == 0 ? context.getResources().getColor(ColorIds.recordEvenBackground) :
                            context.getResources().getColor(ColorIds.recordOddBackground));
                    dbCursor.getInt(dbCursor.getColumnIndex("drawid"));
                    dbCursor.getInt(dbCursor.getColumnIndex("drawid"));
                    allRecords.add(record);
		        }
		        //Update the delay for all records
                for(int i=0; i < allRecords.size() - 1; i++){
		        	// Each record's delay is its number minus the next record's number, e.g. 120
		        	// and 115 give 5; if that text equals column, the record's text gets the
		        	// highlight colour.
		        	int drawNumberi = Integer.valueOf(allRecords.get(i).getNumber());
		        	int delayi = drawNumberi - Integer.valueOf(allRecords.get(i + 1).getNumber());
		        	if(column.equals(String.valueOf(delayi))){
                        allRecords.get(i).setTextColor(context.getResources().getColor(ColorIds.recordHighlightText));
		        	}
                    allRecords.get(i).setDelay(String.valueOf(delayi));
                }
                //The last record has no following draw to compare with
                allRecords.get(allRecords.size()-1).setDelay("");
                // Only on this path does records become non-null.
                records =  allRecords ;   
			}
        // The cursor and database are closed on both the empty and the non-empty path.
        dbCursor.close();
        myDB.close();
        return records ;
    }

}
