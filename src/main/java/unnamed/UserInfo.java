package unnamed;

/**
 * Profile record with plain fields. Every field is null until its setter runs, and the getters
 * return the fields unchanged.
 */
public class UserInfo extends RealmObjectUtils implements ChildsRealmProxyInterface {
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String mood;
    private String email;

    /**
     * The context injection runs only when this instance is a ManagedObjectProxy subclass.
     */
    public UserInfo() {
        if (this instanceof ManagedObjectProxy) {
            ((ManagedObjectProxy)this).injectObjectContext();
        }
    }

    @Override
    public String getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getNickname() {
        return this.nickname;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public void setMood(String mood) {
        this.mood = mood;
    }

    @Override
    public String getMood() {
        return this.mood;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getEmail() {
        return this.email;
    }
}
