/*
 * Sends chat messages as push notifications through SubscriptionManager, and turns received and
 * opened pushes back into stored state and navigation. sendNotification packs the message into a
 * JSON payload whose data object carries the conversation fields. NotificationReceivedHandler
 * reads those same keys back to save the message and its conversation summary in ChatRepository.
 * NotificationOpenedHandler reads them to open the conversation. The data key names are therefore
 * shared between the sender and both handlers, and must change together.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lantenix.activity.SplashActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.Messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteNotification {
    private static String TAG = "NotificationRemote";

    /**
     * Returns true once the payload has been built and handed to postNotification, and false only
     * when building the JSON fails.
     */
    public static boolean sendNotification(final String player_id, final String avatarName
            , final String message, final String idConversation, final String conversationNameCaption
            , final String conversationType, final String participants, final String authorId
            , final String datas, final String messageID, final String messageType, final String sendTime
            , String tittle) {

        try {
            SubscriptionState subscriptionState = SubscriptionManager.getSubscriptionState();
            subscriptionState.getStatus().getUserId();
            subscriptionState.getStatus().getPushToken();

            // Single conversations show the author as heading, others prefix the message with the author
            String heading = conversationNameCaption;
            String content = message;
            // Example: with conversationType "1", heading = avatarName and content = message. With
            // any other type, heading is the conversation caption and content is "Author: hi". A
            // null conversationType throws NullPointerException, which the JSONException catch
            // does not handle, so it reaches the caller.
            if(!conversationType.equals(String.valueOf(1)))
                content = avatarName  + ": " + message;
            else
                heading = avatarName;

            JSONObject contents = new JSONObject();
            // Only English ("en") text is supplied, for both contents and headings.
            contents.put("en", content);

            JSONObject data = new JSONObject();
            data.put("idConversation", idConversation);
            data.put("conversationName", conversationNameCaption);
            data.put("conversationType", conversationType);
            data.put("participants", participants);
            data.put("authorId", authorId);
            data.put("author", avatarName);
            data.put("messageId", messageID);
            data.put("messageType", messageType);
            // messageContent carries the raw message, while contents may carry the author-prefixed
            // text.
            data.put("messageContent", message);
            data.put("sendTime", sendTime);
            data.put("title", tittle);

            JSONObject headings = new JSONObject();
            headings.put("en", heading);

            JSONObject notification = new JSONObject();
            notification.put("contents", contents);
            notification.put("data", data);
            // The push goes to this single player id only.
            notification.put("include_player_ids", new JSONArray().put(player_id));
            notification.put("headings", headings);
            // ios_badgeType Increase with ios_badgeCount 1 raises the iOS badge by one for each
            // notification. content_available asks iOS to wake the app in the background.
            notification.put("ios_badgeType", "Increase");
            notification.put("content_available", true);
            notification.put("ios_badgeCount", 1);


            AppLog.logInfo(TAG, notification.toString());
            // The outcome of the post only reaches the log through this callback; it does not
            // change the returned value.
            SubscriptionManager.postNotification(notification, new SubscriptionManager.PostCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    AppLog.logInfo(TAG, "postNotification Success: " + response.toString());
                }
                @Override
                public void onFailure(JSONObject response) {
                    AppLog.logInfo(TAG, "postNotification Failure: " + response.toString());
                }
            });
            AppLog.logInfo(TAG, "Finish post notification");
            return true;
        } catch (JSONException e) {
            AppLog.logError(TAG, e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns a received push into a stored message and conversation record, using the data keys
     * written by sendNotification.
     */
    public static class NotificationReceivedHandler implements SubscriptionManager.ReceivedHandler {
        private Context context;

        public NotificationReceivedHandler(Context context) {
            this.context = context;
        }

        @Override
        public void onNotificationReceived(PushNotification notification) {
            JSONObject data = notification.payload.additionalData;
            String notificationId = notification.payload.notificationId;
            String badgeCount = notification.payload.badgeCount;
            String badgeType = notification.payload.badgeType;
            String bigPicture = notification.payload.bigPicture;
            String group = notification.payload.group;
            String groupKey = notification.payload.groupKey;
            String largeIcon = notification.payload.largeIcon;
            String ledColor = notification.payload.ledColor;
            String lockScreenVisibility = notification.payload.lockScreenVisibility;
            int priority = notification.payload.priority;
            String smallIcon = notification.payload.smallIcon;
            String sound = notification.payload.sound;
            String title = notification.payload.title;
            String summary = notification.payload.summary;

            // A push without additional data is ignored.
            if (data != null) {
                // optString with a null fallback returns null for any absent key.
                String idConversation = data.optString("idConversation", null);
                String conversationName = data.optString("conversationName", null);

                String conversationType = data.optString("conversationType", null);
                String participants = data.optString("participants", null);
                String peerId = data.optString("authorId", null);
                String messageId = data.optString("messageId", null);
                String messageType = data.optString("messageType", null);
                String message = data.optString("messageContent", null);
                String sendTime = data.optString("sendTime", null);
                String author = data.optString("author", null);
                String tittle = data.optString("title", null);

                // Only payloads with a messageType are stored; any other push just logs.
                if(messageType != null) {
                    Messages mLastMessage = new Messages();
                    mLastMessage.setStatus("1");
                    mLastMessage.setAuthor(author);
                    mLastMessage.setAuthorId(peerId);
                    mLastMessage.setContent(message);
                    mLastMessage.setParticipants(participants);
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // conversationType or messageType, and nothing here catches it.
                    mLastMessage.setConversationType(Integer.parseInt(conversationType));
                    mLastMessage.setId(messageId);
                    mLastMessage.setType(Integer.parseInt(messageType));
                    mLastMessage.setSendTime(sendTime);
                    mLastMessage.setReceiveTime(CommonUtils.getCurrentTimestamp());
                    mLastMessage.setTitle(tittle);
                    long last = ChatRepository.getLastConversationTime();
                    // lastUpdate is one above the newest stored conversation time, so 1700 gives
                    // 1701 and places this record after every stored time.
                    mLastMessage.setLastUpdate(last + 1);

                    ConversationSummary lastRecord = ChatRepository.getConversationRecord(idConversation);
                    // A new conversation takes this message as its record; an existing record is
                    // replaced by one with this message and its update time.
                    if (lastRecord == null) {
                        lastRecord = new ConversationSummary(idConversation, mLastMessage);
                        // saveConversationRecord runs in both branches, so the stored record
                        // always holds this message afterwards.
                        ChatRepository.saveConversationRecord(lastRecord);
                    } else {
                        AppLog.logInfo(TAG, "LAST MESSAGE IS EXISTS!");
                        ChatRepository.saveConversationRecord(new ConversationSummary(idConversation, mLastMessage));
                    }

                    // A message already stored under this id is left as is, so a repeated push
                    // adds no duplicate message, while the conversation record is still rewritten.
                    MessageSummary messageRecord = ChatRepository.getMessage(mLastMessage.getId());
                    if (messageRecord == null) {
                        messageRecord = new MessageSummary(idConversation, mLastMessage);
                        ChatRepository.saveMessageRecord(messageRecord);
                    }

                }else {
                    AppLog.logInfo(TAG, "messageType IS NULL!!!!");
                }
            }
        }
    }

    /**
     * Opens the conversation named in a tapped push, either through the running home screen or by
     * starting the app.
     */
    public static class NotificationOpenedHandler implements SubscriptionManager.OpenedHandler {
        private Context context;

        public NotificationOpenedHandler(Context context) {
            this.context = context;
        }

        @Override
        public void onNotificationOpened(NotificationOpenResult result) {
            NotificationAction.ActionType actionType = result.action.type;

            JSONObject data = result.notification.payload.additionalData;
            String from = result.notification.payload.from;

            AppLog.logInfo(TAG, "EMSNotificationOpenedHandler()");
            if (data != null) {
                String idConversation = data.optString("idConversation", null);
                String conversationName = data.optString("conversationName", null);
                String conversationType = data.optString("conversationType", null);
                String participants = data.optString("participants", null);
                String peerId = data.optString("authorId", null);

                // Without a running home screen, start the app from the splash screen.
                if (EMSApplication.homeActivity == null) {
                    AppLog.logInfo(TAG, "Launching SplashActivity");
                    Intent intent = new Intent(context, SplashActivity.class);
                    // NEW_TASK is required when starting from a non-Activity context.
                    // REORDER_TO_FRONT brings an existing splash instance forward instead of
                    // stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // FRIEND_FULL_NAME carries the conversation name here, and CONVERSATION_TYPE
                    // stays a String, unlike the int that LocalNotification sends.
                    intent.putExtra("CONVERSATION_ID", idConversation);
                    intent.putExtra("FRIEND_FULL_NAME", conversationName);
                    intent.putExtra("CONVERSATION_TYPE", conversationType);
                    intent.putExtra("PARTICIPANTS", participants);
                    intent.putExtra("FRIEND_ID", peerId);
                    context.startActivity(intent);
                } else {
                    // With the home screen alive, navigation goes straight to the conversation and
                    // no activity is started.
                    EMSApplication.homeActivity.openConversation(idConversation, conversationType, conversationName, peerId, participants);
                }
            }
        }
    }
}
