package o2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the AdMob banner view, under the name the app calls it: a plain empty view. b()
 * loads an ad, which here always fails: the listener's g() is told on the main looper after
 * LOAD_MILLIS, as a network answer would come. a() destroys the banner, so a pending answer is
 * dropped.
 */
public class i_2 extends View {
    static final long LOAD_MILLIS = 1000;

    private g_2 adSize;
    private String adUnitId;
    private c_2 listener;

    public i_2(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // no ad is ever shown, so the empty banner takes no room
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.g(new m_2());
                }
            }
        }, LOAD_MILLIS);
    }

    public void a() {
        listener = null;
    }
}
