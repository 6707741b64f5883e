/*
 * Copies string resource ids from com.jallevo.hkmarksix's R.string into int constants. The fields
 * hold ids, not text, so callers still resolve them through a Context or Resources. The first and
 * second info titles have Mode0 to Mode2 variants, while the third has only Mode0. The
 * descriptions have one variant each.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Strings of the dialogs, read as EN.name.
 */
public final class EN
{
  public static final int currentDelayLabel = R.string.currentDelayLabel;
  public static final int notAvailable = R.string.notAvailable;
  public static final int limitMessage = R.string.limitMessage;
  public static final int firstInfoTitleMode0 = R.string.firstInfoTitleMode0;
  public static final int firstInfoTitleMode1 = R.string.firstInfoTitleMode1;
  public static final int firstInfoTitleMode2 = R.string.firstInfoTitleMode2;
  public static final int firstInfoDescription = R.string.firstInfoDescription;
  public static final int secondInfoTitleMode0 = R.string.secondInfoTitleMode0;
  public static final int secondInfoTitleMode1 = R.string.secondInfoTitleMode1;
  public static final int secondInfoTitleMode2 = R.string.secondInfoTitleMode2;
  public static final int secondInfoDescription = R.string.secondInfoDescription;
  public static final int thirdInfoTitleMode0 = R.string.thirdInfoTitleMode0;
  public static final int thirdInfoDescription = R.string.thirdInfoDescription;
}
