/*
 * Creates a group conversation over the chat socket and stores it locally. createGroup either
 * opens a one-to-one ChatActivity, when the single selected participant is someone else, or builds
 * a createGroup JSON request and emits it with a listener waiting for the reply. The listener
 * takes one reply, removes itself and passes the JSON to CreateGroupTask, which saves the
 * conversation and the creation message in the background and then opens ChatGroupActivity.
 * groupProgressDialog and message are set while building the request and read again by the task,
 * so they must exist before the reply arrives.
 */
package com.lantenix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantenix.core.EMSApplication;
import com.lantenix.entities.EnConversation;
import com.lantenix.entities.EnMessage;
import com.lantenix.entities.EnParticipant;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.ChatOptions;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.PresenceInfo;
import io.socket.emitter.Emitter;

public class CreateGroupActivity extends BaseConfigGroupActivity {

    private static final String TAG = CreateGroupActivity.class.getSimpleName();

    /**
     * Shown while waiting for the server reply and dismissed in openGroupChat, on success and
     * failure alike.
     */
    private ProgressDialog groupProgressDialog;
    private StringBuilder groupNames;
    /**
     * Built with the request, then given the returned conversation id and sent time and saved with
     * the conversation.
     */
    private EnMessage message;

    @Override
    protected void createGroup(final String roomName, Map<String, EnParticipant> participants) {
        // A null or empty participant map creates nothing and shows nothing.
        if (null == participants) {
            return;
        }
        if (participants.size() == 0) {
            return;
        }
        // A single participant who is not the current account opens a direct chat instead. If that
        // one entry is the current account, the loop ends without returning and a group request is
        // built anyway.
        if (1 == participants.size()) {
            for (String phone : participants.keySet()) {
                if (!getAccountId().equals(phone)) {
                    EnParticipant participant = participants.get(phone);

                    Intent i = new Intent(this, ChatActivity.class);
                    i.putExtra("FROM_SCREEN", 2);
                    i.putExtra("FRIEND_ACCOUNT", participant.getUserName());
                    i.putExtra("FRIEND_FULL_NAME", participant.getName());
                    i.putExtra("FRIEND_AVATAR_LINK", participant.getAvatar_url());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                    return;
                }
            }
        }
        // A JSONException while building is only printed. All puts come before the emit, so no
        // request is sent in that case.
        try {
            buildGroupRequest(participants);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected EnParticipant toggleMasterRole(EnParticipant participant) {
        // Switches between Member and Master; any other role is returned unchanged.
        if (EnParticipant.Role.Member == participant.getRole()) {

            participant.setRole(EnParticipant.Role.Master);
        } else if (EnParticipant.Role.Master == participant.getRole()) {

            participant.setRole(EnParticipant.Role.Member);
        }

        return participant;
    }

    private JSONObject buildGroupRequest(final Map<String, EnParticipant> participants) throws JSONException {
        // participantsIds starts with the current account, then adds each selected key. The
        // default name joins each participant's name with ", " after it; for example, names A and
        // B give "A, B, ".
        groupNames = new StringBuilder();
        JSONArray participantsIds = new JSONArray();
        participantsIds.put(getAccountId());

        Object[] phones = participants.keySet().toArray();
        for (int i = 0; i < phones.length; i++) {
            participantsIds.put(phones[i].toString());
            groupNames.append(participants.get(phones[i]).getName()).append(", ");
        }

        // A non-empty typed room name replaces the joined names entirely.
        if (!TextUtils.isEmpty(edtRoomName.getText().toString())) {
            groupNames.delete(0, groupNames.length());
            groupNames.append(edtRoomName.getText().toString());
        }

        String userAccount = ChatRepository.getUserAccount(EMSApplication.getAppContext());
        String msgId = UUID.randomUUID().toString();
        message = new EnMessage();
        message.setMessageId(msgId);
        message.setSenderId(userAccount);
        message.setMessageType(3);
        message.setContentMsg(userAccount + " tạo group ");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageId", message.getMessageId());
        // senderName is filled from the sender id, which is the account read from ChatRepository.
        jsonObject.put("senderName", message.getSenderId());
        jsonObject.put("participants", participantsIds);
        jsonObject.put("message", message.getContentMsg());
        jsonObject.put("groupName", groupNames.toString());
        jsonObject.put("type", message.getMessageType());

        // The request is sent only over a connected socket. The listener is registered before the
        // emit, so a fast reply is not missed. Otherwise a toast is shown and no dialog or request
        // is made.
        if (null != getChatSocket() && getChatSocket().connected()) {

            groupProgressDialog = showProgress(null);

            createGroupListener = new CreateGroupListener();
            getChatSocket().on("createGroup", createGroupListener);
            getChatSocket().emit("createGroup", jsonObject);
        } else {
            Toast.makeText(this, "Can not connect to server", Toast.LENGTH_SHORT).show();
        }

        return jsonObject;
    }

    @Override
    protected List<EnParticipant> filterParticipants(String conversationId, List<EnParticipant> participants) {
        // Nothing is filtered: the list is returned as given.
        return participants;
    }

    /**
     * A new listener is made for each request. Each one removes itself on its first reply.
     */
    private CreateGroupListener createGroupListener;
    class CreateGroupListener implements Emitter.Listener {

        @Override
        public void call(Object... args) {
            // The reply's first argument is taken as the JSON object, and saving runs in the
            // background through an AsyncTask. The listener serves this one reply only.
            getChatSocket().off("createGroup", this);
            JSONObject jsonObject = (JSONObject) args[0];

            new CreateGroupTask().execute(jsonObject);
        }
    }

    /**
     * saveConversation runs off the main thread; its result reaches openGroupChat on the main
     * thread through onPostExecute.
     */
    class CreateGroupTask extends AsyncTask<JSONObject, Void, String> {

        @Override
        protected String doInBackground(JSONObject... params) {
            return saveConversation(params);
        }

        @Override
        protected void onPostExecute(String conversationID) {
            openGroupChat(conversationID);
        }

        /**
         * A reply without a conversationId, such as an error reply, saves nothing and returns
         * null. A missing or malformed avatar or groupName becomes null, and countParticipant
         * becomes 0; the conversation and message are saved with those values.
         */
        protected String saveConversation(JSONObject... params) {

            JSONObject jsonObject = params[0];

            AppLog.logDebug(TAG, "OnCreateGroup " + jsonObject.toString());

            String conversationId = null;
            try {
                if (jsonObject.has("conversationId")) {
                    conversationId = jsonObject.getString("conversationId");
                } else {
                    conversationId = null;
                }

                if (jsonObject.has("participants")) {
                    String participants = jsonObject.getJSONArray("participants").toString();
                }
            } catch (JSONException e) {
                AppLog.logException(TAG, "JSONException ", e);
            }
            if (conversationId == null) {
                return null;
            }

            String avatar;
            try {
                if (jsonObject.has("avatar")) {
                    avatar = jsonObject.getString("avatar");
                } else {
                    avatar = null;
                }
            } catch (JSONException e) {
                AppLog.logException(TAG, "JSONException ", e);
                avatar = null;
            }

            String groupName;
            try {
                if (jsonObject.has("groupName")) {
                    groupName = jsonObject.getString("groupName");
                } else {
                    groupName = null;
                }
            } catch (JSONException e) {
                AppLog.logException(TAG, "JSONException ", e);
                groupName = null;
            }

            int countParticipant;
            try {
                if (jsonObject.has("countParticipant")) {
                    countParticipant = jsonObject.getInt("countParticipant");
                } else {
                    countParticipant = 0;
                }
            } catch (JSONException e) {
                AppLog.logException(TAG, "JSONException ", e);
                countParticipant = 0;
            }

            // The current account's own contact becomes its participant entry. The options carry
            // the conversation id as subtitle, the account id as label and level 1.
            PresenceInfo pnContact = ChatRepository.findContact(getAccountId());

            ChatOptions options = new ChatOptions();
            options.setSubtitle(conversationId);
            options.setLabel(getAccountId());
            options.setLevel(1);

            EnConversation conversation = new EnConversation();
            conversation.setConversationId(conversationId);
            conversation.setType(EnConversation.Type.ClosedGroup);
            conversation.setName(groupName);
            conversation.setAvatar(avatar);
            conversation.setCountParticipant(countParticipant);
            // The participant map comes from getParticipants, and the current account's entry is
            // then added under its own id, replacing any entry already stored there.
            conversation.setParticipants(getParticipants());
            conversation.getParticipants().put(getAccountId(), new EnParticipant(pnContact, options));

            ChatRepository.saveConversation(conversation);

            // The message built with the request is given the new conversation id and the current
            // timestamp before being saved under that conversation.
            message.setConversationId(conversationId);
            message.setSentTime(CommonUtils.getCurrentTimestamp());
            ChatRepository.saveEnMessage(conversationId, message);

            return conversationId;
        }

        /**
         * Runs after the save, dismisses the dialog opened before emitting, and opens the group
         * chat, or shows the failure when there is no conversationId.
         */
        protected void openGroupChat(String conversationId) {
            super.onPostExecute(conversationId);

            groupProgressDialog.dismiss();
            if (conversationId == null) {
                CommonUtils.showMessageDialog(CreateGroupActivity.this);
                return;
            }
            Intent intent = new Intent(CreateGroupActivity.this, ChatGroupActivity.class);
            intent.putExtra("CONVERSATION_ID", conversationId);
            startActivity(intent);
        }
    }

}
