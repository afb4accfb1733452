/*
 * Background service that owns the chat connection. On start it takes the application's socket,
 * attaches connection handlers and connects. Once the server sends the connected event, it
 * registers the chat, friend and group handlers and starts two timers: one re-announces the socket
 * id and the other polls the friend list. Each incoming handler parses the JSON payload, stores it
 * through ChatRepository, raises a notification when a message was not stored before, and posts
 * the parsed result on EventBus. Handlers run on the socket client's thread and the timer tasks on
 * their Timer threads, so chatSocket, the timers and requestQueue are touched from several
 * threads. onDestroy removes all handlers, cancels the timers and disconnects.
 */
package com.lantenix.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantenix.R;
import com.lantenix.activity.ChatActivity;
import com.lantenix.entities.AddFriendEntity;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.ConversationEntity;
import com.lantenix.entities.EnMessage;
import com.lantenix.entities.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import unnamed.AppLog;
import unnamed.ChatRepository;
import unnamed.ConfigPreferences;
import unnamed.ConversationParser;
import unnamed.MessageSummary;
import unnamed.PresenceInfo;

public class SocketIOService extends Service {

    private final static String TAG = SocketIOService.class.getSimpleName();

    /**
     * Becomes true only after the first start completes; nothing here sets it back to false.
     */
    public static Boolean isServiceStarted = false;
    private static SocketIOService instance = null;
    private Context context;

    /**
     * Static copy of the application's socket. It is set in setupChatConnection and read by the
     * timer tasks and the handlers.
     */
    public static Socket chatSocket;

    /**
     * Work flags for the polling task. While RequestAllFiends is present, the friend list is
     * requested every 10 seconds; nothing in this service removes an entry.
     */
    public static final List<RequestType> requestQueue = new ArrayList<>();
    private Timer requestTimer = null;
    private RequestAllFriendsTask requestTask = null;

    private Timer socketIdTimer = null;
    private UpdateSocketIdTask socketIdTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called on every startService. The one-second sleep blocks the calling thread, which for a
     * started service is the main thread, after connect has been requested. START_STICKY asks the
     * system to recreate the service after it is killed and to call this again with a null intent,
     * which is not read here.
     */
    public int onStartCommand(Intent intent, int flag, int startId) {
        context = this;
        instance = this;

        setupChatConnection();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        isServiceStarted = true;

        Toast.makeText(this, "Congrats! My Service Started",
                Toast.LENGTH_SHORT).show();

        AppLog.logError(TAG, "service - onStartCommand - disconnect");

        return START_STICKY;
    }

    private void setupChatConnection() {

        AppLog.logError(TAG, "setupChatConnection");
        // The socket is created once in EMSApplication, so every user of getChatSocket shares this
        // same connection.
        chatSocket = ((EMSApplication) getApplication()).getChatSocket();
        chatSocket.on("connect_error", emptyListener);
        chatSocket.on("connect_timeout", emptyListener);
        // connected is a server-sent event carrying the socket id, distinct from the client's
        // built-in connect event. All further setup waits for it.
        chatSocket.on("connected", connectedListener);
        chatSocket.connect();
        Toast.makeText(this, "setupChatConnection",
                Toast.LENGTH_SHORT).show();
    }


    /*
        IO Events
     */


    private Emitter.Listener emptyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

        }
    };

    private Emitter.Listener connectedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // args[0] carries the socket id sent with connected; a call with no arguments throws
            // ArrayIndexOutOfBoundsException on the socket thread.
            Object socketId = args[0];
            AppLog.logError("onConnected", "service - connected" + "\n" + "socket_id : " + socketId.toString());

            // Calling off before on keeps exactly one copy of each handler when the server sends
            // connected again after a reconnect. Event names are case-sensitive, and privatechat
            // here is all lowercase.
            chatSocket.off("privatechat", privateChatListener);
            chatSocket.off("addfriend", addFriendListener);
            chatSocket.off("chatGroup", onChatGroupListener);
            chatSocket.on("privatechat", privateChatListener);
            chatSocket.on("addfriend", addFriendListener);
            chatSocket.on("chatGroup", onChatGroupListener);

            String userAccount = new ConfigPreferences(getApplicationContext()).getString("USER_ACCOUNT", "");
            // Announces the user and socket id once right away; the 2-second timer below then
            // keeps repeating it.
            upgradeSocketId(chatSocket, userAccount);

            // Request allfriends
            if (requestTimer != null) {
                // A cancelled Timer cannot take new tasks, so a new Timer and task are built each
                // time. Cancelling first keeps a reconnect from leaving an earlier timer running
                // alongside the new one.
                requestTimer.cancel();
                requestTimer.purge();
                requestTimer = null;
            }
            if (requestTask != null) {
                requestTask.cancel();
                requestTask = null;
            }
            requestTimer = new Timer();
            requestTask = new RequestAllFriendsTask();
            // First run at once, then every 10000 ms. The task does nothing unless
            // RequestAllFiends is queued and the socket is connected.
            requestTimer.schedule(requestTask, 0, 10000L);

            //Update socket_id
            if (socketIdTimer != null) {
                socketIdTimer.cancel();
                socketIdTimer.purge();
                socketIdTimer = null;
            }
            if (socketIdTask != null) {
                socketIdTask.cancel();
                socketIdTask = null;
            }
            socketIdTimer = new Timer();
            socketIdTask = new UpdateSocketIdTask();
            // First run at once, then every 2000 ms, so the emsupgrade sent just above is sent
            // again immediately by this task.
            socketIdTimer.schedule(socketIdTask, 0, 2000L);
        }
    };

    /**
     * Runs on the socket id timer's thread and skips quietly while disconnected. The timer keeps
     * ticking through an outage, and announcing resumes after reconnect with the new socket.id().
     */
    class UpdateSocketIdTask extends TimerTask {
        private UpdateSocketIdTask() {}

        @Override
        public void run() {
            if (chatSocket != null && chatSocket.connected()) {
                String userAccount = new ConfigPreferences(getApplicationContext()).getString("USER_ACCOUNT", "");
                upgradeSocketId(chatSocket, userAccount);
                AppLog.logError(TAG, "UpdateSocketIDTimerTask " + System.currentTimeMillis());
            }
        }
    }

    /**
     * Runs on its timer's thread. The queue flag is only checked, never removed, so the request
     * repeats on every tick for as long as the flag stays queued.
     */
    class RequestAllFriendsTask extends TimerTask {
        private RequestAllFriendsTask() {}

        @Override
        public void run() {
            if (chatSocket != null && chatSocket.connected()) {
                if (requestQueue.contains(RequestType.RequestAllFiends)) {
                    // Reads preferences through the static application context rather than the
                    // service; an empty account yields an empty username in the request.
                    String userAccount = new ConfigPreferences(EMSApplication.getAppContext()).getString("USER_ACCOUNT", "");

                    JSONObject object = new JSONObject();
                    try {
                        object.put("username", userAccount);
                        object.put("socket_id", chatSocket.id());

                        AppLog.logError(TAG, "emit(allfriends) data : \n" + object.toString());

                        chatSocket.emit("allfriends", object);
                        // The reply handler is registered after emitting, with off first so
                        // repeated ticks keep a single handler.
                        chatSocket.off("allfriends", allFriendsListener);
                        chatSocket.on("allfriends", allFriendsListener);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private Emitter.Listener upgradeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AppLog.logError("upgradeListener", "upgradeListener was called");
        }
    };
    final String dataFormat = "data : { username: %1$s, socket_id: %2$s }";

    /**
     * Sends {username, socket_id} as emsupgrade. socket.id() is null while disconnected, and
     * JSONObject.put with a null value removes the key, so the payload then carries only username.
     */
    private void upgradeSocketId(Socket socket, String userAccount) {

        JSONObject object = new JSONObject();
        try {
            object.put("username", userAccount);
            object.put("socket_id", socket.id());
            socket.emit("emsupgrade", object);
        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.logError("upgradeSocketId", "failed to upgradeSocketId");
        }
    }

    @Override
    public void onDestroy() {
        // Guarded by chatSocket because it stays null if the service was never started. off() with
        // no arguments drops every handler on the shared socket, not only this service's. The
        // socket id task stops with its timer, since cancelling a Timer discards all its scheduled
        // tasks.
        super.onDestroy();
        if (chatSocket != null) {
            chatSocket.off();
            if (requestTimer != null) {
                requestTimer.cancel();
            }
            if (requestTask != null) {
                requestTask.cancel();
            }
            if (socketIdTimer != null) {
                socketIdTimer.cancel();
            }
            chatSocket.disconnect();
            AppLog.logDebug(TAG, "service - onDestroy - disconnect");
        }
    }

    /**
     * The list is rebuilt on every reply and kept in the listener's own field.
     */
    private Emitter.Listener allFriendsListener = new Emitter.Listener() {
        private ArrayList<ContactFriendEntity> contacts;

        @Override
        public void call(Object... args) {
            AppLog.logError(TAG, "Listener allfriends");

            contacts = new ArrayList<>();
            try {
                JSONObject objectList = (JSONObject) args[0];

                if (objectList != null) {

                    // A missing results key throws JSONException, which is swallowed. The list is
                    // then posted still empty, so subscribers receive an empty list on a parse
                    // failure as well as on success.
                    JSONArray jsonArray = objectList.getJSONArray("results");
                    contacts.clear();

                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Entries are only read; none is added to the contact list.
                        for (int f = 0, size = jsonArray.length(); f < size; f++) {
                            jsonArray.getJSONObject(f);
                        }
                    }
                    ChatRepository.upsertContacts(contacts);
                }

            } catch (JSONException | ClassCastException exception) {
            }

            // Posted even after a failure. EventBus dispatches on the runtime class, so this
            // ArrayList reaches the same ArrayList subscribers as the conversation and
            // group-message lists posted by the other handlers.
            EventBus.getDefault().post(contacts);
        }
    };

    /**
     * Handles privatechat. Each results entry becomes a ConversationEntity, and its first message
     * decides whether to notify.
     */
    private Emitter.Listener privateChatListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            try {

                JSONObject objectList = (JSONObject) args[0];
                AppLog.logError(TAG, "service - privateChat listener " + objectList.toString());
                if (objectList.has("results")) {

                    JSONArray jsonArray = objectList.getJSONArray("results");
                    // A null or empty results array returns before posting, so subscribers get
                    // nothing rather than an empty list.
                    if (jsonArray == null || jsonArray.length() <= 0)return;
                    int sz = jsonArray.length();
                    ArrayList<ConversationEntity> conversations = new ArrayList<>(sz);

                    for (int c = 0; c < sz; c++) {
                        JSONObject object = jsonArray.getJSONObject(c);
                        // Entries for which parseConversation returns null are skipped. An entry
                        // whose message list is empty throws at get(0), and the catch below then
                        // ends the whole batch with no post.
                        ConversationEntity conv = ConversationParser.parseConversation(object);
                        if (conv != null) {
                            conversations.add(conv);

                            // check if new message
                            String firstMsgId = conv.getListMessages().get(0).getMessageId();
                            // The lookup must come before saving: once saveConversationMessages
                            // stores the message, the lookup would find it and no notification
                            // would follow.
                            MessageSummary msg = ChatRepository.getMessage(firstMsgId);

                            boolean notify = false;
                            if(msg == null) notify = true;

                            // save to database
                            ChatRepository.saveConversationMessages(conv);


                            /*
                             *  show notification only if the message was not saved yet
                             */
                            String senderId = conv.getListMessages().get(0).getSenderName();
                            String contentMsg = conv.getListMessages().get(0).getMessage();
                            String convId = conv.getConversationId();

                            if(notify){
                                // The sender name serves as both title and friend account, and
                                // full name and avatar are passed as null. Only a message whose id
                                // was not yet stored notifies, so a repeat of the same id stays
                                // silent.
                                showChatNotification(convId, senderId, contentMsg, senderId, null, null);
                            }
                        }
                    }

                    EventBus.getDefault().post(conversations);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Handles addfriend replies by branching on error_code. Code 30 stores messages, the
     * conversation name and a contact with friend status 1, and may notify. Code 1 stores the same
     * with status 3 and reads different key names. Code 3 only logs. The entity is posted after
     * parsing finishes, whatever the code; an exception anywhere skips the post.
     */
    private Emitter.Listener addFriendListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            AppLog.logError(TAG, "service - addfriend - listener!");


            try {

                JSONObject result = (JSONObject) args[0];
                AppLog.logError(TAG, "service - addfriend" + result.toString());

                AddFriendEntity entity = new AddFriendEntity();
                // Without error_code, the entity keeps whatever default AddFriendEntity holds, and
                // the branches below test that value.
                if (result.has("error_code")) {
                    entity.setErrorCode(result.getInt("error_code"));
                }

                if (entity.getErrorCode() == 30) {
                    if (result.has("results")) {

                        JSONArray jsonArray = result.getJSONArray("results");

                        // Declared outside the loop, so after each entry it holds the last sender
                        // seen so far, possibly from an earlier entry. That value decides
                        // isSentByMe below.
                        String sender = null;
                        for (int c = 0; c < jsonArray.length(); c++) {

                            JSONObject object = jsonArray.getJSONObject(c);

                            String conversationId = "";
                            if (object.has("conversation_id")) {
                                conversationId = object.getString("conversation_id");
                            }

                            if (object.has("messages")) {

                                JSONArray array = object.getJSONArray("messages");
                                for (int f = 0; f < array.length(); f++) {
                                    JSONObject element = array.getJSONObject(f);
                                    MessageEntity message = new MessageEntity();
                                    message.setConversationId(conversationId);
                                    if (element.has("message")) {
                                        message.setMessage(element.getString("message"));
                                    }
                                    if (element.has("sender")) {
                                        sender = element.getString("sender");
                                        message.setSenderName(sender);
                                    }
                                    if (element.has("received_time")) {
                                        message.setSentTime(element.getString("received_time"));
                                    }

                                    // Set after sender, so when both keys are present the full
                                    // name replaces the account on the message. The sender
                                    // variable still holds the account for the isSentByMe check.
                                    if (element.has("sender_fullname")) {
                                        message.setSenderName(element.getString("sender_fullname"));
                                    }

                                    entity.getListMessages().add(message);
                                }
                            }


                            // Participants are joined with a trailing comma, e.g. ["alice","bob"]
                            // gives "alice,bob,", and that string is saved as the conversation
                            // name.
                            StringBuilder builder = new StringBuilder();
                            if (object.has("participants")) {
                                JSONArray arrayParticipants = object.getJSONArray("participants");
                                String participant = "";
                                for (int index = 0; index < arrayParticipants.length(); index++) {
                                    participant = arrayParticipants.get(index).toString();
                                    builder.append(participant);
                                    builder.append(",");
                                }
                            }

                            if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(builder.toString())) {
                                ChatRepository.saveConversationName(conversationId, builder.toString());

                                // Save contact
                                String userAccount = new ConfigPreferences(getApplicationContext()).getString("USER_ACCOUNT", "");
                                String contactId = null;
                                // The contact is the part of the conversation id around the user's
                                // account. With conversation id alicebob, user bob is found at 5,
                                // so the contact is alice; user alice is found at 0, so the
                                // contact is bob. If the account is absent, the contact stays
                                // null, and an empty account matches at 0, giving the whole id.
                                int index = conversationId.indexOf(userAccount);
                                if (index >= 0) {
                                    if (index > 0) {
                                        contactId = conversationId.substring(0, index);
                                    } else {
                                        contactId = conversationId.substring(userAccount.length());
                                    }
                                }
                                PresenceInfo presenceInfo = new PresenceInfo();
                                presenceInfo.setFriendStatus(1);
                                presenceInfo.setUsername(contactId);
                                presenceInfo.setFullname("");
                                ChatRepository.saveContact(presenceInfo);

                                // insertOrUpdateConversation message
                                AppLog.logError("tag", "insertOrUpdateConversation - addFriend");
                            }


                            // The same JSON entry is parsed again into a ConversationEntity,
                            // independent of the messages collected above; only its first message
                            // is checked and saved.
                            ConversationEntity conv = ConversationParser.parseConversation(jsonArray.getJSONObject(c));
                            if (conv != null) {

                                // check if new message
                                String msgId = conv.getListMessages().get(0).getMessageId();
                                // Looked up before saveMessageWithType, so a message already in
                                // the repository does not notify twice.
                                MessageSummary msg = ChatRepository.getMessage(msgId);

                                boolean notify = false;
                                if(msg == null) notify = true;

                                ConfigPreferences preferences = new ConfigPreferences(getApplicationContext());
                                String nameOfCurrentUser = preferences.getString("USER_ACCOUNT", "");
                                boolean isSentByMe = nameOfCurrentUser.equals(sender);

                                // save to database
                                ChatRepository.saveMessageWithType(conv.getListMessages().get(0), isSentByMe);


                                /*
                                 *  show notification only if the message was not saved yet
                                 *  and was not sent by the current user
                                 */
                                String contentMsg = conv.getListMessages().get(0).getMessage();

                                if(notify){
                                    if(!isSentByMe){
                                        // The title is the notify_new_message_from string
                                        // formatted with the sender account. Own messages are
                                        // stored but never notified.
                                        showChatNotification(conversationId,
                                                String.format(getString(R.string.notify_new_message_from), sender), contentMsg, sender, null, null);
                                    }
                                }
                            }
                        }
                    }

                } else if (entity.getErrorCode() == 1) {
                    if (result.has("results")) {
                        AppLog.logError("tag", "addFriend - acceptFriend");
                        JSONArray jsonArray = result.getJSONArray("results");

                        for (int c = 0; c < jsonArray.length(); c++) {

                            JSONObject object = jsonArray.getJSONObject(c);

                            String conversationId = "";
                            // This branch reads camelCase keys (conversationId, senderName), while
                            // the code 30 branch reads conversation_id and sender/sender_fullname.
                            // It neither parses a ConversationEntity nor notifies.
                            if (object.has("conversationId")) {
                                conversationId = object.getString("conversationId");
                            }

                            if (object.has("messages")) {

                                JSONArray array = object.getJSONArray("messages");
                                for (int f = 0; f < array.length(); f++) {
                                    JSONObject element = array.getJSONObject(f);
                                    MessageEntity message = new MessageEntity();
                                    message.setConversationId(conversationId);
                                    if (element.has("message")) {
                                        message.setMessage(element.getString("message"));
                                    }
                                    if (element.has("senderName")) {
                                        message.setSenderName(element.getString("senderName"));
                                    }
                                    if (element.has("received_time")) {
                                        message.setSentTime(element.getString("received_time"));
                                    }
                                    entity.getListMessages().add(message);
                                }
                            }


                            StringBuilder builder = new StringBuilder();
                            if (object.has("participants")) {
                                JSONArray arrayParticipants = object.getJSONArray("participants");
                                String participant = "";
                                for (int index = 0; index < arrayParticipants.length(); index++) {
                                    participant = arrayParticipants.get(index).toString();
                                    builder.append(participant);
                                    builder.append(",");
                                }
                            }

                            if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(builder.toString())) {
                                ChatRepository.saveConversationName(conversationId, builder.toString());

                                // Save contact

                                String userAccount = new ConfigPreferences(getApplicationContext()).getString("USER_ACCOUNT", "");
                                String contactId = null;
                                int index = conversationId.indexOf(userAccount);
                                if (index >= 0) {
                                    if (index > 0) {
                                        contactId = conversationId.substring(0, index);
                                    } else {
                                        contactId = conversationId.substring(userAccount.length());
                                    }
                                }
                                PresenceInfo presenceInfo = new PresenceInfo();
                                // Friend status 3 here, against 1 in the code 30 branch.
                                presenceInfo.setFriendStatus(3);
                                presenceInfo.setUsername(contactId);
                                presenceInfo.setFullname("");
                                ChatRepository.saveContact(presenceInfo);
                            }
                        }
                    }
                } else if (entity.getErrorCode() == 3) {
                    AppLog.logError(TAG, "addFriend - reject add Friend !");

                }
                // Reached for every code, including 3 and codes with no branch; in those cases no
                // messages have been added to the entity.
                EventBus.getDefault().post(entity);


            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Handles chatGroup. Only the first results entry is read, and its conversationId and messages
     * keys are required; a missing key throws into the catch and drops the event.
     */
    private Emitter.Listener onChatGroupListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            try {

                JSONObject objectList = (JSONObject) args[0];
                AppLog.logDebug(TAG, "service - onChatGroupListener " + objectList.toString());

                if (objectList.has("results")) {

                    JSONArray jsonArray = objectList.getJSONArray("results");
                    if (jsonArray == null || jsonArray.length() <= 0) return;

                    // sz counts results entries but only presizes the list, which holds the
                    // messages of the first entry.
                    int sz = jsonArray.length();
                    ArrayList<EnMessage> groupMessages = new ArrayList<>(sz);
                    JSONObject object = jsonArray.getJSONObject(0);


                    // 1. get conversationId
                    String conversationId = object.getString("conversationId");

                    //2. get messages
                    JSONArray msgs = object.getJSONArray("messages");
                    for (int g = 0; g < msgs.length(); g++) {
                        JSONObject element = msgs.getJSONObject(g);
                        EnMessage message = new EnMessage(conversationId,element);
                        if(message != null){
                            groupMessages.add(message);

                            // check if new message
                            String msgId = message.getMessageId();
                            // Checked before saveEnMessage, as in the private chat handler, so
                            // only ids not yet stored lead to a group notification call.
                            MessageSummary msg = ChatRepository.getMessage(msgId);

                            boolean notify = false;
                            if(msg == null) notify = true;

                            ChatRepository.saveEnMessage(conversationId, message);

                            // show noti
                            String senderId = message.getSenderId();
                            String contentMsg = message.getContentMsg();
                            if(notify){
                                // The conversation id is passed as the title.
                                // sendNotificationChatGroup only logs, so no notification is shown
                                // for group messages.
                                sendNotificationChatGroup(conversationId, conversationId, contentMsg, senderId, null);
                            }
                        }
                    }

                    EventBus.getDefault().post(groupMessages);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Each call posts or replaces one notification whose tap opens ChatActivity for the
     * conversation, with FROM_SCREEN 2 and the friend fields as extras.
     */
    private void showChatNotification(String conversationId, String title, String body, String friendAccount, String friendFullname, String friendAvatarLink) {
        //Check notification of current route to avoid redundant notification
        if (ChatActivity.isConversationOnScreen(conversationId)) {
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("FROM_SCREEN", 2);
        intent.putExtra("CONVERSATION_ID", conversationId);
        intent.putExtra("FRIEND_ACCOUNT", friendAccount);
        intent.putExtra("FRIEND_FULL_NAME", friendFullname);
        intent.putExtra("FRIEND_AVATAR_LINK", friendAvatarLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the conversation id's hash, so each conversation keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras with the latest call.
        PendingIntent contentIntent = PendingIntent.getActivity(this, conversationId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The tag is the conversation id and the id is 0, so a new message in the same
        // conversation replaces the previous notification instead of stacking; a different
        // conversation adds its own.
        notificationManager.notify(conversationId, 0, notificationBuilder.build());
    }

    private void sendNotificationChatGroup(String conversationId, String title, String body,String friendAccount, String friendFullname) {
        AppLog.logInfo(TAG, "sendNotificationChatGroup.........");
    }

    /**
     * RequestAllFiends in requestQueue turns on the 10-second allfriends poll; RequestChatHistory
     * is not read in this service.
     */
    public enum RequestType {
        RequestAllFiends,
        RequestChatHistory
    }
}
