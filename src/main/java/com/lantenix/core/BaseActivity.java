/*
 * Base activity holding the session, presence, friend-list, message-cleanup and file helpers that
 * the app's screens share. onCreate opens the local Realm database and builds fixed database and
 * storage references. handleSession takes an authenticated user: it measures the server clock
 * offset, marks cached online contacts offline, and on its first run binds userListener.
 * userListener loads the remote profile, starts presence tracking through connectionListener,
 * refreshes the push token and routes to the change-password or home screen. The static fields
 * (userId, currentUser, firebaseUser, localUser, pushToken) are shared by every activity; the
 * static friend helpers build their paths from userId, and logout clears these fields before
 * returning to login.
 */
package com.lantenix.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.activity.ChangePasswordChatActivity;
import com.lantenix.activity.FullscreenActivity;
import com.lantenix.activity.HomeActivity;
import com.lantenix.activity.LoginActivity;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.GroupChat;
import com.lantenix.entities.LastMessage;
import com.lantenix.entities.RemoteUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.socket.client.Socket;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.AppLog;
import unnamed.AuthUser;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.ContactGroupAdapter;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.DatabaseRef;
import unnamed.FileStorage;
import unnamed.FriendApi;
import unnamed.GroupChatSummary;
import unnamed.MessageSummary;
import unnamed.PresenceInfo;
import unnamed.ServerTime;
import unnamed.StorageRef;
import unnamed.SubscriptionManager;
import unnamed.UpdateChecker;
import unnamed.UserSession;
import unnamed.ValueListener;
import unnamed.Realm;

public class BaseActivity extends AppCompatActivity implements UpdateChecker.OnUpdateNeededListener {
    /**
     * Set by handleSession on its first run. The static friend, favorite and block helpers and the
     * presence listener all build database paths from it, so it must be set before they are
     * called.
     */
    public static String userId = "";
    /**
     * Filled by userListener from users/<uid>. It is null again after logout, or when the stored
     * profile is missing.
     */
    public static RemoteUser currentUser;
    /**
     * bindUserRef reads this field, not its own argument, to build the profile path, so it must be
     * set before handleSession's first run; logout resets it to null.
     */
    public static AuthUser firebaseUser;
    /**
     * Local copy converted from currentUser. updatePushToken and clearPushToken key their writes
     * by its username and do nothing when it is null or has a blank username.
     */
    public static PresenceInfo localUser;
    /**
     * Latest subscription id read by updatePushToken. userListener copies it into currentUser
     * before the profile is saved locally.
     */
    public static String pushToken = "";

    private static final String TAG = "BaseActivity";

    /**
     * Static, so it describes whichever BaseActivity subclass was last resumed or paused, not only
     * this instance.
     */
    protected static boolean isForeground;

    protected FileStorage storage = FileStorage.getInstance();

    /**
     * Opened per activity instance in onCreate and closed in onDestroy.
     */
    protected Realm database;
    protected FirebaseAuth auth;

    protected DatabaseRef rootRef;
    protected DatabaseRef userRef;
    protected DatabaseRef blockedRef;
    protected DatabaseRef friendsRef;
    protected DatabaseRef messagesRef;

    /**
     * Points at last_messages, which holds one per-user summary for each conversation under
     * <user>/<room>. deleteMessageRoom and leaveGroup both write through it.
     */
    protected DatabaseRef lastMessagesRef;

    /**
     * Reassigned by each deleteMessageRoom call to rooms/<room>/<message>, so it only refers to
     * the message handled most recently.
     */
    protected DatabaseRef roomsRef;
    protected DatabaseRef groupsRef;

    protected StorageRef avatarsRef;
    protected StorageRef messageImagesRef;
    protected StorageRef messageFileRef;
    protected StorageRef fileRef;

    protected UserSession userSession;
    /**
     * Passed to the change-password screen as USER_PASSWORD when the loaded account has active
     * status 0.
     */
    protected String userPassword = "";

    public ContactGroupAdapter contactAdapter;

    private List<String> pendingItems = new ArrayList<>();
    private String accountId = "";

    protected int fromScreen = 0;
    protected String operationFlag = "";

    protected DisplayMetrics metrics = new DisplayMetrics();
    protected int screenWidth = 0;
    /**
     * Handle returned when connectionListener is attached to .info/connected inside userListener.
     */
    protected ValueListener connectedListener = null;

    /**
     * Makes handleSession set userId, bind the profile and keep the dialog and parent activity
     * only once per activity instance.
     */
    protected boolean firstLoad = true;

    /**
     * Received through handleSession; userListener dismisses it once the profile has loaded or
     * turned out to be missing.
     */
    protected ProgressDialog progressDialog = null;
    /**
     * Activity that userListener finishes after a successful profile load, unless it is already
     * finishing.
     */
    private Activity parentActivity = null;

    /**
     * Holds timers/<uid>, which handleSession stamps with the server time to work out the clock
     * offset.
     */
    DatabaseRef timersRef = DatabaseManager.getInstance().getReference().child("timers");
    /**
     * Local reference time for the offset. It is first set at construction and reset right after
     * the timestamp write; the offset callback subtracts whatever value it holds when it runs.
     */
    Date startTime = Calendar.getInstance().getTime();

    /**
     * Last dialog opened by showDialog, kept so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.logInfo(TAG, "onCreate()........");

        // Must stay paired with the close in onDestroy, because each activity opens its own
        // instance.
        database = Realm.getInstance(EMSApplication.getRealmConfiguration());

        // Exposed to other code through getAccountId.
        accountId = ChatRepository.getUserAccount(this);

        // Truy cập dịch vụ xác thực của Firebase
        auth = FirebaseAuth.getInstance();

        rootRef = DatabaseManager.getInstance().getReference();

        // Each of these references is built once per activity; leaveGroup rebuilds lastMessagesRef
        // to the same path before it uses it.
        lastMessagesRef = DatabaseManager.getInstance().getReference().child("last_messages");

        groupsRef = DatabaseManager.getInstance().getReference().child("groups");
        friendsRef = DatabaseManager.getInstance().getReference().child("friends");

        avatarsRef = storage.getReference().child("avatars");
        messageImagesRef = storage.getReference().child("MessageImages");
        messageFileRef = storage.getReference().child("MessageFile");
    }

    @Override
    public void onUpdateNeeded(final String url) {
        // Both buttons end the process with System.exit(1), so the app cannot be used further
        // without updating; the accept button opens the url first.
        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUrl(url);
                System.exit(1);
            }
        };

        DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(1);
            }
        };

        new AlertDialog.Builder(this)
                .setTitle("LanteNix đã có phiên bản mới")
                .setMessage("Bạn cần cập nhật bản mới nhất trước khi tiếp tục.")
                .setPositiveButton("Đồng ý", buttonListener)
                .setNegativeButton("Không, cám ơn", exitListener)
                .create()
                .show();
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the viewer run in its own task, so it survives the System.exit that
        // follows immediately.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Recomputed on every start so it follows the current display, for example 1080 px wide
        // gives (int)(1080 × 0.90) = 972.
        screenWidth = (int) ((metrics.widthPixels * 0.90));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Starts the destination without finishing the current activity.
     */
    protected void openActivity(Class<?> destination) {
        Intent activity = new Intent(BaseActivity.this, destination);
        startActivity(activity);
    }

    protected void openActivity(Class<?> destination, Bundle bundle) {
        Intent activity = new Intent(BaseActivity.this, destination);
        activity.putExtras(bundle);
        startActivity(activity);
    }

    /**
     * The socket belongs to the application object, so every activity shares one connection.
     */
    public Socket getChatSocket() {
        return ((EMSApplication) getApplication()).getChatSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        // Close failures are logged and swallowed, so the rest of destruction still runs.
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
                AppLog.logError(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the direct children of the cache folder; File.delete fails on a non-empty
     * subfolder, which is then left in place. listFiles returns null when the folder cannot be
     * listed, and nothing is deleted in that case.
     */
    protected void clearCacheFiles() {
        File cacheDir = getCacheDir();
        File[] cacheFiles = cacheDir.listFiles();
        if (cacheFiles != null) {
            for (File tmpFile : cacheFiles) {
                tmpFile.delete();
            }
        }
    }

    /**
     * When the platform says a rationale should be shown, the request is only made after the user
     * taps OK; the cancel button has no listener and just closes the dialog. Otherwise the request
     * goes out immediately. Either way, the result comes back with requestCode.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showDialog(getString(R.string.dlg_permission_title), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[] {permission}, requestCode);
                        }
                    }, getString(R.string.dlg_ok), null, getString(R.string.dlg_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
        }
    }

    protected void showDialog(final String title, final String text,
                              final DialogInterface.OnClickListener listener, final String ok,
                              final DialogInterface.OnClickListener listener2, final String cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(ok, listener);
        builder.setNegativeButton(cancel, listener2);
        // Keeping the reference lets onDestroy dismiss the dialog; a later call replaces the
        // reference, so only the newest dialog is tracked.
        alertDialog = builder.show();
    }

    /**
     * The dialog is returned rather than stored, so onDestroy does not dismiss it and the caller
     * is responsible for that.
     */
    protected AlertDialog showAlert(String text, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(R.string.btn_ok, listener)
                .create();

        alertDialog.show();
        return alertDialog;
    }

    /**
     * Not cancelable by the user, so the caller must dismiss the returned dialog.
     */
    protected ProgressDialog showProgress(String text) {
        ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(text);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        return mProgressDialog;
    }

    protected FriendApi createApiService() {
        // Builds a new Retrofit client on every call. The base URL ends with a slash, which
        // Retrofit requires for relative endpoint paths, and Gson maps the JSON bodies.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(EMSApplication.getServerUrl() + "/EMS/REST/");
        Retrofit retrofit = builder.addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(FriendApi.class);
    }

    /**
     * Called on every change of the client's connection flag. Each reconnect writes online and
     * registers a fresh onDisconnect write of offline on the server, because a registered
     * onDisconnect operation runs only once. That server-side write still runs if the process dies
     * without a clean shutdown.
     */
    protected ValueListener connectionListener = new ValueListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The snapshot value is unboxed from Boolean, so a null value would throw here.
            boolean connected = (Boolean) dataSnapshot.getValue();
            AppLog.logInfo(TAG, "info/connected: " + String.valueOf(connected));

            if (connected) {
                // User is online
                DatabaseManager.getInstance().getReference().child("users").child(userId).child("status").setValue("online");

                // When this device disconnects, mark it offline
                DatabaseManager.getInstance().getReference().child("users").child(userId).child("status").onDisconnect().setValue("offline");
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            AppLog.logError(TAG, "onCancelled(): " + databaseError.getMessage());
            // Only writes offline when a user id is known; otherwise the path would lack its user
            // key.
            if (!CommonUtils.isBlank(userId)) {
                DatabaseManager.getInstance().getReference().child("users").child(userId).child("status").setValue("offline");
            }
        }
    };

    protected ValueListener userListener = new ValueListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            currentUser = dataSnapshot.getValue(RemoteUser.class);

            // A missing profile or one without an id is treated as an invalid session: the
            // progress dialog is closed and the user is logged out.
            if (currentUser == null || CommonUtils.isBlank(currentUser.getId())) {
                AppLog.logInfo(TAG, "BaseActivity.CURRENT_ACC IS NULL OR EMPTY");

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                logout(userSession);
                return;
            }
            if (currentUser != null) {
                localUser = ChatRepository.fromRemoteUser(currentUser);

                // Cập nhật lại tên thiết bị của người dùng hiện tại
                DatabaseManager.getInstance().getReference().child("users").child(userId).child("deviceName").setValue(CommonUtils.getDeviceName());

                // Presence tracking starts only once a valid profile exists, so online and offline
                // writes always go to a known user.
                connectedListener = rootRef.getRoot().child(".info/connected").addValueEventListener(connectionListener);

                // The token is refreshed before currentUser is saved locally, so the saved copy
                // carries the current token, which may be blank.
                updatePushToken();
                currentUser.setPushToken(pushToken);

                ChatRepository.saveRemoteUser(currentUser);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Routing happens only when no home screen is registered with the application.
                // Accounts with active status 0 go to the change-password screen with the
                // password; all others go to the home screen.
                if (EMSApplication.homeActivity == null) {
                    if (currentUser.getActiveStatus() == 0) {
                        AppLog.logInfo(TAG, "SESSION: " + String.valueOf(userSession.isLoggedIn()));
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_PASSWORD", userPassword);
                        openActivity(ChangePasswordChatActivity.class, bundle);
                    } else {
                        openActivity(HomeActivity.class);
                    }
                }

                if (parentActivity != null && !parentActivity.isFinishing()) {
                    parentActivity.finish();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            AppLog.logInfo(TAG, "onCancelled()");
        }
    };

    /**
     * A null user sends the app to the login screen and finishes this activity. Otherwise a
     * one-time read of timers/<uid> is attached before the server timestamp is written there, and
     * startTime is reset just after the write. The callback then stores the server time minus
     * startTime as CommonUtils.clockOffset; for example, a server time of 1,000,500 ms against a
     * local 1,000,000 ms gives an offset of 500.
     */
    protected void handleSession(AuthUser user, ProgressDialog progressDialog, Activity parentActivity) {
        if (user != null) {
            timersRef.child(user.getUid()).addListenerForSingleValueEvent(new ValueListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Object timer = dataSnapshot.getValue();
                    if (timer != null) {
                        // The timer node is read back as a map holding the same timestamp key that
                        // is written below.
                        Object value = ((Map) timer).get("timestamp");
                        if (value != null) {
                            // Offset between the server clock and the local clock
                            CommonUtils.clockOffset = Long.valueOf(value.toString()) - startTime.getTime();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });

            Map<String, Object> timer = new HashMap<>();
            timer.put("timestamp", ServerTime.TIMESTAMP);

            timersRef.child(user.getUid()).setValue(timer);

            startTime = Calendar.getInstance().getTime();

            // Every cached contact still marked online is saved as offline, so old presence is not
            // shown until fresh status arrives.
            List<PresenceInfo> onlineContacts = ChatRepository.findContactsByStatus("online");
            AppLog.logInfo(TAG, "OFFLINE FOR: " + onlineContacts.size());

            for (int i = 0; i < onlineContacts.size(); i++) {
                onlineContacts.get(i).setStatus("offline");
                ChatRepository.saveContact(onlineContacts.get(i));
            }

            // Later calls on the same instance still refresh the clock offset and contact
            // statuses, but do not rebind the profile or replace the dialog and parent activity.
            if (firstLoad) {
                userId = user.getUid();
                bindUserRef(user);
                this.progressDialog = progressDialog;
                this.parentActivity = parentActivity;
                firstLoad = false;
            }
        } else {
            openActivity(LoginActivity.class);
            finish();
        }
    }

    private void bindUserRef(AuthUser user) {
        userRef = rootRef.child("users").child(firebaseUser.getUid());
        // A single read, so changes to the profile made later do not run userListener again.
        userRef.addListenerForSingleValueEvent(userListener);
    }

    /**
     * Order matters here: clearPushToken needs localUser to build its path, so it runs before
     * localUser is cleared. The static user fields are then reset, and the login screen is opened
     * while this activity finishes. Errors during cleanup are logged and do not stop the
     * navigation.
     */
    protected void logout(UserSession userSession) {
        FirebaseAuth.getInstance().signOut();
        if (userSession != null) {
            userSession.setLoggedIn(false);
        }

        AppLog.logInfo(TAG, "LOGOUT AND DELETE ALL DATA...");

        try {
            clearPushToken();

            EMSApplication.homeActivity = null;
            SubscriptionManager.setSubscription(false);
            localUser = null;
            firebaseUser = null;
            currentUser = null;
        } catch (Exception e) {
            AppLog.logError(TAG, "DELETE ALL DATA: " + e.getMessage());
        }
        openActivity(LoginActivity.class);
        finish();
    }

    /**
     * Resolved when each instance is constructed, from the external storage root at that moment.
     */
    protected String downloadDir = appDirectory();

    /** The app's download folder on external storage, with its Pdf/Word/Excel/Video folders. */
    private static String appDirectory() {
        return Environment.getExternalStorageDirectory() + "/Download/LanteNix/";
    }

    /**
     * Maps the message type to a folder and file name: 6 gives Pdf/P<key>.pdf, 7 gives
     * Word/<fileName>, 8 gives Excel/<fileName>, 4 gives Video/V<key>.mp4, and any other type
     * falls back to the Pdf rule. For example, type 4 with key abc targets .../Video/Vabc.mp4. The
     * file is deleted only if it exists and resolves inside that folder; a name such as ../x is
     * left alone.
     */
    public static void deleteExportedFile(int fileType, String messageKey, String fileName) {
        String baseDir = appDirectory() + "Pdf/";
        String name = "P" + messageKey + ".pdf";

        if (fileType == 6) {
            baseDir = appDirectory() + "Pdf/";
            name = "P" + messageKey + ".pdf";
        } else if (fileType == 7) {
            baseDir = appDirectory() + "Word/";
            name = fileName;
        } else if (fileType == 8) {
            baseDir = appDirectory() + "Excel/";
            name = fileName;
        } else if (fileType == 4) {
            baseDir = appDirectory() + "Video/";
            name = "V" + messageKey + ".mp4";
        }

        try {
            File file = new File(baseDir + name);
            if (isInsideDirectory(new File(baseDir), file) && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            AppLog.logError(TAG, e.getMessage());
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        // The separator is appended so a sibling folder sharing the prefix does not match:
        // .../PdfOld/a is not inside .../Pdf/.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Updates the local contact first, then writes favorite = 1 on this user's entry for the
     * friend; unsetFavorite mirrors it with 0.
     */
    public static void setFavorite(final String userId) {
        ChatRepository.setFavoriteContact(userId, true);
        DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("favorite").setValue(1);
    }

    public static void unsetFavorite(final String userId) {
        ChatRepository.setFavoriteContact(userId, false);
        DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("favorite").setValue(0);
    }

    /**
     * The status is written on both users' entries, each with a server lastUpdate. Status 0 also
     * clears favorite and blocked on both sides and clears the local favourite flag. When the
     * contact is not cached locally, only the remote writes happen. removeFriend passes 0 and
     * setFriendStatusPending passes 3.
     */
    public static void updateFriendStatus(String userId, int friendStatus) {
        PresenceInfo contact = ChatRepository.findContact(userId);
        if (contact != null) {
            contact.setFriendStatus(friendStatus);
            if (friendStatus == 0) {
                contact.setFavourite(false);
            }
            ChatRepository.saveContact(contact);
        }

        DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("friendStatus").setValue(friendStatus);
        DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

        DatabaseManager.getInstance().getReference().child("friends").child(userId).child(BaseActivity.userId).child("friendStatus").setValue(friendStatus);
        DatabaseManager.getInstance().getReference().child("friends").child(userId).child(BaseActivity.userId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

        if (friendStatus == 0) {
            DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("favorite").setValue(0);
            DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("blocked").setValue(0);

            DatabaseManager.getInstance().getReference().child("friends").child(userId).child(BaseActivity.userId).child("favorite").setValue(0);
            DatabaseManager.getInstance().getReference().child("friends").child(userId).child(BaseActivity.userId).child("blocked").setValue(0);
        }
    }

    public static void removeFriend(String userId) {
        updateFriendStatus(userId, 0);
    }

    public static void setFriendStatusPending(String userId) {
        updateFriendStatus(userId, 3);
    }

    /**
     * blocked = 1 goes on the other user's entry for this user, and blockFlag = 1 on this user's
     * entry for them; unblockFriend resets both fields to 0.
     */
    public static void blockFriend(final String userId) {
        DatabaseManager.getInstance().getReference().child("friends").child(userId).child(BaseActivity.userId).child("blocked").setValue(1);
        DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("blockFlag").setValue(1);
    }

    public static void unblockFriend(final String userId) {
        DatabaseManager.getInstance().getReference().child("friends").child(userId).child(BaseActivity.userId).child("blocked").setValue(0);
        DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId).child(userId).child("blockFlag").setValue(0);
    }

    public static void updatePushToken() {
        // Read on every call, so pushToken is overwritten even when the subscription id is now
        // blank.
        pushToken = SubscriptionManager.getSubscriptionState().getStatus().getUserId();

        if (CommonUtils.isBlank(pushToken)) {
            return;
        }

        if (localUser != null && !CommonUtils.isBlank(localUser.getUsername())) {
            // The token is stored under the user's username key rather than userId.
            DatabaseManager.getInstance().getReference().child("users").child(localUser.getUsername()).child("pushToken").setValue(pushToken);
        }
    }

    public static void clearPushToken() {
        if (localUser != null && !CommonUtils.isBlank(localUser.getUsername())) {
            // An empty string is written rather than removing the field, so the field stays
            // present with an empty value.
            DatabaseManager.getInstance().getReference().child("users").child(localUser.getUsername()).child("pushToken").setValue("");
        }
    }

    int counter = 0;

    protected void openFullscreenImage(final Context context, Bitmap cached, String userId, String userName, String messageId) {
        // Cleared first, so a null bitmap leaves no image from an earlier call. Otherwise the
        // image is re-encoded as JPEG at quality 100, Base64-encoded, and shared through this
        // static field instead of the intent.
        CommonUtils.cachedKey = "";

        if (cached != null) {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            cached.compress(Bitmap.CompressFormat.JPEG, 100, bao);
            byte[] byteArray = bao.toByteArray();

            CommonUtils.cachedKey = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }

        Intent photoIntent = new Intent(context, FullscreenActivity.class);
        photoIntent.putExtra("CONVERSATION_ID", userId);
        photoIntent.putExtra("CONVERSATION_NAME", userName);
        photoIntent.putExtra("MESSAGE_ID", messageId);
        context.startActivity(photoIntent);
    }

    /**
     * Removes the current user from the message's participants. When no participants remain, the
     * message node is deleted. For any type other than 1, the stored file at the content URL is
     * also deleted, and for type 4 the thumbnail URL kept in the title is deleted too. Otherwise
     * only the participants and lastUpdate fields are rewritten.
     */
    protected void deleteMessageRoom(MessageSummary userMsg, LastMessage lastMsg, int position, boolean isLast) {
        final String roomId = userMsg.getConversationId();
        final String key = userMsg.getId();
        final String participants = userMsg.getParticipants();
        final int fileType = userMsg.getType();
        final String fileUrl = userMsg.getContent();

        String newParticipants = CommonUtils.removeToken(userId, participants);

        roomsRef = DatabaseManager.getInstance().getReference().child("rooms").child(roomId).child(key);

        if (TextUtils.isEmpty(newParticipants)) {
            roomsRef.removeValue();

            if (fileType != 1) {
                //Remove file from storage
                FileStorage.getInstance().getReferenceFromUrl(fileUrl).delete()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // File deleted successfully
                                AppLog.logInfo(TAG, "onSuccess: deleted file");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                AppLog.logError(TAG, "onFailure: can not delete file content");
                            }
                        });

                // Nếu có ảnh minh họa thì xóa ảnh minh họa (nếu có)
                if (fileType == 4 && !CommonUtils.isBlank(userMsg.getTitle())) {
                    FileStorage.getInstance().getReferenceFromUrl(userMsg.getTitle()).delete()
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // File deleted successfully
                                    AppLog.logInfo(TAG, "onSuccess: deleted file");
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exception) {
                                    AppLog.logError(TAG, "onFailure: can not delete file thumbnai");
                                }
                            });
                }
            }

        } else {
            roomsRef.child("participants").setValue(newParticipants);
            roomsRef.child("lastUpdate").setValue(ServerTime.TIMESTAMP);
        }

        // Only the conversation's last message affects the summary. If a replacement is given, it
        // overwrites this user's summary and stamps lastUpdate; if not, only the summary's
        // participants are set to the reduced list.
        if (isLast) {
            if (lastMsg != null) {
                AppLog.logInfo(TAG, "Replace the last message");
                lastMessagesRef.child(userId).child(roomId).setValue(lastMsg);
                lastMessagesRef.child(userId).child(roomId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
            } else {
                AppLog.logInfo(TAG, "Removed the last message");
                lastMessagesRef.child(userId).child(roomId).child("participants").setValue(newParticipants);
            }
        }
    }

    /**
     * Plain dismiss handlers that callers can pass as dialog buttons.
     */
    protected DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    DialogInterface.OnClickListener dismissListener2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * The dialog cannot be cancelled, so the user must answer yes or no; only yes calls
     * leaveGroup.
     */
    protected void confirmLeaveGroup(final String groupId, final String userId) {
        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                leaveGroup(groupId, userId);
            }
        };

        DialogInterface.OnClickListener stayListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        new AlertDialog.Builder(this)
                .setMessage("Bạn chắc chắn muốn rời khỏi nhóm?")
                .setPositiveButton(R.string.dialog_yes, buttonListener)
                .setNegativeButton(R.string.dialog_no, stayListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Nothing happens unless the group is cached locally. The local group loses this user and one
     * member. Each remaining member's summary is then read and rewritten without the user, and the
     * user's own summary participants are emptied. Finally, the local conversation is removed, the
     * group node is updated, and the activity finishes.
     */
    private void leaveGroup(String groupId, String userId) {
        lastMessagesRef = DatabaseManager.getInstance().getReference().child("last_messages");
        AppLog.logInfo(TAG, "Begin leave from group: " + groupId);

        GroupChatSummary group = ChatRepository.getGroup(groupId);
        if (group != null) {
            AppLog.logInfo(TAG, "local group: " + group.getName());
            String newParticipants = CommonUtils.removeToken(userId, group.getParticipants());
            group.setParticipants(newParticipants);
            group.setMembers(group.getMembers() - 1);
            ChatRepository.saveGroup(group);

            String participants = group.getParticipants();
            // Participants are stored as a #-separated list of user ids. It is split after the
            // user was removed, so the equality check below only guards against a leftover entry.
            String[] contactIds = participants.split("#");
            for (final String contactId : contactIds) {
                if (!userId.equals(contactId)) {
                    lastMessagesRef.child(contactId).child(groupId).addListenerForSingleValueEvent(new ValueListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            LastMessage userMsg = dataSnapshot.getValue(LastMessage.class);
                            if (userMsg != null) {
                                // Each member's summary is filtered separately, because their
                                // stored participant list can differ from the local group's list.
                                String newParticipants = CommonUtils.removeToken(userId, userMsg.getParticipants());
                                lastMessagesRef.child(contactId).child(groupId).child("participants").setValue(newParticipants);
                                lastMessagesRef.child(contactId).child(groupId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            lastMessagesRef.child(userId).child(groupId).child("participants").setValue("");
            lastMessagesRef.child(userId).child(groupId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

            ChatRepository.removeConversation(groupId);

            groupsRef.child(groupId).child("participants").setValue(newParticipants);
            groupsRef.child(groupId).child("members").setValue(group.getMembers());
            groupsRef.child(groupId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

            finish();
        }
    }

    /**
     * Returns null when the contact is not in the local cache.
     */
    protected ContactFriendEntity getContactFriend(String userId) {
        PresenceInfo friend = ChatRepository.findContact(userId);
        return friend != null ? new ContactFriendEntity(friend) : null;
    }

    protected GroupChat getGroupChat(String groupId) {
        AppLog.logInfo(TAG, "Group in cached is null");
        GroupChatSummary group = ChatRepository.getGroup(groupId);
        AppLog.logInfo(TAG, "Get Froup: " + groupId);
        // Returns null when the group is not in the local cache.
        return group != null ? new GroupChat(group) : null;
    }

    protected void createAppDirectory() {
        try {
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
        } catch (Exception e) {
            AppLog.logError(TAG, e.getMessage());
        }
    }

    /**
     * Returns the absolute path of the saved PNG, or an empty string on any failure. An existing
     * file with the same name is deleted first, so the new image replaces it.
     */
    public String saveBitmapAsPng(Bitmap bitmap, String fileName) {
        try {
            createAppDirectory();

            File file = new File(downloadDir, fileName);

            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            return file.getAbsolutePath();
        } catch (Exception e) {
            AppLog.logError(TAG, e.getMessage());
        }
        return "";
    }

    protected void loadCallLog(Context context) {
        // Nothing is read while offline, since every number found leads to a remote lookup.
        if (!CommonUtils.checkNetworkConnected(context, false)) {
            return;
        }

        int callLimit = 10;

        Uri allCalls = CallLog.Calls.CONTENT_URI;
        try {
            // The limit is appended to the sort order, so at most callLimit (10) of the newest
            // calls are returned.
            Cursor cursor = context.getContentResolver().query(allCalls, null, null, null, CallLog.Calls.DATE + " DESC limit " + callLimit + ";");
            if (cursor == null) {
                return;
            }
            int numberColumn = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            int durationColumn = cursor.getColumnIndex(CallLog.Calls.DURATION);
            int dateColumn = cursor.getColumnIndex(CallLog.Calls.DATE);
            int typeColumn = cursor.getColumnIndex(CallLog.Calls.TYPE);

            // Every call type goes to the default branch. A number is looked up remotely only when
            // it normalises to non-null and is not a current friend, meaning it is either absent
            // locally or has friend status 0.
            while (cursor.moveToNext()) {
                String callType = cursor.getString(typeColumn);
                String callNumber = cursor.getString(numberColumn);
                String cachedName = CommonUtils.getContactName(context, callNumber);

                switch (Integer.parseInt(callType)) {
                    default:
                        String callDate = cursor.getString(dateColumn);
                        new Date(Long.valueOf(callDate)).toString();
                        cursor.getString(durationColumn);
                        String phoneNumber = CommonUtils.normalizePhone(callNumber);
                        if (phoneNumber != null) {
                            PresenceInfo contact = ChatRepository.findContactByPhone(phoneNumber);
                            if (contact == null || contact.getFriendStatus() == 0) {
                                updateContactNameByPhone(phoneNumber, cachedName);
                            }
                        }

                        break;
                }
            }
            cursor.close();

        } catch (SecurityException e) {
            AppLog.logError("Security Exception", "User denied call log permission");
        }
    }

    /**
     * Queries users whose mobile field equals the number. Each match other than the current user
     * is saved locally as a stranger under the name from the device contacts; the remote record is
     * left unchanged.
     */
    protected void updateContactNameByPhone(final String phoneNumber, final String name) {
        DatabaseManager.getInstance().getReference().child("users").orderByChild("mobile").equalTo(phoneNumber).addListenerForSingleValueEvent(new ValueListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        RemoteUser remoteUser = dataSnapshot1.getValue(RemoteUser.class);
                        if (remoteUser != null && !remoteUser.getId().equals(userId)) {
                            remoteUser.setName(name);
                            ChatRepository.saveStranger(ChatRepository.fromRemoteUserAsStranger(remoteUser));
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    protected Uri getFileUri(File output) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(BaseActivity.this,
                    "com.lantenix.provider",
                    output);
        } else {
            return Uri.fromFile(output);
        }
    }

    /**
     * Empty by default; subclasses can override it to handle incoming messages.
     */
    protected void onDataReceived(final String message) {

    }
}
