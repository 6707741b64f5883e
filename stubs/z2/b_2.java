package z2;

/**
 * Stand-in for the AdMob interstitial load callback, under the name the app calls it: a() on a
 * failed load, b() with the loaded ad.
 */
public interface b_2 {
    void a(o2.m_2 error);

    void b(a_2 interstitialAd);
}
