/*
 * Resource identifiers kept as int constants, three as literal numbers and one read from the
 * generated R class.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

public final class AttrIds {
  public static final int firstAttr = 2130771992;
  public static final int secondAttr = 2130771994;
  public static final int thirdAttr = 2130771995;
  public static final int filterButtonAnimation = R.anim.filterButtonAnimation;
}
