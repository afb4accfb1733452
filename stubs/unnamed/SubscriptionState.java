/*
 * Stand-in for OneSignal's OSPermissionSubscriptionState (push SDK, not served): what
 * SubscriptionManager.getSubscriptionState() reports about this device.
 */
package unnamed;

public class SubscriptionState {
    private final Status status;

    SubscriptionState(String userId, boolean subscribed) {
        status = new Status(userId, subscribed);
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private final String userId;
        private final boolean subscribed;

        Status(String userId, boolean subscribed) {
            this.userId = userId;
            this.subscribed = subscribed;
        }

        /** The player id that include_player_ids addresses; null before init. */
        public String getUserId() {
            return userId;
        }

        /** The relay reaches a device by its player id, so that is its push token too. */
        public String getPushToken() {
            return userId;
        }

        public boolean isSubscribed() {
            return subscribed;
        }
    }
}
