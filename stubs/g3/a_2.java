package g3;

/**
 * Stand-in for the AdMob reward item, under the name the app calls it; the app reads nothing
 * from it.
 */
public interface a_2 {
}
