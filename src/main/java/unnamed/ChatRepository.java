/*
 * Stores and reads chat data in a local Realm database: contacts as PresenceInfo, strangers as
 * MediaInfo, conversations as ConversationSummary, their members as ChatOptions, messages as
 * MessageSummary, groups as GroupChatSummary, per-conversation state as ChatMessage, and
 * notification settings. Incoming entities such as RemoteUser, ContactFriendEntity, MessageEntity
 * and EnConversation are mapped into these records, and stored rows are mapped back into entities
 * for callers. Each method that touches Realm opens an instance from EMSApplication's
 * configuration and closes it before returning, so results are built from managed rows while the
 * instance is still open. Saves go through copyToRealmOrUpdate, so saving a record whose primary
 * key already exists replaces that row. Outside Realm, the only shared state is the account string
 * in ConfigPreferences, which upsertContacts reads to keep the user's own contact row.
 */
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

/**
 * A static-only helper with no instance state. Every Realm-backed method takes its
 * Realm.getInstance(EMSApplication.getRealmConfiguration()) and closes it inside the same call, so
 * callers never hold an open Realm or a managed object from here.
 */
public class ChatRepository {

    private final static String TAG = "frr";

    /**
     * Returns the method name at index 2 of the current thread's stack trace, or an empty string
     * when the trace has fewer than three frames. The error logs below use it as a prefix before
     * "(): ". The trace is taken twice, once for the length check and once for the element.
     */
    private static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace().length >= 3 ?
                Thread.currentThread().getStackTrace()[2].getMethodName() : "";
    }

    /**
     * Wipes the whole Realm, then also deletes ChatMessage rows, in a single transaction. Every
     * exception is logged and printed but not rethrown, so a caller cannot tell whether the wipe
     * happened.
     */
    public static void deleteAll() {
        try {
            AppLog.logInfo(TAG, "BEGIN DELETE ALL...");
            Realm db = Realm.getInstance(EMSApplication.getRealmConfiguration());
            db.beginTransaction();
            db.deleteAll();
            db.delete(ChatMessage.class);
            db.commitTransaction();
            db.close();
            AppLog.logInfo(TAG, "DELETE ALL COMPLETED");
        } catch (IllegalStateException e) {
            AppLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        } catch (RealmMigrationNeededException ee) {
            AppLog.logError(TAG, ee.getMessage());
            ee.printStackTrace();
        } catch (Exception e) {
            AppLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reports true when no NotificationSettings row exists yet or when the stored mode is 1. For
     * example, mode 0 returns false and a missing row returns true.
     */
    public static boolean needsSetup() {
        NotificationSettings accountRecord = getAccountRecord();
        return (accountRecord == null || accountRecord.getMode() == 1);
    }

    /**
     * Reads only the first NotificationSettings row, even if several exist, and returns null when
     * there are none.
     */
    public static NotificationSettings getAccountRecord() {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        NotificationSettings found = database.where(NotificationSettings.class).findFirst();
        if (found != null) {
            // Managed Realm objects cannot be read after their Realm is closed. A new
            // NotificationSettings is therefore built from the result before close.
            found = new NotificationSettings(found);
        }
        database.close();
        return found;
    }

    /**
     * Builds a fresh NotificationSettings from the two arguments and upserts it by its primary
     * key. Fields not set here take the object's defaults in the stored row. Failures are printed,
     * and only the generic case goes to AppLog.
     */
    public static void saveAccount(String ringtone, int mode) {
        try {
            Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
            NotificationSettings accountRecord = new NotificationSettings();
            accountRecord.setRingtone(ringtone);
            accountRecord.setMode(mode);
            database.beginTransaction();
            database.copyToRealmOrUpdate(accountRecord);
            database.commitTransaction();
            database.close();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (RealmMigrationNeededException ee) {
            ee.printStackTrace();
        } catch (Exception e) {
            AppLog.logError(TAG, getCallerMethodName() + "(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored account from ConfigPreferences under "USER_ACCOUNT" and returns an empty
     * string when nothing was saved. upsertContacts uses this value to find the user's own contact
     * row.
     */
    public static String getUserAccount(Context context) {
        return new ConfigPreferences(context).getString("USER_ACCOUNT", "");
    }

    /**
     * Writes under the same "USER_ACCOUNT" key that getUserAccount reads.
     */
    public static void setUserAccount(Context context, String userAccount) {
        new ConfigPreferences(context).putString("USER_ACCOUNT", userAccount);
    }

    /**
     * Maps a RemoteUser to a PresenceInfo with friend status 0, not favourite and not blocked.
     * Unlike fromRemoteUserAsFriend, it also copies the remote presence status. Nothing is written
     * to Realm here.
     */
    public static PresenceInfo fromRemoteUser(RemoteUser remoteUser) {
        PresenceInfo contactRecord = new PresenceInfo();
        contactRecord.setUsername(remoteUser.getId());
        contactRecord.setFriendStatus(0);
        contactRecord.setAvatarUrl(remoteUser.getAvatar_url());
        contactRecord.setFavourite(false);
        contactRecord.setBirthday(remoteUser.getBirthday());
        contactRecord.setFullname(remoteUser.getName());
        contactRecord.setEmail(remoteUser.getEmail());
        contactRecord.setPhone(remoteUser.getMobile());
        contactRecord.setMood(remoteUser.getMood());
        contactRecord.setToken(remoteUser.getPushToken());
        contactRecord.setAllowCome(remoteUser.getAllowCome());
        contactRecord.setGender(remoteUser.getGender());
        contactRecord.setActiveStatus(remoteUser.getActiveStatus());
        contactRecord.setPublicBirthday(remoteUser.getIsPublicBirthday());
        contactRecord.setPublicEmail(remoteUser.getIsPublicEmail());
        contactRecord.setPublicGender(remoteUser.getIsPublicGender());
        contactRecord.setPublicMobile(remoteUser.getIsPublicMobile());
        contactRecord.setPublicProfile(remoteUser.getIsPublicProfile());
        contactRecord.setFriendBlocked(0);
        // The presence ("online"/"offline") is the remote status.
        contactRecord.setStatus(remoteUser.getStatus());
        return contactRecord;
    }

    /**
     * Builds a MediaInfo rather than a PresenceInfo, with friend status -1, so the result belongs
     * in the table that saveStranger and getStrangers use. The username is set through
     * assignUsername, and no presence status is copied.
     */
    public static MediaInfo fromRemoteUserAsStranger(RemoteUser remoteUser) {
        MediaInfo found = new MediaInfo();
        found.assignUsername(remoteUser.getId());
        found.setFriendStatus(-1);
        found.setAvatarUrl(remoteUser.getAvatar_url());
        found.setFavourite(false);
        found.setBirthday(remoteUser.getBirthday());
        found.setFullname(remoteUser.getName());
        found.setEmail(remoteUser.getEmail());
        found.setPhone(remoteUser.getMobile());
        found.setMood(remoteUser.getMood());
        found.setToken(remoteUser.getPushToken());
        found.setAllowCome(remoteUser.getAllowCome());
        found.setGender(remoteUser.getGender());
        found.setActiveStatus(remoteUser.getActiveStatus());
        found.setPublicBirthday(remoteUser.getIsPublicBirthday());
        found.setPublicEmail(remoteUser.getIsPublicEmail());
        found.setPublicGender(remoteUser.getIsPublicGender());
        found.setPublicMobile(remoteUser.getIsPublicMobile());
        found.setPublicProfile(remoteUser.getIsPublicProfile());
        found.setFriendBlocked(0);
        return found;
    }

    /**
     * The same mapping as fromRemoteUser but with friend status 3, and without the presence
     * status, which keeps the PresenceInfo default.
     */
    public static PresenceInfo fromRemoteUserAsFriend(RemoteUser remoteUser) {
        PresenceInfo contactRecord = new PresenceInfo();
        contactRecord.setUsername(remoteUser.getId());
        contactRecord.setFriendStatus(3);
        contactRecord.setAvatarUrl(remoteUser.getAvatar_url());
        contactRecord.setFavourite(false);
        contactRecord.setBirthday(remoteUser.getBirthday());
        contactRecord.setFullname(remoteUser.getName());
        contactRecord.setEmail(remoteUser.getEmail());
        contactRecord.setPhone(remoteUser.getMobile());
        contactRecord.setMood(remoteUser.getMood());
        contactRecord.setToken(remoteUser.getPushToken());
        contactRecord.setAllowCome(remoteUser.getAllowCome());
        contactRecord.setGender(remoteUser.getGender());
        contactRecord.setActiveStatus(remoteUser.getActiveStatus());
        contactRecord.setPublicBirthday(remoteUser.getIsPublicBirthday());
        contactRecord.setPublicEmail(remoteUser.getIsPublicEmail());
        contactRecord.setPublicGender(remoteUser.getIsPublicGender());
        contactRecord.setPublicMobile(remoteUser.getIsPublicMobile());
        contactRecord.setPublicProfile(remoteUser.getIsPublicProfile());
        contactRecord.setFriendBlocked(0);
        return contactRecord;
    }

    /**
     * Maps a locally known contact entity. Friend status and blocked flag are taken from the
     * entity instead of fixed values. The favourite flag is true only when getFavorite() returns
     * exactly 1, so 0 or 2 both give false.
     */
    public static PresenceInfo fromContactEntity(ContactFriendEntity contactEntity) {
        PresenceInfo contactRecord = new PresenceInfo();
        contactRecord.setUsername(contactEntity.getId());
        contactRecord.setFriendStatus(contactEntity.getFriendStatus());
        contactRecord.setAvatarUrl(contactEntity.getAvatar_url());
        contactRecord.setFavourite(contactEntity.getFavorite() == 1);
        contactRecord.setBirthday(contactEntity.getBirthday());
        contactRecord.setFullname(contactEntity.getName());
        contactRecord.setEmail(contactEntity.getEmail());
        contactRecord.setPhone(contactEntity.getMobile());
        contactRecord.setMood(contactEntity.getMood());
        contactRecord.setToken(contactEntity.getPushToken());
        contactRecord.setAllowCome(contactEntity.getAllowCome());
        contactRecord.setGender(contactEntity.getGender());
        contactRecord.setActiveStatus(contactEntity.getActiveStatus());
        contactRecord.setPublicBirthday(contactEntity.getIsPublicBirthday());
        contactRecord.setPublicEmail(contactEntity.getIsPublicEmail());
        contactRecord.setPublicGender(contactEntity.getIsPublicGender());
        contactRecord.setPublicMobile(contactEntity.getIsPublicMobile());
        contactRecord.setPublicProfile(contactEntity.getIsPublicProfile());
        contactRecord.setFriendBlocked(contactEntity.getBlocked());
        // The presence ("online"/"offline") is the entity's status.
        contactRecord.setStatus(contactEntity.getStatus());
        return contactRecord;
    }

    /**
     * Maps with fromRemoteUser and then persists. The object returned is the one built here, not
     * the Realm-managed row, so later changes to it are not saved unless it is saved again.
     */
    public static PresenceInfo saveRemoteUser(RemoteUser remoteUser) {
        PresenceInfo contact = fromRemoteUser(remoteUser);
        saveContact(contact);
        return contact;
    }

    /**
     * Upserts the given stranger record by primary key. Any exception is logged with the caller's
     * method name and swallowed.
     */
    public static void saveStranger(MediaInfo strangerRecord) {
        try {
            Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
            database.beginTransaction();
            database.copyToRealmOrUpdate(strangerRecord);
            database.commitTransaction();
            database.close();
        } catch (Exception e) {
            AppLog.logError(TAG, getCallerMethodName() +"(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Maps with fromContactEntity, persists through saveContact, and returns the object that was
     * built here.
     */
    public static PresenceInfo saveContactEntity(ContactFriendEntity contactEntity) {
        PresenceInfo record = fromContactEntity(contactEntity);
        saveContact(record);
        return record;
    }

    /**
     * Upserts one contact in its own transaction. Errors are logged and swallowed, so callers such
     * as saveRemoteUser still return their object after a failed write.
     */
    public static void saveContact(PresenceInfo contact) {
        try {
            Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
            database.beginTransaction();
            database.copyToRealmOrUpdate(contact);
            database.commitTransaction();
            database.close();
        } catch (Exception e) {
            AppLog.logError(TAG, getCallerMethodName() +"(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Deletes every PresenceInfo whose username equals the argument; no match leaves the table
     * unchanged. executeTransaction commits on success and cancels on an exception. The method is
     * synchronized on the class together with the other synchronized methods here.
     */
    public static synchronized void deleteContactByUsername(String username) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.where(PresenceInfo.class)
                        .equalTo("username", username)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
        database.close();
    }

    /**
     * Removes every ConversationSummary with this _id. Messages and participant rows of that
     * conversation are left in place.
     */
    public static synchronized void deleteConversationById(final String id) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.where(ConversationSummary.class)
                        .equalTo("_id", id)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
        database.close();
    }

    /**
     * Replaces the contact table with the given list while keeping the user's own row. The wipe,
     * the reinsertion and every entry are written in one transaction that is committed at the end.
     */
    public static synchronized void upsertContacts(final ArrayList<ContactFriendEntity> contactFriendEntities) {
        // A null or empty list returns before any Realm is opened, so existing contacts stay
        // untouched.
        if (contactFriendEntities == null || contactFriendEntities.size() < 1) {
            return;
        }

        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();

        // The account saved through setUserAccount identifies the user's own row. If it was never
        // set, the lookup runs with an empty string.
        String phone = getUserAccount(EMSApplication.getAppContext());
        RealmQuery<PresenceInfo> query = database.where(PresenceInfo.class);
        query.equalTo("username", phone);
        // The own record is copied, every PresenceInfo is deleted, and then the copy is
        // reinserted, so the own row survives the wipe. If building the copy throws, for example
        // when no row matches the stored account, the exception is only logged and the delete
        // never runs. In that case the incoming entries are merged over the existing contacts.
        try {
            PresenceInfo myContact = new PresenceInfo(query.findFirst());
            database.delete(PresenceInfo.class);
            database.copyToRealmOrUpdate(myContact);
        } catch ( Exception e ) {
            AppLog.logException(TAG, e.toString(), e);
        }

        // Each entry becomes a new PresenceInfo upserted by username. A later entry with the same
        // username overwrites an earlier one within this call.
        for (ContactFriendEntity contactFriendEntity : contactFriendEntities) {
            PresenceInfo record = new PresenceInfo();
            // The id here comes from getUserName(), whereas fromContactEntity uses getId(). Fields
            // not set here keep the PresenceInfo defaults.
            record.setUsername(contactFriendEntity.getUserName());
            record.setFullname(contactFriendEntity.getName());
            record.setMood(contactFriendEntity.getMood());
            record.setAvatarUrl(contactFriendEntity.getAvatar_url());
            record.setFriendStatus(contactFriendEntity.getFriendStatus());
            record.setFavourite(contactFriendEntity.getFavorite() == 1);
            record.setLastUpdate(contactFriendEntity.getLastUpdate());
            database.copyToRealmOrUpdate(record);
            // Logged at error level with the current time in milliseconds, once per entry.
            AppLog.logError(TAG, "insertOrUpdateProfile - " + System.currentTimeMillis());
        }
        // Only this commit makes the wipe and the new entries visible to other Realm instances.
        database.commitTransaction();
        database.close();
    }

    /**
     * Returns contacts for display, sorted by friend status ascending and then by name. Passing
     * null returns favourites and non-favourites alike; true or false filters on isFavourite.
     */
    public static ArrayList<ContactFriendEntity> getContactEntities(Boolean isFavourite) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<PresenceInfo> query = database.where(PresenceInfo.class);
        // A Boolean is used so that null can mean "no filter" rather than either value.
        if (isFavourite != null) {
            query.equalTo("isFavourite", isFavourite);
        }

        RealmResults<PresenceInfo> contacts = query.findAll();
        ArrayList<ContactFriendEntity> finalContacts = new ArrayList<>(contacts.size());

        for (PresenceInfo contact : contacts) {
            if (contact == null || contact.getUsername() == null) {
                continue;
            }

            // The current user's own row, matched by BaseActivity.userId, is left out of the
            // result.
            if (contact.getUsername().equals(BaseActivity.userId)) {
                continue;
            }

            // The first accepted contact starts the list without comparisons.
            if (finalContacts.size() == 0) {
                finalContacts.add(new ContactFriendEntity(contact));
                continue;
            }

            // keep the list ordered by friend status, then by name
            boolean inserted = false;
            // Insertion sort. The contact goes before the first entry with a higher friend status,
            // or before an entry with the same status and a larger name. Example: with [3 "Bo"], a
            // status-1 contact goes to index 0, giving [1, 3 "Bo"]. A later 3 "Al" passes the
            // status-1 entry, then sorts before "Bo" at index 1. Because only a smaller name wins,
            // equal names keep their arrival order.
            for (int i = 0; i < finalContacts.size(); i++) {
                ContactFriendEntity finalContact = finalContacts.get(i);
                if (contact.getFriendStatus() < finalContact.getFriendStatus()) {
                    finalContacts.add(i, new ContactFriendEntity(contact));
                    inserted = true;
                    break;
                }
                if (contact.getFriendStatus() == finalContact.getFriendStatus()) {
                    // Any record that reaches this comparison must have a non-null name, because
                    // getFullname() is called on it directly.
                    if (contact.getFullname().compareTo(finalContact.getName()) < 0) {
                        finalContacts.add(i, new ContactFriendEntity(contact));
                        inserted = true;
                        break;
                    }
                }
            }
            // The contact sorts after every existing entry, so it is appended at the end.
            if (!inserted) {
                finalContacts.add(new ContactFriendEntity(contact));
            }
        }

        database.close();

        return finalContacts;
    }

    /**
     * Returns every stored stranger with a non-null username, in Realm's result order. Unlike
     * getContactEntities, there is no sorting and no exclusion of the current user.
     */
    public static ArrayList<ContactFriendEntity> getStrangers() {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<MediaInfo> query = database.where(MediaInfo.class);

        RealmResults<MediaInfo> contacts = query.findAll();
        ArrayList<ContactFriendEntity> finalContacts = new ArrayList<>(contacts.size());

        for (MediaInfo contact : contacts) {
            if (contact == null || contact.getUsername() == null) {
                continue;
            }

            finalContacts.add(new ContactFriendEntity(contact));
        }

        database.close();

        return finalContacts;
    }

    /**
     * Returns false both when the contact is not favourite and when no contact with this username
     * exists.
     */
    public static boolean isFavoriteContact(String userId) {
        PresenceInfo record = findContact(userId);
        if ( record != null )
            return record.isFavourite();
        else
            return false;
    }

    /**
     * Returns the first PresenceInfo with this username, built while the Realm is open, or null
     * when none matches.
     */
    public static PresenceInfo findContact(String username) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<PresenceInfo> query = database.where(PresenceInfo.class);
        query.equalTo("username", username);
        PresenceInfo found = query.findFirst();
        PresenceInfo result = null;
        if ( found != null ) {
            result = new PresenceInfo(found);
        }
        database.close();

        return result;
    }

    /**
     * Collects every contact whose status equals the argument, for example "online". An empty list
     * means no match.
     */
    public static List<PresenceInfo> findContactsByStatus(String status) {
        List<PresenceInfo> result = new ArrayList<>();
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<PresenceInfo> query = database.where(PresenceInfo.class);
        query.equalTo("status", status);
        RealmResults<PresenceInfo> found = query.findAll();
        for (int i=0; i< found.size(); i++) {
            result.add(new PresenceInfo(found.get(i)));
        }
        database.close();;

        return result;
    }

    /**
     * Looks up by the phone field and returns the first match, or null when none exists.
     */
    public static PresenceInfo findContactByPhone(String phone) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<PresenceInfo> query = database.where(PresenceInfo.class);
        query.equalTo("phone", phone);
        PresenceInfo found = query.findFirst();
        PresenceInfo result = null;
        if ( found != null ) {
            result = new PresenceInfo(found);
        }
        database.close();

        return result;
    }

    /**
     * Returns every PresenceInfo as ContactFriendEntity, unsorted. Unlike getContactEntities, it
     * keeps the user's own row and rows with a null username.
     */
    public static ArrayList<ContactFriendEntity> getAllContacts() {
        ArrayList<ContactFriendEntity> entities = new ArrayList<>();
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmResults<PresenceInfo> allContacts = database.where(PresenceInfo.class).findAll();
        for (int i=0; i< allContacts.size(); i++) {
            entities.add(new ContactFriendEntity(allContacts.get(i)));
        }
        database.close();;

        return entities;
    }

    /**
     * Reads the contact through findContact, which uses its own Realm, changes only the favourite
     * flag, and upserts the whole record again. An unknown username is ignored.
     */
    public static void setFavoriteContact(String userId, boolean fav) {
        PresenceInfo record = findContact(userId);
        if ( record == null ) {
            return;
        }

        record.setFavourite(fav);

        // The write uses a second Realm instance, because findContact already closed the one it
        // used.
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();
        database.copyToRealmOrUpdate(record);
        database.commitTransaction();
        database.close();
    }

    /**
     * Deletes only the first MediaInfo with this username. Nothing is done when none matches. The
     * transaction is started only if this instance is not already inside one.
     */
    public static void deleteStranger(String userId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());

        MediaInfo userInfo = database.where(MediaInfo.class).findAll().where().equalTo("username" , userId).findFirst();
        if(userInfo != null){
            if (!database.isInTransaction()) {
                database.beginTransaction();
            }
            userInfo.deleteFromRealm();
            database.commitTransaction();
        }
        database.close();
    }

    /**
     * Deletes the first ConversationSummary with this _id and leaves its messages and participants
     * in place. deleteGroup calls this with the group id.
     */
    public static void removeConversation(String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());

        ConversationSummary record = database.where(ConversationSummary.class).findAll().where().equalTo("_id" , conversationId).findFirst();
        if(record != null){
            if (!database.isInTransaction()) {
                database.beginTransaction();
            }
            record.deleteFromRealm();
            database.commitTransaction();
        }
        database.close();
    }

    /**
     * Removes all MessageSummary rows of the conversation in one transaction, while the
     * ConversationSummary itself stays.
     */
    public static void deleteMessagesByConversation(final String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                database.where(MessageSummary.class)
                        .equalTo("conversationId", conversationId)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
        database.close();
    }

    /**
     * Deletes the first MessageSummary whose messageId matches. No match does nothing.
     */
    public static void deleteMessage(String messageId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());

        MessageSummary message = database.where(MessageSummary.class).findAll().where().equalTo("messageId" , messageId).findFirst();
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
        // Upserts by GroupChatSummary's primary key, so saving the same group twice keeps a single
        // row.
        Realm realm  = Realm.getInstance(EMSApplication.getRealmConfiguration());
        realm.beginTransaction();
        // The GroupChat is wrapped in a new GroupChatSummary before storing. Only that record is
        // written, not the GroupChat itself.
        realm.copyToRealmOrUpdate(new GroupChatSummary(groupChat));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * add or update a group record
     */
    public static void saveGroup(GroupChatSummary record) {
        // Stores an already built GroupChatSummary as-is, replacing any row with the same primary
        // key.
        Realm realm  = Realm.getInstance(EMSApplication.getRealmConfiguration());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(record);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes the first GroupChatSummary with this groupId, then the conversation whose _id is the
     * same id.
     */
    public static void deleteGroup(String id) {
        Realm realm  = Realm.getInstance(EMSApplication.getRealmConfiguration());
        GroupChatSummary groupRecord = realm.where(GroupChatSummary.class).findAll().where().equalTo("groupId", id).findFirst();
        if( null != groupRecord ) {
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            groupRecord.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
        // Runs after the group's Realm is closed. removeConversation opens its own instance and
        // looks up the group id as a conversation _id.
        removeConversation(id);
    }

    /**
     * save a message of the given conversation
     */
    public static void saveMessage(MessageEntity messageEntity, String conversationId) {
        // Maps a MessageEntity into a MessageSummary and upserts it in its own transaction. The
        // conversationId parameter is used instead of the entity's own value. No message type is
        // set, so the type keeps the MessageSummary default.
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();

        MessageSummary msg = new MessageSummary();
        msg.setId(messageEntity.getMessageId());
        msg.setContent(messageEntity.getMessage());
        msg.setConversationId(conversationId);
        // The author id is filled from the sender name.
        msg.setAuthorId(messageEntity.getSenderName());
        msg.setSendTime(messageEntity.getSentTime());
        msg.setStatus(messageEntity.getStatus());
        // Only this path sets lastUpdate. getLastMessageTime reads that field, so messages saved
        // through saveEnMessage do not raise it.
        msg.setLastUpdate(messageEntity.getLastUpdate());
        // If a row with this message id already exists, it is replaced by this object, including
        // fields left at their defaults.
        database.copyToRealmOrUpdate(msg);

        database.commitTransaction();
        database.close();
    }

    /**
     * Converts to an EnMessage and stores it through saveEnMessage. Here the conversation id comes
     * from the entity itself, not from a separate argument.
     */
    public static void saveMessageWithType(MessageEntity messageEntity, boolean isFileNeededDownload) {
        EnMessage enMessage = new EnMessage();
        enMessage.setConversationId(messageEntity.getConversationId());
        enMessage.setMessageId(messageEntity.getMessageId());
        // Type -3 marks a message whose file still has to be downloaded; any other message gets
        // -1.
        if (isFileNeededDownload) {
            enMessage.setMessageType(-3);
        } else {
            enMessage.setMessageType(-1);
        }
        enMessage.setContentMsg(messageEntity.getMessage());
        enMessage.setSenderId(messageEntity.getSenderName());
        enMessage.setSentTime(messageEntity.getSentTime());
        enMessage.setStatus(messageEntity.getStatus());
        saveEnMessage(messageEntity.getConversationId(), enMessage);
    }

    /**
     * insert or update a message of the given conversation
     */
    public static void saveEnMessage(String conversationId, EnMessage enMessage) {
        // Logs the conversation id and the message's toString before writing.
        AppLog.logDebug(TAG, "msg of " + conversationId + " : " + enMessage.toString());
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();

        // Sets the message type but not lastUpdate, which is the opposite of saveMessage.
        MessageSummary msg = new MessageSummary();
        msg.setId(enMessage.getMessageId());
        msg.setType(enMessage.getMessageType());
        msg.setContent(enMessage.getContentMsg());
        msg.setConversationId(conversationId);
        msg.setAuthorId(enMessage.getSenderId());
        msg.setSendTime(enMessage.getSentTime());
        msg.setStatus(enMessage.getStatus());
        database.copyToRealmOrUpdate(msg);

        database.commitTransaction();
        database.close();
    }

    /**
     * Saves each message of the conversation through saveMessage. Each message gets its own Realm
     * instance and transaction, so a failure partway keeps the messages already written. A null or
     * empty list writes nothing.
     */
    public static void saveConversationMessages(ConversationEntity conversationEntity) {
        AppLog.logError(TAG," insertOrUpdateMessage  : conversationEntity : ");
        ArrayList<MessageEntity> messageEntities = conversationEntity.getListMessages();
        if (messageEntities != null && messageEntities.size() > 0) {
            for (MessageEntity messageEntity : messageEntities) {
                // The conversation's id is passed in, so it overrides whatever id each
                // MessageEntity carries.
                saveMessage(messageEntity, conversationEntity.getConversationId());
                AppLog.logError(TAG, "getConversationId : " + messageEntity.getConversationId());
            }
        }
    }

    /**
     * Upserts the ConversationSummary and a ChatOptions row for each participant, all in one
     * transaction.
     */
    public static void saveConversation(EnConversation conversation) {
        AppLog.logError(TAG," insertOrUpdateConversation conversationId : " + conversation.getConversationId() + " type : " + conversation.getType());
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();

        ConversationSummary record = new ConversationSummary();
        record.setId(conversation.getConversationId());
        // Stores the participant keys as one string in the format of AbstractCollection.toString,
        // for example "[alice, bob]".
        record.setParticipants(conversation.getParticipants().keySet().toString());
        // Private maps to 1 and ClosedGroup to 2. Any other type leaves the record's type at its
        // default.
        switch (conversation.getType()){
            case Private:
                record.setType(1);
                break;
            case ClosedGroup:
                record.setType(2);
                break;
        }
        record.setAuthor(conversation.getName());
        record.setAvatarUrl(conversation.getAvatar());
        record.setCountParticipant(conversation.getCountParticipant());
        database.copyToRealmOrUpdate(record);

        // update participants
        for (String key : conversation.getParticipants().keySet()) {
            // Looks for an existing member row by conversationId and memberAcc, so an existing row
            // is updated in place rather than duplicated.
            RealmQuery<ChatOptions> query = database.where(ChatOptions.class);
            query.equalTo("conversationId",conversation.getConversationId());
            query.equalTo("memberAcc", key);
            ChatOptions entityInfo = query.findFirst();
            // A new member row gets the title conversationId#key, for example "c1#alice". That
            // value is set only on creation and never changed afterwards.
            if(entityInfo == null){
                entityInfo = new ChatOptions();
                entityInfo.setTitle(conversation.getConversationId() + "#" + key);
            }
            entityInfo.setSubtitle(conversation.getConversationId());
            entityInfo.setLabel(key);
            // Admin maps to level 1, Master to 2 and Member to 3. Any other role leaves the level
            // as it was, or at the default for a new row.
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
            database.copyToRealmOrUpdate(entityInfo);
        }

        // Member rows whose keys are no longer in the participant map are not deleted by this
        // method.
        database.commitTransaction();
        database.close();
    }

    /**
     * Stores a conversation name, creating the ConversationSummary if none exists yet.
     */
    public static void saveConversationName(String conversationId, String name) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();

        // This reads through a second Realm instance while the first one is in a transaction. The
        // record it returns is not managed, so it can be edited outside a write.
        ConversationSummary record = getConversationRecord(conversationId);
        if ( record == null )
            record = new ConversationSummary();
        record.setId(conversationId);
        // The name is stored in participants, the same field saveConversation fills with the
        // participant key list. Whichever of the two runs last decides its content.
        record.setParticipants(name);
        database.copyToRealmOrUpdate(record);

        database.commitTransaction();
        database.close();
    }

    /**
     * Returns the MessageSummary with this messageId, or null when none exists.
     */
    public static MessageSummary getMessage(String messageId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<MessageSummary> query = database.where(MessageSummary.class);
        query.equalTo("messageId", messageId);
        MessageSummary found = query.findFirst();
        // The copy is made before close: a managed object cannot be read once its Realm is closed.
        MessageSummary result = found != null ? new MessageSummary(found) : null;
        database.close();;

        return result;
    }

    /**
     * Returns all messages of one conversation, newest first by sendTime, as objects built while
     * the Realm is open. An unknown id gives an empty list.
     */
    public static ArrayList<MessageSummary> getMessages(String conversationId) {
        ArrayList<MessageSummary> result = new ArrayList<>();

        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmResults<MessageSummary> results = database.where(MessageSummary.class)
                .equalTo("conversationId", conversationId)
                .sort("sendTime", Sort.DESCENDING).findAll();
        if ( results != null && results.size() > 0 ) {
            for (MessageSummary message : results) {
                result.add(new MessageSummary(message));
            }
        }
        database.close();

        return result;
    }

    /**
     * Returns the largest lastUpdate among the conversation's messages. Realm's max gives null
     * when nothing matches, which becomes 0.
     */
    public static long getLastMessageTime(String conversationId) {
        Realm db = Realm.getInstance(EMSApplication.getRealmConfiguration());
        Number last = db.where(MessageSummary.class).equalTo("conversationId", conversationId).max("lastUpdate");
        db.close();
        return (last != null) ? last.longValue() : 0;
    }

    /**
     * Returns the largest lastUpdate over all conversations, or 0 when the table is empty.
     */
    public static long getLastConversationTime() {
        Realm db = Realm.getInstance(EMSApplication.getRealmConfiguration());
        Number last = db.where(ConversationSummary.class).max("lastUpdate");
        db.close();
        return (last != null) ? last.longValue() : 0;
    }

    /**
     * Returns every conversation, newest first by sendTime, each wrapped in a
     * ConversationMessageEntity.
     */
    public static ArrayList<ConversationMessageEntity> getConversationMessages() {
        ArrayList<ConversationMessageEntity> result = new ArrayList<>();

        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmResults<ConversationSummary> conversations = database.where(ConversationSummary.class)
                .sort("sendTime", Sort.DESCENDING).findAll();
        if ( conversations != null && conversations.size() > 0 ) {
            for (ConversationSummary conversation : conversations) {
                // The wrapper is built from an object made while the Realm is open, not from the
                // managed row.
                ConversationSummary copy = new ConversationSummary(conversation);
                result.add(new ConversationMessageEntity(copy));
            }
        }
        database.close();

        return result;
    }

    /**
     * Upserts a caller-built ConversationSummary as-is, in its own transaction.
     */
    public static void saveConversationRecord(ConversationSummary record) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();
        database.copyToRealmOrUpdate(record);
        database.commitTransaction();
        database.close();
    }

    /**
     * Upserts a caller-built MessageSummary as-is, in its own transaction.
     */
    public static void saveMessageRecord(MessageSummary record) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();
        database.copyToRealmOrUpdate(record);
        database.commitTransaction();
        database.close();
    }

    /**
     * Upserts a ChatMessage keyed by its primary key. getConversationState reads it back by
     * conversationId.
     */
    public static void saveConversationState(ChatMessage record) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        database.beginTransaction();
        database.copyToRealmOrUpdate(record);
        database.commitTransaction();
        database.close();
    }

    /**
     * Returns the first ChatMessage for this conversation, or null when none was saved.
     */
    public static ChatMessage getConversationState(String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<ChatMessage> query = database.where(ChatMessage.class);
        query.equalTo("conversationId", conversationId);
        ChatMessage copy = null;
        ChatMessage found = query.findFirst();
        if ( found != null ) {
            copy = new ChatMessage(found);
        }
        database.close();;

        return copy;
    }

    /**
     * Returns the ConversationSummary with this _id, or null. saveConversationName uses the null
     * case to create a new record.
     */
    public static ConversationSummary getConversationRecord(String conversationId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<ConversationSummary> query = database.where(ConversationSummary.class);
        query.equalTo("_id", conversationId);
        ConversationSummary conversationRecord = null;
        ConversationSummary found = query.findFirst();
        if ( found != null ) {
            conversationRecord = new ConversationSummary(found);
        }
        database.close();;

        return conversationRecord;
    }

    /**
     * Returns the GroupChatSummary with this groupId, or null when none exists.
     */
    public static GroupChatSummary getGroup(String groupId) {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<GroupChatSummary> query = database.where(GroupChatSummary.class);
        query.equalTo("groupId", groupId);
        GroupChatSummary found = query.findFirst();
        GroupChatSummary result = null;
        if (found != null) {
            result = new GroupChatSummary(found);
        }
        database.close();
        return result;
    }

    /**
     * Converts every stored group into a GroupChat, in Realm's result order. Each GroupChat is
     * built before the Realm closes.
     */
    public static ArrayList<GroupChat> getGroups() {
        ArrayList<GroupChat> groups = new ArrayList<>();
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmResults<GroupChatSummary> results = database.where(GroupChatSummary.class).findAll();
        for (GroupChatSummary result : results) {
            groups.add(new GroupChat(result));
        }
        database.close();;

        return groups;
    }

    /**
     * Scans all groups in Java instead of using a Realm max query, and keeps the largest
     * lastUpdate seen.
     */
    public static long getLastGroupTime() {
        Realm database = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmResults<GroupChatSummary> results = database.where(GroupChatSummary.class).findAll();
        long time = 0;
        // This is the largest lastUpdate across all groups. It is 0 when there are no groups, and
        // negative values never raise it.
        for (GroupChatSummary result : results) {
            if (result.getLastUpdate() > time) {
                time = result.getLastUpdate();
            }
        }
        database.close();;

        return time;
    }

    /**
     * Returns the conversation's members built from ChatOptions alone. Unlike getConversation, no
     * contact details are looked up, so each EnParticipant gets null for the contact.
     */
    public static List<EnParticipant> getParticipants(String conversationId) {
        Realm database  = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<ChatOptions> query = database.where(ChatOptions.class);
        query.equalTo("conversationId", conversationId);
        RealmResults<ChatOptions> participants = query.findAll();
        List<EnParticipant> enParticipants = new ArrayList<>();
        for ( ChatOptions p : participants ) {
            enParticipants.add(new EnParticipant(null, p));
        }
        database.close();

        return enParticipants;
    }

    /**
     * Builds a full EnConversation from one Realm instance: the summary, each member joined with
     * its contact row, and the messages. Everything is read before the instance is closed at the
     * end.
     */
    public static EnConversation getConversation(String conversationId) {
        Realm database  = Realm.getInstance(EMSApplication.getRealmConfiguration());
        RealmQuery<ConversationSummary> query = database.where(ConversationSummary.class);
        query.equalTo("_id", conversationId);
        ConversationSummary found = query.findFirst();
        EnConversation conversation = new EnConversation(found);

        RealmQuery<ChatOptions> query_p = database.where(ChatOptions.class);
        query_p.equalTo("conversationId", conversationId);
        RealmResults<ChatOptions> participants = query_p.findAll();
        // Each member's label is used as the username to look up its contact.
        for ( ChatOptions p : participants ) {
            RealmQuery<PresenceInfo> query_c = database.where(PresenceInfo.class);
            query_c.equalTo("username", p.getLabel());
            PresenceInfo contact = query_c.findFirst();
            // A participant with no matching contact gets a PresenceInfo that carries only its
            // label as username. That placeholder is never written to Realm.
            if (contact == null) {
                contact = new PresenceInfo();
                contact.setUsername(p.getLabel());
            }
            EnParticipant par = new EnParticipant(contact, p);
            // Participants are keyed by label, so two ChatOptions rows with the same label leave
            // only the last one in the map.
            conversation.getParticipants().put(p.getLabel(), par);
        }

        // query messages...
        RealmResults<MessageSummary> messages = database.where(MessageSummary.class)
                .equalTo("conversationId", conversationId)
                .sort("sendTime", Sort.DESCENDING).findAll();
        // Messages are appended in sendTime order, newest first, after whatever the EnConversation
        // constructor already put in the list.
        if ( messages != null && messages.size() > 0 ) {
            for (MessageSummary message : messages) {
                EnMessage enMessage = new EnMessage(message);
                conversation.getEnMessageList().add(enMessage);
            }
        }
        database.close();

        return conversation;
    }

    /**
     * Returns the contact's stored avatar URL, or an empty string when no contact with this login
     * name exists.
     */
    public static String getContactAvatarUrl(String loginName) {
        PresenceInfo contact = findContact(loginName);
        if (contact != null) {
            return contact.getAvatarUrl();
        }
        return "";
    }
}
