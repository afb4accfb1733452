/*
 * Accessor pairs for the stored fields of a chat message record, using the store's
 * realmGet$/realmSet$ naming. Every field except key has both a getter and a setter, listed in no
 * particular order.
 */
package unnamed;

/**
 * ChatMessage's stored fields through the realmGet$/realmSet$ pairs. key, the primary key, only
 * has a getter here.
 */
public interface ChatMessageRealmProxyInterface {
    void realmSet$title(String title);
    void realmSet$subtitle(String subtitle);
    void realmSet$author(String author);
    /**
     * With no setter here, the key is fixed when the record is created; DefaultRealmModuleMediator
     * names it as the primary key and maps a query on conversationId to it.
     */
    String realmGet$key();
    void realmSet$summary(String summary);
    String realmGet$title();
    void realmSet$source(String source);
    String realmGet$subtitle();
    void realmSet$url(String url);
    void realmSet$coverUrl(String coverUrl);
    void realmSet$state(String state);
    void realmSet$note(String note);
    String realmGet$author();
    String realmGet$summary();
    String realmGet$source();
    String realmGet$url();
    String realmGet$coverUrl();
    String realmGet$state();
    int realmGet$count();
    long realmGet$timestamp();
    int realmGet$level();
    String realmGet$note();
    void realmSet$count(int count);
    void realmSet$timestamp(long timestamp);
    void realmSet$level(int level);
}
