package o2;

/**
 * Stand-in for the AdMob reward listener, under the name the app calls it: c() is told the reward
 * when a rewarded ad has been watched (never, here, as no ad loads).
 */
public interface s_2 {
    void c(g3.a_2 rewardItem);
}
