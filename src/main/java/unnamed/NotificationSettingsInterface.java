package unnamed;

/**
 * NotificationSettings' stored fields. ringtone, the primary key, only has a getter here.
 */
public interface NotificationSettingsInterface {
    String getRingtoneValue();
    int getModeValue();
    void setModeValue(int mode);
}
