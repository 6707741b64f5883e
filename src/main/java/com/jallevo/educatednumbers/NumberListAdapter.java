/*
 * Feeds a RecyclerView with NumberEntry rows in three view types: a compact summary row, an
 * expanded detail row, and a footer. The footer stands for a null entry that setLoading appends
 * while more data loads. onCreateViewHolder picks a layout from getItemViewType, each holder looks
 * up its views once through the find helpers and the SummaryViews and DetailViews groups, and
 * onBindViewHolder routes to bindSummary, bindDetail or showFooter. The static bind methods fill
 * each number slot with its number, total and delay, show as many slots as the AppSettings config
 * counts ask for and hide the rest, and switch the rare and overdue blocks from config flags. The
 * items list is shared by binding, the click handlers and the update methods, each of which
 * notifies the RecyclerView after changing it.
 */
package com.jallevo.educatednumbers;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class NumberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The adapter's own list of rows; while loading is true its last element is the null
	 * placeholder that getItemViewType maps to the footer type.
	 */
	private ArrayList<NumberEntry> items = new ArrayList<>();
	private NumberListAdapter.OnItemClickListener clickListener;
	private NumberListAdapter.OnItemLongClickListener longClickListener;
	private AppSettings settings;
	/**
	 * Set by setLoading; true while it has appended the null placeholder to items.
	 */
	private boolean loading = false;
	/**
	 * Name table for bindRows when showNames is on: number n is shown as names[n - 1], so it needs
	 * an entry for the highest number drawn. Null until setNames is called.
	 */
	private String[] names;

	NumberListAdapter(ArrayList<NumberEntry> list, AppSettings set, NumberListAdapter.OnItemClickListener click,
						   NumberListAdapter.OnItemLongClickListener longClick) {
		// Copies the caller's elements into the adapter's own list, so later adds or removes on
		// the caller's list do not change what is shown.
		items.addAll(list);
		settings = set;
		clickListener = click;
		longClickListener = longClick;
	}

	/**
	 * Resolves one group's slot views in ID order, so index i of the result is slot i of that
	 * group; findViewById gives null for an ID the inflated layout lacks. These 22 containers
	 * become firstLayouts, the per-slot rows of the main grid.
	 */
	private static LinearLayout[] findWideLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.wideLayout1, ViewIds.wideLayout2, ViewIds.wideLayout3, ViewIds.wideLayout4,
							 ViewIds.wideLayout5, ViewIds.wideLayout6, ViewIds.wideLayout7, ViewIds.wideLayout8,
							 ViewIds.wideLayout9, ViewIds.wideLayout10, ViewIds.wideLayout11, ViewIds.wideLayout12,
							 ViewIds.wideLayout13, ViewIds.wideLayout14, ViewIds.wideLayout15, ViewIds.wideLayout16,
							 ViewIds.wideLayout17, ViewIds.wideLayout18, ViewIds.wideLayout19, ViewIds.wideLayout20,
							 ViewIds.wideLayout21, ViewIds.wideLayout22 };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * Six containers used as topLayouts for the rare block; their text arrays come from
	 * findPanelTexts, findSubTexts and findInfoTexts, each also six long.
	 */
	private static LinearLayout[] findNarrowLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.narrowLayout1, ViewIds.narrowLayout2, ViewIds.narrowLayout3,
							 ViewIds.narrowLayout4, ViewIds.narrowLayout5, ViewIds.narrowLayout6 };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (LinearLayout)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * Six containers used as lowerLayouts for the overdue block, paired with findBannerTexts,
	 * findAltTexts and findNoteRowTexts.
	 */
	private static LinearLayout[] findSideLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.sideLayout1, ViewIds.sideLayout2, ViewIds.sideLayout3,
							 ViewIds.sideLayout4, ViewIds.sideLayout5, ViewIds.sideLayout6 };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * 22 views used as secondTexts, the total of each main-grid slot; it must stay as long as
	 * findWideLayouts because both are indexed by the same slot.
	 */
	private static TextView[] findMainTexts(View widgetView) {
		int[] widgetIds = { ViewIds.mainText1, ViewIds.mainText2, ViewIds.mainText3, ViewIds.mainText4,
							 ViewIds.mainText5, ViewIds.mainText6, ViewIds.mainText7, ViewIds.mainText8,
							 ViewIds.mainText9, ViewIds.mainText10, ViewIds.mainText11, ViewIds.mainText12,
							 ViewIds.mainText13, ViewIds.mainText14, ViewIds.mainText15, ViewIds.mainText16,
							 ViewIds.mainText17, ViewIds.mainText18, ViewIds.mainText19, ViewIds.mainText20,
							 ViewIds.mainText21, ViewIds.mainText22 };
		TextView[] widgets = new TextView[ widgetIds.length ];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findSubTexts(View widgetView) {
		int[] widgetIds = { ViewIds.subText1, ViewIds.subText2, ViewIds.subText3,
							 ViewIds.subText4, ViewIds.subText5, ViewIds.subText6 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findAltTexts(View widgetView) {
		int[] widgetIds = { ViewIds.altText1, ViewIds.altText2, ViewIds.altText3,
							 ViewIds.altText4, ViewIds.altText5, ViewIds.altText6 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * 22 views used as thirdTexts, the delay of each main-grid slot.
	 */
	private static TextView[] findGridTexts(View widgetView) {
		int[] widgetIds = { ViewIds.gridText1, ViewIds.gridText2, ViewIds.gridText3, ViewIds.gridText4,
							 ViewIds.gridText5, ViewIds.gridText6, ViewIds.gridText7, ViewIds.gridText8,
							 ViewIds.gridText9, ViewIds.gridText10, ViewIds.gridText11, ViewIds.gridText12,
							 ViewIds.gridText13, ViewIds.gridText14, ViewIds.gridText15, ViewIds.gridText16,
							 ViewIds.gridText17, ViewIds.gridText18, ViewIds.gridText19, ViewIds.gridText20,
							 ViewIds.gridText21, ViewIds.gridText22 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findInfoTexts(View widgetView) {
		int[] widgetIds = { ViewIds.infoText1, ViewIds.infoText2, ViewIds.infoText3,
							 ViewIds.infoText4, ViewIds.infoText5, ViewIds.infoText6 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findNoteRowTexts(View widgetView) {
		int[] widgetIds = { ViewIds.noteRowText1, ViewIds.noteRowText2, ViewIds.noteRowText3,
							 ViewIds.noteRowText4, ViewIds.noteRowText5, ViewIds.noteRowText6 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * 22 views used as firstTexts, the number of each main-grid slot, colored per slot by
	 * bindRows.
	 */
	private static TextView[] findFullTexts(View widgetView) {
		int[] widgetIds = { ViewIds.fullText1, ViewIds.fullText2, ViewIds.fullText3, ViewIds.fullText4,
							 ViewIds.fullText5, ViewIds.fullText6, ViewIds.fullText7, ViewIds.fullText8,
							 ViewIds.fullText9, ViewIds.fullText10, ViewIds.fullText11, ViewIds.fullText12,
							 ViewIds.fullText13, ViewIds.fullText14, ViewIds.fullText15, ViewIds.fullText16,
							 ViewIds.fullText17, ViewIds.fullText18, ViewIds.fullText19, ViewIds.fullText20,
							 ViewIds.fullText21, ViewIds.fullText22 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findPanelTexts(View widgetView) {
		int[] widgetIds = { ViewIds.panelText1, ViewIds.panelText2, ViewIds.panelText3,
							 ViewIds.panelText4, ViewIds.panelText5, ViewIds.panelText6 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findBannerTexts(View widgetView) {
		int[] widgetIds = { ViewIds.bannerText1, ViewIds.bannerText2, ViewIds.bannerText3,
							 ViewIds.bannerText4, ViewIds.bannerText5, ViewIds.bannerText6 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * Two containers used as bottomLayouts, so bindRows can show at most two bottom rows and
	 * levelCount must not exceed 2; paired with findPairViews, findHeaderTexts and findRankTexts.
	 */
	private static LinearLayout[] findPairLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.pairLayout1, ViewIds.pairLayout2 };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (LinearLayout)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * One container used as middleLayouts; the showCold loop in bindExtraRowsA stops at this
	 * length, so it shows at most one cold entry.
	 */
	private static LinearLayout[] findFlagLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.flagLayout };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (LinearLayout)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * One container used as sideLayouts, the slot for the showHot entry.
	 */
	private static LinearLayout[] findStripLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.stripLayout };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (LinearLayout)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * Three containers used as sixthLayouts, the tier slots in bindRows; limitCount must not
	 * exceed 3 there.
	 */
	private static LinearLayout[] findRowLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.rowLayout1, ViewIds.rowLayout2, ViewIds.rowLayout3 };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = widgetView.findViewById(widgetIds[i] );
		}
		return widgets;
	}

	/**
	 * One container used as rowLayouts, the showFiltered slot of the overdue block.
	 */
	private static LinearLayout[] findBlockLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.blockLayout };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * One container used as endLayouts; with one slot, the showRepeats loop in bindExtraRowsB
	 * shows at most one entry.
	 */
	private static LinearLayout[] findSeparatorLayouts(View widgetView) {
		int[] widgetIds = { ViewIds.separatorLayout };
		LinearLayout[] widgets = new LinearLayout[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (LinearLayout)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findDetailViews(View widgetView) {
		int[] widgetIds = { ViewIds.detailView1, ViewIds.detailView2, ViewIds.detailView3 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findAmountViews(View widgetView) {
		int[] widgetIds = { ViewIds.amountView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findCellViews(View widgetView) {
		int[] widgetIds = { ViewIds.cellView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findCountViews(View widgetView) {
		int[] widgetIds = { ViewIds.countView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findLabelViews(View widgetView) {
		int[] widgetIds = { ViewIds.labelView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findNoteViews(View widgetView) {
		int[] widgetIds = { ViewIds.noteView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findScoreViews(View widgetView) {
		int[] widgetIds = { ViewIds.scoreView1, ViewIds.scoreView2, ViewIds.scoreView3 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findIndexTexts(View widgetView) {
		int[] widgetIds = { ViewIds.indexText };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findTagViews(View widgetView) {
		int[] widgetIds = { ViewIds.tagView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findHintViews(View widgetView) {
		int[] widgetIds = { ViewIds.hintView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findHeaderTexts(View widgetView) {
		int[] widgetIds = { ViewIds.headerText1, ViewIds.headerText2 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * Two views attached only by DetailViewHolder; when they are present, bindRows shows names in
	 * them instead of in seventhTexts.
	 */
	private static TextView[] findExtraTexts(View widgetView) {
		int[] widgetIds = { ViewIds.extraText1, ViewIds.extraText2 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	/**
	 * Three views used as fourthTexts, the number shown in each tier slot.
	 */
	private static TextView[] findBadgeViews(View widgetView) {
		int[] widgetIds = { ViewIds.badgeView1, ViewIds.badgeView2, ViewIds.badgeView3 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findRankTexts(View widgetView) {
		int[] widgetIds = { ViewIds.rankText1, ViewIds.rankText2 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findPairViews(View widgetView) {
		int[] widgetIds = { ViewIds.pairView1, ViewIds.pairView2 };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findOrdinalTexts(View widgetView) {
		int[] widgetIds = { ViewIds.ordinalText };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findTotalViews(View widgetView) {
		int[] widgetIds = { ViewIds.totalView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findTitleViews(View widgetView) {
		int[] widgetIds = { ViewIds.titleView };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	private static TextView[] findStatusTexts(View widgetView) {
		int[] widgetIds = { ViewIds.statusText };
		TextView[] widgets = new TextView[widgetIds.length];
		for (int i = 0; i < widgets.length; i++) {
			widgets[i] = (TextView)widgetView.findViewById(widgetIds[i]);
		}
		return widgets;
	}

	boolean isLoading() {
		return loading;
	}

	@Override
	public int getItemCount() {
		// Includes the null loading placeholder, so the footer counts as one row.
		return items.size();
	}

	/**
	 * Fills a detail-type row: title or alternate title, details and subtitle, then the shared
	 * grid through bindRows and the optional rare and overdue blocks. Every value is read from
	 * items at position, so position must index a non-null entry.
	 */
	private void bindDetail(@NonNull DetailViewHolder holder, int position) {
		holder.titleRow.setBackgroundColor(items.get(position).getRowColor());
		// titleText and noteText both show the title parsed as HTML; the branches below decide
		// which of them is visible.
		holder.titleText.setText(Html.fromHtml(items.get(position).getTitle()));
		holder.noteText.setText(Html.fromHtml(items.get(position).getTitle()));
		// Once an entry has an alternate title this branch is taken, showing hintText and
		// scoreText in place of titleText and noteText.
		if (items.get(position).getAltTitle() != null) {
			holder.hintText.setVisibility(View.VISIBLE);
			holder.titleText.setVisibility(View.GONE);
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.noteText.setVisibility(View.GONE);
		} else if (!settings.config.showStats){
			holder.hintText.setVisibility(View.VISIBLE);
			holder.titleText.setVisibility(View.GONE);
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.noteText.setVisibility(View.GONE);
			items.get(position).setAltTitle(items.get(position).getTitle());
		} else {
			holder.hintText.setVisibility(View.GONE);
			holder.titleText.setVisibility(View.VISIBLE);
			holder.scoreText.setVisibility(View.GONE);
			holder.noteText.setVisibility(View.VISIBLE);
		}
		// In the last branch getAltTitle may be null, which only reaches views that are GONE.
		holder.hintText.setText(items.get(position).getAltTitle());
		holder.scoreText.setText(items.get(position).getAltTitle());
		holder.valueText.setText(Html.fromHtml(items.get(position).getDetails()));
		// Shown only when non-null and non-empty; an empty string hides the subtitle just as null
		// does.
		if (items.get(position).getSubtitle() != null && items.get(position).getSubtitle().length() > 0) {
			holder.subtitleText.setVisibility(View.VISIBLE);
			holder.subtitleText.setText(items.get(position).getSubtitle());
		} else {
			holder.subtitleText.setVisibility(View.GONE);
		}
		// bindRows, called below, sets this same headerText again from getInfoText when getInfo is
		// non-null, so that text is what stays on screen.
		if (items.get(position).getInfo() == null) {
			holder.detailViews.headerText.setVisibility(View.GONE);
		} else {
			holder.detailViews.headerText.setVisibility(View.VISIBLE);
			holder.detailViews.headerText.setText(items.get(position).getInfo());
		}
		// replaceAll reads "-" as a literal, so each dash in the details becomes a line break:
		// "4-8-15" renders as three lines.
		holder.extraText.setText(Html.fromHtml(items.get(position).getDetails().replaceAll("-", "<br>")));

		// The grid is bound first; the rare and overdue blocks are then bound, or their whole row
		// hidden, from the showRare and showOverdue flags.
		bindRows(settings, holder.detailViews, items, position, names);
		if (settings.config.showRare) {
			bindExtraRowsA(settings, holder.detailViews, items, position);
		} else {
			// Hidden explicitly because a recycled view may still have this row visible from an
			// earlier entry that bindExtraRowsA showed.
			holder.detailViews.headerRow.setVisibility(View.GONE);
		}
		if (settings.config.showOverdue) {
			bindExtraRowsB(settings, holder.detailViews, items, position);
		} else {
			holder.detailViews.captionRow.setVisibility(View.GONE);
		}
	}

	private void bindSummary(@NonNull SummaryViewHolder holder, int position) {
		// bindSummaryRow fills the text fields and the rare and overdue blocks; bindRows then
		// fills the number grid from the same entry.
		bindSummaryRow(settings, holder.summaryRow, holder.detailRow, items, position);
		bindRows(settings, holder.detailRow, items, position, names);
	}

	/**
	 * The footer shows no entry data; binding only makes its container visible.
	 */
	private void showFooter(@NonNull FooterViewHolder holder, int position) {
		holder.container.setVisibility(View.VISIBLE);
	}

	@Override
	public int getItemViewType(int position) {
		// A null placeholder gives 1 (footer), a detailed entry 2 (detail layout), any other entry
		// 0 (summary layout); onCreateViewHolder switches on the same three values.
		return (items.get(position) == null) ? 1 : (items.get(position).isDetailed()) ? 2 : 0;
	}

	void removeItem(NumberEntry item) {
		// The index is taken before removal, since afterwards indexOf would no longer find the
		// item; remove(Object) drops the first equal entry, the same one indexOf reports.
		int position = items.indexOf(item);
		items.remove(item);
		notifyItemRemoved(position);
	}

	void setNames(String[] list) {
		names = list;
	}

	void setLoading(boolean enable) {
		// Turning loading on appends the placeholder once; a repeat call with the same value
		// changes nothing because of the loading checks.
		if (enable && !loading) {
			items.add(null);
			notifyItemInserted(items.size() - 1);
		} else if (loading && !enable) {
			// After the removal items.size() equals the placeholder's old index: with 5 rows,
			// index 4 is removed and position 4 is reported.
			items.remove(items.size() - 1);
			notifyItemRemoved(items.size());
		}
		loading = enable;
	}

	void replaceItems(ArrayList<NumberEntry> list) {
		// The callback reads the current items list, so the diff must be computed here before
		// items is cleared; calculateDiff finishes before it returns. The callback dereferences
		// every entry in both lists, so neither may hold the null loading placeholder.
		DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(items, list));
		items.clear();
		items.addAll(list);
		// Dispatch comes after the swap so the RecyclerView sees the new contents when it rebinds
		// the changed positions.
		diffResult.dispatchUpdatesTo(this);
	}

	void addItems(ArrayList<NumberEntry> list) {
		items.addAll(list);
		// Appends after any existing rows and asks for a full rebind instead of reporting the
		// inserted range.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Dispatch is by holder class, not view type; anything that is neither summary nor detail
		// is treated as the footer.
		if (holder instanceof NumberListAdapter.SummaryViewHolder) {
			bindSummary((SummaryViewHolder)holder, position);
		} else if (holder instanceof NumberListAdapter.DetailViewHolder) {
			bindDetail((DetailViewHolder)holder, position);
		} else {
			showFooter((FooterViewHolder)holder, position);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// getItemViewType returns only 0, 1 or 2, so the last branch serves type 1, the loading
		// placeholder.
		if (viewType == 0) {
			View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemSummary, parent, false);
			return new SummaryViewHolder(v, longClickListener);
		} else if (viewType == 2) {
			View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemDetail, parent, false);
			return new DetailViewHolder(v, clickListener, longClickListener);
		} else {
			View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemFooter, parent, false);
			// The footer fills the list's cross axis: in a horizontal list it is as wide as its
			// content and as tall as the list, in a vertical one as wide as the list and as tall
			// as its content. The casts require the parent to be a RecyclerView with a
			// LinearLayoutManager.
			v.findViewById(ViewIds.footerContainer).setLayoutParams(
					(((LinearLayoutManager)((RecyclerView)parent).getLayoutManager())
							 .getOrientation() == RecyclerView.HORIZONTAL)
							? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
																   ViewGroup.LayoutParams.MATCH_PARENT)
							: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
																   ViewGroup.LayoutParams.WRAP_CONTENT));
			return new NumberListAdapter.FooterViewHolder(v);
		}
	}

	static void bindSummaryRow(AppSettings settings, SummaryViews viewsA, DetailViews viewsB,
							   ArrayList<NumberEntry> items, int position) {
		// Fills the compact summary texts; viewsB is the grid of the same row, used here only for
		// its rare and overdue blocks.
		viewsA.title.setText(Html.fromHtml(items.get(position).getHeading()));
		viewsA.first.setText(items.get(position).getFirstValue());
		viewsA.second.setText(items.get(position).getSecondValue());
		viewsA.third.setText(items.get(position).getThirdValue());
		viewsA.fourth.setText(items.get(position).getFourthValue());
		viewsA.fifth.setText(items.get(position).getFifthValue());
		// The sixth to tenth fields carry the five rare values and are written only when showRare
		// is on; otherwise only the rare block in viewsB is hidden.
		if (settings.config.showRare) {
			bindExtraRowsA(settings, viewsB, items, position);
			viewsA.sixth.setText(items.get(position).getRareFirstValue());
			viewsA.seventh.setText(items.get(position).getRareSecondValue());
			viewsA.eighth.setText(items.get(position).getRareThirdValue());
			viewsA.ninth.setText(items.get(position).getRareFourthValue());
			viewsA.tenth.setText(items.get(position).getRareFifthValue());
		} else {
			viewsB.headerRow.setVisibility(View.GONE);
		}
		// Same pattern for the five overdue values in the eleventh to fifteenth fields and the
		// overdue block in viewsB.
		if (settings.config.showOverdue) {
			bindExtraRowsB(settings, viewsB, items, position);
			viewsA.eleventh.setText(items.get(position).getOverdueFirstValue());
			viewsA.twelfth.setText(items.get(position).getOverdueSecondValue());
			viewsA.thirteenth.setText(items.get(position).getOverdueThirdValue());
			viewsA.fourteenth.setText(items.get(position).getOverdueFourthValue());
			viewsA.fifteenth.setText(items.get(position).getOverdueFifthValue());
		} else {
			viewsB.captionRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the main number grid and the bonus or tier rows. config.unitCount must not exceed the
	 * number of grid layouts (22), nor the lengths of the entry's numbers and colors arrays. The
	 * first loop shows slots 0 to unitCount-1. The second continues from there and hides the rest,
	 * so a recycled view never keeps stale slots.
	 */
	static void bindRows(AppSettings settings, DetailViews views, ArrayList<NumberEntry> items,
						 int position, String[] names) {
		int i, j;

		for (i = 0; i < settings.config.unitCount; i++) {
			views.firstLayouts[i].setVisibility(View.VISIBLE);
		}
		for ( ; i < views.firstLayouts.length; i++) {
			views.firstLayouts[i].setVisibility(View.GONE);
		}
		// Slot i takes numbers[i] and colors[i]; number, total and delay go into the three text
		// arrays at the same index, so both arrays need at least unitCount entries.
		DrawRecord.DrawNumber[] numbers = items.get(position).getNumbers();
		int[] colors = items.get(position).getColors();
		for (i = 0; i < settings.config.unitCount; i++) {
			views.firstTexts[i].setText(String.valueOf(numbers[i].number));
			views.firstTexts[i].setTextColor(colors[i]);
			views.secondTexts[i].setText(String.valueOf(numbers[i].total));
			views.thirdTexts[i].setText(String.valueOf(numbers[i].delay));
		}
		views.nameText.setText(items.get(position).getTitleLine());
		views.valueText.setText(items.get(position).getValueLine());
		views.noteText.setText(items.get(position).getNoteLine());
		// The lower rows are bound from getExtraNumbers when bonus or tiers is on; the tier layout
		// is used only when showAll is also on, otherwise the bottom rows read straight from the
		// start of the array.
		if (settings.config.hasBonus || settings.config.useTiers) {
			numbers = items.get(position).getExtraNumbers();
			if (settings.config.useTiers && settings.config.showAll) {
				int b;

				// b counts every tier iteration, shown or not, so it ends equal to limitCount and
				// marks where the bottom-row entries begin in numbers.
				for (i = b = 0; i < settings.config.limitCount; i++) {
					// A tier slot is shown only if numbers has an entry for it and that number is
					// not -1; a shorter array or a -1 hides the slot instead of failing.
					if (i < numbers.length && numbers[i].number > -1) {
						views.sixthLayouts[i].setVisibility(View.VISIBLE);
						views.fourthTexts[i].setText(String.valueOf(numbers[i].number));
						views.fifthTexts[i].setText(null);
						views.sixthTexts[i].setText(null);
					} else {
						views.sixthLayouts[i].setVisibility(View.GONE);
					}
					b += 1;
				}
				for ( ; i < views.sixthLayouts.length; i++) {
					views.sixthLayouts[i].setVisibility(View.GONE);
				}
				// Bottom rows read index i + b, past the tier entries: with limitCount 2 and
				// levelCount 2, tiers use numbers[0] and numbers[1] and the rows use numbers[2]
				// and numbers[3], so numbers needs limitCount + levelCount entries.
				for (i = 0; i < settings.config.levelCount; i++) {
					views.bottomLayouts[i].setVisibility(View.VISIBLE);
					views.seventhTexts[i].setText(String.valueOf(numbers[i + b].number));
					views.eighthTexts[i].setText(String.valueOf(numbers[i + b].total));
					// INVISIBLE rather than GONE keeps the total's space, so a row with a -1 total
					// stays aligned with the others.
					views.eighthTexts[i].setVisibility((numbers[i + b].total > -1) ? View.VISIBLE :
															   View.INVISIBLE);
					views.ninthTexts[i].setText(String.valueOf(numbers[i + b].delay));
				}
				for ( ; i < views.bottomLayouts.length; i++) {
					views.bottomLayouts[i].setVisibility(View.GONE);
				}
			} else {
				// Without the tier layout all tier slots are hidden and the bottom rows start at
				// numbers[0].
				for (i = 0; i < views.sixthLayouts.length; i++) {
					views.sixthLayouts[i].setVisibility(View.GONE);
				}
				for (i = 0; i < settings.config.levelCount; i++) {
					views.bottomLayouts[i].setVisibility(View.VISIBLE);
					// extraTexts is set only by DetailViewHolder, so detail rows show the name in
					// its own view and keep the number in seventhTexts invisible, holding its
					// space; summary rows put the name in seventhTexts itself.
					if (settings.config.showNames && views.extraTexts != null) {
						// Numbers are 1-based against names: number 7 reads names[6].
						j = numbers[i].number - 1;
						views.extraTexts[i].setText(names[j]);
						views.extraTexts[i].setVisibility(View.VISIBLE);
						views.seventhTexts[i].setText(String.valueOf(numbers[i].number));
						views.seventhTexts[i].setVisibility(View.INVISIBLE);
					} else if (settings.config.showNames) {
						j = numbers[i].number - 1;
						views.seventhTexts[i].setText(names[j]);
						// setEms(3) fixes the view at three ems wide, so a name takes the same
						// width in every row.
						views.seventhTexts[i].setEms(3);
					} else {
						views.seventhTexts[i].setText(String.valueOf(numbers[i].number));
					}
					views.eighthTexts[i].setText(String.valueOf(numbers[i].total));
					views.eighthTexts[i].setVisibility((numbers[i].total > -1) ? View.VISIBLE :
																   View.INVISIBLE);
					views.ninthTexts[i].setText(String.valueOf(numbers[i].delay));
				}
				for ( ; i < views.bottomLayouts.length; i++) {
					views.bottomLayouts[i].setVisibility(View.GONE);
				}
			}
		} else {
			// With neither bonus nor tiers both lower groups are hidden in full.
			for (i = 0; i < views.sixthLayouts.length; i++) {
				views.sixthLayouts[i].setVisibility(View.GONE);
			}
			for (i = 0; i < views.bottomLayouts.length; i++) {
				views.bottomLayouts[i].setVisibility(View.GONE);
			}
		}
		// Visibility follows getInfo, while the text shown comes from getInfoText.
		if (items.get(position).getInfo() == null) {
			views.headerText.setVisibility(View.GONE);
		} else {
			views.headerText.setVisibility(View.VISIBLE);
			views.headerText.setText(items.get(position).getInfoText());
		}
	}

	/**
	 * Binds the rare-numbers block. It makes headerRow visible and uses the same unitCount bound
	 * and the same colors as the main grid. topLayouts has 6 slots, so unitCount must not exceed 6
	 * here.
	 */
	private static void bindExtraRowsA(AppSettings settings, DetailViews views,
									   ArrayList<NumberEntry> items, int position) {
		int i, j;

		views.headerRow.setVisibility(View.VISIBLE);
		int[] colors = items.get(position).getColors();
		// getRareNumbers, like colors, must hold at least unitCount entries.
		DrawRecord.DrawNumber[] numbers = items.get(position).getRareNumbers();
		for (i = 0; i < settings.config.unitCount; i++) {
			views.topLayouts[i].setVisibility(View.VISIBLE);
			views.tenthTexts[i].setText(String.valueOf(numbers[i].number));
			views.tenthTexts[i].setTextColor(colors[i]);
			views.eleventhTexts[i].setText(String.valueOf(numbers[i].total));
			views.twelfthTexts[i].setText(String.valueOf(numbers[i].delay));
		}
		for ( ; i < views.topLayouts.length; i++) {
			views.topLayouts[i].setVisibility(View.GONE);
		}
		views.titleLabel.setText(items.get(position).getRareTitleLine());
		views.subtitleLabel.setText(items.get(position).getRareValueLine());
		views.captionLabel.setText(items.get(position).getRareNoteLine());
		// Extra list from getRareExtraNumbers: with showHot its first entry goes to the single
		// side slot and j = 1 skips it, so the cold entries start at index j.
		if (settings.config.showCold || settings.config.showHot) {
			numbers = items.get(position).getRareExtraNumbers();
			if (settings.config.showHot) {
				views.sideLayouts[0].setVisibility(View.VISIBLE);
				// showHot reads numbers[0], so the extra list must not be empty while it is on.
				views.thirteenthTexts[0].setText(String.valueOf(numbers[0].number));
				views.fourteenthTexts[0].setText(null);
				views.fifteenthTexts[0].setText(null);
				// Hides any side slots past the first; sideLayouts is built with one slot.
				for (i = 1; i < views.sideLayouts.length; i++) {
					views.sideLayouts[i].setVisibility(View.GONE);
				}
				j = 1;
			} else {
				for (i = 0; i < views.sideLayouts.length; i++) {
					views.sideLayouts[i].setVisibility(View.GONE);
				}
				j = 0;
			}
			if (settings.config.showCold) {
				// i walks numbers from j while i - j is the slot index, bounded by both the list
				// length and the slot count.
				for (i = j; i < numbers.length && i - j < views.middleLayouts.length; i++) {
					views.middleLayouts[i - j].setVisibility(View.VISIBLE);
					views.sixteenthTexts[i - j].setText(String.valueOf(numbers[i].number));
					views.seventeenthTexts[i - j].setText(String.valueOf(numbers[i].total));
					views.eighteenthTexts[i - j].setText(String.valueOf(numbers[i].delay));
				}
				// i - j turns the stopping array index back into a slot index. Example: with j = 1
				// and numbers.length = 1 the loop never runs, i stays 1, and slot 0 is hidden
				// here.
				for (i = i - j; i < views.middleLayouts.length; i++) {
					views.middleLayouts[i].setVisibility(View.GONE);
				}
			} else {
				for (i = 0; i < views.middleLayouts.length; i++) {
					views.middleLayouts[i].setVisibility(View.GONE);
				}
			}
		} else {
			// Neither flag: both the side and the middle slots are hidden.
			for (i = 0; i < views.sideLayouts.length; i++) {
				views.sideLayouts[i].setVisibility(View.GONE);
			}
			for (i = 0; i < views.middleLayouts.length; i++) {
				views.middleLayouts[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds the overdue block the same way as the rare block. lowerLayouts has 6 slots, so
	 * unitCount must not exceed 6 here.
	 */
	private static void bindExtraRowsB(AppSettings settings, DetailViews views,
									   ArrayList<NumberEntry> items, int position) {
		int i, j;

		views.captionRow.setVisibility(View.VISIBLE);
		int[] colors = items.get(position).getColors();
		// getOverdueNumbers and colors must each hold at least unitCount entries; the colors are
		// those of the main grid.
		DrawRecord.DrawNumber[] numbers = items.get(position).getOverdueNumbers();
		for (i = 0; i < settings.config.unitCount; i++) {
			views.lowerLayouts[i].setVisibility(View.VISIBLE);
			views.nineteenthTexts[i].setText(String.valueOf(numbers[i].number));
			views.nineteenthTexts[i].setTextColor(colors[i]);
			views.twentiethTexts[i].setText(String.valueOf(numbers[i].total));
			views.twentyFirstTexts[i].setText(String.valueOf(numbers[i].delay));
		}
		for ( ; i < views.lowerLayouts.length; i++) {
			views.lowerLayouts[i].setVisibility(View.GONE);
		}
		views.totalLabel.setText(items.get(position).getOverdueTitleLine());
		views.rankLabel.setText(items.get(position).getOverdueValueLine());
		views.averageLabel.setText(items.get(position).getOverdueNoteLine());
		// showFiltered puts numbers[0] into the single rowLayouts slot and sets j = 1, and
		// showRepeats fills endLayouts from index j.
		if (settings.config.showRepeats || settings.config.showFiltered) {
			numbers = items.get(position).getOverdueExtraNumbers();
			if (settings.config.showFiltered) {
				views.rowLayouts[0].setVisibility(View.VISIBLE);
				// Requires a non-empty overdue extra list while showFiltered is on.
				views.twentySecondTexts[0].setText(String.valueOf(numbers[0].number));
				views.twentyThirdTexts[0].setText(null);
				views.twentyFourthTexts[0].setText(null);
				for (i = 1; i < views.rowLayouts.length; i++) {
					views.rowLayouts[i].setVisibility(View.GONE);
				}
				j = 1;
			} else {
				for (i = 0; i < views.rowLayouts.length; i++) {
					views.rowLayouts[i].setVisibility(View.GONE);
				}
				j = 0;
			}
			if (settings.config.showRepeats) {
				for (i = j; i < numbers.length && i - j < views.endLayouts.length; i++) {
					views.endLayouts[i - j].setVisibility(View.VISIBLE);
					views.twentyFifthTexts[i - j].setText(String.valueOf(numbers[i].number));
					views.twentySixthTexts[i - j].setText(String.valueOf(numbers[i].total));
					views.twentySeventhTexts[i - j].setText(String.valueOf(numbers[i].delay));
				}
				// Same conversion back to a slot index as in bindExtraRowsA.
				for (i = i - j; i < views.endLayouts.length; i++) {
					views.endLayouts[i].setVisibility(View.GONE);
				}
			} else {
				for (i = 0; i < views.endLayouts.length; i++) {
					views.endLayouts[i].setVisibility(View.GONE);
				}
			}
		} else {
			for (i = 0; i < views.rowLayouts.length; i++) {
				views.rowLayouts[i].setVisibility(View.GONE);
			}
			for (i = 0; i < views.endLayouts.length; i++) {
				views.endLayouts[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Receives the clicked view and the entry at the holder's current adapter position.
	 */
	public interface OnItemClickListener {
		void onItemClick(View v, NumberEntry item);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View v, NumberEntry item);
	}

	/**
	 * Sixteen text fields of the summary layout: title, five main values, five rare values (sixth
	 * to tenth) and five overdue values (eleventh to fifteenth), as bindSummaryRow fills them.
	 */
	static class SummaryViews {
		TextView title;
		TextView first;
		TextView second;
		TextView third;
		TextView fourth;
		TextView fifth;
		TextView sixth;
		TextView seventh;
		TextView eighth;
		TextView ninth;
		TextView tenth;
		TextView eleventh;
		TextView twelfth;
		TextView thirteenth;
		TextView fourteenth;
		TextView fifteenth;

		SummaryViews(View item) {
			title = item.findViewById(ViewIds.summaryTitle );
			first = item.findViewById(ViewIds.summaryFirst );
			second = item.findViewById(ViewIds.summarySecond );
			third = item.findViewById(ViewIds.summaryThird );
			fourth = item.findViewById(ViewIds.summaryFourth );
			fifth = item.findViewById(ViewIds.summaryFifth );
			sixth = item.findViewById(ViewIds.summarySixth );
			seventh = item.findViewById(ViewIds.summarySeventh );
			eighth = item.findViewById(ViewIds.summaryEighth );
			ninth = item.findViewById(ViewIds.summaryNinth );
			tenth = item.findViewById(ViewIds.summaryTenth );
			eleventh = item.findViewById(ViewIds.summaryEleventh );
			twelfth = item.findViewById(ViewIds.summaryTwelfth );
			thirteenth = item.findViewById(ViewIds.summaryThirteenth );
			fourteenth = item.findViewById(ViewIds.summaryFourteenth );
			fifteenth = item.findViewById(ViewIds.summaryFifteenth );
		}
	}

	/**
	 * Views of one number grid with its rare and overdue blocks, found by ID in the given item
	 * view. The arrays come in groups of three text arrays and one layout array sharing a slot
	 * index, so each group's find helpers must return arrays of matching length.
	 */
	static class DetailViews {
		TextView[] extraTexts;
		TextView headerText;
		TextView nameText;
		TextView valueText;
		TextView noteText;
		TextView[] firstTexts;
		TextView[] secondTexts;
		TextView[] thirdTexts;
		LinearLayout[] firstLayouts;
		TextView[] fourthTexts;
		TextView[] fifthTexts;
		TextView[] sixthTexts;
		LinearLayout[] sixthLayouts;
		TextView[] seventhTexts;
		TextView[] eighthTexts;
		TextView[] ninthTexts;
		LinearLayout[] bottomLayouts;
		LinearLayout headerRow;
		TextView[] tenthTexts;
		TextView[] eleventhTexts;
		TextView[] twelfthTexts;
		LinearLayout[] topLayouts;
		TextView[] thirteenthTexts;
		TextView[] fourteenthTexts;
		TextView[] fifteenthTexts;
		LinearLayout[] sideLayouts;
		TextView[] sixteenthTexts;
		TextView[] seventeenthTexts;
		TextView[] eighteenthTexts;
		LinearLayout[] middleLayouts;
		TextView titleLabel;
		TextView subtitleLabel;
		TextView captionLabel;
		LinearLayout captionRow;
		TextView[] nineteenthTexts;
		TextView[] twentiethTexts;
		TextView[] twentyFirstTexts;
		LinearLayout[] lowerLayouts;
		TextView[] twentySecondTexts;
		TextView[] twentyThirdTexts;
		TextView[] twentyFourthTexts;
		LinearLayout[] rowLayouts;
		TextView[] twentyFifthTexts;
		TextView[] twentySixthTexts;
		TextView[] twentySeventhTexts;
		LinearLayout[] endLayouts;
		TextView totalLabel;
		TextView rankLabel;
		TextView averageLabel;

		/**
		 * extraTexts is not set here; DetailViewHolder assigns it afterwards and SummaryViewHolder
		 * leaves it null, which bindRows uses to pick where names go.
		 */
		DetailViews(View item) {
			headerText = item.findViewById(ViewIds.rowHeaderText );
			nameText = item.findViewById(ViewIds.rowNameText );
			valueText = item.findViewById(ViewIds.rowValueText );
			noteText = item.findViewById(ViewIds.rowNoteText );
			firstTexts = findFullTexts(item);
			secondTexts = findMainTexts(item);
			thirdTexts = findGridTexts(item);
			firstLayouts = findWideLayouts(item);
			fourthTexts = findBadgeViews(item);
			fifthTexts = findDetailViews(item);
			sixthTexts = findScoreViews(item);
			sixthLayouts = findRowLayouts(item);
			seventhTexts = findPairViews(item);
			eighthTexts = findHeaderTexts(item);
			ninthTexts = findRankTexts(item);
			bottomLayouts = findPairLayouts(item);
			headerRow = item.findViewById(ViewIds.rareRow );
			tenthTexts = findPanelTexts(item);
			eleventhTexts = findSubTexts(item);
			twelfthTexts = findInfoTexts(item);
			topLayouts = findNarrowLayouts(item);
			thirteenthTexts = findTotalViews(item);
			fourteenthTexts = findCellViews(item);
			fifteenthTexts = findHintViews(item);
			sideLayouts = findStripLayouts(item);
			sixteenthTexts = findTitleViews(item);
			seventeenthTexts = findOrdinalTexts(item);
			eighteenthTexts = findStatusTexts(item);
			middleLayouts = findFlagLayouts(item);
			titleLabel = item.findViewById(ViewIds.rareTitleLabel );
			subtitleLabel = item.findViewById(ViewIds.rareSubtitleLabel );
			captionLabel = item.findViewById(ViewIds.rareCaptionLabel );
			captionRow = item.findViewById(ViewIds.overdueRow );
			nineteenthTexts = findBannerTexts(item);
			twentiethTexts = findAltTexts(item);
			twentyFirstTexts = findNoteRowTexts(item);
			lowerLayouts = findSideLayouts(item);
			twentySecondTexts = findCountViews(item);
			twentyThirdTexts = findLabelViews(item);
			twentyFourthTexts = findTagViews(item);
			rowLayouts = findBlockLayouts(item);
			twentyFifthTexts = findNoteViews(item);
			twentySixthTexts = findIndexTexts(item);
			twentySeventhTexts = findAmountViews(item);
			endLayouts = findSeparatorLayouts(item);
			totalLabel = item.findViewById(ViewIds.overdueTotalLabel );
			rankLabel = item.findViewById(ViewIds.overdueRankLabel );
			averageLabel = item.findViewById(ViewIds.overdueAverageLabel );
		}
	}

	/**
	 * Inner, not static, so onLongClick can read the adapter's items; it handles long clicks only,
	 * no plain click.
	 */
	private class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
		SummaryViews summaryRow;
		DetailViews detailRow;
		NumberListAdapter.OnItemLongClickListener longClickTarget;

		SummaryViewHolder(View itemView, NumberListAdapter.OnItemLongClickListener longClickHandler) {
			super(itemView);
			summaryRow = new SummaryViews(itemView);
			// Both groups are looked up on the same item view, since the summary layout holds the
			// grid as well.
			detailRow = new DetailViews(itemView);
			longClickTarget = longClickHandler;
			itemView.setOnLongClickListener(this);
		}

		@Override
		public boolean onLongClick(View v) {
			// getAdapterPosition is read at click time so the entry matches the row's current
			// place after inserts or removals.
			longClickTarget.onItemLongClick(v, items.get(getAdapterPosition()));
			// Returning true consumes the long click.
			return true;
		}
	}

	private class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,
																					  View.OnClickListener {
		LinearLayout titleRow;
		LinearLayout detailsRow;
		LinearLayout expandRow;
		LinearLayout footerRow;
		TextView titleText;
		TextView valueText;
		TextView subtitleText;
		TextView hintText;
		TextView extraText;
		TextView noteText;
		TextView scoreText;
		DetailViews detailViews;
		NumberListAdapter.OnItemClickListener clickHandler;
		NumberListAdapter.OnItemLongClickListener longClickHandler;

		DetailViewHolder(View itemView, NumberListAdapter.OnItemClickListener clickListener,
						 NumberListAdapter.OnItemLongClickListener longClickListener) {
			super(itemView);
			titleRow = itemView.findViewById(ViewIds.detailTitleRow );
			detailsRow = itemView.findViewById(ViewIds.detailDetailsRow );
			expandRow = itemView.findViewById(ViewIds.detailExpandRow );
			footerRow = itemView.findViewById(ViewIds.detailFooterRow );
			titleText = itemView.findViewById(ViewIds.detailTitleText );
			valueText = itemView.findViewById(ViewIds.detailValueText );
			subtitleText = itemView.findViewById(ViewIds.detailSubtitleText );
			hintText = itemView.findViewById(ViewIds.detailHintText );
			extraText = itemView.findViewById(ViewIds.detailExtraText );
			noteText = itemView.findViewById(ViewIds.detailNoteText );
			scoreText = itemView.findViewById(ViewIds.detailScoreText );
			detailViews = new DetailViews(itemView);
			// Attaching extraTexts here is what lets bindRows show names in separate views for
			// detail rows.
			detailViews.extraTexts = findExtraTexts(itemView);
			clickHandler = clickListener;
			longClickHandler = longClickListener;
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) { clickHandler.onItemClick(v, items.get(getAdapterPosition())); }

		@Override
		public boolean onLongClick(View v) {
			longClickHandler.onItemLongClick(v, items.get(getAdapterPosition()));
			return true;
		}
	}

	/**
	 * Static because it needs nothing from the adapter; it only holds the container whose layout
	 * params onCreateViewHolder set.
	 */
	private static class FooterViewHolder extends RecyclerView.ViewHolder {
		LinearLayout container;

		FooterViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(ViewIds.footerContainer );
		}
	}

	/**
	 * Diffs by entry fields: heading decides whether two entries are the same row, title whether
	 * its shown content changed. Both are compared with equals, so getHeading and getTitle of each
	 * old entry must be non-null.
	 */
	private static class ItemDiffCallback extends DiffUtil.Callback {
		private final ArrayList<NumberEntry> oldItems;
		private final ArrayList<NumberEntry> newItems;

		private ItemDiffCallback(ArrayList<NumberEntry> oldList, ArrayList<NumberEntry> newList) {
			oldItems = oldList;
			newItems = newList;
		}

		@Override
		public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
			return oldItems.get(oldItemPosition).getHeading().equals(newItems.get(newItemPosition).getHeading());
		}

		@Override
		public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
			return oldItems.get(oldItemPosition).getTitle().equals(newItems.get(newItemPosition).getTitle());
		}

		@Override
		public int getNewListSize() { return newItems.size(); }

		@Override
		public int getOldListSize() { return oldItems.size(); }
	}
}
