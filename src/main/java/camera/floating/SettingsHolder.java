package camera.floating;

/**
 * Single shared instance; enabled starts false and any caller may change it.
 */
public final class SettingsHolder {
    public static final SettingsHolder INSTANCE;
    public boolean enabled;

    static {
        SettingsHolder holder = new SettingsHolder();
        holder.enabled = false;
        INSTANCE = holder;
    }
}
