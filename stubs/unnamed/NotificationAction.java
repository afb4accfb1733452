/*
 * Stand-in for OneSignal's OSNotificationAction (push SDK, not served): how a push was opened.
 */
package unnamed;

public class NotificationAction {
    public final ActionType type;

    NotificationAction(ActionType type) {
        this.type = type;
    }

    public enum ActionType { Opened }
}
