/*
 * Process-wide application object. It creates the single socket.io client from getServerUrl at
 * construction, before onCreate, and exposes it through getChatSocket so other classes can connect
 * it. onCreate then stores the application context in a static field, initialises Realm with a
 * default configuration, starts the push subscription manager, registers a lifecycle tracker and
 * fetches remote config with force-update defaults. The public static fields are shared mutable
 * state for other classes; apart from appContext, realmConfiguration and TAG, none of them is read
 * or written here.
 */
package com.lantenix.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.lantenix.activity.HomeActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLifecycleTracker;
import unnamed.AppLog;
import unnamed.ChatRepository;
import unnamed.RemoteNotification;
import unnamed.FirebaseRemoteConfig;
import unnamed.Realm;
import unnamed.RealmConfiguration;
import unnamed.SubscriptionManager;

import io.socket.client.IO;
import io.socket.client.Socket;

public class EMSApplication extends Application {

    private Socket chatSocket;
    private static Context appContext;
    private static RealmConfiguration realmConfiguration;
    public static Bitmap cachedBitmap;
    public static Bitmap placeholderBitmap;
    public static String avatarUrl;
    public static boolean appActive;
    public static String openConversationId = "";
    public static String currentUserName = "";
    public static HomeActivity homeActivity;
    public static long timeoutMillis;
    public static long lastConversationUpdate;
    public static long lastUpdateTime;
    public static long lastSyncTime;
    public static String TAG = EMSApplication.class.getSimpleName();

    /**
     * Runs when the framework instantiates the application, so the server URL must be resolvable
     * without a Context. A malformed URL aborts process start as a RuntimeException.
     */
    public EMSApplication() {
        try {
            chatSocket = IO.socket(getServerUrl());
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The chat server (socket.io and EMS/REST/): the system property "ems.server" when set, else
     * the address below. Read here only.
     */
    public static String getServerUrl() {
        return System.getProperty("ems.server", "http://203.0.113.10:3000");
    }

    /**
     * Lazy and unsynchronised. The first caller builds a configuration named EMS at schema version
     * 3 that deletes the stored data instead of migrating when the schema changes; later callers
     * reuse it. It is separate from the default configuration set in onCreate.
     */
    public static RealmConfiguration getRealmConfiguration() {
        if (realmConfiguration == null) {
            AppLog.logInfo(TAG, "INIT REALM getRealmConfiguration()");
            realmConfiguration = new RealmConfiguration.Builder().name("EMS").schemaVersion(3L).deleteRealmIfMigrationNeeded().build();
        }
        return realmConfiguration;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EMSApplication.appContext = getApplicationContext();
        Realm.init(this);
        // Realm.init must run before any builder is used. The default configuration built here
        // takes the builder's defaults rather than the EMS settings above.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().build();
        Realm.setDefaultConfiguration(realmConfig);

        AppLog.logInfo(EMSApplication.TAG, "INIT REALM onCreate()");
        SubscriptionManager.startInit(this)
                .setNotificationReceivedHandler(new RemoteNotification.NotificationReceivedHandler(appContext))
                .setNotificationOpenedHandler(new RemoteNotification.NotificationOpenedHandler(appContext))
                .inFocusDisplaying(SubscriptionManager.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        // Subscription is switched on only when the manager reports not subscribed and the
        // repository still needs setup. onTerminate repeats the needsSetup check without the
        // subscription test.
        if (!(SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) && ChatRepository.needsSetup()) {
            SubscriptionManager.setSubscription(true);
        }

        registerActivityLifecycleCallbacks(new AppLifecycleTracker());

        // Log console
        AppLog.logInfo(EMSApplication.TAG, "onCreate Application");

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaultMap = new HashMap<>();
        String defaultAppVersion = "1.0.0";
        String storeURL = "https://play.google.com/store/apps/details?id=com.lantenix&hl=vi";

        // These defaults apply until a fetched config is activated, so before the first successful
        // fetch the force-update flag reads true with current version 1.0.0.
        defaultMap.put("android_force_update_required", true);
        defaultMap.put("android_force_update_current_version", defaultAppVersion);
        defaultMap.put("android_force_update_store_url", storeURL);
        remoteConfig.setDefaults(defaultMap);


        long cacheExpiration = 60;
        // The value 60 is passed as the cache expiration. Fetched values take effect only after
        // activateFetched in the success branch; a failure leaves the defaults or the earlier
        // activated values in place.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            AppLog.logInfo(TAG, "remote config is fetched.");
                            remoteConfig.activateFetched();
                        } else {
                            AppLog.logInfo(TAG, "remote config is failure.");
                        }
                    }
                });
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public Socket getChatSocket() {
        return chatSocket;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (ChatRepository.needsSetup()) {
            SubscriptionManager.setSubscription(true);
        }
    }
}
