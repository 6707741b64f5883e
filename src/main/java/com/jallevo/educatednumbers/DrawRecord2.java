/*
 * Holds one history row as plain mutable fields, set and read through accessors with no checks or
 * derived values. Each text part has its own visibility int, set independently, so changing a text
 * leaves its visibility as it was.
 */
package com.jallevo.educatednumbers;

/**
 * One row of the archived columns' history: the draw, the user's column and its hits, with the
 * visibility of each part of the row.
 */
public class DrawRecord2 {

	/**
	 * The String fields stay null until set. This includes the draw id, which is kept as text
	 * rather than as a number.
	 */
	private String drawDate, drawId, drawTitle, userColumn;
	private String successMain, successBonus, successExtra;
	/**
	 * The visibility fields start at 0 and hold whatever int is passed in; no value is checked
	 * against a fixed set.
	 */
	private int drawIdVisibility, drawTitleVisibility, successVisibility, successBonusVisibility, successExtraVisibility;

	public String getDrawDate() {
		return drawDate;
	}

	public void setDrawDate(String drawDate) {
		this.drawDate = drawDate;
	}

	public String getDrawId() {
		return drawId;
	}

	public void setDrawId(String drawId) {
		this.drawId = drawId;
	}

	public int getDrawIdVisibility() {
		return drawIdVisibility;
	}

	public void setDrawIdVisibility(int drawIdVisibility) {
		this.drawIdVisibility = drawIdVisibility;
	}

	public String getDrawTitle() {
		return drawTitle;
	}

	public void setDrawTitle(String drawTitle) {
		this.drawTitle = drawTitle;
	}

	public int getDrawTitleVisibility() {
		return drawTitleVisibility;
	}

	public void setDrawTitleVisibility(int drawTitleVisibility) {
		this.drawTitleVisibility = drawTitleVisibility;
	}

	public String getUserColumn() {
		return userColumn;
	}

	public void setUserColumn(String userColumn) {
		this.userColumn = userColumn;
	}

	public String getSuccessMain() {
		return successMain;
	}

	public void setSuccessMain(String successMain) {
		this.successMain = successMain;
	}

	public String getSuccessBonus() {
		return successBonus;
	}

	public void setSuccessBonus(String successBonus) {
		this.successBonus = successBonus;
	}

	public void setSuccessExtra(String successExtra) {
		this.successExtra = successExtra;
	}

	/**
	 * successVisibility is separate from the bonus and extra visibility fields, so each part can
	 * be shown or hidden on its own.
	 */
	public int getSuccessVisibility() {
		return successVisibility;
	}

	public void setSuccessVisibility(int successVisibility) {
		this.successVisibility = successVisibility;
	}

	public int getSuccessBonusVisibility() {
		return successBonusVisibility;
	}

	public void setSuccessBonusVisibility(int successBonusVisibility) {
		this.successBonusVisibility = successBonusVisibility;
	}

	public int getSuccessExtraVisibility() {
		return successExtraVisibility;
	}

	public void setSuccessExtraVisibility(int successExtraVisibility) {
		this.successExtraVisibility = successExtraVisibility;
	}
}
