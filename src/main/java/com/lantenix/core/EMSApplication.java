package com.lantenix.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.lantenix.activity.HomeActivity;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLifecycleTracker;
import unnamed.AppLog;
import unnamed.ChatRepository;
import unnamed.RemoteNotification;
import unnamed.fej;
import unnamed.fen;
import unnamed.fnt;
import unnamed.ftz;
import unnamed.gac;
import unnamed.gaf;
import unnamed.gbr;
import unnamed.gbu;

public class EMSApplication extends Application {

    private gbu chatSocket;
    private static Context appContext;
    private static gaf realmConfiguration;
    public static Bitmap cachedBitmap;
    public static Bitmap placeholderBitmap;
    public static boolean appActive;
    public static String currentUserId = "";
    public static String currentUserName = "";
    public static HomeActivity homeActivity;
    public static long timeoutMillis;
    public static long retryDelay;
    public static long lastUpdateTime;
    public static long lastSyncTime;
    public static String TAG = EMSApplication.class.getSimpleName();

    public EMSApplication() {
        try {
            chatSocket = gbr.a("http://203.0.113.10:3000");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    public static gaf getRealmConfiguration2() {
        if (realmConfiguration == null) {
            AppLog.logInfo(TAG, "INIT REALM getRealmConfiguration()");
            realmConfiguration = new gaf.a().a("EMS").a(3L).a().b();
        }
        return realmConfiguration;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EMSApplication.appContext = getApplicationContext();
        gac.a(this);
        gaf realmConfig = new gaf.a().b();
        gac.c(realmConfig);

        AppLog.logInfo(EMSApplication.TAG, "INIT REALM onCreate()");
        ftz.b(this)
                .a(new RemoteNotification.ReceivedHandler(appContext))
                .a(new RemoteNotification.OpenedHandler(appContext))
                .a(ftz.k.Notification)
                .a(true)
                .a();


        if (!(ftz.q().a().c()) && ChatRepository.needsSetup()) {
            ftz.e(true);
        }

        registerActivityLifecycleCallbacks(new AppLifecycleTracker());

        // Log console
        AppLog.logInfo(EMSApplication.TAG, "onCreate Application");

        final fnt remoteConfig = fnt.a();
        Map<String, Object> defaultMap = new HashMap<>();
        String defaultAppVersion = "1.0.0";
        String storeURL = "https://play.google.com/store/apps/details?id=com.lantenix&hl=vi";

        defaultMap.put("android_force_update_required", true);
        defaultMap.put("android_force_update_current_version", defaultAppVersion);
        defaultMap.put("android_force_update_store_url", storeURL);
        remoteConfig.a(defaultMap);


        long cacheExpiration = 60;
        remoteConfig.a(cacheExpiration)
                .a(new fej<Void>() {
                    @Override
                    public void a(fen<Void> task) {
                        if (task.b()) {
                            AppLog.logInfo(TAG, "remote config is fetched.");
                            remoteConfig.b();
                        } else {
                            AppLog.logInfo(TAG, "remote config is failure.");
                        }
                    }
                });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public gbu getChatSocket() {
        return chatSocket;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (ChatRepository.needsSetup()) {
            ftz.e(true);
        }
    }
}
