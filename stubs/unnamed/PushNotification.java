/*
 * Stand-in for OneSignal's OSNotification and its payload (push SDK, not served): a push as the
 * relay delivers it, read from the body given to SubscriptionManager.postNotification (OneSignal's
 * REST keys).
 */
package unnamed;

import org.json.JSONObject;

/**
 * Builds a push from a OneSignal REST body: title and body are the "en" entries of headings and
 * contents, missing keys give null (priority 0), and groupKey and summary are never set.
 */
public class PushNotification {
    public final Payload payload = new Payload();

    PushNotification(String notificationId, String from, JSONObject body) {
        payload.notificationId = notificationId;
        payload.from = from;
        payload.additionalData = body.optJSONObject("data");
        payload.title = english(body.optJSONObject("headings"));
        payload.body = english(body.optJSONObject("contents"));
        payload.smallIcon = body.optString("small_icon", null);
        payload.largeIcon = body.optString("large_icon", null);
        payload.bigPicture = body.optString("big_picture", null);
        payload.group = body.optString("android_group", null);
        payload.ledColor = body.optString("android_led_color", null);
        payload.lockScreenVisibility = body.optString("android_visibility", null);
        payload.sound = body.optString("android_sound", null);
        payload.priority = body.optInt("priority", 0);
        payload.badgeType = body.optString("ios_badgeType", null);
        payload.badgeCount = body.optString("ios_badgeCount", null);
    }

    private static String english(JSONObject texts) {
        return texts == null ? null : texts.optString("en", null);
    }

    public static class Payload {
        public JSONObject additionalData;
        public String notificationId;
        public String from;
        public String title;
        public String body;
        public String badgeCount;
        public String badgeType;
        public String bigPicture;
        public String group;
        public String groupKey;
        public String largeIcon;
        public String ledColor;
        public String lockScreenVisibility;
        public int priority;
        public String smallIcon;
        public String sound;
        public String summary;
    }
}
