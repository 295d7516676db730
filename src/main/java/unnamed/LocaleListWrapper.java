/*
 * Adapts a platform LocaleList to LocaleListSource: getWrapped exposes the list itself, and
 * indexing, hashing, string form and equality all delegate to it, with equality comparing against
 * the other source's wrapped object.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListSource {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final Object getWrapped() {
        return localeList;
    }

    public final boolean equals(Object other) {
        return localeList.equals(((LocaleListSource) other).getWrapped());
    }

    @Override
    public final Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }

    public final String toString() {
        return localeList.toString();
    }
}
