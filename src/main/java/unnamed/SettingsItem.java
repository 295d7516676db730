package unnamed;

/**
 * One row of the settings list. type says what a click does (see SettingsItemClickListener):
 * 1 language, 3 restore purchases, 4 feedback, 5 share the app, 7 privacy policy, 11 save quality,
 * 16 subscribe.
 */
public class SettingsItem {
    public final int type;
    public String title;
    public String summary;

    public SettingsItem(int type, String title, String summary) {
        this.type = type;
        this.title = title;
        this.summary = summary;
    }
}
