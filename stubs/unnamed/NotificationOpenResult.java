/*
 * Stand-in for OneSignal's OSNotificationOpenResult (push SDK, not served): a shown push that was
 * tapped.
 */
package unnamed;

public class NotificationOpenResult {
    public final NotificationAction action = new NotificationAction(NotificationAction.ActionType.Opened);
    public final PushNotification notification;

    NotificationOpenResult(PushNotification notification) {
        this.notification = notification;
    }
}
