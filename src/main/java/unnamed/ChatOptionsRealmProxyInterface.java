package unnamed;

/**
 * ChatOptions' stored fields. title, the primary key, only has a getter here.
 */
public interface ChatOptionsRealmProxyInterface {
    String getTitle();
    String getSubtitle();
    void setSubtitleValue(String subtitle);
    String getLabelValue();
    void setLabelValue(String label);
    int getLevelValue();
    void setLevelValue(int level);
    String getHint();
    void setHint(String hint);
}
