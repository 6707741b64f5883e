package z2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob interstitial ad, under the name the app calls it: b() loads one, which
 * here always fails: the callback's a() is told on the main looper after LOAD_MILLIS, as a
 * network answer would come. So no interstitial is ever handed out to be shown with e().
 */
public abstract class a_2 {
    static final long LOAD_MILLIS = 1000;

    public static void b(Context context, String adUnitId, o2.f_2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.a(new o2.m_2());
            }
        }, LOAD_MILLIS);
    }

    public abstract void e(Activity activity);
}
