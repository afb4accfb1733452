/*
 * Builds and posts a chat notification for an incoming message, but returns early while the
 * subscription reports subscribed. A tap opens ChatActivity with the conversation's extras, and
 * the notification also offers share and reply actions. It is posted under the conversation id, so
 * a newer message replaces the older one. The sender's avatar is loaded through Picasso into a
 * Target. lastBitmap and the one-element posted array let that Target either supply the icon
 * before the first post or post again once the bitmap arrives later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lantenix.R;
import com.lantenix.activity.ChatActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class LocalNotification {
    private static String TAG = "NotificationLocal";
    /**
     * Static and shared across calls; it is set to null before each avatar load.
     */
    static Bitmap lastBitmap;

    public static void showLocalNotification(final Context context, String message, final String avatarName
            , final String peerId, final String idConversation, final int conversationType
            , final String participants, final String conversationStatus, final int notificationColor, int messageType) {
        AppLog.logInfo(TAG, "pushLocalNotify(): " + message);
        try {
            AppLog.logInfo(TAG, "CHECK ONESIGNAL");
            // No local notification is shown while the push subscription reports subscribed.
            if (SubscriptionManager.getSubscriptionState().getStatus().isSubscribed()) return;
            AppLog.logInfo(TAG, "OK SEND..." + message);

            // The avatar URL is looked up by peerId even for group conversations. There it is
            // still used to load a large icon but is not passed as an extra.
            String avatarLink = ChatRepository.getContactAvatarUrl(peerId);
            Intent mIntent = new Intent(context, ChatActivity.class); //launch chat screen
            // NAVIGATE VARIABLES
            mIntent.putExtra("FROM_SCREEN", 1);
            mIntent.putExtra("CONVERSATION_ID", idConversation);
            mIntent.putExtra("CONVERSATION_TYPE", conversationType);
            mIntent.putExtra("FRIEND_ACCOUNT", peerId);

            mIntent.putExtra("PARTICIPANTS", participants);
            mIntent.putExtra("FRIEND_FULL_NAME", avatarName);

            mIntent.putExtra("CONVERSATION_STATUS", conversationStatus);

            // Group conversations have no single avatar or friend id
            if (conversationType == 2) {
                mIntent.putExtra("FRIEND_AVATAR_LINK", "");
                mIntent.putExtra("FRIEND_ID", "");
            } else {
                mIntent.putExtra("FRIEND_AVATAR_LINK", avatarLink);
                // The friend id comes from the participants string, not from peerId.
                mIntent.putExtra("FRIEND_ID", CommonUtils.getPeerId(participants));
            }
            Resources res = context.getResources();
            // A bitmap loaded at once (from the cache) is stored in lastBitmap, which the large
            // icon reads when the builder runs below; one loaded after the post posts the
            // notification again with it.
            final NotificationCompat.Builder[] posted = new NotificationCompat.Builder[1];
            Target simpleTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    lastBitmap = bitmap;
                    // setOnlyAlertOnce keeps the repost from alerting again. The same conversation
                    // tag means it replaces the first notification rather than adding a second
                    // one.
                    if (posted[0] != null)
                        postNotification(context, posted[0].setLargeIcon(bitmap).setOnlyAlertOnce(true).build(), idConversation);
                }

                // On failure the notification keeps no large icon and nothing is retried.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            //Load avatar
            lastBitmap = null;
            // A blank link skips loading, so lastBitmap stays null and no large icon is set.
            if (!CommonUtils.isBlank(avatarLink)) {
                Picasso.with(context).load(avatarLink).into(simpleTarget);
            }

            // Photo messages show a localized caption instead of their content
            String msg = message;
            if (messageType == 2) {
                msg = res.getString(R.string.photo);
            }

            // The PendingIntents take the conversation's request code, so each conversation's
            // notification keeps its own extras; FLAG_UPDATE_CURRENT refreshes them for a new
            // message of the same conversation. The share action sends the original message, not
            // the photo caption; the reply action opens the conversation as a tap does.
            PendingIntent openConversation = PendingIntent.getActivity(context, idConversation.hashCode(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The share PendingIntent reuses the conversation's request code, but it wraps a
            // chooser intent rather than a ChatActivity intent. Because the intents differ, it
            // stays a separate PendingIntent from openConversation.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).
                    setSmallIcon(R.drawable.ic_chat_bubble).
                    setContentTitle(avatarName).
                    setContentText(msg).
                    setPriority(NotificationCompat.PRIORITY_DEFAULT).
                    setColor(notificationColor).
                    setContentIntent(openConversation).
                    setStyle(new NotificationCompat.BigTextStyle().bigText(msg).setBigContentTitle(avatarName)).
                    addAction(R.drawable.ic_share_black_full, res.getString(R.string.action_share),
                            PendingIntent.getActivity(context, idConversation.hashCode()
                                    , Intent
                                            .createChooser(new Intent(Intent.ACTION_SEND)
                                                    .setType("text/plain")
                                                    .putExtra(Intent.EXTRA_TEXT,message)
                                                , avatarName)
                                    , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).
                    addAction(R.drawable.ic_reply_black_full, res.getString(R.string.action_reply)
                            , openConversation)
                    .setAutoCancel(true);
                    // Bitmap: Large icon can be NULL.
                    if (lastBitmap != null)
                        mBuilder.setLargeIcon(lastBitmap);
                    // Only the default lights are requested; no default sound or vibration is set
                    // here.
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                    postNotification(context, mBuilder.build(), idConversation);
                    // Stored only after the first post, so the Target never posts before the
                    // notification exists.
                    posted[0] = mBuilder;
        } catch (Exception e) {
            // Any exception, such as a null idConversation reaching hashCode(), is only logged,
            // and no notification is shown.
            AppLog.logError(TAG, "pushLocalNotify(): " + e.getMessage());
        }
    }

    /**
     * TargetApi only tells lint about the tagged notify call; the runtime SDK check below is what
     * guards it.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void postNotification(Context context, Notification notification, String idConversation) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per conversation, tagged with its id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // The tag together with the fixed id 0 identifies the notification, so a new message
            // of the same conversation replaces the previous one.
            nm.notify(idConversation, 0, notification);
        } else {
            // This branch uses the hash of the conversation id as the notification id. Two ids
            // with equal hashes would share one notification.
            nm.notify(idConversation.hashCode(), notification);
        }
    }
}
