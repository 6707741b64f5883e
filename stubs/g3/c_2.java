package g3;

/**
 * Stand-in for the AdMob rewarded ad load callback, under the name the app calls it: a() on a
 * failed load, b() with the loaded ad.
 */
public interface c_2 {
    void a(o2.m_2 error);

    void b(b_2 rewardedAd);
}
