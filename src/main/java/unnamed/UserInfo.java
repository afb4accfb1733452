package unnamed;

/**
 * A child account (Realm table "Childs"). Every field is null until its setter runs, and the
 * getters return the fields unchanged. username is the primary key.
 */
public class UserInfo extends RealmObjectUtils implements ChildsRealmProxyInterface {
    private String parentUserName;
    private String username;
    private String fullname;
    private String birthday;
    private String className;

    /**
     * The context injection runs only when this instance is a ContextInjectable subclass.
     */
    public UserInfo() {
        if (this instanceof ContextInjectable) {
            ((ContextInjectable)this).injectObjectContext();
        }
    }

    @Override
    public String getParentUserName() {
        return this.parentUserName;
    }

    @Override
    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public String getFullname() {
        return this.fullname;
    }

    @Override
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public String getBirthday() {
        return this.birthday;
    }

    @Override
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public void setClassName(String className) {
        this.className = className;
    }
}
