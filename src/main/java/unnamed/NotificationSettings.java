/*
 * Holds a notification ringtone and mode, with mode starting at 1, and the copy constructor copies
 * both from another instance. The public getters and setters pass through the accessors ending in
 * Value, which read and write the fields.
 */
package unnamed;

public class NotificationSettings extends RealmObjectUtils implements NotificationSettingsInterface {

    private String ringtone;
    private int mode;

    public NotificationSettings() {
        if (this instanceof ContextInjectable) {
            ((ContextInjectable)this).injectObjectContext();
        }

        // AppLifecycleTracker restores sound and vibrate in the background only when the mode is
        // 1.
        this.setModeValue(1);
    }

    public NotificationSettings(NotificationSettings settings) {
        if (this instanceof ContextInjectable) {
            ((ContextInjectable)this).injectObjectContext();
        }

        // The default is overwritten by the source's mode; settings must not be null.
        this.setModeValue(1);
        this.setRingtoneValue(settings.getRingtone());
        this.setModeValue(settings.getMode());
    }

    public String getRingtone() {
        return getRingtoneValue();
    }

    public void setRingtone(String ringtoneUri) {
        setRingtoneValue(ringtoneUri);
    }

    public int getMode() {
        return getModeValue();
    }

    public void setMode(int mode) {
        this.setModeValue(mode);
    }

    @Override
    public void setModeValue(int mode) {
        this.mode = mode;
    }

    public void setRingtoneValue(String ringtoneUri) {
        this.ringtone = ringtoneUri;
    }

    @Override
    public String getRingtoneValue() {
        return ringtone;
    }

    @Override
    public int getModeValue() {
        return mode;
    }
}
