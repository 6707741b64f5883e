package o2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the AdMob entry point, under the name the app calls it: a() starts the SDK, which
 * here has no adapters, and tells the listener so on the main looper; b() keeps the request
 * configuration.
 */
public class p_2 {
    static u_2 requestConfiguration;

    public static void a(Context context, final u2.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new u2.b_2() {
                    @Override
                    public Map<String, u2.a_2> a() {
                        return Collections.emptyMap();
                    }
                });
            }
        });
    }

    public static void b(u_2 configuration) {
        requestConfiguration = configuration;
    }
}
