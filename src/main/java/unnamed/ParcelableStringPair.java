/*
 * Holds two strings and writes them into a Parcel as fields 1 and 2 inside an object header;
 * reading one back from a Parcel is done by the CREATOR instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ParcelableStringPair extends BaseSafeParcelable {
    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new StringPairCreator();
    public final String first;
    public final String second;

    public ParcelableStringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is needed by finishObjectHeader, so every field write must
        // come between these two calls.
        int headerPosition = CompatHelper.beginObjectHeader(parcel, 20293);
        CompatHelper.writeString(parcel, 1, this.first, false);
        CompatHelper.writeString(parcel, 2, this.second, false);
        CompatHelper.finishObjectHeader(parcel, headerPosition);
    }
}
