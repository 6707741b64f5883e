package o2;

/**
 * Stand-in for the AdMob ad request, under the name the app calls it; a_2 builds it.
 */
public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
