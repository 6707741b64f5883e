/*
 * Binds a list of ListItemState entries to recycled card rows in an Android list. getView inflates
 * card_item once per row, resolves its child views into a ViewHolder stored as the row's tag, and
 * on each call copies that position's colors, visibility values, HTML text, drawables and shadow
 * settings onto those views. Three label arrays come from the find helpers: a grid of 50 cells and
 * two parallel label rows of 5 or 6 entries, sized from the settings' unitCount. The AppSettings
 * config decides whether the label rows show and which of the two rows is used.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The Class CardAdapter.
 */
public class CardAdapter extends BaseAdapter {

	/** The items. */
	private ArrayList<ListItemState> items;

	/** The inflater. */
	private LayoutInflater inflater;

	/** The settings. */
	private AppSettings settings;

	/**
	 * Instantiates a new card adapter.
	 * 
	 * @param items
	 *            the items
	 */
	CardAdapter(Context ctx, ArrayList<ListItemState> items, AppSettings st) {
		// The list is kept by reference, so getCount, getItem and getView always read the caller's
		// current contents.
		this.items = items;
		// The inflater is taken from the given context once and reused for every row inflated in
		// getView.
		this.inflater = LayoutInflater.from(ctx);
		// settings.config is read on every getView call, so changes to it apply to rows bound
		// afterwards.
		this.settings = st;
	}

	/**
	 * Returns 6 labels when pos is a multiple of 5 and 5 otherwise. getView passes
	 * settings.config.unitCount here, so 10 gives 6 labels, 7 gives 5 and 0 gives 6.
	 */
	private TextView[] findFirstLabels(View row, int pos) {
		TextView[] tvls = new TextView[pos % 5 == 0 ? 6 : 5];
		tvls[0] = (TextView) row.findViewById(ViewIds.first_label_1);
		tvls[1] = (TextView) row.findViewById(ViewIds.first_label_2);
		tvls[2] = (TextView) row.findViewById(ViewIds.first_label_3);
		tvls[3] = (TextView) row.findViewById(ViewIds.first_label_4);
		tvls[4] = (TextView) row.findViewById(ViewIds.first_label_5);
		// The sixth label is looked up only when the array has room for it.
		if (pos % 5 == 0)  {
			tvls[5] = (TextView) row.findViewById(ViewIds.first_label_6);
		}
		return tvls;
	}

	/**
	 * Uses the same sizing rule as findFirstLabels over the second set of ids, so both arrays have
	 * equal length for one unitCount. The label loop in getView relies on this when it indexes
	 * labelsB with labelsA.length.
	 */
	private TextView[] findSecondLabels(View row, int pos) {
		TextView[] tvls = new TextView[pos % 5 == 0 ? 6 : 5];
		tvls[0] = (TextView) row.findViewById(ViewIds.second_label_1);
		tvls[1] = (TextView) row.findViewById(ViewIds.second_label_2);
		tvls[2] = (TextView) row.findViewById(ViewIds.second_label_3);
		tvls[3] = (TextView) row.findViewById(ViewIds.second_label_4);
		tvls[4] = (TextView) row.findViewById(ViewIds.second_label_5);
		if (pos % 5 == 0)  {
			tvls[5] = (TextView) row.findViewById(ViewIds.second_label_6);
		}
		return tvls;
	}

	/**
	 * Always returns a 50-entry array in id order, with grid_cell_1 at index 0 through
	 * grid_cell_50 at index 49. Its length sets how many cells the grid loop in getView visits.
	 */
	private TextView[] findGridCells(View row, int base) {
		TextView[] tvarr = new TextView[50];

		tvarr[0] = (TextView) row.findViewById(ViewIds.grid_cell_1);
		tvarr[1] = (TextView) row.findViewById(ViewIds.grid_cell_2);
		tvarr[2] = (TextView) row.findViewById(ViewIds.grid_cell_3);
		tvarr[3] = (TextView) row.findViewById(ViewIds.grid_cell_4);
		tvarr[4] = (TextView) row.findViewById(ViewIds.grid_cell_5);
		tvarr[5] = (TextView) row.findViewById(ViewIds.grid_cell_6);
		tvarr[6] = (TextView) row.findViewById(ViewIds.grid_cell_7);
		tvarr[7] = (TextView) row.findViewById(ViewIds.grid_cell_8);
		tvarr[8] = (TextView) row.findViewById(ViewIds.grid_cell_9);
		tvarr[9] = (TextView) row.findViewById(ViewIds.grid_cell_10);
		tvarr[10] = (TextView) row.findViewById(ViewIds.grid_cell_11);
		tvarr[11] = (TextView) row.findViewById(ViewIds.grid_cell_12);
		tvarr[12] = (TextView) row.findViewById(ViewIds.grid_cell_13);
		tvarr[13] = (TextView) row.findViewById(ViewIds.grid_cell_14);
		tvarr[14] = (TextView) row.findViewById(ViewIds.grid_cell_15);
		tvarr[15] = (TextView) row.findViewById(ViewIds.grid_cell_16);
		tvarr[16] = (TextView) row.findViewById(ViewIds.grid_cell_17);
		tvarr[17] = (TextView) row.findViewById(ViewIds.grid_cell_18);
		tvarr[18] = (TextView) row.findViewById(ViewIds.grid_cell_19);
		tvarr[19] = (TextView) row.findViewById(ViewIds.grid_cell_20);
		tvarr[20] = (TextView) row.findViewById(ViewIds.grid_cell_21);
		tvarr[21] = (TextView) row.findViewById(ViewIds.grid_cell_22);
		tvarr[22] = (TextView) row.findViewById(ViewIds.grid_cell_23);
		tvarr[23] = (TextView) row.findViewById(ViewIds.grid_cell_24);
		tvarr[24] = (TextView) row.findViewById(ViewIds.grid_cell_25);
		tvarr[25] = (TextView) row.findViewById(ViewIds.grid_cell_26);
		tvarr[26] = (TextView) row.findViewById(ViewIds.grid_cell_27);
		tvarr[27] = (TextView) row.findViewById(ViewIds.grid_cell_28);
		tvarr[28] = (TextView) row.findViewById(ViewIds.grid_cell_29);
		tvarr[29] = (TextView) row.findViewById(ViewIds.grid_cell_30);
		tvarr[30] = (TextView) row.findViewById(ViewIds.grid_cell_31);
		tvarr[31] = (TextView) row.findViewById(ViewIds.grid_cell_32);
		tvarr[32] = (TextView) row.findViewById(ViewIds.grid_cell_33);
		tvarr[33] = (TextView) row.findViewById(ViewIds.grid_cell_34);
		tvarr[34] = (TextView) row.findViewById(ViewIds.grid_cell_35);
		tvarr[35] = (TextView) row.findViewById(ViewIds.grid_cell_36);
		tvarr[36] = (TextView) row.findViewById(ViewIds.grid_cell_37);
		tvarr[37] = (TextView) row.findViewById(ViewIds.grid_cell_38);
		tvarr[38] = (TextView) row.findViewById(ViewIds.grid_cell_39);
		tvarr[39] = (TextView) row.findViewById(ViewIds.grid_cell_40);
		tvarr[40] = (TextView) row.findViewById(ViewIds.grid_cell_41);
		tvarr[41] = (TextView) row.findViewById(ViewIds.grid_cell_42);
		tvarr[42] = (TextView) row.findViewById(ViewIds.grid_cell_43);
		tvarr[43] = (TextView) row.findViewById(ViewIds.grid_cell_44);
		tvarr[44] = (TextView) row.findViewById(ViewIds.grid_cell_45);
		tvarr[45] = (TextView) row.findViewById(ViewIds.grid_cell_46);
		tvarr[46] = (TextView) row.findViewById(ViewIds.grid_cell_47);
		tvarr[47] = (TextView) row.findViewById(ViewIds.grid_cell_48);
		tvarr[48] = (TextView) row.findViewById(ViewIds.grid_cell_49);
		tvarr[49] = (TextView) row.findViewById(ViewIds.grid_cell_50);
		return tvarr;
	}

	/**
	 * Gets the items.
	 * 
	 * @return the items
	 */
	ArrayList<ListItemState> getItems() {
		// Returns the same list object the adapter reads, not a copy.
		return items;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The row count follows the list size at each call.
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the ListItemState itself. The position must be in 0..size-1, or ArrayList throws
		// IndexOutOfBoundsException.
		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when entries before it are
		// inserted or removed.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call with arrays sized from pickSize and stepCount. On a
		// recycled row it is replaced by the holder stored in the tag; on a new row its arrays are
		// replaced by the find helpers' results.
		ViewHolder holder = new ViewHolder(settings.config.pickSize, settings.config.stepCount);

		// Only a new row pays for inflation and the findViewById lookups. The holder is then
		// attached with setTag, so recycled rows reuse the same references.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.card_item, null);
			holder.topBanner = (LinearLayout) convertView.findViewById(ViewIds.top_banner);
			holder.contentBox = (LinearLayout) convertView.findViewById(ViewIds.content_box);
			holder.badgeLayout = (LinearLayout) convertView.findViewById(ViewIds.badge_layout);
			holder.extraRow = (LinearLayout) convertView.findViewById(ViewIds.extra_row);
			holder.titleText = (TextView) convertView.findViewById(ViewIds.title_text);
			holder.mainText = (TextView) convertView.findViewById(ViewIds.main_text);
			holder.subText = (TextView) convertView.findViewById(ViewIds.sub_text);
			holder.iconView = (ImageView) convertView.findViewById(ViewIds.icon_view);
			holder.captionText = (TextView) convertView.findViewById(ViewIds.caption_text);
			holder.valueText = (TextView) convertView.findViewById(ViewIds.value_text);
			holder.tagText = (TextView) convertView.findViewById(ViewIds.tag_text);
			// The grid gets 50 cells whatever baseCount holds, and both label rows are sized from
			// unitCount.
			holder.ratingLabels = findGridCells(convertView, settings.config.baseCount);
			// labelsA receives the second_label views and labelsB the first_label views.
			holder.labelsA = findSecondLabels(convertView, settings.config.unitCount);
			holder.labelsB = findFirstLabels(convertView, settings.config.unitCount);
			holder.headline = (TextView) convertView.findViewById(ViewIds.headline);
			holder.subhead = (TextView) convertView.findViewById(ViewIds.subhead);
			holder.subheadHint = (TextView) convertView.findViewById(ViewIds.subhead_hint);
			holder.footer = (TextView) convertView.findViewById(ViewIds.footer);
			holder.footerHint = (TextView) convertView.findViewById(ViewIds.footer_hint);
			holder.bottomPanel = (LinearLayout) convertView.findViewById(ViewIds.bottom_panel);
			holder.bottomText = (TextView) convertView.findViewById(ViewIds.bottom_text);
			holder.middlePanel = (LinearLayout) convertView.findViewById(ViewIds.middle_panel);
			holder.middleText = (TextView) convertView.findViewById(ViewIds.middle_text);
			holder.footnote = (TextView) convertView.findViewById(ViewIds.footnote);
			holder.footnoteIcon = (ImageView) convertView.findViewById(ViewIds.footnote_icon);
			holder.sidePanel = (LinearLayout) convertView.findViewById(ViewIds.side_panel);
			holder.sideText = (TextView) convertView.findViewById(ViewIds.side_text);
			holder.footnoteText = (TextView) convertView.findViewById(ViewIds.footnote_text);
			holder.footnoteBadge = (ImageView) convertView.findViewById(ViewIds.footnote_badge);
			holder.noteFrame = (FrameLayout) convertView.findViewById(ViewIds.note_frame);
			holder.noteContainer = (LinearLayout) convertView.findViewById(ViewIds.note_container);
			holder.noteText = (TextView) convertView.findViewById(ViewIds.note_text);
			holder.actionLabel = (TextView) convertView.findViewById(ViewIds.action_label);
			holder.actionFrame = (FrameLayout) convertView.findViewById(ViewIds.action_frame);
			holder.actionPanel = (LinearLayout) convertView.findViewById(ViewIds.action_panel);
			holder.actionHint = (TextView) convertView.findViewById(ViewIds.action_hint);
			holder.actionSubLabel = (TextView) convertView.findViewById(ViewIds.action_sub_label);
			holder.detailA = (TextView) convertView.findViewById(ViewIds.hint_text);
			holder.detailB = (TextView) convertView.findViewById(ViewIds.url_text);
			holder.detailC = (TextView) convertView.findViewById(ViewIds.url_hint);
			holder.detailD = (TextView) convertView.findViewById(ViewIds.description_text);
			holder.detailE = (TextView) convertView.findViewById(ViewIds.description_hint);
			holder.detailF = (TextView) convertView.findViewById(ViewIds.extra_text);
			holder.detailG = (TextView) convertView.findViewById(ViewIds.icon_name_text);
			holder.detailH = (TextView) convertView.findViewById(ViewIds.icon_name_hint);
			holder.detailI = (TextView) convertView.findViewById(ViewIds.badge_text);
			holder.detailJ = (TextView) convertView.findViewById(ViewIds.badge_hint);
			holder.logo = (ImageView) convertView.findViewById(ViewIds.logo);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps the previous item's text, colors and visibility, so the views
			// below are reassigned on every call. This includes explicit GONE in the branches that
			// hide views.
			holder = (ViewHolder) convertView.getTag();
		}
		// Item ints are applied as they come: getLineHeight as a View visibility constant and
		// getRowSpan as a text color.
		holder.topBanner.setVisibility(items.get(position).getLineHeight());
		holder.titleText.setTextColor(items.get(position).getRowSpan());
		holder.mainText.setText(Html.fromHtml(items.get(position).getName()));
		holder.mainText.setTextColor(items.get(position).getRowSpan());
		holder.iconView.setImageDrawable(items.get(position).getIcon());
		// A label that is non-blank after trim moves the text into subText and hides mainText. A
		// null, empty or whitespace-only label leaves mainText showing the name with the item's
		// visibility; for example, a label of two spaces trims to empty and takes the else branch.
		if (items.get(position).getLabel() != null && items.get(position).getLabel().trim().length() > 0) {
			holder.mainText.setVisibility(View.GONE);
			holder.mainText.setText(Html.fromHtml(items.get(position).getName()));
			holder.mainText.setTextColor(items.get(position).getRowSpan());
			holder.subText.setText(Html.fromHtml(items.get(position).getLabel()));
			holder.subText.setVisibility(items.get(position).getLineHeight());
			holder.subText.setTextColor(items.get(position).getRowSpan());
		} else {
			holder.mainText.setText(Html.fromHtml(items.get(position).getName()));
			holder.mainText.setVisibility(items.get(position).getLineHeight());

			holder.mainText.setTextColor(items.get(position).getRowSpan());
		}
		holder.captionText.setText(Html.fromHtml(items.get(position).getRawText()));
		holder.captionText.setTextColor(items.get(position).getRowSpan());
		holder.valueText.setText(items.get(position).getFootnote());
		holder.valueText.setTextColor(items.get(position).getRowSpan());
		holder.tagText.setText(items.get(position).getSummary());
		// Visits all 50 grid cells. A cell is shown with the item's string, color and background
		// only where getStringItem(i) is non-null, and is hidden otherwise, so a recycled row
		// cannot keep cells from a previous item.
		for (int i = 0; i < holder.ratingLabels.length; i++) {
			if (items.get(position).getStringItem(i) != null) {
				holder.ratingLabels[i].setText(items.get(position).getStringItem(i));
				holder.ratingLabels[i].setTextColor(items.get(position).getIntItem(i));
				holder.ratingLabels[i].setBackground((items.get(position).getDrawableItem(i)));
				holder.ratingLabels[i].setVisibility(View.VISIBLE);
			} else {
				holder.ratingLabels[i].setVisibility(View.GONE);
			}
		}
		// Without hasBonus, the header row and every label in both rows are hidden, whatever the
		// item holds.
		if (!settings.config.hasBonus) {
			// headerRow is looked up with findViewById on each call rather than kept in the
			// holder.
			LinearLayout headerRow = (LinearLayout) convertView.findViewById(ViewIds.header_row);
			headerRow.setVisibility(View.GONE);
			for (int i = 0; i < holder.labelsA.length; i++) {
				holder.labelsA[i].setVisibility(View.GONE);
				holder.labelsB[i].setVisibility(View.GONE);
			}
		} else {
			LinearLayout headerRow = (LinearLayout) convertView.findViewById(ViewIds.header_row);
			headerRow.setVisibility(View.VISIBLE);
			// The loop runs over labelsA.length and indexes labelsB with the same i, which relies
			// on both rows being sized from the same unitCount.
			for (int i = 0; i < holder.labelsA.length; i++) {
				if (items.get(position).getTextItem(i) != null) {
					holder.labelsA[i].setText(items.get(position).getTextItem(i));
					holder.labelsA[i].setTextColor(items.get(position).getNumberItem(i));
					holder.labelsA[i].setBackground(items.get(position).getIconItem(i));
					// flagR picks one of the two parallel rows. Off shows labelsA with
					// getTextItem; on shows labelsB with getLabelItem. Both rows use getNumberItem
					// as color and getIconItem as background, and the other row is hidden.
					if (!settings.config.flagR) {
						holder.labelsA[i].setVisibility(View.VISIBLE);
						holder.labelsB[i].setVisibility(View.GONE);
					} else {
						holder.labelsA[i].setVisibility(View.GONE);
						holder.labelsB[i].setVisibility(View.VISIBLE);
						holder.labelsB[i].setText(items.get(position).getLabelItem(i));
						holder.labelsB[i].setTextColor(items.get(position).getNumberItem(i));
						holder.labelsB[i].setBackground(items.get(position).getIconItem(i));
					}
				} else {
					// A null text entry hides both labels at that index, whichever row flagR
					// selects.
					holder.labelsA[i].setVisibility(View.GONE);
					holder.labelsB[i].setVisibility(View.GONE);
				}
			}
		}

		// The null check stops a missing subtitle from reaching Html.fromHtml and clears the
		// headline instead.
		holder.headline.setText(items.get(position).getSubtitle() != null
				? Html.fromHtml(items.get(position).getSubtitle())
				: null);
		// The shadow is blue, with a radius of three times the item value and that same value as
		// both x and y offset. For example, getScaleX of 1.5 gives radius 4.5 offset 1.5 pixels
		// each way; a value of 0 gives radius 0, which removes the shadow.
		holder.headline.setShadowLayer(3*items.get(position).getScaleX(),
				items.get(position).getScaleX(),
				items.get(position).getScaleX(),
				Color.BLUE);

		holder.headline.setTextColor(items.get(position).getMinHeight());
		holder.subhead.setText(items.get(position).getCaption() != null
				? Html.fromHtml(items.get(position).getCaption())
				: null);
		// The following text blocks repeat the headline pattern, each with its own getter for the
		// shadow value: getScaleY here, then getTranslateX, getTranslateY, getRotation, getPivotX,
		// getPivotY, getAlphaValue and getElevation.
		holder.subhead.setShadowLayer(3*items.get(position).getScaleY(),
				items.get(position).getScaleY(),
				items.get(position).getScaleY(),
				Color.BLUE);
		holder.subhead.setTextColor(items.get(position).getLeftMargin());
		// subhead and its hint share one visibility value so they show or hide together. The same
		// pairing holds for footer/footerHint, detailB/detailC, detailD/detailE, detailG/detailH
		// and detailI/detailJ.
		holder.subhead.setVisibility(items.get(position).getPaddingLeft());
		holder.subheadHint.setVisibility(items.get(position).getPaddingLeft());
		holder.footer.setText(items.get(position).getFooter() != null
				? Html.fromHtml(items.get(position).getFooter())
				: null);
		holder.footer.setShadowLayer(3*items.get(position).getTranslateX(),
				items.get(position).getTranslateX(),
				items.get(position).getTranslateX(),
				Color.BLUE);

		holder.footer.setTextColor(items.get(position).getPaddingBottom());
		holder.footer.setVisibility(items.get(position).getMaxWidth());
		holder.footerHint.setVisibility(items.get(position).getMaxWidth());

		holder.detailA.setText(items.get(position).getHint() != null
				? Html.fromHtml(items.get(position).getHint())
				: null);
		holder.detailA.setShadowLayer(3 * items.get(position).getTranslateY(),
				items.get(position).getTranslateY(),
				items.get(position).getTranslateY(),
				Color.BLUE);
		holder.detailA.setTextColor(items.get(position).getGravity());

		holder.detailB.setText(items.get(position).getUrl() != null
				? Html.fromHtml(items.get(position).getUrl())
				: null);
		holder.detailB.setShadowLayer(3*items.get(position).getRotation(),
				items.get(position).getRotation(),
				items.get(position).getRotation(),
				Color.BLUE);
		holder.detailB.setTextColor(items.get(position).getRightMargin());
		holder.detailB.setVisibility(items.get(position).getPaddingTop());
		holder.detailC.setVisibility(items.get(position).getPaddingTop());

		holder.detailD.setText(items.get(position).getDescription() != null
				? Html.fromHtml(items.get(position).getDescription())
				: null);
		holder.detailD.setShadowLayer(3*items.get(position).getPivotX(),
				items.get(position).getPivotX(),
				items.get(position).getPivotX(),
				Color.BLUE);
		holder.detailD.setTextColor(items.get(position).getMinWidth());
		holder.detailD.setVisibility(items.get(position).getMaxHeight());
		holder.detailE.setVisibility(items.get(position).getMaxHeight());

		holder.detailF.setText(items.get(position).getExtra() != null
				? Html.fromHtml(items.get(position).getExtra())
				: null);
		holder.detailF.setShadowLayer(3*items.get(position).getPivotY(),
				items.get(position).getPivotY(),
				items.get(position).getPivotY(),
				Color.BLUE);
		holder.detailF.setTextColor(items.get(position).getBottomMargin());

		holder.detailG.setText(items.get(position).getIconName() != null
				? Html.fromHtml(items.get(position).getIconName())
				: null);
		holder.detailG.setShadowLayer(3*items.get(position).getAlphaValue(),
				items.get(position).getAlphaValue(),
				items.get(position).getAlphaValue(),
				Color.BLUE);
		holder.detailG.setTextColor(items.get(position).getIconNameColor());
		holder.detailG.setVisibility(items.get(position).getPaddingRight());
		holder.detailH.setVisibility(items.get(position).getPaddingRight());

		holder.detailI.setText(items.get(position).getBadge() != null
				? Html.fromHtml(items.get(position).getBadge())
				: null);
		holder.detailI.setShadowLayer(3*items.get(position).getElevation(),
				items.get(position).getElevation(),
				items.get(position).getElevation(),
				Color.BLUE);
		holder.detailI.setTextColor(items.get(position).getBadgeColor());
		holder.detailI.setVisibility(items.get(position).getTextSize());
		holder.detailJ.setVisibility(items.get(position).getTextSize());

		// extraRow visibility comes from getIconResId.
		holder.extraRow.setVisibility(items.get(position).getIconResId());

		// noteFrame and noteContainer share getStartX, while noteText takes its own visibility
		// from getWeight.
		holder.noteFrame.setVisibility(items.get(position).getStartX());
		holder.noteContainer.setVisibility(items.get(position).getStartX());
		holder.noteText.setText(Html.fromHtml(items.get(position).getCaptionText()));
		holder.noteText.setVisibility(items.get(position).getWeight());

		holder.actionLabel.setText(Html.fromHtml(items.get(position).getSecondaryLabel()));
		holder.actionLabel.setVisibility(items.get(position).getPadding());
		// actionFrame and actionPanel share getStartY; the label, hint and sub-label inside them
		// each take their own visibility value.
		holder.actionFrame.setVisibility(items.get(position).getStartY());
		holder.actionPanel.setVisibility(items.get(position).getStartY());
		holder.actionHint.setText(Html.fromHtml(items.get(position).getFooterText()));
		holder.actionHint.setVisibility(items.get(position).getFooterTextVisibility());
		holder.actionSubLabel.setText(Html.fromHtml(items.get(position).getFooterLabel()));
		holder.actionSubLabel.setVisibility(items.get(position).getAlpha());
		// contentBox takes the int from getColumnCount as its background color.
		holder.contentBox.setBackgroundColor(items.get(position).getColumnCount());
		holder.badgeLayout.setVisibility(items.get(position).getProgress());
		holder.badgeLayout.setBackground(items.get(position).getBackground());

		// The logo takes its visibility from getScore and its image from resource id getOffsetX.
		// getOffsetY is used as equal left and right padding, with zero top and bottom padding.
		holder.logo.setVisibility(items.get(position).getScore());
		holder.logo.setImageResource(items.get(position).getOffsetX());
		holder.logo.setPadding(items.get(position).getOffsetY(),0,items.get(position).getOffsetY(),0);

		// Each of the three panels has its own visibility getter, while the texts inside them are
		// set on every call.
		holder.bottomPanel.setVisibility(items.get(position).getVisibility());
		holder.middlePanel.setVisibility(items.get(position).getIconVisibility());
		holder.sidePanel.setVisibility(items.get(position).getTitleVisibility());

		holder.bottomText.setText(Html.fromHtml(items.get(position).getTooltip()));
		holder.middleText.setText(Html.fromHtml(items.get(position).getSecondaryText()));
		holder.sideText.setText(Html.fromHtml(items.get(position).getDetailText()));
		holder.footnote.setText(Html.fromHtml(items.get(position).getHelperText()));
		holder.footnoteText.setText(Html.fromHtml(items.get(position).getInfoText()));
		// All four footnote views share getDetailVisibility, so they show or hide as one group.
		holder.footnote.setVisibility(items.get(position).getDetailVisibility());
		holder.footnoteIcon.setVisibility(items.get(position).getDetailVisibility());
		holder.footnoteText.setVisibility(items.get(position).getDetailVisibility());
		holder.footnoteBadge.setVisibility(items.get(position).getDetailVisibility());

		// Returns the view that was inflated or recycled, now bound to this position.
		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 */
	class ViewHolder {

		/**
		 * Holds view references resolved once per inflated row. detailA through detailJ are bound
		 * to the hint, url, description, extra, icon name and badge text views in that order.
		 */
		LinearLayout topBanner;
		LinearLayout contentBox;
		LinearLayout badgeLayout;
		LinearLayout extraRow;
		TextView titleText;
		TextView mainText;
		TextView subText;
		ImageView iconView;
		TextView captionText;
		TextView valueText;
		TextView tagText;

		/**
		 * ratingLabels is the 50-cell grid, and labelsA and labelsB are the two parallel label
		 * rows of equal length.
		 */
		TextView[] ratingLabels;
		TextView[] labelsA;
		TextView[] labelsB;

		TextView headline;
		TextView subhead;
		TextView subheadHint;
		TextView footer;
		TextView footerHint;

		TextView detailA;
		TextView detailB;
		TextView detailC;

		TextView detailD;
		TextView detailE;

		TextView detailF;

		TextView detailG;
		TextView detailH;

		TextView detailI;
		TextView detailJ;

		LinearLayout bottomPanel;
		TextView bottomText;

		LinearLayout middlePanel;
		TextView middleText;

		TextView footnote;
		ImageView footnoteIcon;

		LinearLayout sidePanel;
		TextView sideText;
		TextView footnoteText;
		ImageView footnoteBadge;

		FrameLayout noteFrame;
		LinearLayout noteContainer;
		TextView noteText;

		TextView actionLabel;
		FrameLayout actionFrame;
		LinearLayout actionPanel;
		TextView actionHint;
		TextView actionSubLabel;

		ImageView logo;

		/**
		 * length sizes ratingLabels and columns sizes both label rows. getView overwrites all
		 * three arrays with the find helpers' results when it inflates a row, so the arrays that
		 * reach the binding loops always come from those helpers.
		 */
		public ViewHolder(int length, int columns) {
			ratingLabels = new TextView[length];
			labelsA = new TextView[columns];
			labelsB = new TextView[columns];
		}
	}

}
