package unnamed;

import android.content.Context;

import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.ConversationEntity;
import com.lantenix.entities.ConversationMessageEntity;
import com.lantenix.entities.EnConversation;
import com.lantenix.entities.EnMessage;
import com.lantenix.entities.EnParticipant;
import com.lantenix.entities.GroupChat;
import com.lantenix.entities.MessageEntity;
import com.lantenix.entities.RemoteUser;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.List;

public class ChatRepository {

    private final static String TAG = "frr";

    /**
     * Reads a fixed stack depth, so the name it reports depends on how deep the call sits. It
     * returns "" when the trace has fewer than three frames.
     */
    private static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace().length >= 3 ?
                Thread.currentThread().getStackTrace()[2].getMethodName() : "";
    }

    /**
     * Errors are logged and swallowed, so the caller gets no signal that the wipe failed.
     */
    public static void deleteAll() {
        try {
            Logger.logInfo(TAG, "BEGIN DELETE ALL...");
            Realm db = Realm.getInstance(EMSApplication.getRealmConfiguration2());
            db.beginTransaction();
            db.deleteAll();
            db.delete(ConversationState.class);
            db.commitTransaction();
            db.close();
            Logger.logInfo(TAG, "DELETE ALL COMPLETED");
        } catch (IllegalStateException e) {
            Logger.logError(TAG, e.getMessage());
            e.printStackTrace();
        } catch (RealmMigrationNeededException ee) {
            Logger.logError(TAG, ee.getMessage());
            ee.printStackTrace();
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public static void saveContactRecord(ContactRecord found) {
        try {
            Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
            database.beginTransaction();
            database.a(found);
            database.commitTransaction();
            database.close();
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the record was written.
            Logger.logError(TAG, getCallerMethodName() +"(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static boolean needsSetup() {
        AccountRecord accountRecord = getAccountRecord();
        // Setup is needed when no account is stored or when the stored mode is 1.
        return (accountRecord == null || accountRecord.getMode() == 1);
    }

    public static AccountRecord getAccountRecord() {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        AccountRecord found = database.where(AccountRecord.class).findFirst();
        if (found != null) {
            // Managed Realm objects cannot be read after their Realm is closed. A new
            // AccountRecord is therefore built from the result before close.
            found = new AccountRecord(found);
        }
        database.close();
        return found;
    }

    public static void saveAccount(String ringtone, int mode) {
        try {
            Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
            AccountRecord accountRecord = new AccountRecord();
            accountRecord.setRingtone(ringtone);
            accountRecord.setMode(mode);
            database.beginTransaction();
            database.a(accountRecord);
            database.commitTransaction();
            database.close();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (RealmMigrationNeededException ee) {
            ee.printStackTrace();
        } catch (Exception e) {
            Logger.logError(TAG, getCallerMethodName() + "(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static String getUserAccount(Context context) {
        // Returns "" when no account has been stored yet. upsertContacts uses this value to find
        // the user's own contact.
        return new AppPreferences(context).getString("USER_ACCOUNT", "");
    }

    public static void setUserAccount(Context context, String userAccount) {
        new AppPreferences(context).putString("USER_ACCOUNT", userAccount);
    }

    public static ContactRecord fromRemoteUser(RemoteUser remoteUser) {
        ContactRecord contactRecord = new ContactRecord();
        contactRecord.setId(remoteUser.getId());
        contactRecord.setFriendStatus(0);
        contactRecord.setAvatarUrl(remoteUser.getAvatar_url());
        contactRecord.setFavourite(false);
        contactRecord.setBirthday(remoteUser.getBirthday());
        contactRecord.setName(remoteUser.getName());
        contactRecord.setEmail(remoteUser.getEmail());
        contactRecord.setMobile(remoteUser.getMobile());
        contactRecord.setMood(remoteUser.getMood());
        contactRecord.setPushToken(remoteUser.getPushToken());
        contactRecord.setAllowCome(remoteUser.getAllowCome());
        contactRecord.setGender(remoteUser.getGender());
        contactRecord.setActiveStatus(remoteUser.getActiveStatus());
        contactRecord.setPublicBirthday(remoteUser.getIsPublicBirthday());
        contactRecord.setPublicEmail(remoteUser.getIsPublicEmail());
        contactRecord.setPublicGender(remoteUser.getIsPublicGender());
        contactRecord.setPublicMobile(remoteUser.getIsPublicMobile());
        contactRecord.setPublicProfile(remoteUser.getIsPublicProfile());
        contactRecord.setBlocked(0);
        // This overwrites the 0 set above, so the stored friend status is always the remote
        // status.
        contactRecord.setFriendStatus(remoteUser.getStatus());
        return contactRecord;
    }

    public static StrangerRecord fromRemoteUserAsStranger(RemoteUser remoteUser) {
        StrangerRecord found = new StrangerRecord();
        found.setId(remoteUser.getId());
        // Strangers always get friend status -1, are never favourites and are never blocked,
        // whatever the remote user says.
        found.setFriendStatus(-1);
        found.setAvatarUrl(remoteUser.getAvatar_url());
        found.setFavourite(false);
        found.setBirthday(remoteUser.getBirthday());
        found.setName(remoteUser.getName());
        found.setEmail(remoteUser.getEmail());
        found.setMobile(remoteUser.getMobile());
        found.setMood(remoteUser.getMood());
        found.setPushToken(remoteUser.getPushToken());
        found.setAllowCome(remoteUser.getAllowCome());
        found.setGender(remoteUser.getGender());
        found.setActiveStatus(remoteUser.getActiveStatus());
        found.setPublicBirthday(remoteUser.getIsPublicBirthday());
        found.setPublicEmail(remoteUser.getIsPublicEmail());
        found.setPublicGender(remoteUser.getIsPublicGender());
        found.setPublicMobile(remoteUser.getIsPublicMobile());
        found.setPublicProfile(remoteUser.getIsPublicProfile());
        found.setBlocked(0);
        return found;
    }

    public static ContactRecord fromRemoteUserAsFriend(RemoteUser remoteUser) {
        ContactRecord contactRecord = new ContactRecord();
        contactRecord.setId(remoteUser.getId());
        // The friend status is fixed at 3 and the remote status is ignored, unlike fromRemoteUser.
        contactRecord.setFriendStatus(3);
        contactRecord.setAvatarUrl(remoteUser.getAvatar_url());
        contactRecord.setFavourite(false);
        contactRecord.setBirthday(remoteUser.getBirthday());
        contactRecord.setName(remoteUser.getName());
        contactRecord.setEmail(remoteUser.getEmail());
        contactRecord.setMobile(remoteUser.getMobile());
        contactRecord.setMood(remoteUser.getMood());
        contactRecord.setPushToken(remoteUser.getPushToken());
        contactRecord.setAllowCome(remoteUser.getAllowCome());
        contactRecord.setGender(remoteUser.getGender());
        contactRecord.setActiveStatus(remoteUser.getActiveStatus());
        contactRecord.setPublicBirthday(remoteUser.getIsPublicBirthday());
        contactRecord.setPublicEmail(remoteUser.getIsPublicEmail());
        contactRecord.setPublicGender(remoteUser.getIsPublicGender());
        contactRecord.setPublicMobile(remoteUser.getIsPublicMobile());
        contactRecord.setPublicProfile(remoteUser.getIsPublicProfile());
        contactRecord.setBlocked(0);
        return contactRecord;
    }

    public static ContactRecord fromContactEntity(ContactFriendEntity contactEntity) {
        ContactRecord contactRecord = new ContactRecord();
        contactRecord.setId(contactEntity.getId());
        contactRecord.setFriendStatus(contactEntity.getFriendStatus());
        contactRecord.setAvatarUrl(contactEntity.getAvatar_url());
        // The contact is a favourite only when getFavorite() is exactly 1. Any other value counts
        // as false.
        contactRecord.setFavourite(contactEntity.getFavorite() == 1);
        contactRecord.setBirthday(contactEntity.getBirthday());
        contactRecord.setName(contactEntity.getName());
        contactRecord.setEmail(contactEntity.getEmail());
        contactRecord.setMobile(contactEntity.getMobile());
        contactRecord.setMood(contactEntity.getMood());
        contactRecord.setPushToken(contactEntity.getPushToken());
        contactRecord.setAllowCome(contactEntity.getAllowCome());
        contactRecord.setGender(contactEntity.getGender());
        contactRecord.setActiveStatus(contactEntity.getActiveStatus());
        contactRecord.setPublicBirthday(contactEntity.getIsPublicBirthday());
        contactRecord.setPublicEmail(contactEntity.getIsPublicEmail());
        contactRecord.setPublicGender(contactEntity.getIsPublicGender());
        contactRecord.setPublicMobile(contactEntity.getIsPublicMobile());
        contactRecord.setPublicProfile(contactEntity.getIsPublicProfile());
        contactRecord.setBlocked(contactEntity.getBlocked());
        // This overwrites the friend status set above, so getStatus() wins over getFriendStatus().
        contactRecord.setFriendStatus(contactEntity.getStatus());
        return contactRecord;
    }

    public static ContactRecord saveRemoteUser(RemoteUser remoteUser) {
        // The record is returned even if saveContact failed, because saveContact swallows its
        // exceptions.
        ContactRecord found = fromRemoteUser(remoteUser);
        saveContact(found);
        return found;
    }

    public static void saveStranger(StrangerRecord strangerRecord) {
        try {
            Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
            database.beginTransaction();
            database.a(strangerRecord);
            database.commitTransaction();
            database.close();
        } catch (Exception e) {
            Logger.logError(TAG, getCallerMethodName() +"(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static ContactRecord saveContactEntity(ContactFriendEntity contactEntity) {
        ContactRecord record = fromContactEntity(contactEntity);
        saveContact(record);
        return record;
    }

    public static void saveContact(ContactRecord found) {
        try {
            Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
            database.beginTransaction();
            database.a(found);
            database.commitTransaction();
            database.close();
        } catch (Exception e) {
            Logger.logError(TAG, getCallerMethodName() +"(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, so it is serialized only against the other synchronized methods
     * of this class.
     */
    public static synchronized void deleteContactByUsername(String username) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.where(ContactRecord.class)
                        .equalTo("username", username)
                        .findAll()
                        .c();
            }
        });
        database.close();
    }

    public static synchronized void deleteConversationById(final String id) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.where(ConversationRecord.class)
                        .equalTo("_id", id)
                        .findAll()
                        .c();
            }
        });
        database.close();
    }

    public static synchronized void upsertContacts(final ArrayList<ContactFriendEntity> contactFriendEntities) {
        // A null or empty list returns before the Realm is opened, so the stored contacts stay
        // unchanged.
        if (contactFriendEntities == null || contactFriendEntities.size() < 1) {
            return;
        }

        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        // Everything up to commitTransaction runs in one transaction, so readers see either the
        // old contact set or the whole replacement.
        database.beginTransaction();

        String phone = getUserAccount(EMSApplication.getAppContext());
        RealmQuery<ContactRecord> query = database.where(ContactRecord.class);
        query.equalTo("username", phone);
        // The own record is copied, every ContactRecord is deleted, and then the copy is
        // reinserted, so the own row survives the wipe. If building the copy throws, for example
        // when no row matches the stored account, the exception is only logged and the delete
        // never runs. In that case the incoming entries are merged over the existing contacts.
        try {
            ContactRecord myContact = new ContactRecord(query.findFirst());
            database.delete(ContactRecord.class);
            database.a(myContact);
        } catch ( Exception e ) {
            Logger.logException(TAG, e.toString(), e);
        }

        for (ContactFriendEntity contactFriendEntity : contactFriendEntities) {
            ContactRecord record = new ContactRecord();
            // The id here comes from getUserName(), whereas fromContactEntity uses getId(). Fields
            // not set here keep the ContactRecord defaults.
            record.setId(contactFriendEntity.getUserName());
            record.setName(contactFriendEntity.getName());
            record.setMood(contactFriendEntity.getMood());
            record.setAvatarUrl(contactFriendEntity.getAvatar_url());
            record.setFriendStatus(contactFriendEntity.getFriendStatus());
            record.setFavourite(contactFriendEntity.getFavorite() == 1);
            record.setLastUpdate(contactFriendEntity.getLastUpdate());
            database.a(record);
            Logger.logError(TAG, "insertOrUpdateProfile - " + System.currentTimeMillis());
        }
        database.commitTransaction();
        database.close();
    }

    public static ArrayList<ContactFriendEntity> getContactEntities(Boolean isFavourite) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ContactRecord> query = database.where(ContactRecord.class);
        // A null argument means no favourite filter, so every contact is returned.
        if (isFavourite != null) {
            query.equalTo("isFavourite", isFavourite);
        }

        RealmResults<ContactRecord> contacts = query.findAll();
        ArrayList<ContactFriendEntity> finalContacts = new ArrayList<>(contacts.size());

        for (ContactRecord contact : contacts) {
            // Rows without an id and the current user's own row are left out of the result.
            if (contact == null || contact.getId() == null) {
                continue;
            }

            if (contact.getId().equals(BaseActivity.currentUserId)) {
                continue;
            }

            // Contacts are kept ordered by ascending friend status, then by name via
            // String.compareTo, which is case-sensitive, so "Zed" sorts before "al". A newcomer
            // goes before the first entry it beats; on equal status and name it goes after the
            // existing ones. For example, with [(1,"Bo"), (3,"Al")], adding (1,"Ann") puts it at
            // index 0. Each insert scans the list, so the cost grows with the square of the
            // contact count.
            if (finalContacts.size() == 0) {
                // The first kept contact is added directly, since there is nothing yet to compare
                // it with.
                finalContacts.add(new ContactFriendEntity(contact));
                continue;
            }

            // keep the list ordered by friend status, then by name
            boolean inserted = false;
            for (int i = 0; i < finalContacts.size(); i++) {
                ContactFriendEntity finalContact = finalContacts.get(i);
                if (contact.getFriendStatus() < finalContact.getFriendStatus()) {
                    finalContacts.add(i, new ContactFriendEntity(contact));
                    inserted = true;
                    break;
                }
                if (contact.getFriendStatus() == finalContact.getFriendStatus()) {
                    // Any record that reaches this comparison must have a non-null name, because
                    // getName() is called on it directly.
                    if (contact.getName().compareTo(finalContact.getName()) < 0) {
                        finalContacts.add(i, new ContactFriendEntity(contact));
                        inserted = true;
                        break;
                    }
                }
            }
            if (!inserted) {
                finalContacts.add(new ContactFriendEntity(contact));
            }
        }

        database.close();

        return finalContacts;
    }

    public static ArrayList<ContactFriendEntity> getStrangers() {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<StrangerRecord> query = database.where(StrangerRecord.class);

        RealmResults<StrangerRecord> contacts = query.findAll();
        ArrayList<ContactFriendEntity> finalContacts = new ArrayList<>(contacts.size());

        for (StrangerRecord contact : contacts) {
            if (contact == null || contact.getId() == null) {
                continue;
            }

            finalContacts.add(new ContactFriendEntity(contact));
        }

        database.close();

        return finalContacts;
    }

    public static boolean isFavoriteContact(String userId) {
        // Returns false when no contact matches userId.
        ContactRecord record = findContact(userId);
        if ( record != null )
            return record.isFavourite();
        else
            return false;
    }

    public static ContactRecord findContact(String username) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ContactRecord> query = database.where(ContactRecord.class);
        query.equalTo("username", username);
        ContactRecord found = query.findFirst();
        ContactRecord result = null;
        if ( found != null ) {
            result = new ContactRecord(found);
        }
        database.close();

        return result;
    }

    /**
     * The status is matched as a String. Each hit is copied so it stays readable after close.
     */
    public static List<ContactRecord> findContactsByStatus(String status) {
        List<ContactRecord> result = new ArrayList<>();
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ContactRecord> query = database.where(ContactRecord.class);
        query.equalTo("status", status);
        RealmResults<ContactRecord> found = query.findAll();
        for (int i=0; i< found.size(); i++) {
            result.add(new ContactRecord(found.get(i)));
        }
        database.close();;

        return result;
    }

    public static ContactRecord findContactByPhone(String phone) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ContactRecord> query = database.where(ContactRecord.class);
        query.equalTo("phone", phone);
        ContactRecord found = query.findFirst();
        ContactRecord result = null;
        if ( found != null ) {
            result = new ContactRecord(found);
        }
        database.close();

        return result;
    }

    public static ArrayList<ContactFriendEntity> getAllContacts() {
        ArrayList<ContactFriendEntity> entities = new ArrayList<>();
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmResults<ContactRecord> allContacts = database.where(ContactRecord.class).findAll();
        for (int i=0; i< allContacts.size(); i++) {
            entities.add(new ContactFriendEntity(allContacts.get(i)));
        }
        database.close();;

        return entities;
    }

    public static void setFavoriteContact(String userId, boolean fav) {
        ContactRecord record = findContact(userId);
        // Nothing is written when no contact matches userId.
        if ( record == null ) {
            return;
        }

        record.setFavourite(fav);

        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();
        database.a(record);
        database.commitTransaction();
        database.close();
    }

    public static void deleteStranger(String userId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());

        StrangerRecord userInfo = database.where(StrangerRecord.class).findAll().where().equalTo("username" , userId).findFirst();
        // Nothing changes when no stranger matches userId.
        if(userInfo != null){
            if (!database.isInTransaction()) {
                database.beginTransaction();
            }
            userInfo.deleteFromRealm();
            database.commitTransaction();
        }
        database.close();
    }

    public static void removeConversation(String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());

        ConversationRecord record = database.where(ConversationRecord.class).findAll().where().equalTo("_id" , conversationId).findFirst();
        // Nothing changes when no conversation has this id.
        if(record != null){
            if (!database.isInTransaction()) {
                database.beginTransaction();
            }
            record.deleteFromRealm();
            database.commitTransaction();
        }
        database.close();
    }

    public static void deleteMessagesByConversation(final String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.where(MessageRecord.class)
                        .equalTo("conversationId", conversationId)
                        .findAll()
                        .c();
            }
        });
        database.close();
    }

    public static void deleteMessage(String messageId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());

        MessageRecord message = database.where(MessageRecord.class).findAll().where().equalTo("messageId" , messageId).findFirst();
        // Nothing changes when no message has this id.
        if(message != null){
            if (!database.isInTransaction()) {
                database.beginTransaction();
            }
            message.deleteFromRealm();
            database.commitTransaction();
        }
        database.close();
    }

    /**
     * save group info
     */
    public static void saveGroupChat(GroupChat groupChat) {
        Realm realm  = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        realm.beginTransaction();
        // The GroupChat is wrapped in a new GroupRecord before storing. Only that record is
        // written, not the GroupChat itself.
        realm.a(new GroupRecord(groupChat));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * add or update a group record
     */
    public static void saveGroup(GroupRecord record) {
        Realm realm  = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        realm.beginTransaction();
        realm.a(record);
        realm.commitTransaction();
        realm.close();
    }

    public static void deleteGroup(String id) {
        Realm realm  = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        GroupRecord groupRecord = realm.where(GroupRecord.class).findAll().where().equalTo("groupId", id).findFirst();
        if( null != groupRecord ) {
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            groupRecord.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
        // The conversation sharing the group's id is removed as well. This runs even when no group
        // row was found.
        removeConversation(id);
    }

    /**
     * save a message of the given conversation
     */
    public static void saveMessage(MessageEntity messageEntity, String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();

        MessageRecord msg = new MessageRecord();
        msg.setId(messageEntity.getMessageId());
        msg.setContent(messageEntity.getMessage());
        // The caller's conversationId is stored, not messageEntity.getConversationId(), so the two
        // may differ.
        msg.setExtra(conversationId);
        msg.setAuthorId(messageEntity.getSenderName());
        msg.setSendTime3(messageEntity.getSentTime());
        msg.setStatus3(messageEntity.getStatus());
        msg.setLastUpdate3(messageEntity.getLastUpdate());
        database.a(msg);

        database.commitTransaction();
        database.close();
    }

    public static void saveMessageWithType(MessageEntity messageEntity, boolean isFileNeededDownload) {
        EnMessage enMessage = new EnMessage();
        enMessage.setConversationId(messageEntity.getConversationId());
        enMessage.setMessageId(messageEntity.getMessageId());
        // The type is -3 when the file still has to be downloaded and -1 otherwise.
        if (isFileNeededDownload) {
            enMessage.setMessageType(-3);
        } else {
            enMessage.setMessageType(-1);
        }
        enMessage.setContentMsg(messageEntity.getMessage());
        enMessage.setSenderId(messageEntity.getSenderName());
        enMessage.setSentTime(messageEntity.getSentTime());
        enMessage.setStatus(messageEntity.getStatus());
        // The conversation id comes from the entity itself here, while saveMessage takes it as an
        // argument.
        saveEnMessage(messageEntity.getConversationId(), enMessage);
    }

    /**
     * insert or update a message of the given conversation
     */
    public static void saveEnMessage(String conversationId, EnMessage enMessage) {
        Logger.logDebug(TAG, "msg of " + conversationId + " : " + enMessage.toString());
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();

        MessageRecord msg = new MessageRecord();
        msg.setId(enMessage.getMessageId());
        // Unlike saveMessage, this sets the type and leaves lastUpdate at its default.
        msg.setType(enMessage.getMessageType());
        msg.setContent(enMessage.getContentMsg());
        msg.setExtra(conversationId);
        msg.setAuthorId(enMessage.getSenderId());
        msg.setSendTime3(enMessage.getSentTime());
        msg.setStatus3(enMessage.getStatus());
        database.a(msg);

        database.commitTransaction();
        database.close();
    }

    public static void saveConversationMessages(ConversationEntity conversationEntity) {
        Logger.logError(TAG," insertOrUpdateMessage  : conversationEntity : ");
        ArrayList<MessageEntity> messageEntities = conversationEntity.getListMessages();
        // A null or empty message list saves nothing.
        if (messageEntities != null && messageEntities.size() > 0) {
            for (MessageEntity messageEntity : messageEntities) {
                // Every message is saved under the conversation entity's id, not the message's own
                // conversation id, which is only logged. Each message gets its own transaction, so
                // a failure part-way leaves the earlier ones stored.
                saveMessage(messageEntity, conversationEntity.getConversationId());
                Logger.logError(TAG, "getConversationId : " + messageEntity.getConversationId());
            }
        }
    }

    public static void saveConversation(EnConversation conversation) {
        Logger.logError(TAG," insertOrUpdateConversation conversationId : " + conversation.getConversationId() + " type : " + conversation.getType());
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();

        ConversationRecord record = new ConversationRecord();
        record.setDisplayName(conversation.getConversationId());
        // The field holds the key set's toString form. For participants u1 and u2 that is "[u1,
        // u2]", with the order following the map's iteration order.
        record.setParticipants2(conversation.getParticipants().keySet().toString());
        // Private maps to 1 and ClosedGroup to 2. Any other type leaves authorId at the record's
        // default.
        switch (conversation.getType()){
            case Private:
                record.setAuthorId(1);
                break;
            case ClosedGroup:
                record.setAuthorId(2);
                break;
        }
        record.setAuthor(conversation.getName());
        record.setAvatarUrl(conversation.getAvatar());
        record.setType2(conversation.getCountParticipant());
        database.a(record);

        // update participants
        for (String key : conversation.getParticipants().keySet()) {
            // A participant is looked up by conversation id plus member key, so saving again
            // updates that row instead of adding a second one. Participants missing from the map
            // keep their stored rows.
            RealmQuery<ParticipantRecord> query = database.where(ParticipantRecord.class);
            query.equalTo("conversationId",conversation.getConversationId());
            query.equalTo("memberAcc", key);
            ParticipantRecord entityInfo = query.findFirst();
            if(entityInfo == null){
                entityInfo = new ParticipantRecord();
                // A new participant's title is the conversation id and the key joined by "#". For
                // conversation "c42" and key "u7" that gives "c42#u7".
                entityInfo.setTitle(conversation.getConversationId() + "#" + key);
            }
            entityInfo.setSubtitle(conversation.getConversationId());
            entityInfo.setLabel(key);
            // Admin maps to level 1, Master to 2 and Member to 3.
            switch (conversation.getParticipants().get(key).getRole()){
                case Admin:
                    entityInfo.setLevel(1);
                    break;
                case Master:
                    entityInfo.setLevel(2);
                    break;
                case Member:
                    entityInfo.setLevel(3);
                    break;
            }
            database.a(entityInfo);
        }

        database.commitTransaction();
        database.close();
    }

    public static void saveConversationName(String conversationId, String name) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();

        ConversationRecord record = getConversationRecord(conversationId);
        if ( record == null )
            record = new ConversationRecord();
        record.setDisplayName(conversationId);
        // The name is stored in participants2, the same field saveConversation fills with the
        // participant key list. Whichever of the two runs last decides its content.
        record.setParticipants2(name);
        database.a(record);

        database.commitTransaction();
        database.close();
    }

    public static MessageRecord getMessage(String messageId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<MessageRecord> query = database.where(MessageRecord.class);
        query.equalTo("messageId", messageId);
        MessageRecord found = query.findFirst();
        database.close();;

        return found != null ? new MessageRecord(found) : null;
    }

    public static ArrayList<MessageRecord> getMessages(String conversationId) {
        ArrayList<MessageRecord> result = new ArrayList<>();

        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        // Results are ordered newest first by sendTime.
        RealmResults<MessageRecord> results = database.where(MessageRecord.class)
                .equalTo("conversationId", conversationId)
                .sort("sendTime", Sort.DESCENDING).findAll();
        database.close();
        if ( results != null && results.size() > 0 ) {
            for (MessageRecord message : results) {
                result.add(new MessageRecord(message));
            }
        }

        return result;
    }

    public static long getLastMessageTime(String conversationId) {
        Realm db = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        Number last = db.where(MessageRecord.class).equalTo("conversationId", conversationId).a("lastUpdate");
        // Returns 0 when the query yields no number, for example when the conversation has no
        // messages.
        return (last != null) ? last.longValue() : 0;
    }

    public static long getLastConversationTime() {
        Realm db = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        Number last = db.where(ConversationRecord.class).a("lastUpdate");
        // Returns 0 when the query yields no number, for example when there are no conversations.
        return (last != null) ? last.longValue() : 0;
    }

    public static ArrayList<ConversationMessageEntity> getConversationMessages() {
        ArrayList<ConversationMessageEntity> result = new ArrayList<>();

        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        // Conversations come newest first by sendTime. Each is copied before close so the returned
        // entities stay readable.
        RealmResults<ConversationRecord> conversations = database.where(ConversationRecord.class)
                .sort("sendTime", Sort.DESCENDING).findAll();
        if ( conversations != null && conversations.size() > 0 ) {
            for (ConversationRecord conversation : conversations) {
                ConversationRecord copy = new ConversationRecord(conversation);
                result.add(new ConversationMessageEntity(copy));
            }
        }
        database.close();

        return result;
    }

    public static void saveConversationRecord(ConversationRecord record) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();
        database.a(record);
        database.commitTransaction();
        database.close();
    }

    public static void saveMessageRecord(MessageRecord record) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();
        database.a(record);
        database.commitTransaction();
        database.close();
    }

    public static void saveConversationState(ConversationState record) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        database.beginTransaction();
        database.a(record);
        database.commitTransaction();
        database.close();
    }

    /**
     * Returns null when no state exists for the conversation. Otherwise it returns a copy that
     * stays readable after close.
     */
    public static ConversationState getConversationState(String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ConversationState> query = database.where(ConversationState.class);
        query.equalTo("conversationId", conversationId);
        ConversationState copy = null;
        ConversationState found = query.findFirst();
        if ( found != null ) {
            copy = new ConversationState(found);
        }
        database.close();;

        return copy;
    }

    /**
     * Returns null when no record has this id. A copy is returned because the Realm is closed
     * before returning.
     */
    public static ConversationRecord getConversationRecord(String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ConversationRecord> query = database.where(ConversationRecord.class);
        query.equalTo("_id", conversationId);
        ConversationRecord conversationRecord = null;
        ConversationRecord found = query.findFirst();
        if ( found != null ) {
            conversationRecord = new ConversationRecord(found);
        }
        database.close();;

        return conversationRecord;
    }

    /**
     * Returns null when no group has this id.
     */
    public static GroupRecord getGroup(String groupId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<GroupRecord> query = database.where(GroupRecord.class);
        query.equalTo("groupId", groupId);
        GroupRecord found = query.findFirst();
        GroupRecord result = null;
        if (found != null) {
            result = new GroupRecord(found);
        }
        database.close();
        return result;
    }

    public static ArrayList<GroupChat> getGroups() {
        ArrayList<GroupChat> groups = new ArrayList<>();
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmResults<GroupRecord> results = database.where(GroupRecord.class).findAll();
        for (GroupRecord result : results) {
            groups.add(new GroupChat(result));
        }
        database.close();;

        return groups;
    }

    public static long getLastGroupTime() {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmResults<GroupRecord> results = database.where(GroupRecord.class).findAll();
        long time = 0;
        // This is the largest lastUpdate3 across all groups. It is 0 when there are no groups, and
        // negative values never raise it.
        for (GroupRecord result : results) {
            if (result.getLastUpdate3() > time) {
                time = result.getLastUpdate3();
            }
        }
        database.close();;

        return time;
    }

    public static List<EnParticipant> getParticipants(String conversationId) {
        Realm database  = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ParticipantRecord> query = database.where(ParticipantRecord.class);
        query.equalTo("conversationId", conversationId);
        RealmResults<ParticipantRecord> participants = query.findAll();
        List<EnParticipant> enParticipants = new ArrayList<>();
        for ( ParticipantRecord p : participants ) {
            // Participants built here carry no contact. Use getConversation when contact details
            // are needed.
            enParticipants.add(new EnParticipant(null, p));
        }
        database.close();

        return enParticipants;
    }

    public static EnConversation getConversation(String conversationId) {
        Realm database  = Realm.getInstance(EMSApplication.getRealmConfiguration2());
        RealmQuery<ConversationRecord> query = database.where(ConversationRecord.class);
        query.equalTo("_id", conversationId);
        ConversationRecord found = query.findFirst();
        EnConversation conversation = new EnConversation(found);

        RealmQuery<ParticipantRecord> query_p = database.where(ParticipantRecord.class);
        query_p.equalTo("conversationId", conversationId);
        RealmResults<ParticipantRecord> participants = query_p.findAll();
        for ( ParticipantRecord p : participants ) {
            RealmQuery<ContactRecord> query_c = database.where(ContactRecord.class);
            query_c.equalTo("username", p.getLabel());
            ContactRecord contact = query_c.findFirst();
            // A participant with no matching contact gets a ContactRecord that carries only its
            // label as id. That placeholder is never written to Realm.
            if (contact == null) {
                contact = new ContactRecord();
                contact.setId(p.getLabel());
            }
            EnParticipant par = new EnParticipant(contact, p);
            conversation.getParticipants().put(p.getLabel(), par);
        }

        // query messages...
        RealmResults<MessageRecord> messages = database.where(MessageRecord.class)
                .equalTo("conversationId", conversationId)
                .sort("sendTime", Sort.DESCENDING).findAll();
        if ( messages != null && messages.size() > 0 ) {
            for (MessageRecord message : messages) {
                EnMessage enMessage = new EnMessage(message);
                conversation.getEnMessageList().add(enMessage);
            }
        }
        database.close();

        return conversation;
    }

    public static String getContactAvatarUrl(String loginName) {
        ContactRecord contact = findContact(loginName);
        if (contact != null) {
            return contact.getAvatarUrl();
        }
        // Returns "" when no contact matches loginName.
        return "";
    }
}
