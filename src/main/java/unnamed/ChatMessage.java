/*
 * Holds a chat message record as thirteen private fields, each read and written only through a
 * realmGet$/realmSet$ pair that the public getters and setters delegate to. Each of the three
 * constructors first lets a ContextInjectable instance set up its context, then writes the same
 * defaults. Two of them then overwrite those defaults from a source object. One copies another
 * ChatMessage field by field; the other maps a MessageSummary onto fields whose names differ from
 * the source getters.
 */
package unnamed;

public class ChatMessage extends RealmObjectUtils implements ChatMessageRealmProxyInterface {

    private String title;
    private String subtitle;
    private String author;
    private String summary;
    private String source;
    private String url;
    private String coverUrl;

    private String state;
    private int count;
    private String key;
    private long timestamp;
    private int level;
    /**
     * note is the only field the constructors give no default, so it stays null unless a source
     * object supplies it.
     */
    private String note;

    /**
     * Defaults are empty strings for the eight other text fields, state "0" (text, not a number),
     * count 1, timestamp 0 and level 1.
     */
    public ChatMessage() {
        super();
        // A managed proxy sets up its object context before any field is written.
        if (this instanceof ContextInjectable) {
            ((ContextInjectable) this).injectObjectContext();
        }
        // Defaults go through the realm setters directly rather than the public setters, so an
        // override of a public setter does not run during construction.
        realmSet$key("");
        realmSet$title("");
        realmSet$subtitle("");
        realmSet$author("");
        realmSet$summary("");
        realmSet$source("");
        realmSet$url("");
        realmSet$coverUrl("");
        realmSet$state("0");
        realmSet$count(1);
        realmSet$timestamp(0);
        realmSet$level(1);
    }

    /**
     * Writes the defaults, then fills fields from a MessageSummary: title from id, subtitle from
     * content, author from participants, summary from authorId, source from author, url from
     * sendTime, coverUrl from receiveTime, state from status, count from type, key from
     * conversationId, timestamp from lastUpdate, level from conversationType and note from title.
     * data must be non-null, since its getters are called without a check.
     */
    public ChatMessage(MessageSummary data) {
        super();
        if (this instanceof ContextInjectable) {
            ((ContextInjectable) this).injectObjectContext();
        }
        realmSet$key("");
        realmSet$title("");
        realmSet$subtitle("");
        realmSet$author("");
        realmSet$summary("");
        realmSet$source("");
        realmSet$url("");
        realmSet$coverUrl("");
        realmSet$state("0");
        realmSet$count(1);
        realmSet$timestamp(0);
        realmSet$level(1);
        // Every default above is overwritten here, so a null string from the summary replaces the
        // default "" or "0" instead of falling back to it; a reader then gets, for example, the id
        // from getTitle and the authorId value from getSummary.
        setTitle(data.getId());
        setSubtitle(data.getContent());
        setAuthor(data.getParticipants());
        setSummary(data.getAuthorId());
        setSource(data.getAuthor());
        setUrl(data.getSendTime());
        setCoverUrl(data.getReceiveTime());
        setState(data.getStatus());
        setCount(data.getType());
        setKey(data.getConversationId());
        setTimestamp(data.getLastUpdate());
        setLevel(data.getConversationType());
        setNote(data.getTitle());
    }

    /**
     * Copy constructor: writes the defaults, then copies all thirteen fields through the public
     * setters, so the copy matches data field for field, null note included. Strings are shared by
     * reference, as String is immutable.
     */
    public ChatMessage(ChatMessage data) {
        super();
        if (this instanceof ContextInjectable) {
            ((ContextInjectable) this).injectObjectContext();
        }
        realmSet$key("");
        realmSet$title("");
        realmSet$subtitle("");
        realmSet$author("");
        realmSet$summary("");
        realmSet$source("");
        realmSet$url("");
        realmSet$coverUrl("");
        realmSet$state("0");
        realmSet$count(1);
        realmSet$timestamp(0);
        realmSet$level(1);
        setTitle(data.getTitle());
        setSubtitle(data.getSubtitle());
        setAuthor(data.getAuthor());
        setSummary(data.getSummary());
        setSource(data.getSource());
        setUrl(data.getUrl());
        setCoverUrl(data.getCoverUrl());
        setState(data.getState());
        setCount(data.getCount());
        setKey(data.getKey());
        setTimestamp(data.getTimestamp());
        setLevel(data.getLevel());
        setNote(data.getNote());
    }

    /**
     * Each public accessor only calls its realm accessor, so a subclass that overrides a realmGet$
     * or realmSet$ method changes what these return or store.
     */
    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getSubtitle() {
        return realmGet$subtitle();
    }

    public void setSubtitle(String subtitle) {
        realmSet$subtitle(subtitle);
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public void setSummary(String summary) {
        realmSet$summary(summary);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getCoverUrl() {
        return realmGet$coverUrl();
    }

    public void setCoverUrl(String coverUrl) {
        realmSet$coverUrl(coverUrl);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    /**
     * The realm accessors are the only code that touches the fields; they store and return values
     * as given, with no null check or copy.
     */
    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$coverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$coverUrl() {
        return coverUrl;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    /**
     * key starts as "" and, in the MessageSummary constructor, receives the conversationId value.
     */
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }
}
