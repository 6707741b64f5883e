package o2;

/**
 * Stand-in for the AdMob load error, under the name the app calls it: every load here ends in
 * this error, as no ad network can be reached.
 */
public class m_2 {
}
