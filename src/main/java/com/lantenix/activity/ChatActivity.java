/*
 * Shows one conversation, either one-to-one (type 1) or a group (type 2), as a newest-first list
 * kept in sync with a realtime database room and a local store. onCreate reads the intent extras,
 * loads stored messages through ChatRepository and subscribes messageListener to the room ordered
 * by lastUpdate; that listener inserts, replaces or drops entries and writes read status back.
 * Sending builds a MessageSummary, shows it at index 0, writes it under messagesRef, writes a
 * summary per participant under lastMessagesRef and pushes a notification. Attachments are cropped
 * or picked, uploaded to storage, then sent with their download URL. The shared
 * EMSApplication.openConversationId, set on create, start and resume and blanked on pause, stop
 * and destroy, decides whether incoming messages count as read.
 */
package com.lantenix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.AndroidEmoji;
import com.lantenix.entities.ClipboardManager;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.GroupChat;
import com.lantenix.entities.LastMessage;
import com.lantenix.entities.Messages;
import com.lantenix.entities.Util;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ApiResponse;
import retrofit2.Response;
import unnamed.AppLog;
import unnamed.ChatMessage;
import unnamed.ChatRepository;
import unnamed.ChildListener;
import unnamed.CommonUtils;
import unnamed.ConversationSummary;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.EmojiPopup;
import io.socket.emitter.Emitter;
import unnamed.FileStorage;
import unnamed.ImageLoader;
import unnamed.MessageSummary;
import unnamed.PresenceInfo;
import unnamed.RecyclerItemClickListener;
import unnamed.RemoteNotification;
import unnamed.ServerTime;
import unnamed.StorageRef;
import unnamed.SubscriptionManager;
import unnamed.UploadTask;

/**
 * Names such as userId, localUser, messagesRef, lastMessagesRef, messageImagesRef, messageFileRef,
 * screenWidth, downloadDir and the contact and group lookups are not declared here and are
 * inherited from BaseActivity. The activity is its own click listener for the send button, the
 * back arrow and the header avatar.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ChatActivity.class.getSimpleName();

    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.iv_emoticon)
    ImageView iv_emoticon;
    @BindView(R.id.chatBoxLayout)
    View chatBoxLayout;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ivChatAvatar)
    CircleImageView ivChatAvatar;
    @BindView(R.id.recyclerview_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.edtChatContent)
    EmojiconEditText edtChatContent;
    @BindView(R.id.btnSend)
    Button btnSend;

    /**
     * Rebuilt on every long-press by showMessageMenu, so these always refer to the dialog opened
     * last.
     */
    private Dialog messageActionDialog;
    private TextView dialogMessageText, copyOption, recallOption, forwardOption, deleteOption, saveOption;
    private ImageLoader imageLoader;
    /**
     * Kept newest first: index 0 is the most recent message. The recycler's reversed layout draws
     * index 0 at the bottom, so new messages are inserted at index 0 and older ones are appended.
     */
    private ArrayList<MessageSummary> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;

    private EmojiPopup emojiPopup;
    private View chatRootView;
    private LinearLayout chatInputLayout;

    private LinearLayoutManager linearLayoutManager;

    private Context activityContext;

    // Extended Data to load activity
    String conversationStatus = "", conversationId = "", friendId, friendName, participants = "";
    /**
     * 1 is a one-to-one chat and 2 a group. onCreate overwrites this default with the
     * CONVERSATION_TYPE extra, and Bundle.getInt gives 0 when that extra is absent, which matches
     * neither branch.
     */
    int conversationType = 1;
    /**
     * The participants string split on "#". sendMessage writes one conversation summary per entry
     * and recall marks each entry's summary. Stays null when no participants string was supplied
     * and the conversation is not a stored group.
     */
    String[] participantIds = null;
    private String authToken;
    /**
     * Set only for a type-1 chat whose participant list has exactly two ids: it is the id that is
     * not userId.
     */
    String otherParticipantId = null;
    private boolean isFavorite = false;
    private String friendAvatarUrl = "";
    private ContactFriendEntity friendEntity = null;
    private GroupChat groupEntity = null;

    // Setting properties
    private int pageSize = 20, messageOffset = 0, pageIndex = 1;
    private boolean isLoadingMore = false;

    /**
     * Newest message known locally. Its timestamp is the start of the room query built in
     * onCreate. onChildAdded replaces it only when an incoming lastUpdate is larger, then stores
     * it as the conversation state that loadMessages reads on the next open.
     */
    private ChatMessage latestMessageRecord = null;
    /**
     * Every upload started here, so onDestroy and the exit confirmation can cancel those still
     * running. It is created at the end of onCreate.
     */
    private List<UploadTask> uploadTasks;
    /**
     * Time of the last adapter refresh triggered by child events. isRefreshDue compares the clock
     * against it to throttle refreshes.
     */
    private Date lastRefreshTime = Calendar.getInstance().getTime();
    private Handler uiHandler = new Handler();
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    /**
     * True while a refresh timer is pending. onChildAdded then skips its own refresh and leaves it
     * to the timer.
     */
    private boolean refreshTimerRunning = false;
    /**
     * Counts messages from others that arrive while this screen is not in the foreground.
     */
    int unreadCount = 0;
    /**
     * Id of the last incoming message marked "1" while the screen was in the background. onResume
     * raises that one message to "2" and blanks this field.
     */
    String pendingMessageId = null;

    /**
     * Receives child events for the room query attached in onCreate. Each handler that reads a
     * message first checks that userId is among the message's participants. When it is not, the
     * local record is deleted and, for any type other than 1, the exported file too, and nothing
     * is shown.
     */
    private ChildListener messageListener = new ChildListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String prevChildKey) {
            String key = dataSnapshot.getKey();
            Messages message = dataSnapshot.getValue(Messages.class);
            // sendTime is rebuilt from lastUpdate here. The insertion loop below orders messages
            // by comparing these strings with compareTo, so their textual order must match their
            // time order.
            String sendTimeEPoch = CommonUtils.formatEpochMillis(message.getLastUpdate());
            message.setSendTime(sendTimeEPoch);
            boolean containUserId = CommonUtils.containsValue(userId, message.getParticipants());
            if (!containUserId) {
                // Type 1 is plain text with no stored file. Every other type may have a file that
                // deleteExportedFile removes.
                ChatRepository.deleteMessage(message.getId());
                if (message.getType() != 1) {
                    deleteExportedFile(message.getType(), message.getId(), message.getTitle());
                }

            } else {
                MessageSummary newMessage = new MessageSummary(conversationId, message);
                // An incoming message from someone else is marked "2" locally only while this
                // conversation is on screen. EMSApplication.openConversationId holds the open
                // conversation id and is blanked on pause. A recalled "-2" one keeps its status.
                if (!message.getAuthorId().equals(userId)) {
                    if (!CommonUtils.isBlank(EMSApplication.openConversationId) && !message.getStatus().equals("-2")) {
                        newMessage.setStatus("2");
                    }
                }
                // A message already in the list, such as the server echo of one sent from this
                // screen, replaces that entry by id instead of being added a second time.
                // A copy stored with its device send time is placed again by lastUpdate's time.
                int elementId = 0;
                boolean exist = false;
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getId().equals(message.getId())) {
                        elementId = i;
                        exist = true;
                        break;
                    }
                }
                // Same id and identical sendTime means the entry is replaced in place and keeps
                // its position. If sendTime differs, for example a local copy with the device time
                // replaced by a server echo, the old entry is removed and the new one is
                // re-inserted by time.
                if (exist && messages.get(elementId).getSendTime().equals(newMessage.getSendTime())) {
                    messages.set(elementId, newMessage);

                } else {
                    if (exist) {
                        messages.remove(elementId);
                    }
                    int position;
                    // Walks the newest-first list and inserts before the first entry whose
                    // sendTime is not newer. Example: with times T5, T3, T1 and a new T4, the
                    // check fails against T5, passes against T3, and T4 lands at index 1. On equal
                    // times the new message goes first.
                    for (position = 0; position < messages.size(); position++) {
                        if (newMessage.getSendTime().compareTo(messages.get(position).getSendTime()) >= 0) {
                            messages.add(position, newMessage);
                            break;
                        }
                    }

                    // Position equals size only when nothing was inserted: either the list was
                    // empty or the message is older than every entry. A message whose lastUpdate is
                    // still 0 has just been written, before its server time, and is the newest: it
                    // goes to index 0. An older one goes last.
                    if (messages.size() == 0 || position >= messages.size()) {
                        messages.add(message.getLastUpdate() == 0 ? 0 : messages.size(), newMessage);
                    }
                }
                // Refreshes right away only if more than 50 ms have passed since the last refresh.
                // Otherwise a timer refreshes once the window has passed, so a burst of child
                // events such as the initial replay causes few redraws. While a timer is already
                // pending nothing is done here.
                if (!refreshTimerRunning) {
                    if (isRefreshDue()) {
                        messageAdapter.notifyDataSetChanged();
                        lastRefreshTime = Calendar.getInstance().getTime();

                    } else {
                        startRefreshTimer();
                    }
                }

                // Every accepted message is stored locally, whether or not the view has been
                // refreshed yet.
                ChatRepository.saveMessageRecord(newMessage);
                // Example: stored latest timestamp 1000 and an incoming lastUpdate of 1200, so the
                // new message becomes the latest and is saved as the conversation state. A
                // lastUpdate of 900 leaves it unchanged.
                if (latestMessageRecord == null || newMessage.getLastUpdate() > latestMessageRecord.getTimestamp()) {
                    latestMessageRecord = new ChatMessage(newMessage);
                    ChatRepository.saveConversationState(latestMessageRecord);
                }

                // Status is written back only for messages authored by someone else. The user's
                // own messages are left for the recipients to raise.
                if (!message.getAuthorId().equals(userId)) {
                    // Only statuses "0" and "1" are raised: to "1" while the screen is in the
                    // background, remembering the id, and to "2" while it is on screen. Other
                    // statuses, including "-2", are left alone.
                    if (message.getStatus().equals("0") || message.getStatus().equals("1")) {
                        if (CommonUtils.isBlank(EMSApplication.openConversationId)) {
                            pendingMessageId = message.getId();
                            // Only the last id is remembered, so after several background arrivals
                            // onResume raises just the newest one to "2".
                            messagesRef.child(key).child("status").setValue("1");

                        } else {
                            // Blanked so onResume has nothing to write for this message.
                            pendingMessageId = "";
                            messagesRef.child(key).child("status").setValue("2");
                        }

                        // In the foreground the conversation summary under lastMessagesRef is
                        // marked read as well when it is stored and not recalled ("-2"); in the
                        // background only unreadCount grows.
                        if (!CommonUtils.isBlank(conversationId)) {
                            if (CommonUtils.isBlank(EMSApplication.openConversationId)) {
                                unreadCount++;
                                AppLog.logInfo(TAG, "IS BACKGROUD");

                            } else {
                                ConversationSummary conversation = ChatRepository.getConversationRecord(conversationId);
                                if (conversation != null && !conversation.getStatus().equals("-2")) {
                                    lastMessagesRef.child(userId).child(conversationId).child("status").setValue("2");
                                    lastMessagesRef.child(userId).child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Replaces the matching entry by id and refreshes at once without the throttle, then
        // stores it locally. A changed message that is not in the list is not inserted. For a
        // message whose participants no longer include userId, the local record and file are
        // deleted instead.
        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String prevChildKey) {
            String key = dataSnapshot.getKey();
            Messages message = dataSnapshot.getValue(Messages.class);
            String sendTimeEPoch = CommonUtils.formatEpochMillis(message.getLastUpdate());
            message.setSendTime(sendTimeEPoch);
            boolean containUserId = CommonUtils.containsValue(userId, message.getParticipants());
            if (containUserId) {
                if (!message.getAuthorId().equals(userId)) {
                    // A change to someone else's message that is still "0" or "1" raises it to "2"
                    // only while the screen is in the foreground, as onChildAdded does.
                    if ((message.getStatus().equals("0") || message.getStatus().equals("1"))
                            && !CommonUtils.isBlank(EMSApplication.openConversationId)) {
                        messagesRef.child(key).child("status").setValue("2");
                    }
                }

                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getId().equals(message.getId())) {
                        MessageSummary newMessage = new MessageSummary(conversationId, message);
                        messages.set(i, newMessage);
                        messageAdapter.notifyDataSetChanged();
                        ChatRepository.saveMessageRecord(newMessage);
                        break;
                    }
                }

            } else {
                ChatRepository.deleteMessage(message.getId());
                if (message.getType() != 1) {
                    deleteExportedFile(message.getType(), message.getId(), message.getTitle());
                }
            }
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            Messages message = dataSnapshot.getValue(Messages.class);
            if (message != null) {
                ChatRepository.deleteMessage(message.getId());
                if (message.getType() != 1) {
                    deleteExportedFile(message.getType(), message.getId(), message.getTitle());
                }
            }
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String prevChildKey) {
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    /**
     * True when more than 50 ms passed since lastRefreshTime. Example: last refresh at 1000 ms,
     * now 1040 gives 40 and false; now 1051 gives 51 and true.
     */
    private boolean isRefreshDue() {
        Date now = Calendar.getInstance().getTime();

        long diff = now.getTime() - lastRefreshTime.getTime();
        if (diff > 50) {
            return true;
        }

        return false;
    }

    /**
     * Cancels and purges the current timer, if any, and clears the flag so the next child event
     * can refresh directly or start a new timer. It can be called before any timer exists.
     */
    private void stopRefreshTimer() {
        AppLog.logInfo(TAG, "stopTimer()");
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
        refreshTimerRunning = false;
    }

    /**
     * Ticks first after 1 ms and then every 10 ms on the Timer thread. The check and
     * notifyDataSetChanged are posted to uiHandler so the adapter is touched on the thread that
     * created the handler. The first tick that finds the window elapsed refreshes and stops the
     * timer. Example: last refresh at 0 ms gives ticks at 1, 11, 21, 31, 41 and 51, and 51
     * refreshes.
     */
    private void startRefreshTimer() {
        AppLog.logInfo(TAG, "startTimer()");
        // The flag is set before scheduling so child events that arrive meanwhile do not start a
        // second timer.
        refreshTimerRunning = true;
        refreshTimer = new Timer();
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefreshDue()) {
                            lastRefreshTime = Calendar.getInstance().getTime();
                            messageAdapter.notifyDataSetChanged();
                            stopRefreshTimer();
                        }
                    }
                });
            }
        };

        refreshTimer.schedule(refreshTimerTask, 1, 10);
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound view is used. The adapter
     * exists before the recycler gets it. loadMessages must run before the room query is built
     * because the query reads latestMessageRecord. openConversationId is set before the listener
     * is attached, so the first replayed messages count as seen on screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        activityContext = this;
        AppLog.logInfo(TAG, "onCreate()");
        ivBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ivChatAvatar.setOnClickListener(this);
        chatInputLayout = (LinearLayout) findViewById(R.id.chatInput);
        imageLoader = new ImageLoader(this);
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter();

        // recycler view
        mRecyclerView.setHasFixedSize(true);
        // Reversed vertical layout: adapter index 0, the newest message, is drawn at the bottom
        // and the list grows upward.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(8, 8, 8, 8);
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setPadding(8, 8, 8, 8);    //recycler view padding
        mRecyclerView.setAdapter(messageAdapter);
        // Item taps only close the emoji popup and the keyboard. Message menus come from the
        // long-click listeners set up in MessageHolder.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (emojiPopup != null)
                    emojiPopup.dismiss();
                Util.hideSoftKeyboard(ChatActivity.this, true);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (emojiPopup != null)
                    emojiPopup.dismiss();
                Util.hideSoftKeyboard(ChatActivity.this, true);
            }
        }));

        // get intent data
        Bundle extras = getIntent().getExtras();
        // Extras are read without a null check, so the activity expects to be started with them.
        // friendName and the avatar may be replaced by bindHeader from stored data.
        conversationId = extras.getString("CONVERSATION_ID");
        friendId = extras.getString("FRIEND_ID");
        friendName = extras.getString("FRIEND_FULL_NAME");
        participants = extras.getString("PARTICIPANTS");
        conversationType = extras.getInt("CONVERSATION_TYPE");
        friendAvatarUrl = extras.getString("FRIEND_AVATAR_LINK");
        conversationStatus = extras.getString("CONVERSATION_STATUS");

        setupEmojiKeyboard();

        // participants list
        if (participants != null) {
            // Example: participants "a#b" with userId "a" gives participantIds {"a","b"} and
            // otherParticipantId "b".
            participantIds = participants.split("#");
            if (conversationType == 1 && participantIds.length == 2) {
                if (participantIds[0].equals(userId))
                    otherParticipantId = participantIds[1];
                else
                    otherParticipantId = participantIds[0];
            }
        }

        // Marks this conversation as the one on screen. The message listener,
        // isConversationOnScreen and sendMessage all compare against this value.
        EMSApplication.openConversationId = conversationId;
        // Runs after the extras are read because the stored group or contact overrides friendName
        // and friendAvatarUrl.
        bindHeader(extras);

        loadMessages(conversationId);

        // Listen for messages in the room
        messagesRef = DatabaseManager.getInstance().getReference().child("rooms").child(conversationId);
        // With no stored state the whole room is replayed from lastUpdate 0. Otherwise only
        // messages with lastUpdate at or after the stored timestamp are delivered, and
        // onChildAdded replaces by id any that are already in the list.
        if (latestMessageRecord == null) {
            AppLog.logInfo(TAG, "MAX MESSAGE IS NULL");
            messagesRef.orderByChild("lastUpdate").startAt(0.0).addChildEventListener(messageListener);


        } else {
            messagesRef.orderByChild("lastUpdate").startAt(latestMessageRecord.getTimestamp()).addChildEventListener(messageListener);
        }

        // Created last; onDestroy and the exit listener iterate it, and every upload method adds
        // to it.
        uploadTasks = new ArrayList<>();
    }

    /**
     * Called before each group send so that participants and participantIds follow the stored
     * group, including members changed after the screen opened. If the group is not stored or its
     * participant string is blank, the previous values stay.
     */
    private void loadGroupInfo() {
        if (conversationType == 2) {
            groupEntity = getGroupChat(conversationId);
            if (groupEntity != null) {
                participants = groupEntity.getParticipants();
                if (!CommonUtils.isBlank(participants))
                    participantIds = participants.split("#");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EMSApplication.openConversationId = conversationId;
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(conversationId, 0);
        SubscriptionManager.clearAll();
        ConversationSummary conversation = ChatRepository.getConversationRecord(conversationId);
        if (conversation != null) {
            if (conversation.getStatus().equals("0") || conversation.getStatus().equals("1")) {
                if (!CommonUtils.isBlank(userId)) {
                    lastMessagesRef.child(userId).child(conversationId).child("status").setValue("2");
                    lastMessagesRef.child(userId).child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
                }
            }
        }
        Log.i(TAG, "onStart()");
    }

    /**
     * Builds the emoji popup anchored on the chat input and tied to the edit box and the emoticon
     * button. Opening the keyboard, tapping, focusing or touching the edit box all close the
     * popup, so the popup and the soft keyboard are not shown together.
     */
    private void setupEmojiKeyboard() {
        chatRootView = (View) findViewById(R.id.chatInput);
        emojiPopup = new EmojiPopup(this, chatRootView, edtChatContent, iv_emoticon);
        Util.hideSoftKeyboard(ChatActivity.this, true);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(true);

        emojiPopup.setAutoShow(true);
        edtChatContent.setUseSystemDefault(true);

        emojiPopup.setKeyboardListener(new EmojiPopup.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
                emojiPopup.dismiss();
            }

            @Override
            public void onKeyboardClose() {
                AppLog.logInfo(TAG, "onKeyboardClose()");
            }
        });

        edtChatContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPopup.dismiss();
            }
        });

        //open keyboard if focus is on edit text but the keyboard was closed
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        edtChatContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imm.showSoftInput(edtChatContent, InputMethodManager.SHOW_IMPLICIT);
                    emojiPopup.dismiss();
                } else {
                    imm.hideSoftInputFromWindow(edtChatContent.getWindowToken(), 0);
                }
            }
        });

        edtChatContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    emojiPopup.dismiss();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emojiPopup.dismiss();

                    // Index 2 of getCompoundDrawables is the right-hand drawable. A release whose
                    // x falls within that drawable's width from the field's right edge opens the
                    // attachment dialog instead of acting as a normal tap.
                    if (event.getRawX() >= (edtChatContent.getRight() - edtChatContent.getCompoundDrawables()[2].getBounds().width())) {
                        showAttachmentDialog();
                    }
                }

                // Returning false leaves the touch to the EditText, so cursor placement and focus
                // still work.
                return false;
            }
        });

        // On the very first tap the flag is cleared and performClick runs this listener again, so
        // the popup is toggled twice during that one tap. Later taps toggle it once.
        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.toggle();
                if (emoticonFirstClick)
                {
                    emoticonFirstClick = false;
                    iv_emoticon.performClick();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i(TAG, "onResume()");

        EMSApplication.openConversationId = conversationId;
        // The subscription is switched off while the screen is visible. onStop and onDestroy
        // switch it back on, but only when ChatRepository.needsSetup() returns true.
        SubscriptionManager.setSubscription(false);

        if (CommonUtils.isBlank(conversationId)) {
            AppLog.logInfo(TAG, "mConversationId IS EMPTY");

        } else {
            final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // At this point EMSApplication.openConversationId equals conversationId, the tag the
            // notification was posted with.
            mNotificationManager.cancel(EMSApplication.openConversationId, 0);

            // As in onStart, only a stored summary that is still "0" or "1" is marked read.
            ConversationSummary conversation = ChatRepository.getConversationRecord(conversationId);
            if (conversation != null && (conversation.getStatus().equals("0") || conversation.getStatus().equals("1"))
                    && !CommonUtils.isBlank(userId)) {
                lastMessagesRef.child(userId).child(conversationId).child("status").setValue("2");
                lastMessagesRef.child(userId).child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
            }

            // push data
            if (!CommonUtils.isBlank(pendingMessageId)) {
                messagesRef.child(pendingMessageId).child("status").setValue("2");
                pendingMessageId = "";
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMSApplication.openConversationId = "";
        Log.i(TAG, "onPause()");
    }

    /**
     * A group shows the default group image first and replaces it with the stored avatar when
     * there is one. A one-to-one chat loads the contact's avatar only when its URL is not empty.
     * In both cases the intent's name is kept if nothing is stored.
     */
    private void bindHeader(Bundle extras) {
        if (conversationType == 2) {
            // Load Image
            Glide.with(this).load(R.drawable.group_chat).into(ivChatAvatar);
            groupEntity = getGroupChat(conversationId);
            if (groupEntity != null) {
                friendAvatarUrl = groupEntity.getAvatar();
                friendName = groupEntity.getName();
                if (CommonUtils.isBlank(friendAvatarUrl)) {
                    Glide.with(this).load(R.drawable.group_chat).into(ivChatAvatar);

                } else {
                    Glide.with(this).load(friendAvatarUrl).into(ivChatAvatar);
                }
            }

        } else {
            // isFavorite mirrors the contact's favorite flag, which updateFavorite writes.
            isFavorite = ChatRepository.isFavoriteContact(friendId);
            friendEntity = getContactFriend(friendId);
            if (friendEntity != null) {
                friendAvatarUrl = friendEntity.getAvatar_url();
                friendName = friendEntity.getName();
                if (!TextUtils.isEmpty(friendAvatarUrl)) {
                    Glide.with(this).load(friendAvatarUrl).into(ivChatAvatar);
                }
            }
        }

        tvUserName.setText(friendName);
    }

    /**
     * Lets other code ask whether a given conversation is in the foreground. It is false when the
     * shared id is null or has been blanked by onPause, onStop or onDestroy.
     */
    public static final boolean isConversationOnScreen(String conversationId) {
        return EMSApplication.openConversationId != null && EMSApplication.openConversationId.equals(conversationId);
    }

    /**
     * Builds a new action dialog for the message at position each time. Which options show depends
     * on the message: text shows at most 30 characters of its content; save appears only for types
     * 2 and 3; recall only while the status is "0"; a recalled "-2" message hides forward, copy
     * and save. The position is captured when the menu opens and is used by recall and delete.
     */
    public void showMessageMenu(final int position) {
        final MessageSummary message = messages.get(position);
        messageActionDialog = new Dialog(this, R.style.FullHeightDialog);
        messageActionDialog.setContentView(R.layout.dialog_message_action);
        messageActionDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        messageActionDialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogMessageText = (TextView) messageActionDialog.findViewById(R.id.dialogMessageText);
        copyOption = (TextView) messageActionDialog.findViewById(R.id.copyOption);
        recallOption = (TextView) messageActionDialog.findViewById(R.id.recallOption);
        forwardOption = (TextView) messageActionDialog.findViewById(R.id.forwardOption);
        deleteOption = (TextView) messageActionDialog.findViewById(R.id.deleteOption);
        saveOption = (TextView) messageActionDialog.findViewById(R.id.saveOption);
        if (message.getType() == 1) {
            saveOption.setVisibility(View.GONE);
            dialogMessageText.setText(message.getContent());
            // Example: a 45-character message shows its first 30 characters followed by "...".
            if (message.getContent().length() > 30)
                dialogMessageText.setText(message.getContent().substring(0, 30) + "...");

        } else {
            String content = getString(message.getType() == 2 ? R.string.label_400 : R.string.label_399);
            dialogMessageText.setText(content);
            if (message.getType() == 2 || message.getType() == 3)
                saveOption.setVisibility(View.VISIBLE);

            else
                saveOption.setVisibility(View.GONE);
        }

        // Recall is offered only while the status is still "0". Once a recipient has raised it to
        // "1" or "2", the option is hidden.
        if (!message.getStatus().equals("0")) {
            recallOption.setVisibility(View.GONE);
        }

        if (message.getStatus().equals("-2")) {
            forwardOption.setVisibility(View.GONE);
            copyOption.setVisibility(View.GONE);
            saveOption.setVisibility(View.GONE);
        }

        // Callback
        copyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                messageActionDialog.dismiss();
                // Copies the raw content, which for non-text types is the file URL.
                ClipboardManager.copyToClipboard(getApplicationContext(), message.getContent());
                Toast.makeText(ChatActivity.this, "Tin nhắn đã được sao chép.", Toast.LENGTH_SHORT).show();
            }
        });

        recallOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                messageActionDialog.dismiss();
                // After writing "-2" and a new server lastUpdate, onChildChanged receives the
                // change and replaces the entry, which bindMessage then shows as recalled.
                if (message.getStatus().equals("0")) {
                    messagesRef.child(message.getId()).child("status").setValue("-2");
                    messagesRef.child(message.getId()).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

                    // When the recalled message is the newest, every participant's conversation
                    // summary is marked "-2" as well.
                    if (position == 0 && !CommonUtils.isBlank(userId)) {
                        for (int i = 0; participantIds != null && i < participantIds.length; i++) {
                            if (!CommonUtils.isBlank(participantIds[i])) {
                                lastMessagesRef.child(participantIds[i]).child(conversationId).child("status").setValue("-2");
                                lastMessagesRef.child(participantIds[i]).child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
                            }
                        }
                    }
                }
            }
        });

        forwardOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                messageActionDialog.dismiss();
                // Opens AddGroupChatActivity in forward mode with this message's
                // id and participants.
                openForwardScreen(message.getId(), message.getParticipants());
            }
        });

        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The position captured when the menu opened is used. An entry inserted at index 0
                // while the menu was open would shift which message that index holds.
                if (position == 0) {
                    AppLog.logInfo(TAG, "DELETE LAST MESSAGE");
                }
                // Remove Message
                if (CommonUtils.isBlank(message.getId()) || CommonUtils.isBlank(message.getConversationId())) {
                    Toast.makeText(ChatActivity.this, "Có lỗi khi xóa tin nhắn.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Removed first so that, when the newest message was deleted, index 0 already
                // holds the next candidate for the conversation summary.
                messages.remove(position);
                messageAdapter.notifyDataSetChanged();

                LastMessage delMessage = null;
                // When the newest message is deleted and others remain, the first remaining
                // message whose participants include userId becomes the new summary. Its status
                // ends as "2" because the second setStatus overwrites the first. Otherwise
                // delMessage stays null.
                if (messages.size() > 0 && position == 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        MessageSummary item = messages.get(i);
                        if (CommonUtils.containsValue(userId, item.getParticipants())) {
                            delMessage = new LastMessage();
                            delMessage.setId(item.getId());
                            delMessage.setReceiveTime("");
                            delMessage.setParticipants(participants);
                            delMessage.setStatus(item.getStatus());
                            delMessage.setAuthor(friendName);
                            delMessage.setAuthorId(item.getAuthorId());
                            delMessage.setContent(item.getContent());
                            delMessage.setType(item.getType());
                            delMessage.setSendTime(item.getSendTime());
                            delMessage.setStatus("2");
                            delMessage.setConversationType(conversationType);
                            break;
                        }
                    }
                }
                // Passes the remaining count and whether the newest message was removed, so
                // deleteMessageRoom can decide how to update the conversation summary.
                deleteMessageRoom(message, delMessage, messages.size(), (position == 0));
                if (message.getType() != 1) {
                    deleteExportedFile(message.getType(), message.getId(), message.getTitle());
                }
                messageActionDialog.dismiss();
                Toast.makeText(ChatActivity.this, "Tin nhắn đã được xóa.", Toast.LENGTH_SHORT).show();
            }
        });

        saveOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads the content URL through Picasso and writes the bitmap under a name
                // built from the current milliseconds. The saved path is shown in a toast, and the
                // dialog is dismissed on success and on failure.
                Picasso.with(activityContext).load(message.getContent()).into(new com.squareup.picasso.Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        String filename = "LanteNix" + System.currentTimeMillis() + ".jpg";
                        String fullPath = saveBitmapAsPng(bitmap, filename);
                        Toast.makeText(ChatActivity.this, "Lưu thành công tại: " + fullPath, Toast.LENGTH_SHORT).show();
                        messageActionDialog.dismiss();
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        AppLog.logInfo(TAG, "onBitmapFailed()");
                        Toast.makeText(ChatActivity.this, "Lưu thất bại", Toast.LENGTH_SHORT).show();
                        messageActionDialog.dismiss();
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        AppLog.logInfo(TAG, "onPrepareLoad()");
                    }
                });
            }
        });

		/*Display the dialog*/
        messageActionDialog.setCancelable(true);
        messageActionDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop()");
        EMSApplication.openConversationId = "";
        if (ChatRepository.needsSetup()) {
            SubscriptionManager.setSubscription(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.logInfo(TAG, "onDestroy()");
        EMSApplication.openConversationId = "";
        try {
            // Cancel upload
            for (UploadTask task : uploadTasks) {
                if (task != null && task.isUploading()) {
                    AppLog.logInfo(TAG, "CANCEL UPLOADING WHEN DESTROY...: " + task.hashCode());
                    task.cancel();
                }
            }
            uploadTasks = new ArrayList<>();

            // Destroy listener
            messagesRef.removeEventListener(messageListener);
            if (latestMessageRecord == null)
                messagesRef.orderByChild("lastUpdate").startAt(0.0).removeEventListener(messageListener);
            else
                messagesRef.orderByChild("lastUpdate").startAt(latestMessageRecord.getTimestamp()).removeEventListener(messageListener);
            messagesRef = null;
            if (ChatRepository.needsSetup()) {
                SubscriptionManager.setSubscription(true);
            }

        } catch (Exception err) {
            AppLog.logInfo(TAG, "onDestroy(): " + err.getMessage());
        }
    }

    // **********************************************************************************************
    // Event Management
    // **********************************************************************************************
    private DialogInterface.OnClickListener exitConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();

            // CANCEL UPLOADING
            for (UploadTask task : uploadTasks) {
                if (task != null && task.isUploading()) {
                    AppLog.logInfo(TAG, "CANCEL UPLOADING WHEN BACK: " + task.hashCode());
                    task.cancel();
                }
            }
            uploadTasks = new ArrayList<>();
            finish();
        }
    };

    /**
     * Negative answer: only the dialog closes and the upload continues.
     */
    private DialogInterface.OnClickListener cancelExitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };


    boolean emoticonFirstClick = true;

    /**
     * Offers camera capture or one MIME type per button. openFilePicker stores that type in
     * selectedMimeType, and onActivityResult and uploadFile read it back to choose cropping, size
     * limits and the message type.
     */
    private void showAttachmentDialog() {
        final AlertDialog attachDialog = new AlertDialog.Builder(this).setNegativeButton(R.string.label_191, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_attach_file, null);
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText("Thêm vào cuộc trò chuyện");
        attachDialog.setView(view);
        Button btnCamera = (Button) view.findViewById(R.id.btnCamera);
        Button btnImage = (Button) view.findViewById(R.id.btnImage);
        Button btnVideo = (Button) view.findViewById(R.id.btnVideo);
        Button btnAudio = (Button) view.findViewById(R.id.btnAudio);
        Button btnPdf = (Button) view.findViewById(R.id.btnPdf);
        Button btnDoc = (Button) view.findViewById(R.id.btnDoc);
        Button btnExcel = (Button) view.findViewById(R.id.btnExcel);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                attachDialog.dismiss();
            }
        });
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker("image/*");
                attachDialog.dismiss();
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker("video/*");
                attachDialog.dismiss();
            }
        });
        btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker("audio/*");
                attachDialog.dismiss();
            }
        });
        btnPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker("application/pdf");
                attachDialog.dismiss();
            }
        });
        btnDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker("application/msword");
                attachDialog.dismiss();
            }
        });
        btnExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker("application/vnd.ms-excel");
                attachDialog.dismiss();
            }
        });
        attachDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                // Any non-empty text is sent, including text made only of spaces. buildMessage
                // reads the edit box and sendMessage clears it at the end.
                final String content = edtChatContent.getText().toString();
                if (content.length() > 0) {
                    if (CommonUtils.checkNetworkConnected(activityContext, true)) {
                        sendMessage(buildMessage(1, "", ""), "");
                    }
                }
                break;
            case R.id.ivBack:
                Util.hideSoftKeyboard(this, true);
                if (emojiPopup != null)
                    emojiPopup.dismiss();
                // Leaves through the same path as the system back key, so a running upload asks
                // for confirmation.
                handleBackRequest();
                break;
            case R.id.ivFileAttach:
                Util.hideSoftKeyboard(this, true);
                break;
            case R.id.ivFileAttachInside:
                Util.hideSoftKeyboard(this, true);
                showAttachmentDialog();
                break;
            case R.id.ivChatAvatar:
                Util.hideSoftKeyboard(this, true);
                showProfileMenu();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackRequest();
    }

    /**
     * Only currentUpload, the most recently started task, is checked. If it has finished, the
     * screen closes without asking even when an earlier upload is still running.
     */
    private void handleBackRequest() {
        if (currentUpload != null && currentUpload.isUploading()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Xác nhận")
                    .setCancelable(true)
                    .setNegativeButton("Hủy bỏ", cancelExitListener)
                    .setPositiveButton("Đồng ý", exitConfirmListener)
                    .setMessage("Tệp tin chưa được tải xong. Bạn có muốn thoát khỏi màn hình chat?");
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // check if the request was successful
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // get the returned data
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    if (selectedMimeType.equals("image/*")) {
                        startCrop(selectedImageUri, selectedMimeType);

                    } else {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(selectedImageUri.toString());
                        String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        String fileType2 = getContentResolver().getType(selectedImageUri);
                        String displayName = CommonUtils.getDisplayName(this, selectedImageUri);
                        String fileName = selectedImageUri.getLastPathSegment();
                        int filesize = CommonUtils.getFileSizeKb(this, selectedImageUri);
                        // CommonUtils.getFileSizeKb gives kilobytes: 10240 KB is 10 MB for
                        // documents and 30720 KB is 30 MB for video. Example: a 12,000 KB PDF
                        // shows the alert and is not uploaded. Audio has no limit here.
                        if (selectedMimeType.equals("application/msword") || selectedMimeType.equals("application/vnd.ms-excel")
                                || selectedMimeType.equals("application/pdf")) {
                            if (filesize > 10240) {
                                CommonUtils.createAlertWithListener(this, "Bạn không thể gửi tệp vượt quá 10MB", cancelListener).show();
                                return;
                            }
                        } else if (selectedMimeType.equals("video/*")) {
                            if (filesize > 30720) {
                                CommonUtils.createAlertWithListener(this, "Bạn không thể gửi tệp vượt quá 30MB", cancelListener).show();
                                return;
                            }
                        }

                        uploadFile(selectedImageUri, displayName, filesize);
                    }
                } else {
                    Toast.makeText(this, "cannot_retrieve_selected_image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 2) {
                // The camera result carries no data. The same file name that openCamera passed as
                // EXTRA_OUTPUT is rebuilt, so both point at the captured file.
                Uri selectedImageUri = createCaptureUri("captured_photo.jpeg");
                if (selectedImageUri != null) {
                    startCrop(selectedImageUri, "image/*");
                } else {
                    Toast.makeText(this, "cannot_retrieve_captured_image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCrop(Uri imageUri, String imageType) {
        AppLog.logInfo(TAG, "startCropActivity: " + imageType);
        String cropFile = "Android" + System.currentTimeMillis() + ".jpeg";
        AppLog.logInfo(TAG, "Crop File: " + cropFile);
        UCrop cropBuilder = UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), cropFile)));
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        cropOptions.setFreeStyleCropEnabled(false);
        cropBuilder.withOptions(cropOptions);
        cropBuilder.start(this);
    }

    /**
     * Uploads the image returned by the crop image activity.
     */
    private void handleCropResult(Intent intent) {
        // getOutput may give null, in which case uploadImage shows a toast instead of uploading.
        Uri resultUri = UCrop.getOutput(intent);
        uploadImage(resultUri);
    }


    /**
     * Handle failure to crop image by logging an error and notifying UI.
     */
    private void handleCropError(Intent intent) {
        Throwable error = UCrop.getError(intent);
        if (error != null) {
            AppLog.logException(TAG, "handleCropError: ", error);
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "toast_unexpected_error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the message id. For a one-to-one chat, the friend is reloaded by friendId first.
     */
    private String sendMessage(final MessageSummary newMessage, final String contentUrl) {
        // Re-asserts the shared id, since sending happens from this screen even when an upload
        // finishes while it is paused.
        if (!EMSApplication.openConversationId.equals(conversationId)) {
            EMSApplication.openConversationId = conversationId;
        }

        if (conversationType == 1) {
            friendEntity = getContactFriend(friendId);
            // Friend status 3 with blocked 1, or any other status with allowCome "0", shows a
            // local notice attributed to the friend. The method then returns without writing
            // anything to the server. A peer that is not a local contact has no flags to check.
            if (friendEntity == null) {
                AppLog.logInfo(TAG, "PEER IS NOT A LOCAL CONTACT");
            } else if (friendEntity.getFriendStatus() == 3) {
                if (friendEntity.getBlocked() == 1) {
                    MessageSummary msg = new MessageSummary(newMessage);
                    msg.setType(1);
                    msg.setAuthorId(friendEntity.getId());
                    msg.setAuthor(friendEntity.getName());
                    msg.setContent(getString(R.string.label_014));
                    // The notice is only added to the on-screen list. It is not stored locally or
                    // written to the server.
                    messages.add(0, msg);
                    // Update view
                    messageAdapter.notifyDataSetChanged();
                    return newMessage.getId();
                }
            } else {
                // Check allow come
                if (friendEntity.getAllowCome().equals(String.valueOf(0))) {
                    MessageSummary msg = new MessageSummary(newMessage);
                    msg.setType(1);
                    msg.setAuthorId(friendEntity.getId());
                    msg.setAuthor(friendEntity.getName());
                    msg.setContent(getString(R.string.label_013));
                    messages.add(0, msg);
                    // Update view
                    messageAdapter.notifyDataSetChanged();
                    return newMessage.getId();
                }
            }
        } else {
            loadGroupInfo();
        }

        // Add message to local
        if (newMessage.getType() == 1) {
            messages.add(0, newMessage);
            messageAdapter.notifyDataSetChanged();
        }

        // Push message to server
        final Messages message = new Messages();
        message.setId(newMessage.getId());
        message.setAuthor(localUser.getFullname());
        message.setAuthorId(userId);
        message.setParticipants(participants);
        if (newMessage.getType() == 1) {
            // Text is read from the edit box again, so the box must not be cleared before this
            // point.
            message.setContent((String) AndroidEmoji.ensure(edtChatContent.getText().toString(), this));

        } else {
            message.setContent(contentUrl);
        }
        message.setSendTime(CommonUtils.getCurrentTimestamp());
        message.setStatus("0");
        message.setReceiveTime("");
        message.setType(newMessage.getType());
        message.setConversationType(conversationType);
        message.setTitle(newMessage.getTitle());
        // The message body is written first, then lastUpdate as server time. The room query orders
        // by lastUpdate, and the listener derives the shown sendTime from it.
        messagesRef.child(message.getId()).setValue(message);
        messagesRef.child(message.getId()).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

        final LastMessage lastMessage = new LastMessage();
        lastMessage.setId(newMessage.getId());
        // For a group the summary author is friendName, which bindHeader set to the group name.
        // For a one-to-one chat it is the user's own name.
        if (conversationType == 2)
            lastMessage.setAuthor(friendName);
        else
            lastMessage.setAuthor(localUser.getFullname());
        lastMessage.setContent(message.getContent());
        lastMessage.setParticipants(participants);
        lastMessage.setSendTime(message.getSendTime());
        lastMessage.setReceiveTime("");
        lastMessage.setConversationType(conversationType);
        lastMessage.setType(newMessage.getType());
        lastMessage.setAuthorId(userId);
        lastMessage.setTitle(newMessage.getTitle());

        // Add last messages...
        final String senderAuthor = lastMessage.getAuthor();
        if (participantIds != null && participantIds.length > 0) {
            // Example: participants "me#you" with userId "me". The "me" copy gets status "2", the
            // send time as receive time and friendName as author. The "you" copy gets status "0",
            // an empty receive time and senderAuthor. Blank ids are skipped for the writes.
            for (int i = 0; i < participantIds.length; i++) {
                if (userId.equals(participantIds[i])) {
                    lastMessage.setReceiveTime(lastMessage.getSendTime());
                    lastMessage.setStatus("2");
                    lastMessage.setAuthor(friendName);

                } else {
                    lastMessage.setStatus("0");
                    lastMessage.setReceiveTime("");
                    lastMessage.setAuthor(senderAuthor);
                }
                if (!CommonUtils.isBlank(participantIds[i])) {
                    lastMessagesRef.child(participantIds[i]).child(conversationId).setValue(lastMessage);
                    lastMessagesRef.child(participantIds[i]).child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
                }

                // A notification goes to each other participant who is stored with a token. Text
                // sends the content; other types send label_400 for type 2 and label_399
                // otherwise. A false result is only logged.
                if (!userId.equals(participantIds[i])) {
                    PresenceInfo receiver = ChatRepository.findContact(participantIds[i]);
                    if (receiver != null && !CommonUtils.isBlank(receiver.getToken())) {
                        String body = "";
                        if (newMessage.getType() == 1)
                            body = message.getContent();

                        else
                            body = getString(newMessage.getType() == 2 ? R.string.label_400 : R.string.label_399);
                        boolean done = RemoteNotification.sendNotification(receiver.getToken(), message.getAuthor(), body,
                                conversationId, friendName,
                                String.valueOf(conversationType),
                                participants, userId, "",
                                newMessage.getId(), String.valueOf(newMessage.getType()), newMessage.getSendTime(),
                                message.getTitle());

                        if (!done) {
                            AppLog.logInfo(TAG, "pushNotification Failure");
                        }
                    }
                }
            }
        }

        // Also runs for media sends, so any draft typed while an upload was running is cleared.
        edtChatContent.setText("");

        return newMessage.getId();
    }

    /**
     * The id is the key of a new child under messagesRef and is reused as the server node name.
     * Type 1 takes its content from the edit box; other types use the given URL. Status starts at
     * "0", and the conversation id that deletion requires is set.
     */
    private MessageSummary buildMessage(final int messageType, final String contentUrl, String title) {
        String key = messagesRef.push().getKey();
        MessageSummary newMessage = new MessageSummary();
        newMessage.setId(key);
        // The device time orders the message locally until the server echo brings a
        // lastUpdate-based sendTime.
        String sendTime = CommonUtils.getCurrentTimestamp();
        newMessage.setSendTime(sendTime);

        if (messageType == 1) {
            newMessage.setContent((String) AndroidEmoji.ensure(edtChatContent.getText().toString(), this));
        } else {
            newMessage.setContent(contentUrl);
        }
        newMessage.setStatus("0");
        newMessage.setConversationId(conversationId);
        newMessage.setType(messageType);
        newMessage.setParticipants(participants);
        newMessage.setAuthor(localUser.getFullname());
        newMessage.setAuthorId(userId);
        newMessage.setTitle(title);
        return newMessage;
    }

    /**
     * Set by openFilePicker just before the picker opens. It stays at its last value when the
     * permission request path is taken instead.
     */
    String selectedMimeType = "image/*";
    /**
     * On JELLY_BEAN and later, write permission is checked first. Without it, permission is
     * requested with code 102 and the camera is not opened, so the user has to tap again. The
     * photo is written to the capture URI and the result arrives with request code 2.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.label_259), 102);

            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureUri("captured_photo.jpeg"));
                // When no camera app can handle the intent, nothing is launched and no message is
                // shown.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(Intent.createChooser(cameraIntent, "Capture picture"), 2);
                }
            }
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureUri("captured_photo.jpeg"));
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(Intent.createChooser(cameraIntent, "Capture picture"), 2);
            }
        }
    }

    private void openFilePicker(String mimeType) {
        // Check Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_file), 101);

            } else {
                Intent intent = new Intent();
                intent.setType(mimeType);
                if (mimeType.equals("application/msword")) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"});

                } else {
                    if (mimeType.equals("application/vnd.ms-excel")) {
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel"});
                    }
                }
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                Intent chooser = Intent.createChooser(intent, "Select media file");
                selectedMimeType = mimeType;
                startActivityForResult(chooser, 1);
            }

        } else {
            Intent intent = new Intent();
            intent.setType(mimeType);
            if (mimeType.equals("application/msword")) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"});

            } else {
                if (mimeType.equals("application/vnd.ms-excel")) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel"});
                }
            }
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooser = Intent.createChooser(intent, "Select media file");
            selectedMimeType = mimeType;
            startActivityForResult(chooser, 1);
        }
    }

    /**
     * Most recently started upload. The video path replaces it with the thumbnail upload once the
     * video is done, and handleBackRequest checks only this one.
     */
    UploadTask currentUpload = null;

    /**
     * Adds a type 2 message whose content is the local URI, so the image shows at once, and whose
     * status "" shows the uploading label. The storage name is the cropped file's last path
     * segment. On success the status becomes "0" and the same object is sent with the https
     * download URL.
     */
    private void uploadImage(final Uri imageUri) {
        if (imageUri != null) {
            final MessageSummary newMessage = buildMessage(2, imageUri.toString(), "");
            newMessage.setStatus("");

            messages.add(0, newMessage);


            messageAdapter.notifyDataSetChanged();
            try {
                // Initial Upload
                currentUpload = messageImagesRef.child(imageUri.getLastPathSegment()).putFile(imageUri);

                // Create upload task
                uploadTasks.add(currentUpload);

                // Register observers to listen for when the download is done or if it fails
                currentUpload.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        AppLog.logError(TAG, "Failure when push image: " + exception.getMessage());
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.UploadResult>() {
                    @Override
                    public void onSuccess(UploadTask.UploadResult taskSnapshot) {
                        // When the image has successfully uploaded, we get its download URL
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        String newUrl = "https:" + downloadUrl.getEncodedSchemeSpecificPart();

                        newMessage.setStatus("0");
                        // Push message to server
                        if (messagesRef != null) {
                            sendMessage(newMessage, newUrl);
                        }
                    }
                });
            } catch (Exception e) {
                // If starting the upload throws, the error is logged and the message stays in the
                // list with status "".
                AppLog.logError(TAG, "Error when push image: " + e.getMessage());
            }
        } else {
            Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps selectedMimeType to a message type: video 4, Word 7, PDF 6, Excel 8, and 5 for anything
     * else such as audio. Non-video files upload once and are then sent with their display name as
     * title. Video uploads the file, then a thumbnail, and sends the video URL as content and the
     * thumbnail URL as title. The message is added at index 0 after the upload has started.
     */
    private void uploadFile(final Uri uri, final String title, final int fileSize) {
        if (uri != null) {
            int messageType = 5;
            String messageTitle = title;
            switch (selectedMimeType) {
                case "video/*":
                    messageType = 4;
                    messageTitle = uri.toString(); // VIDEO Path
                    break;
                case "application/msword":
                    messageType = 7;
                    break;
                case "application/pdf":
                    messageType = 6;
                    break;
                case "application/vnd.ms-excel":
                    messageType = 8;
                    break;
            }

            final MessageSummary newMessage = buildMessage(messageType, uri.toString(), messageTitle);
            newMessage.setStatus("");
            if (selectedMimeType.equals("video/*")) {
                // The thumbnail is made from the video's file path. When no frame can be read,
                // bMap is null and no upload is started.
                Bitmap bMap = ThumbnailUtils.createVideoThumbnail(CommonUtils.getFilePathFromUri(this, uri), MediaStore.Video.Thumbnails.MINI_KIND);
                if (bMap != null) {
                    String filename = "Thumbnai" + newMessage.getId() + ".png";
                    // createAppDirectory is called before downloadDir is read; both the string path
                    // and the File are built from it.
                    createAppDirectory();
                    final String fullPath = downloadDir + filename;
                    createAppDirectory();
                    final File file = new File(downloadDir, filename);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    bMap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    try {
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.flush();
                        fo.close();
                        // The title holds the local thumbnail path until the uploaded thumbnail's
                        // URL replaces it.
                        newMessage.setTitle(fullPath);

                        // Initial Upload
                        currentUpload = messageFileRef.child(uri.getLastPathSegment()).putFile(uri);

                        // Create upload task
                        uploadTasks.add(currentUpload);

                        // Register observers to listen for when the download is done or if it fails
                        currentUpload.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                AppLog.logError(TAG, "Failure when push video file: " + exception.getMessage());
                            }

                        }).addOnSuccessListener(new OnSuccessListener<UploadTask.UploadResult>() {
                            @Override
                            public void onSuccess(UploadTask.UploadResult taskSnapshot) {
                                // When the image has successfully uploaded, we get its download URL
                                Uri downloadUrl = taskSnapshot.getDownloadUrl();
                                final String newUrl = "https:" + downloadUrl.getEncodedSchemeSpecificPart();
                                Log.i(TAG, "PUSHED VIDEO: " + newUrl);

                                // Thumbnai
                                StorageRef storageRef = messageFileRef.child("Thumbnai" + newMessage.getId());
                                // Replacing currentUpload lets the leave confirmation track the
                                // thumbnail upload, which is now the running step.
                                currentUpload = storageRef.putFile(Uri.fromFile(file));

                                // Create upload task
                                uploadTasks.add(currentUpload);

                                // Register observers to listen for when the download is done or if it fails
                                currentUpload.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception exception) {
                                        AppLog.logError(TAG, "Failure when push Thumnai: " + exception.getMessage());

                                        // If the thumbnail upload fails, the already uploaded
                                        // video is deleted again so it does not stay in storage
                                        // without a message.
                                        // Delete file
                                        FileStorage.getInstance().getReferenceFromUrl(newUrl).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                AppLog.logInfo(TAG, "onSuccess: Removed video file: " + newUrl);
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception exception) {
                                                AppLog.logError(TAG, "onFailure: Can not delete video file: " + newUrl);
                                            }
                                        });
                                    }

                                }).addOnSuccessListener(new OnSuccessListener<UploadTask.UploadResult>() {
                                    @Override
                                    public void onSuccess(UploadTask.UploadResult taskSnapshot) {
                                        // When the image has successfully uploaded, we get its download URL
                                        Uri thumbnailUri = taskSnapshot.getDownloadUrl();
                                        String thumbnailUrl = "https:" + thumbnailUri.getEncodedSchemeSpecificPart();

                                        Log.i(TAG, "PUSHED THUMB: " + thumbnailUrl);
                                        newMessage.setStatus("0");
                                        // bindMessage loads a type 4 message's title as its
                                        // preview image and shows the play icon once it is ready.
                                        newMessage.setTitle(thumbnailUrl);
                                        // Push message to server
                                        if (messagesRef != null) {
                                            sendMessage(newMessage, newUrl);
                                        }

                                        // Remove Thumnai file...
                                        file.delete();
                                    }
                                });
                            }
                        });

                    } catch (IOException error) {
                        AppLog.logError(TAG, "Create thumbnai file: " + error.getMessage());
                        error.printStackTrace();
                    }
                }
            } else {
                // Initial Upload
                currentUpload = messageFileRef.child(uri.getLastPathSegment()).putFile(uri);

                // Create upload task
                uploadTasks.add(currentUpload);

                // Register observers to listen for when the download is done or if it fails
                currentUpload.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        AppLog.logError(TAG, "Failure when push File: " + exception.getMessage());

                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.UploadResult>() {
                    @Override
                    public void onSuccess(UploadTask.UploadResult taskSnapshot) {
                        // When the image has successfully uploaded, we get its download URL
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        String newUrl = "https:" + downloadUrl.getEncodedSchemeSpecificPart();
                        Log.i(TAG, "PUSHED FILE: " + newUrl);
                        newMessage.setStatus("0");
                        // Push message to server
                        if (messagesRef != null) {
                            sendMessage(newMessage, newUrl);
                        }
                    }
                });
            }

            // Add message to local
            messages.add(0, newMessage);

            messageAdapter.notifyDataSetChanged();

        } else {
            Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses a subfolder of the app's external pictures directory. A failed mkdirs is only logged.
     * The same name is used each time, so a new photo overwrites the previous one. Returns null
     * when external storage is not mounted.
     */
    public Uri createCaptureUri(String fileName) {
        if (isExternalStorageMounted()) {
            File storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EMS_folder");

            if (!storageDir.exists()) {
                if (!storageDir.mkdirs()) {
                    AppLog.logDebug(TAG, "failed to create directory");

                }
            }

            File file = new File(storageDir.getPath() + File.separator + fileName);
            return getFileUri(file);

        } else return null;
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Groups get the group menu. Item 1 is hidden for the group's creator, and leaving calls
     * onDataReceived for the creator and confirmLeaveGroup for anyone else. One-to-one chats need
     * a stored contact. Their favorite and block titles follow the contact's flags, both items are
     * hidden unless friend status is 3, and item 3 is always hidden. Items are addressed by index,
     * so they follow the order in the menu files.
     */
    private void showProfileMenu() {
        if (conversationType == 2) {
            ImageView imgView = (ImageView) findViewById(R.id.ivChatAvatar);
            PopupMenu popup = new PopupMenu(this, imgView);
            popup.getMenuInflater().inflate(R.menu.group_config, popup.getMenu());
            if (groupEntity != null && groupEntity.getCreateBy().equals(userId)) {
                popup.getMenu().getItem(1).setVisible(false);
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_edit:
                            // The screen closes only when the editor was opened, which
                            // openGroupEditor reports by returning true.
                            if (openGroupEditor(conversationId)) {
                                finish();
                            }
                            break;
                        case R.id.menu_leave_group:
                            if (groupEntity == null) {
                                Toast.makeText(getApplicationContext(), "Không tồn tại nhóm chat!", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            if (groupEntity.getCreateBy().equals(userId)) {
                                onDataReceived(groupEntity.getId());

                            } else {
                                confirmLeaveGroup(groupEntity.getId(), userId);
                            }
                            // Check again
                            groupEntity = getGroupChat(groupEntity.getId());
                            break;
                    }
                    return true;
                }
            });

            popup.show();

        } else {
            if (friendEntity == null) {
                Toast.makeText(this, "Chưa có thông tin người dùng trong danh bạ!", Toast.LENGTH_SHORT).show();
                return;
            }

            ImageView imgView = (ImageView) findViewById(R.id.ivChatAvatar);
            PopupMenu popup = new PopupMenu(this, imgView);
            popup.getMenuInflater().inflate(R.menu.contact_config, popup.getMenu());
            if (friendEntity.getFavorite() == 1) {
                popup.getMenu().getItem(1).setTitle(getString(R.string.label_269));
            } else {
                popup.getMenu().getItem(1).setTitle(getString(R.string.label_053));
            }
            if (friendEntity.getBlockFlag() == 1) {
                popup.getMenu().getItem(2).setTitle(getString(R.string.label_317));
            } else {
                popup.getMenu().getItem(2).setTitle(getString(R.string.label_066));
            }
            if (friendEntity.getFriendStatus() != 3) {
                popup.getMenu().getItem(1).setVisible(false);
                popup.getMenu().getItem(2).setVisible(false);
            }
            popup.getMenu().getItem(3).setVisible(false);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_update:
                            if (friendEntity != null) {
                                // The avatar's drawing cache and URL are placed in shared
                                // EMSApplication fields so the profile screen can show the current
                                // picture before its own load.
                                ivChatAvatar.setDrawingCacheEnabled(true);
                                ivChatAvatar.buildDrawingCache();
                                EMSApplication.placeholderBitmap = ivChatAvatar.getDrawingCache();
                                EMSApplication.avatarUrl = friendEntity.getAvatar_url();
                                Intent intent = new Intent(ChatActivity.this, MyProfileActivity.class);
                                intent.putExtra("FRIEND_ID", friendId);
                                startActivity(intent);
                            } else {
                                Toast.makeText(ChatActivity.this, "Chưa có thông tin người dùng trong danh bạ!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.menu_configuration:
                            // Toggles from isFavorite, which bindHeader read from ChatRepository
                            // and updateFavorite keeps in step.
                            updateFavorite(!isFavorite);
                            break;
                        case R.id.menu_block:
                            // The local block flag is flipped right after the call, so the next
                            // menu open shows the opposite title.
                            if (conversationType == 1) {
                                if (friendEntity.getBlockFlag() == 1) {
                                    unblockFriend(friendId);
                                    Toast.makeText(ChatActivity.this, "Đã bỏ chặn người dùng thành công!", Toast.LENGTH_SHORT).show();
                                    friendEntity.setBlockFlag(0);

                                } else {
                                    blockFriend(friendId);
                                    Toast.makeText(ChatActivity.this, "Chặn người dùng thành công!", Toast.LENGTH_SHORT).show();
                                    friendEntity.setBlockFlag(1);
                                }
                            }
                            break;
                        case R.id.menu_remove:
                            removeFriend();
                            break;
                    }
                    return true;
                }
            });

            popup.show();
        }
    }

    /**
     * FROM_SCREEN 4 with OPERATION_FLAG "MSG4WARD" opens AddGroupChatActivity in forward mode for
     * this message. A blank id starts it with no extras.
     */
    private void openForwardScreen(String messageId, String forwardUsers) {
        Intent intent = new Intent(getApplicationContext(), AddGroupChatActivity.class);
        if (!CommonUtils.isBlank(messageId)) {
            intent.putExtra("FROM_SCREEN", 4);
            intent.putExtra("GROUP_ID", "");
            intent.putExtra("MESSAGE_ID", messageId);
            intent.putExtra("PARTICIPANTS", forwardUsers);
            intent.putExtra("OPERATION_FLAG", "MSG4WARD");
        }
        startActivity(intent);
    }

    /**
     * Returns false only when a non-blank id names a group that is not stored; the caller then
     * keeps this screen open. A blank id starts the editor without extras and returns true.
     */
    private boolean openGroupEditor(String groupId) {
        Intent intent = new Intent(this, AddGroupChatActivity.class);
        if (!CommonUtils.isBlank(groupId)) {
            GroupChat group = getGroupChat(groupId);
            if (group == null) {
                Toast.makeText(this, "Không tồn tại nhóm chat!", Toast.LENGTH_LONG).show();
                return false;
            }
            intent.putExtra("FROM_SCREEN", 4);
            intent.putExtra("GROUP_ID", group.getId());
            intent.putExtra("MESSAGE_ID", "");
            intent.putExtra("PARTICIPANTS", "");
            intent.putExtra("OPERATION_FLAG", "GROUP_EDIT");
        }
        startActivity(intent);
        return true;
    }

    /**
     * The list is replaced only when the store has messages for this room. latestMessageRecord is
     * read either way and is null when no state was saved.
     */
    private void loadMessages(String chatroomId) {
        ArrayList<MessageSummary> items = ChatRepository.getMessages(chatroomId);
        if (items != null && items.size() > 0) {
            messages.clear();
            messages.addAll(items);
            messageAdapter.notifyDataSetChanged();
        }

        latestMessageRecord = ChatRepository.getConversationState(chatroomId);
    }

    /**
     * Uses one view type. Every row inflates list_item_message, and bindMessage switches sub-views
     * on and off by status, type and author.
     */
    public class MessageAdapter extends RecyclerView.Adapter {
        public MessageSummary getItem(int position) {
            return messages.get(position);
        }

        @Override
        public int getItemCount() {
            // Guards against a null list and otherwise returns its full size.
            return messages == null ? 0 : messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMessageHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMessage((MessageHolder) holder, position);
        }

        public MessageHolder createMessageHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.list_item_message, parent, false);
            return new MessageHolder(view);
        }

        /**
         * Holders are recycled, so each branch sets the visibility of every view it relies on. A
         * recalled "-2" status is checked before the type, so any recalled message shows the
         * recalled text.
         */
        public void bindMessage(final MessageHolder messageHolder, final int pos) {
            final MessageSummary message = messages.get(pos);

            if (message == null)
                return;

            // Only one-to-one chats hide the name here. Groups set it per author further down.
            if (conversationType == 1) {
                messageHolder.tvSenderName.setVisibility(View.GONE);
            }

            messageHolder.frameVideoPlay.setVisibility(View.GONE);
            messageHolder.ivVideoPlay.setVisibility(View.GONE);
            if (message.getStatus().equals("-2")) {
                messageHolder.tvMessageFile.setVisibility(View.GONE);
                messageHolder.tvMessage.setText(R.string.label_148);
                messageHolder.tvMessage.setVisibility(View.VISIBLE);
                messageHolder.ivMessageImage.setVisibility(View.GONE);
                messageHolder.videoView.setVisibility(View.GONE);
            } else if (message.getType() == 1) {
                messageHolder.tvMessageFile.setVisibility(View.GONE);
                messageHolder.tvMessage.setText(message.getContent());
                messageHolder.tvMessage.setVisibility(View.VISIBLE);
                messageHolder.ivMessageImage.setVisibility(View.GONE);
                messageHolder.videoView.setVisibility(View.GONE);
                Glide.with(activityContext).load(R.drawable.ic_user_2).into(messageHolder.ivMessageImage);
            } else if (message.getType() == 2 || message.getType() == 3) {
                if (!TextUtils.isEmpty(message.getContent())) {
                    messageHolder.frameVideoPlay.setVisibility(View.VISIBLE);
                    messageHolder.tvMessageFile.setVisibility(View.GONE);
                    messageHolder.tvMessage.setVisibility(View.GONE);
                    messageHolder.tvMessage.setText("");
                    messageHolder.ivMessageImage.setVisibility(View.VISIBLE);
                    // Images are decoded at a third of the screen width, square and
                    // center-cropped, with both source and result cached on disk.
                    Glide.with(activityContext).load(message.getContent()).placeholder(R.drawable.img_loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(screenWidth / 3, screenWidth / 3)
                            .centerCrop()
                            .into(messageHolder.ivMessageImage);
                    messageHolder.ivMessageImage.refreshDrawableState();
                }

                messageHolder.videoView.setVisibility(View.GONE);
            } else if (message.getType() == 4) {
                if (!TextUtils.isEmpty(message.getContent())) {
                    messageHolder.frameVideoPlay.setVisibility(View.VISIBLE);
                    messageHolder.tvMessageFile.setVisibility(View.GONE);
                    messageHolder.tvMessage.setVisibility(View.GONE);
                    messageHolder.tvMessage.setText("");
                    messageHolder.ivMessageImage.setVisibility(View.VISIBLE);

                    // For type 4 the title is the thumbnail URL. Without one the play-button image
                    // is shown. Otherwise the play icon appears once the thumbnail has loaded.
                    if (CommonUtils.isBlank(message.getTitle())) {
                        Glide.with(activityContext).load(R.drawable.play_video_button)
                                .into(messageHolder.ivMessageImage);
                    } else {
                        Glide.with(activityContext).load(message.getTitle()).placeholder(R.drawable.img_loading)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(screenWidth / 3, screenWidth / 3)
                                .centerCrop()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        messageHolder.ivMessageImage.refreshDrawableState();
                                        messageHolder.ivVideoPlay.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(messageHolder.ivMessageImage);
                    }
                }
            } else if (message.getType() == 7 || message.getType() == 6 || message.getType() == 8) {
                messageHolder.tvMessageFile.setVisibility(View.VISIBLE);
                messageHolder.ivMessageImage.setVisibility(View.GONE);
                messageHolder.tvMessage.setVisibility(View.GONE);

                if (!CommonUtils.isBlank(message.getTitle()))
                    messageHolder.tvMessageFile.setText(message.getTitle());

                messageHolder.videoView.setVisibility(View.GONE);
            } else {
                messageHolder.tvMessageFile.setVisibility(View.VISIBLE);
                messageHolder.tvMessage.setVisibility(View.GONE);
                messageHolder.ivMessageImage.setVisibility(View.GONE);
                messageHolder.tvMessageFile.setText("[Tệp tin không hợp lệ]");

                messageHolder.videoView.setVisibility(View.GONE);
                Glide.with(activityContext).load(R.drawable.ic_user_2).into(messageHolder.ivMessageImage);
            }

            // Layout by author
            if (userId.equals(message.getAuthorId())) {
                messageHolder.rLayoutBlank.setGravity(Gravity.RIGHT);
                messageHolder.tvMessage.setBackgroundResource(R.drawable.my_message_bg);
                messageHolder.msgContainer.setPadding(100, 0, 0, 0);
                messageHolder.mySpace.setVisibility(View.VISIBLE);
                messageHolder.friendSpace.setVisibility(View.GONE);
                messageHolder.ivFriendAvatar.setVisibility(View.GONE);
                if (message.getStatus().equals("-2")) {
                    messageHolder.tvMessage.setTextColor(getResources().getColor(R.color.common_alert_error));
                    messageHolder.tvMessage.setTypeface(null, Typeface.ITALIC);
                } else {
                    messageHolder.tvMessage.setTextColor(getResources().getColor(R.color.white_2));
                    messageHolder.tvMessage.setTypeface(null, Typeface.NORMAL);
                }
                messageHolder.tvSenderName.setVisibility(View.GONE);

            } else {
                messageHolder.rLayoutBlank.setGravity(Gravity.LEFT);
                messageHolder.tvMessage.setBackgroundResource(R.drawable.other_message_bg);
                messageHolder.msgContainer.setPadding(0, 0, 100, 0);
                messageHolder.mySpace.setVisibility(View.GONE);
                messageHolder.friendSpace.setVisibility(View.GONE);
                messageHolder.ivFriendAvatar.setVisibility(View.VISIBLE);
                if (message.getStatus().equals("-2")) {
                    messageHolder.tvMessage.setTextColor(getResources().getColor(R.color.common_alert_error));
                    messageHolder.tvMessage.setTypeface(null, Typeface.ITALIC);
                } else {
                    messageHolder.tvMessage.setTextColor(getResources().getColor(R.color.common_box_content));
                    messageHolder.tvMessage.setTypeface(null, Typeface.NORMAL);
                }

                // pos+1 is the older neighbour, drawn just above in the reversed layout. Example:
                // authors B, B, A at indexes 0, 1, 2. Index 0's avatar is made INVISIBLE, keeping
                // its space, because index 1 is also B. Index 1 shows it because index 2 is A. So
                // the topmost row of a run shows the avatar.
                if (messages.size() > 1 && pos < messages.size() - 1 && messages.get(pos + 1) != null
                        && messages.get(pos + 1).getAuthorId().equals(message.getAuthorId())) {
                    messageHolder.ivFriendAvatar.setVisibility(View.INVISIBLE);
                    messageHolder.tvSenderName.setVisibility(View.GONE);
                } else {
                    messageHolder.ivFriendAvatar.setVisibility(View.VISIBLE);
                    String avatarUrl = friendAvatarUrl;
                    // In a group the sender name starts as the message's author and is replaced,
                    // together with the avatar, when the author is a stored contact.
                    if (conversationType == 2) {
                        messageHolder.tvSenderName.setVisibility(View.VISIBLE);
                        messageHolder.tvSenderName.setText(message.getAuthor());
                        ContactFriendEntity groupFriendEntity = getContactFriend(message.getAuthorId());
                        if (groupFriendEntity != null) {
                            avatarUrl = groupFriendEntity.getAvatar_url();
                            messageHolder.tvSenderName.setText(groupFriendEntity.getName());
                        }
                    } else {
                        messageHolder.tvSenderName.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(avatarUrl)) {
                        Picasso.with(activityContext).load(R.drawable.ic_user_2).into(messageHolder.ivFriendAvatar);
                    } else {
                        Picasso.with(activityContext).load(avatarUrl).into(messageHolder.ivFriendAvatar);
                    }
                }
            }

            // Status labels appear only on the user's own messages. The newest one shows a label
            // for "1", "2", "0" or "". Older ones show only the "" uploading label, and "-2" shows
            // none.
            messageHolder.tvMessageStatus.setVisibility(View.GONE);
            if (userId.equals(message.getAuthorId())) {
                if (pos == 0) {
                    switch (message.getStatus()) {
                        case "1":
                            messageHolder.tvMessageStatus.setVisibility(View.VISIBLE);
                            messageHolder.tvMessageStatus.setText(R.string.label_221);
                            break;

                        case "2":
                            messageHolder.tvMessageStatus.setVisibility(View.VISIBLE);
                            messageHolder.tvMessageStatus.setText(R.string.label_224);
                            break;

                        case "0":
                            messageHolder.tvMessageStatus.setVisibility(View.VISIBLE);
                            messageHolder.tvMessageStatus.setText(R.string.label_223);
                            break;

                        case "":
                            messageHolder.tvMessageStatus.setVisibility(View.VISIBLE);
                            messageHolder.tvMessageStatus.setText(R.string.label_222);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (message.getStatus()) {
                        case "":
                            messageHolder.tvMessageStatus.setVisibility(View.VISIBLE);
                            messageHolder.tvMessageStatus.setText(R.string.label_222);
                            break;
                        default:
                            break;
                    }
                }
            }

            if (!TextUtils.isEmpty(message.getSendTime())) {
                messageHolder.tvSentTime.setText(CommonUtils.formatRelativeTime(message.getSendTime(), false));
            }
            // Hide time on message if the previous message has the same author
            int prevPos = pos - 1;
            if (prevPos >= 0) {
                if (!messages.get(prevPos).getAuthorId().equals(message.getAuthorId())) {
                    messageHolder.tvSentTime.setVisibility(View.VISIBLE);
                } else {
                    messageHolder.tvSentTime.setVisibility(View.GONE);
                }
            } else {
                if (pos == 0)
                    messageHolder.tvSentTime.setVisibility(View.VISIBLE);

                else
                    messageHolder.tvSentTime.setVisibility(View.GONE);
            }
        }

        /**
         * Fields are filled by ButterKnife.bind through the matching view binding. Each listener
         * reads getAdapterPosition at click time instead of the bound position, so it follows rows
         * that shift when new messages are inserted at index 0.
         */
        public class MessageHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.mySpace)
            View mySpace;
            @BindView(R.id.friendSpace)
            View friendSpace;
            @BindView(R.id.layoutMsg)
            ViewGroup layoutMsg;
            @BindView(R.id.msgContainer)
            ViewGroup msgContainer;
            @BindView(R.id.rLayoutBlank)
            RelativeLayout rLayoutBlank;
            @BindView(R.id.tvMessage)
            TextView tvMessage;
            @BindView(R.id.tvMessageFile)
            TextView tvMessageFile;
            @BindView(R.id.ivMessageImage)
            ImageView ivMessageImage;
            @BindView(R.id.ivVideoPlay)
            ImageView ivVideoPlay;
            @BindView(R.id.frameVideoPlay)
            FrameLayout frameVideoPlay;
            @BindView(R.id.videoView)
            VideoView videoView;
            @BindView(R.id.tvSentTime)
            TextView tvSentTime;
            @BindView(R.id.tvSenderName)
            TextView tvSenderName;
            @BindView(R.id.ivFriendAvatar)
            CircleImageView ivFriendAvatar;
            @BindView(R.id.tvMessageStatus)
            TextView tvMessageStatus;

            public MessageHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Fixes the image cell to a square of a third of the screen width, the same size
                // bindMessage requests from Glide.
                ivMessageImage.setMinimumWidth(screenWidth / 3);
                ivMessageImage.setMinimumHeight(screenWidth / 3);
                ivMessageImage.setMaxWidth(screenWidth / 3);
                ivMessageImage.setMaxHeight(screenWidth / 3);
                ivFriendAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.logInfo(TAG, "ivFriendAvatar-onClick()");
                        final int position = getAdapterPosition();
                        MessageSummary message = getItem(position);
                        // As the header's "Xem thông tin": without a stored contact no profile opens.
                        if (getContactFriend(message.getAuthorId()) == null) {
                            Toast.makeText(ChatActivity.this, "Chưa có thông tin người dùng trong danh bạ!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(activityContext, MyProfileActivity.class);
                        intent.putExtra("FRIEND_ID", message.getAuthorId());
                        startActivity(intent);
                    }
                });
                tvMessage.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        final int position = getAdapterPosition();
                        showMessageMenu(position);
                        // Returning false leaves the long-press unconsumed for the text bubble,
                        // unlike the other views, which return true.
                        return false;
                    }
                });

                tvMessageFile.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        final int position = getAdapterPosition();
                        showMessageMenu(position);
                        return true;
                    }
                });

                // Every file row opens PdfOnlineActivity with the content URL, whatever its type.
                // With a blank title, the author's full name from ChatRepository.findContact is
                // passed instead.
                tvMessageFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = getAdapterPosition();
                        MessageSummary message = getItem(position);
                        Intent intent = new Intent(activityContext, PdfOnlineActivity.class);
                        intent.putExtra("ONLINE_FILE_LINK", message.getContent());
                        intent.putExtra("MESSAGE_ID", message.getId());

                        if (CommonUtils.isBlank(message.getTitle()))
                            intent.putExtra("FRIEND_FULL_NAME", ChatRepository.findContact(message.getAuthorId()).getFullname());
                        else
                            intent.putExtra("FRIEND_FULL_NAME", message.getTitle());

                        startActivity(intent);
                    }
                });

                ivMessageImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AppLog.logInfo(TAG, "ivMessageImage-onLongClick()");
                        final int position = getAdapterPosition();
                        showMessageMenu(position);
                        return true;
                    }
                });

                ivMessageImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = getAdapterPosition();
                        MessageSummary message = getItem(position);
                        // Video opens VideoPlayActivity with the content URL, and types 2 and 3
                        // open the full-screen image view. A tap on any other type does nothing.
                        if (message.getType() == 4) {
                            Intent intent = new Intent(activityContext, VideoPlayActivity.class);
                            intent.putExtra("ONLINE_FILE_LINK", message.getContent());
                            startActivity(intent);

                        } else if (message.getType() == 2 || message.getType() == 3) {
                            openFullscreenImage(activityContext, null, conversationId, message.getAuthor(), message.getId());
                        }
                    }
                });

                ivVideoPlay.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AppLog.logInfo(TAG, "ivVideoPlay-onLongClick()");
                        final int position = getAdapterPosition();
                        showMessageMenu(position);
                        return true;
                    }
                });

                ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The play icon forwards its tap to the image, so both open the same
                        // viewer.
                        ivMessageImage.performClick();
                    }
                });
            }
        }
    }

    /**
     * Shows a progress dialog and calls the delete-friend API asynchronously. A response code of
     * 18 deletes the contact and this conversation locally and closes the screen. Any other code
     * shows the server's message. An empty body or a failed call shows the generic dialog. The
     * progress dialog is dismissed in every outcome.
     */
    private void removeFriend() {
        final ProgressDialog loadingDialog = showProgress(null);
        Call<ApiResponse> call = createApiService().deleteFriend(authToken, 1, friendId);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                loadingDialog.dismiss();
                ApiResponse result = response.body();
                if (result != null) {
                    if (18 == result.getCode()) {
                        ChatRepository.deleteContactByUsername(friendId);
                        ChatRepository.deleteConversationById(conversationId);
                        finish();

                    } else {
                        showAlert(result.getMessage(), null);
                    }
                } else {
                    CommonUtils.showMessageDialog(ChatActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                loadingDialog.dismiss();
                CommonUtils.showMessageDialog(ChatActivity.this);
            }
        });
    }

    /**
     * Calls BaseActivity.setFavorite or unsetFavorite and stores the same flag through
     * ChatRepository, in isFavorite and in friendEntity, so the next tap toggles it back.
     */
    private void updateFavorite(boolean favorite) {
        if (favorite)
            BaseActivity.setFavorite(friendId);

        else
            BaseActivity.unsetFavorite(friendId);

        ChatRepository.setFavoriteContact(friendId, favorite);
        isFavorite = favorite;
        // friendEntity is not null here, because showProfileMenu returns before building this menu
        // when no contact is stored.
        friendEntity.setFavorite(favorite ? 1 : 0);
        Toast.makeText(getApplicationContext(), "Cập nhật thành công!", Toast.LENGTH_LONG).show();
    }

    private Emitter.Listener socketCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    };
}
