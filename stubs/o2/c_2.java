package o2;

/**
 * Stand-in for the AdMob banner listener, under the name the app calls it: the banner calls i()
 * when an ad has loaded (never, here) and g() when a load has failed.
 */
public abstract class c_2 {
    public void i() {
    }

    public void g(m_2 error) {
    }
}
