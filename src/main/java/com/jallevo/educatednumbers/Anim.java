package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Animations of the statistics sections, read as Anim.name.
 */
public final class Anim
{
  public static final int c = R.anim.c;
}
