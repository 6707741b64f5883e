package u2;

/**
 * Stand-in for the AdMob start listener, under the name the app calls it: a() is told when the
 * SDK has started.
 */
public interface c_2 {
    void a(b_2 status);
}
