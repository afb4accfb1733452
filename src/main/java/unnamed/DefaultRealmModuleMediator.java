/*
 * Tells the local store which model classes exist and routes each per-class operation to the proxy
 * class that handles it. Every routing method tests the class by identity against the same six
 * proxied classes in the same order. A match delegates to the proxy; any other class gets null, an
 * IllegalArgumentException, or, for field names, the name passed through unchanged. The three
 * classes without a proxy appear in MODEL_CLASSES but are answered only by getPrimaryKeyField and
 * getFieldName. A new model class must be added both to the list and to each chain of branches.
 */
package unnamed;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The schema registration: the classes the local store keeps and the generated proxy that serves
 * each. ChatMessage, ChatOptions and NotificationSettings have no proxy; the store keeps them field
 * by field, keyed by key, title and ringtone, and their queries name some fields differently.
 * The store finds this class by its name.
 */
public class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * A fixed, unmodifiable list of nine classes, six with a proxy and three kept field by field;
     * every caller gets this same list, and trying to change it throws
     * UnsupportedOperationException.
     */
    private static final List<Class<? extends RealmModel>> MODEL_CLASSES = Collections.unmodifiableList(Arrays.asList(
            UserInfo.class, GroupChatSummary.class, ConversationSummary.class, MessageSummary.class,
            PresenceInfo.class, MediaInfo.class, ChatMessage.class, ChatOptions.class, NotificationSettings.class));

    @Override
    public List<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns null rather than throwing for ChatMessage, ChatOptions, NotificationSettings or any
     * other class, so callers must handle a missing schema.
     */
    @Override
    public OsObjectSchemaInfo getExpectedObjectSchemaInfo(Class<? extends RealmModel> clazz) {
        if (clazz == UserInfo.class) return ChildsRealmProxy.getSchemaInfo();
        if (clazz == GroupChatSummary.class) return GroupChatRealmProxy.getExpectedObjectSchemaInfo();
        if (clazz == ConversationSummary.class) return DBConversationRealmProxy.getSchemaInfo();
        if (clazz == MessageSummary.class) return DBMessageEntityRealmProxy.getExpectedObjectSchemaInfo();
        if (clazz == PresenceInfo.class) return ProfileRealmProxy.getSchemaInfo();
        if (clazz == MediaInfo.class) return ProfileInviteRealmProxy.getExpectedSchema();
        return null;
    }

    /**
     * Covers the same six classes as above, but here a class without a proxy throws instead of
     * returning null.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        if (clazz == UserInfo.class) return ChildsRealmProxy.createColumnInfo(schemaInfo);
        if (clazz == GroupChatSummary.class) return GroupChatRealmProxy.createColumnInfo(schemaInfo);
        if (clazz == ConversationSummary.class) return DBConversationRealmProxy.createColumnInfo(schemaInfo);
        if (clazz == MessageSummary.class) return DBMessageEntityRealmProxy.createColumnInfo(schemaInfo);
        if (clazz == PresenceInfo.class) return ProfileRealmProxy.createColumnInfo(schemaInfo);
        if (clazz == MediaInfo.class) return ProfileInviteRealmProxy.createColumnInfo(schemaInfo);
        throw new IllegalArgumentException(clazz + " has no generated proxy");
    }

    /**
     * Creates an empty proxy; clazz.cast keeps the result typed as E and checks at run time that
     * the proxy is an instance of the requested class.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz) {
        if (clazz == UserInfo.class) return clazz.cast(new ChildsRealmProxy());
        if (clazz == GroupChatSummary.class) return clazz.cast(new GroupChatRealmProxy());
        if (clazz == ConversationSummary.class) return clazz.cast(new DBConversationRealmProxy());
        if (clazz == MessageSummary.class) return clazz.cast(new DBMessageEntityRealmProxy());
        if (clazz == PresenceInfo.class) return clazz.cast(new ProfileRealmProxy());
        if (clazz == MediaInfo.class) return clazz.cast(new ProfileInviteRealmProxy());
        throw new IllegalArgumentException(clazz + " has no generated proxy");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy's model class is its superclass.
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        // Managed objects arrive as proxies and plain ones as the model class, and both reach the
        // same branch; for example, a ChildsRealmProxy resolves to UserInfo through its
        // superclass.
        if (clazz == UserInfo.class) return (E) ChildsRealmProxy.copyOrUpdate(realm, (UserInfo) object, update, cache);
        if (clazz == GroupChatSummary.class) return (E) GroupChatRealmProxy.copyOrUpdate(realm, (GroupChatSummary) object, update, cache);
        if (clazz == ConversationSummary.class) return (E) DBConversationRealmProxy.copyOrUpdate(realm, (ConversationSummary) object, update, cache);
        if (clazz == MessageSummary.class) return (E) DBMessageEntityRealmProxy.copyOrUpdate(realm, (MessageSummary) object, update, cache);
        if (clazz == PresenceInfo.class) return (E) ProfileRealmProxy.copyOrUpdate(realm, (PresenceInfo) object, update, cache);
        if (clazz == MediaInfo.class) return (E) ProfileInviteRealmProxy.copyOrUpdate(realm, (MediaInfo) object, update, cache);
        throw new IllegalArgumentException(clazz + " has no generated proxy");
    }

    @Override
    public String getPrimaryKeyField(Class<? extends RealmModel> clazz) {
        // Only the three classes without a proxy have a key named here; any of the six proxied
        // classes, or any other class, throws.
        if (clazz == ChatMessage.class) return "key";
        if (clazz == ChatOptions.class) return "title";
        if (clazz == NotificationSettings.class) return "ringtone";
        throw new IllegalArgumentException(clazz + " has a generated proxy");
    }

    /**
     * Translates a field name used in queries to the name of the stored field. Unmatched names
     * come back unchanged: for example, (ChatOptions, "memberAcc") gives "label", while
     * (ChatMessage, "state") gives "state".
     */
    @Override
    public String getFieldName(Class<? extends RealmModel> clazz, String queryName) {
        // ChatMessage(MessageSummary) keeps the conversation id in key; ChatRepository.saveConversation
        // keeps it in a participant's subtitle and the member's account in its label.
        if (clazz == ChatMessage.class && queryName.equals("conversationId")) return "key";
        // The same query name maps to different fields per class: conversationId is key for
        // ChatMessage but subtitle for ChatOptions.
        if (clazz == ChatOptions.class && queryName.equals("conversationId")) return "subtitle";
        if (clazz == ChatOptions.class && queryName.equals("memberAcc")) return "label";
        return queryName;
    }
}
