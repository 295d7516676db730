/*
 * Rebuilds a ParcelableItem from a parcel by reading tagged fields until the object's end: id 1 is
 * an int, ids 2 and 3 are two strings, anything else is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int r = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < r) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header give the field id; missing fields keep 0 or null, and
            // a repeated id keeps its last value.
            char c = (char) readInt;
            if (c == 1) {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (c == 2) {
                str = ParcelReader.createString(parcel, readInt);
            } else if (c != 3) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str2 = ParcelReader.createString(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, r);
        return new ParcelableItem(i, str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableItem[i];
    }
}
