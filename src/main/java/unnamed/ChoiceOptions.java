package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The choices of the language dialog in Settings: each language named in itself.
 */
public class ChoiceOptions {

    public static CharSequence[] getItems() {
        CharSequence[] items = new CharSequence[LocaleHelper.LANGUAGES.length];
        for (int i = 0; i < items.length; i++) {
            Locale locale = LocaleHelper.getLocale(i);
            String name = locale.getDisplayName(locale);
            items[i] = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
        }
        return items;
    }

    /**
     * The chosen language, or else the one the app shows now (its language and country, then its
     * language alone), or else the first.
     */
    public static int getCheckedIndex(Context context) {
        int saved = LocaleHelper.getSavedTheme(context);
        if (saved >= 0 && saved < LocaleHelper.LANGUAGES.length) {
            return saved;
        }
        Locale current = context.getResources().getConfiguration().getLocales().get(0);
        for (int i = 0; i < LocaleHelper.LANGUAGES.length; i++) {
            Locale locale = LocaleHelper.getLocale(i);
            if (locale.getLanguage().equals(current.getLanguage()) && locale.getCountry().equals(current.getCountry())) {
                return i;
            }
        }
        for (int i = 0; i < LocaleHelper.LANGUAGES.length; i++) {
            if (LocaleHelper.getLocale(i).getLanguage().equals(current.getLanguage())) {
                return i;
            }
        }
        return 0;
    }
}
