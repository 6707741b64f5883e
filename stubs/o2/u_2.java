package o2;

import java.util.List;

/**
 * Stand-in for the AdMob request configuration, under the name the app calls it: the test device
 * ids; a_2 builds it.
 */
public class u_2 {
    final List<String> testDeviceIds;

    u_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class a_2 {
        private List<String> testDeviceIds;

        public a_2 b(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public u_2 a() {
            return new u_2(testDeviceIds);
        }
    }
}
