/*
 * Stand-in for the OneSignal 3.x push SDK (com.onesignal.OneSignal, not served; the code also named
 * it ftz): a local relay. init() gives this device a player id; postNotification hands a push to
 * each subscribed device whose id is in include_player_ids, which runs its received handler and
 * shows the push; tapping the shown push runs its opened handler.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pushes travel only between devices initialised in this same process, through the static devices
 * map, and never through OneSignal's servers. Each Builder gets a fresh random player id rather
 * than an id kept across launches.
 */
public final class SubscriptionManager {

    public interface ReceivedHandler {
        void onNotificationReceived(PushNotification notification);
    }

    public interface OpenedHandler {
        void onNotificationOpened(NotificationOpenResult result);
    }

    public interface PostCallback {
        void onSuccess(JSONObject response);

        void onFailure(JSONObject response);
    }

    /** Pushes are shown while the app is in focus too. */
    public enum OSInFocusDisplayOption { Notification }

    /** OneSignal.LOG_LEVEL, as far as the code logs (the leftover GoogleAdIdProvider, at INFO). */
    public enum LogLevel { INFO }

    /** OneSignal.Log: to the device log. */
    public static void log(LogLevel level, String message, Throwable throwable) {
        android.util.Log.i("OneSignal", message, throwable);
    }

    private static final String ACTION_OPENED = "unnamed.SubscriptionManager.OPENED";
    private static final String CHANNEL = "push";

    /** Every initialised device, by player id. */
    private static final Map<String, Builder> devices = new ConcurrentHashMap<>();
    /** This app's device, once init() ran. */
    private static volatile Builder device;

    private SubscriptionManager() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static SubscriptionState getSubscriptionState() {
        Builder d = device;
        return new SubscriptionState(d == null ? null : d.userId, d != null && d.isSubscribed());
    }

    public static void setSubscription(boolean subscribed) {
        if (device != null) device.subscribed = subscribed;
    }

    public static void enableSound(boolean enable) {
        if (device != null) device.sound = enable;
    }

    public static void enableVibrate(boolean enable) {
        if (device != null) device.vibrate = enable;
    }

    /** Removes this device's shown pushes. */
    public static void clearAll() {
        if (device != null) device.clearShown();
    }

    /**
     * Hands the push to every subscribed device named in include_player_ids; the answer is
     * {id, recipients}, or {errors} when none of them takes it.
     */
    public static void postNotification(JSONObject body, final PostCallback callback) {
        // Success or failure comes from this local check of the ids and is posted to the main
        // looper, not from OneSignal's REST answer. Any id from another process or an earlier
        // launch is missing from devices, so it always counts as invalid.
        JSONArray ids = body.optJSONArray("include_player_ids");
        List<Builder> to = new ArrayList<>();
        List<String> invalid = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Builder d = devices.get(ids.optString(i));
            if (d == null) invalid.add(ids.optString(i));
            else if (d.isSubscribed()) to.add(d);
        }
        String id = UUID.randomUUID().toString();
        Map<String, Object> answer = new HashMap<>();
        if (to.isEmpty()) {
            answer.put("errors", invalid.isEmpty()
                    ? new JSONArray(Collections.singletonList("All included players are not subscribed"))
                    : new JSONObject(Collections.singletonMap("invalid_player_ids", new JSONArray(invalid))));
        } else {
            answer.put("id", id);
            answer.put("recipients", to.size());
        }
        Builder from = device;
        for (Builder d : to) {
            final PushNotification notification = new PushNotification(id, from == null ? null : from.userId, body);
            final Builder target = d;
            d.main.post(() -> target.receive(notification));
        }
        final JSONObject response = new JSONObject(answer);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (response.has("id")) callback.onSuccess(response);
            else callback.onFailure(response);
        });
    }

    /** A device: built by startInit, joined to the relay by init(). */
    public static final class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String userId = UUID.randomUUID().toString();
        /** Taps on this device's shown pushes. */
        private final String openedAction = ACTION_OPENED + "." + userId;
        private final Map<String, PushNotification> shown = new HashMap<>();
        private ReceivedHandler receivedHandler;
        private OpenedHandler openedHandler;
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;
        private volatile boolean subscribed = true;
        private volatile boolean sound = true;
        private volatile boolean vibrate = true;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationReceivedHandler(ReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(OpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenDisabled = set;
            return this;
        }

        public void init() {
            BroadcastReceiver tap = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    open(intent.getStringExtra("notificationId"));
                }
            };
            IntentFilter filter = new IntentFilter(openedAction);
            if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(tap, filter, Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(tap, filter);
            devices.put(userId, this);
            device = this;
        }

        private boolean isSubscribed() {
            return subscribed && !(unsubscribeWhenDisabled
                    && !NotificationManagerCompat.from(context).areNotificationsEnabled());
        }

        /** Main thread: the received handler runs, then the push is shown. */
        private void receive(PushNotification notification) {
            if (receivedHandler != null) receivedHandler.onNotificationReceived(notification);
            // A push is shown only when inFocusDisplaying was given Notification. With no option
            // set, nothing is shown, while OneSignal's default displays an in-app alert.
            if (displayOption != OSInFocusDisplayOption.Notification) return;
            String id = notification.payload.notificationId;
            shown.put(id, notification);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent tap = new Intent(openedAction).setPackage(context.getPackageName()).putExtra("notificationId", id);
            Notification shownPush = new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(notification.payload.title)
                    .setContentText(notification.payload.body)
                    .setAutoCancel(true)
                    .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
                    .setContentIntent(PendingIntent.getBroadcast(context, id.hashCode(), tap,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            manager.notify(ACTION_OPENED, id.hashCode(), shownPush);
        }

        private void open(String id) {
            PushNotification notification = shown.remove(id);
            if (notification != null && openedHandler != null) {
                openedHandler.onNotificationOpened(new NotificationOpenResult(notification));
            }
        }

        private void clearShown() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (String id : shown.keySet()) manager.cancel(ACTION_OPENED, id.hashCode());
            shown.clear();
        }
    }
}
