/*
 * Holds five chat option values (title, subtitle, label, level and hint) in plain fields that the
 * constructor fills with "" and, for level, with 3. The public setters for title, subtitle, label
 * and level forward to the matching *Value methods, and getLabel and getLevel read back through
 * getLabelValue and getLevelValue. getTitle, getSubtitle, getHint and setHint use the fields
 * directly.
 */
package unnamed;

public class ChatOptions extends RealmObjectUtils implements ChatOptionsRealmProxyInterface {

    private String title;
    private String subtitle;
    private String label;
    private int level;
    private String hint;

    /**
     * These are the only defaults; every setter stores its argument unchanged, so a later null
     * replaces the "" value.
     */
    public ChatOptions()
    {
        this.setTitle("");
        this.setSubtitle("");
        this.setLabel("");
        this.setLevel(3);
        this.setHint("");
    }

    public void setTitle(String value) { this.setTitleValue(value); }
    public void setSubtitle(String value) { this.setSubtitleValue(value); }
    public String getLabel() { return this.getLabelValue(); }
    public void setLabel(String value) { this.setLabelValue(value); }
    public int getLevel() { return this.getLevelValue(); }
    public void setLevel(int value) { this.setLevelValue(value); }

    @Override
    public void setLevelValue(int level) {
        this.level = level;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public void setTitleValue(String title) {
        this.title = title;
    }

    @Override
    public String getLabelValue() {
        return label;
    }

    @Override
    public void setSubtitleValue(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getLevelValue() {
        return level;
    }

    @Override
    public void setLabelValue(String label) {
        this.label = label;
    }

    @Override
    public String getHint() {
        return hint;
    }

    @Override
    public void setHint(String hint) {
        this.hint = hint;
    }
}
