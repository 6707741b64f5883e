package u2;

/**
 * Stand-in for the AdMob adapter status, under the name the app calls it: a description and a()
 * the start latency in ms.
 */
public interface a_2 {
    String getDescription();

    int a();
}
