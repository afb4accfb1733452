/*
 * Builds conversation and message entities from JSON. parseConversation reads the id, copies each
 * participant as a string and parses each element of "messages" with parseMessage, stamping every
 * message with the conversation id. Missing keys are skipped and leave the entity's defaults,
 * while a key present with the wrong type throws JSONException.
 */
package unnamed;

import com.lantenix.entities.ConversationEntity;
import com.lantenix.entities.MessageEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationParser {

    public static ConversationEntity parseConversation(JSONObject jsonObject) throws JSONException {
        ConversationEntity conversationEntity = new ConversationEntity();
        if (jsonObject.has("conversation_id")) {
            conversationEntity.setConversationId(jsonObject.getString("conversation_id"));
        }
        if (jsonObject.has("participants")) {
            JSONArray arrParticipants = jsonObject.getJSONArray("participants");
            for (int idx = 0; idx < arrParticipants.length(); idx++) {
                conversationEntity.getListParticipants().add(arrParticipants.get(idx).toString());
            }
        }
        if (jsonObject.has("messages")) {
            JSONArray arrMessages = jsonObject.getJSONArray("messages");
            for (int idx = 0; idx < arrMessages.length(); idx++) {
                MessageEntity message = parseMessage(arrMessages.getJSONObject(idx));
                // Takes the id as set above, so without "conversation_id" each message gets
                // whatever the entity holds by default.
                message.setConversationId(conversationEntity.getConversationId());
                conversationEntity.getListMessages().add(message);
            }
        }
        return conversationEntity;
    }

    public static final MessageEntity parseMessage(JSONObject joMessage) throws JSONException {
        MessageEntity newMessage = new MessageEntity();
        if (joMessage.has("message")) {
            newMessage.setMessage(joMessage.getString("message"));
        }
        if (joMessage.has("message_id")) {
            newMessage.setMessageId(joMessage.getString("message_id"));
        }
        if (joMessage.has("sender")) {
            newMessage.setSenderName(joMessage.getString("sender"));
        }
        // When both keys are present, "sender_fullname" is applied last and overrides "sender".
        if (joMessage.has("sender_fullname")) {
            newMessage.setSenderName(joMessage.getString("sender_fullname"));
        }
        if (joMessage.has("received_time")) {
            // "received_time" is stored as the sent time, kept as the raw string.
            newMessage.setSentTime(joMessage.getString("received_time"));
        }
        if (joMessage.has("status")) {
            newMessage.setStatus(joMessage.getString("status"));
        }
        return newMessage;
    }

}
