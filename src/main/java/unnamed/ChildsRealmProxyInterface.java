/*
 * Declares the accessors for the Childs fields: username has only a getter, and the other four
 * fields each have a getter and a setter.
 */
package unnamed;

public interface ChildsRealmProxyInterface {
    public void setParentUserName(String parentUserName);
    public String getParentUserName();
    public String getUsername();
    public String getFullname();
    public void setFullname(String fullname);
    public String getClassName();
    public void setClassName(String className);
    public String getBirthday();
    public void setBirthday(String birthday);
}
