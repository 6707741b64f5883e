package u2;

import java.util.Map;

/**
 * Stand-in for the AdMob start status, under the name the app calls it: a() maps each adapter
 * class name to its status.
 */
public interface b_2 {
    Map<String, a_2> a();
}
