package o2;

import android.content.Context;

/**
 * Stand-in for the AdMob banner size, under the name the app calls it: a() gives the adaptive
 * banner size for a width in dp.
 */
public class g_2 {
    final int width;

    private g_2(int width) {
        this.width = width;
    }

    public static g_2 a(Context context, int width) {
        return new g_2(width);
    }
}
