/*
 * Provides a base group chat screen that shows one conversation's messages and sends new ones over
 * the chat socket. onCreate binds the views, sets up the list and reads the conversation id from
 * the intent. A background task then loads the conversation and the current user id from local
 * storage, and the UI thread refreshes the header and the list. Sending emits a JSON payload,
 * saves it locally and prepends it to the in-memory message list that the adapter reads.
 * Subclasses supply the avatar-click action and may override the loading hooks.
 */
package com.lantenix.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.EnConversation;
import com.lantenix.entities.EnMessage;
import com.lantenix.entities.EnParticipant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.ConfigPreferences;
import unnamed.MessageSummary;

public abstract class BaseChatActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ChatGroupActivity.class.getSimpleName();
    @BindView(R.id.btnBack)
    ImageView ivBack;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.edtChatContent)
    EditText edtChatContent;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.iv_chat_avatar)
    CircleImageView ivChatAvatar;
    @BindView(R.id.chat_box)
    View chatBoxLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MessageAdapter adapter;
    /**
     * Starts as an empty conversation, so the adapter and the send path have an object to read
     * before loading finishes. loadMessagesInBackground replaces it.
     */
    private EnConversation conversation = new EnConversation();
    private String conversationId = "";
    /**
     * Stays empty until the background load reads it from preferences, so until then each
     * message's sender is compared against an empty id.
     */
    private String currentUserId = "";

    /**
     * Shared by every instance. It holds the id of the conversation on screen between onResume and
     * onPause, and is null otherwise.
     */
    private static String currentConversationId;

    public String getConversationId() {
        return conversationId;
    }
    public EnConversation getConversation() {
        return conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ivChatAvatar.setOnClickListener(this);

        adapter = new MessageAdapter();
        mRecyclerView.setHasFixedSize(true);
        // Reverse layout draws position 0 at the bottom, so a message inserted at index 0 on send
        // appears as the newest row, next to the input box.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // These margins and paddings are raw pixel values.
        layoutParams.setMargins(8, 8, 8, 8);
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setPadding(8, 8, 8, 8);
        mRecyclerView.setAdapter(adapter);

        // The button state is set once here, and the send handler also rechecks the socket on
        // every click.
        if (getChatSocket() == null || !getChatSocket().connected()){
            Toast.makeText(BaseChatActivity.this, R.string.message_socket_error,Toast.LENGTH_SHORT).show();
            btnSend.setEnabled(false);
        }else{ //Socket is Connected
            btnSend.setEnabled(true);
        }

        Bundle extras = getIntent().getExtras();

        // A missing extras bundle, or a missing or empty id, leads to the alert below, which
        // closes the screen on dismissal. Loading starts only for a non-empty id.
        conversationId = extras != null ? extras.getString("CONVERSATION_ID") : null;
        if (extras != null && !TextUtils.isEmpty(conversationId)) {
                loadMessages(conversationId);

            if (getChatSocket() != null) {
                getChatSocket().connected();
            }
        } else {
            showAlert("sorry, conversationId is blank", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the open conversation, then removes any notification posted with this
        // conversation id as tag and 0 as id.
        currentConversationId = conversationId;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(currentConversationId, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while paused, so the static field names a conversation only while one is in the
        // foreground.
        currentConversationId = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSend:
                // An empty input box or a missing or disconnected socket makes the click do
                // nothing. Whitespace-only text still passes the length check.
                if (getChatSocket() != null&&getChatSocket().connected()
                        && edtChatContent.getText().toString().length() > 0) {
                    try {
                        JSONObject data = EnMessage.generateMsgToSend(conversationId,edtChatContent.getText().toString(), EnMessage.Type.ChatGroup);

                        // The participant ids, avatar, name and count come from the conversation
                        // loaded in the background, or from the empty default if loading has not
                        // finished.
                        JSONArray participants = new JSONArray();
                        for (String memberId : conversation.getParticipants().keySet()) {
                            participants.put(memberId);
                        }
                        data.put("participants", participants);
                        data.put("avatar", conversation.getAvatar());
                        data.put("groupName", conversation.getName());
                        data.put("participantCount", conversation.getCountParticipant());

                        String eventName = "chatGroup";
                        getChatSocket().emit(eventName, data);
                        // The local copy is built from the same payload and stamped with the
                        // device's current timestamp before it is saved.
                        EnMessage message = new EnMessage(conversationId, data);
                        message.setSentTime(CommonUtils.getCurrentTimestamp());
                        // save
                        ChatRepository.saveEnMessage(conversationId, message);

                        // Index 0 together with the reversed layout puts the new message at the
                        // bottom, and then the whole list is redrawn.
                        conversation.getEnMessageList().add(0, message);
                        adapter.notifyDataSetChanged();
                        edtChatContent.setText("");
                        AppLog.logDebug(TAG, "chatGroup emit " + data.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_chat_avatar:
                onAvatarClick();
                break;
        }
    }

    protected abstract void onAvatarClick();

    private void loadMessages(final String conversationId) {

        // Raw AsyncTask. doInBackground runs the overridable loader off the UI thread, and
        // onPostExecute casts its Object result back to a list of summaries on the UI thread.
        new AsyncTask() {
            @Override
            protected void onPostExecute(Object messageSummaries) {
                super.onPostExecute(messageSummaries);
                onMessagesLoaded((List<MessageSummary>) messageSummaries);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadMessagesInBackground(conversationId);
            }
        }.execute();
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public void onBindViewHolder(MessageHolder viewHolder, int position) {
            bindMessageHolder(viewHolder, position);
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createMessageHolder(viewGroup, viewType);
        }

        @Override
        public int getItemCount() {
            // A null message list counts as empty.
            return conversation.getEnMessageList() == null ? 0 : conversation.getEnMessageList().size();
        }

        public MessageHolder createMessageHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_message, parent, false);
            return new MessageHolder(itemView);
        }

        public void bindMessageHolder(MessageHolder holder, int position) {

            // Positions index the conversation's message list directly. A null entry skips binding
            // and leaves the row's previous content in place.
            EnMessage message = conversation.getEnMessageList().get(position);
            if (message == null) {
                return;
            }

            holder.mMessage.setText(message.getContentMsg());
            holder.tvSenderName.setVisibility(View.VISIBLE);

            String senderAvatar = null;

            // Sender is looked up by id among the participants. For an unknown sender the name
            // text is cleared, so a recycled row shows no earlier name, and the avatar is loaded
            // from null.
            EnParticipant sender = conversation.getParticipants().get(message.getSenderId());
            holder.tvSenderName.setText("");
            if (sender != null) {
                senderAvatar = sender.getAvatar_url();

                holder.tvSenderName.setText(sender.getName());
            }

            // A message whose sender id equals the current user is drawn on the own side, with the
            // spacer and own avatar. An "offline" status replaces its bubble with a plain green
            // background. All other messages use the other bubble and the friend avatar.
            if (currentUserId.equals(message.getSenderId())) {
                if("offline".equals(message.getStatus())){ //Message not send to another users
                    holder.layoutMsg.setBackgroundResource(android.R.color.holo_green_light);
                }else{
                    holder.layoutMsg.setBackgroundResource(R.drawable.chat_text_a);
                }
                holder.space.setVisibility(View.VISIBLE);
                holder.ivMyAvatar.setVisibility(View.VISIBLE);
                Glide.with(BaseChatActivity.this)
                        .load(senderAvatar)
                        .into(holder.ivMyAvatar);
                holder.ivFriendAvatar.setVisibility(View.GONE);
            } else {
                holder.layoutMsg.setBackgroundResource(R.drawable.chat_text_b);
                holder.space.setVisibility(View.GONE);
                holder.ivMyAvatar.setVisibility(View.GONE);
                holder.ivFriendAvatar.setVisibility(View.VISIBLE);
                Glide.with(BaseChatActivity.this)
                        .load(senderAvatar)
                        .into(holder.ivFriendAvatar);
            }

            // A blank sent time hides the label. For an own message with "offline" status, the
            // relative time gets the prefix "SMS ".
            if (!TextUtils.isEmpty(message.getSentTime())) {
                holder.tvSentTime.setVisibility(View.VISIBLE);
                if (currentUserId.equals(message.getSenderId())){
                    if("offline".equals(message.getStatus())){ //Message not send to another users
                        holder.tvSentTime.setText("SMS "+ CommonUtils.formatRelativeTime(message.getSentTime(), false));
                    }else{
                        holder.tvSentTime.setText(CommonUtils.formatRelativeTime(message.getSentTime(), false));
                    }
                }else {
                    holder.tvSentTime.setText(CommonUtils.formatRelativeTime(message.getSentTime(), false));
                }
            } else {
                holder.tvSentTime.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Being static, it holds no reference to the activity, and its fields are filled by
     * ButterKnife from the item layout.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space)
        View space;
        @BindView(R.id.layoutMsg)
        ViewGroup layoutMsg;
        @BindView(R.id.mMessage)
        TextView mMessage;
        @BindView(R.id.tvSentTime)
        TextView tvSentTime;
        @BindView(R.id.tvSenderName)
        TextView tvSenderName;
        @BindView(R.id.iv_my_avatar)
        CircleImageView ivMyAvatar;
        @BindView(R.id.iv_friend_avatar)
        CircleImageView ivFriendAvatar;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Runs on the background thread. It reads the user id, replaces the conversation field and
     * returns the stored message summaries, which may be null.
     */
    protected List<MessageSummary> loadMessagesInBackground(String conversationId) {
        ConfigPreferences configPreferences = new ConfigPreferences(getApplicationContext());
        currentUserId = configPreferences.getString("USER_ACCOUNT", "");

        conversation = ChatRepository.getConversation(conversationId);
        List<MessageSummary> messageEntities = ChatRepository.getMessages(conversationId);

        AppLog.logDebug(TAG, "load db message : " + (messageEntities != null ? messageEntities.size() : "nulll"));
        return messageEntities;
    }

    protected void onMessagesLoaded(List<MessageSummary> messageEntities) {
        // The header shows the group name. Without one, it shows the participant ids in key-set
        // order, each followed by ", ", so ids a and b give "a, b, ".
        if (!TextUtils.isEmpty(conversation.getName())) {
            tvGroupName.setText(conversation.getName());
        } else {
            StringBuilder builder = new StringBuilder();
            for (String uid : conversation.getParticipants().keySet()) {
                builder.append(uid);
                builder.append(", ");
            }
            tvGroupName.setText(builder.toString());
        }
        String conversationAvatar = conversation.getAvatar();
        // With no group avatar set, a fixed group image is loaded from port 6768 on the host of
        // the server URL.
        if (TextUtils.isEmpty(conversationAvatar)) {
            conversationAvatar = "http://" + Uri.parse(EMSApplication.getServerUrl()).getHost() + ":6768/EMS/REST/avatar/group.jpeg";
        }
        Glide.with(BaseChatActivity.this).
                load(conversationAvatar).
                into(ivChatAvatar);

        // The chat input is revealed only once loading finishes, and the list is redrawn from the
        // conversation replaced in the background.
        chatBoxLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
