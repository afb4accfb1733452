/*
 * Runs ChatRepository's save, find, list and delete calls against the local store the app uses,
 * wiped by deleteAll before each test. Contacts, strangers, conversations with their participants
 * and messages, groups and the account record each get a test that saves through one call and
 * checks the result through others, pinning down the orderings and the replace-on-same-key rules.
 * One test opens a Realm on its own thread to check that the last-time queries leave no instance
 * of that thread open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.ConversationMessageEntity;
import com.lantenix.entities.EnConversation;
import com.lantenix.entities.EnMessage;
import com.lantenix.entities.EnParticipant;
import com.lantenix.entities.GroupChat;
import com.lantenix.entities.MessageEntity;
import com.lantenix.entities.RemoteUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local store as the app's callers use it, through ChatRepository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRepositoryTest {

    @Before
    public void wipe() {
        ChatRepository.deleteAll();
    }

    /**
     * Mobile and birthday are derived from the id: for bo they are 09bo and 1990-01-02, the values
     * read back through findContactByPhone and getBirthday.
     */
    private static RemoteUser user(String id, String name, String status) {
        RemoteUser user = new RemoteUser();
        user.setId(id);
        user.setName(name);
        user.setStatus(status);
        user.setMobile("09" + id);
        user.setBirthday("1990-01-0" + id.length());
        user.setAllowCome("0");
        return user;
    }

    private static MessageSummary message(String id, String conversationId, String sendTime, long lastUpdate) {
        MessageSummary message = new MessageSummary();
        message.setId(id);
        message.setConversationId(conversationId);
        message.setContent("text " + id);
        message.setSendTime(sendTime);
        message.setLastUpdate(lastUpdate);
        return message;
    }

    @Test
    public void contactsAreSavedFoundUpdatedListedAndDeleted() {
        // Marks me as the signed-in user, whose own row getContactEntities leaves out.
        BaseActivity.userId = "me";
        // me and bo are saved as users with status online, and al and cy as friends with status
        // offline, so findContactsByStatus(online) finds 2 of the 4 rows.
        ChatRepository.saveRemoteUser(user("me", "Me", "online"));
        ChatRepository.saveRemoteUser(user("bo", "Bo", "online"));
        ChatRepository.saveContact(ChatRepository.fromRemoteUserAsFriend(user("al", "Al", "offline")));
        ChatRepository.saveContact(ChatRepository.fromRemoteUserAsFriend(user("cy", "Cy", "offline")));

        PresenceInfo bo = ChatRepository.findContact("bo");
        assertEquals("Bo", bo.getFullname());
        assertEquals("online", bo.getStatus());
        assertEquals("1990-01-02", bo.getBirthday());
        assertEquals("0", bo.getAllowCome());
        assertEquals("bo", ChatRepository.findContactByPhone("09bo").getUsername());
        assertEquals(2, ChatRepository.findContactsByStatus("online").size());

        // Saving under the same username updates that row.
        bo.setFullname("Bob");
        // bo keeps its username, so the count stays at 4 after saving the renamed entity.
        ChatRepository.saveContact(bo);
        assertEquals("Bob", ChatRepository.findContact("bo").getFullname());
        assertEquals(4, ChatRepository.getAllContacts().size());

        // Listed by friend status, then name; the own row is left out.
        ArrayList<ContactFriendEntity> contacts = ChatRepository.getContactEntities(null);
        // bo comes first for its friend status, having been saved as a user rather than as a
        // friend; al precedes cy by name.
        assertEquals("bo", contacts.get(0).getId());
        assertEquals("al", contacts.get(1).getId());
        assertEquals("cy", contacts.get(2).getId());
        assertEquals(3, contacts.size());

        ChatRepository.setFavoriteContact("cy", true);
        assertTrue(ChatRepository.isFavoriteContact("cy"));
        // Once cy is a favourite, the list asked for with true starts with cy.
        assertEquals("cy", ChatRepository.getContactEntities(true).get(0).getId());

        ChatRepository.deleteContactByUsername("al");
        assertNull(ChatRepository.findContact("al"));
        // Deleting al leaves the other three rows, including the own row.
        assertEquals(3, ChatRepository.getAllContacts().size());
    }

    @Test
    public void strangersAreSavedListedAndDeleted() {
        ChatRepository.saveStranger(ChatRepository.fromRemoteUserAsStranger(user("st", "Stranger", "online")));
        // The second save uses the same username, so it replaces the first: one stranger remains,
        // renamed, with friend status -1.
        ChatRepository.saveStranger(ChatRepository.fromRemoteUserAsStranger(user("st", "Renamed", "online")));
        ArrayList<ContactFriendEntity> strangers = ChatRepository.getStrangers();
        assertEquals(1, strangers.size());
        assertEquals("Renamed", strangers.get(0).getName());
        assertEquals(-1, strangers.get(0).getFriendStatus());

        ChatRepository.deleteStranger("st");
        assertTrue(ChatRepository.getStrangers().isEmpty());
    }

    @Test
    public void conversationsParticipantsAndMessages() {
        EnConversation conversation = new EnConversation();
        conversation.setConversationId("c1");
        conversation.setType(EnConversation.Type.ClosedGroup);
        conversation.setName("Team");
        conversation.setParticipants(new HashMap<String, EnParticipant>());
        EnParticipant admin = new EnParticipant();
        admin.setRole(EnParticipant.Role.Admin);
        EnParticipant member = new EnParticipant();
        member.setRole(EnParticipant.Role.Member);
        conversation.getParticipants().put("u1", admin);
        conversation.getParticipants().put("u2", member);
        ChatRepository.saveConversation(conversation);
        // Saving the same conversation twice still leaves two participants, one per user id.
        ChatRepository.saveConversation(conversation);

        // The ClosedGroup type is stored as the number 2.
        assertEquals(2, ChatRepository.getConversationRecord("c1").getType());
        List<EnParticipant> participants = ChatRepository.getParticipants("c1");
        assertEquals(2, participants.size());
        for (EnParticipant participant : participants) {
            assertEquals(participant.getUserName().equals("u1") ? EnParticipant.Role.Admin : EnParticipant.Role.Member,
                    participant.getRole());
        }
        ChatRepository.saveConversationName("c1", "Renamed");
        // The renamed title is read back through the record's getParticipants.
        assertEquals("Renamed", ChatRepository.getConversationRecord("c1").getParticipants());
        // c8 and c9 get sendTime 800 and 900 and lastUpdate 8 and 9, while c1 has none set, so the
        // list runs c9, c8, c1 and the last conversation time is 9.
        for (String id : new String[]{"c8", "c9"}) {
            ConversationSummary record = new ConversationSummary();
            record.setId(id);
            record.setSendTime(id.substring(1) + "00");
            record.setLastUpdate(Long.parseLong(id.substring(1)));
            ChatRepository.saveConversationRecord(record);
        }
        List<ConversationMessageEntity> conversations = ChatRepository.getConversationMessages();
        assertEquals("c9", conversations.get(0).getDbConversation().getId());
        assertEquals("c8", conversations.get(1).getDbConversation().getId());
        assertEquals("c1", conversations.get(2).getDbConversation().getId());
        assertEquals(9, ChatRepository.getLastConversationTime());

        // Within c1, m2 has the highest lastUpdate and sendTime, then m3, then m1, which is the
        // order getMessages returns; x1 in c2 has lastUpdate 50 but does not count toward c1's
        // last time of 9, and an unknown conversation gives 0.
        ChatRepository.saveMessageRecord(message("m1", "c1", "100", 5));
        ChatRepository.saveMessageRecord(message("m2", "c1", "300", 9));
        ChatRepository.saveMessageRecord(message("m3", "c1", "200", 7));
        ChatRepository.saveMessageRecord(message("x1", "c2", "400", 50));
        MessageEntity edit = new MessageEntity();
        edit.setMessageId("m3");
        edit.setMessage("edited");
        edit.setSentTime("200");
        // Saving a MessageEntity with id m3 overwrites that row's content, leaving three messages
        // in c1.
        ChatRepository.saveMessage(edit, "c1");

        List<MessageSummary> messages = ChatRepository.getMessages("c1");
        assertEquals("m2", messages.get(0).getId());
        assertEquals("m3", messages.get(1).getId());
        assertEquals("m1", messages.get(2).getId());
        assertEquals(3, messages.size());
        assertEquals("edited", ChatRepository.getMessage("m3").getContent());
        assertEquals(9, ChatRepository.getLastMessageTime("c1"));
        assertEquals(0, ChatRepository.getLastMessageTime("none"));
        List<EnMessage> withMessages = ChatRepository.getConversation("c1").getEnMessageList();
        assertEquals("m2", withMessages.get(0).getMessageId());

        // The conversation state built from m2 is stored under c1, and its title reads back as m2.
        ChatMessage state = new ChatMessage(ChatRepository.getMessage("m2"));
        ChatRepository.saveConversationState(state);
        assertEquals("m2", ChatRepository.getConversationState("c1").getTitle());

        ChatRepository.deleteMessage("m1");
        assertNull(ChatRepository.getMessage("m1"));
        // Deleting by conversation empties c1 but leaves x1 in c2.
        ChatRepository.deleteMessagesByConversation("c1");
        assertTrue(ChatRepository.getMessages("c1").isEmpty());
        assertEquals(1, ChatRepository.getMessages("c2").size());
        ChatRepository.removeConversation("c1");
        assertNull(ChatRepository.getConversationRecord("c1"));
    }

    @Test
    public void theLastTimesCloseTheRealmTheyOpen() throws InterruptedException {
        // On a thread of its own, whose Realm handle nothing else holds.
        boolean[] closed = new boolean[1];
        // Realm instances on one thread share a reference count, so this handle reports closed
        // only if the two queries closed every instance they obtained.
        Thread thread = new Thread(() -> {
            Realm realm = Realm.getInstance(EMSApplication.getRealmConfiguration());
            ChatRepository.getLastMessageTime("c1");
            ChatRepository.getLastConversationTime();
            realm.close();
            // The result goes through an array because the lambda cannot assign a local; join
            // makes it visible to the test thread.
            closed[0] = realm.isClosed();
        });
        thread.start();
        thread.join();
        assertTrue(closed[0]);
    }

    @Test
    public void groupsAreSavedUpdatedListedAndDeleted() {
        GroupChat chat = new GroupChat();
        chat.setId("g1");
        chat.setName("Group");
        ChatRepository.saveGroupChat(chat);
        // saveGroupChat stores the group, getGroup reads it back as a GroupChatSummary, and
        // saveGroup writes the edited name and lastUpdate to the same id.
        GroupChatSummary group = ChatRepository.getGroup("g1");
        group.setName("Renamed");
        group.setLastUpdate(42L);
        ChatRepository.saveGroup(group);

        assertEquals("Renamed", ChatRepository.getGroup("g1").getName());
        assertEquals(1, ChatRepository.getGroups().size());
        // The last group time is the 42 set on the only group.
        assertEquals(42L, ChatRepository.getLastGroupTime());

        ChatRepository.deleteGroup("g1");
        assertNull(ChatRepository.getGroup("g1"));
        assertTrue(ChatRepository.getGroups().isEmpty());
    }

    @Test
    public void notificationSettingsDecideSetup() {
        // Setup is needed with no account row and with mode 1; only after mode 0 is saved is it
        // not needed.
        assertTrue(ChatRepository.needsSetup());
        ChatRepository.saveAccount("acc", 1);
        assertTrue(ChatRepository.needsSetup());
        ChatRepository.saveAccount("acc", 0);
        assertEquals(0, ChatRepository.getAccountRecord().getMode());
        assertFalse(ChatRepository.needsSetup());
    }
}
