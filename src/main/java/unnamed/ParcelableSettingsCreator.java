/*
 * Rebuilds a ParcelableSettings from a parcel: each field header's low 16 bits pick one of ids 2
 * to 10, read as booleans, a string, a float and an int, and the values reach the constructor in
 * id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every value starts at false, null or zero, which is what the object gets when its id is
        // absent from the parcel.
        boolean z = false;
        int r = ParcelReader.validateObjectHeader(parcel);
        boolean z2 = false;
        boolean z3 = false;
        String str = null;
        boolean z4 = false;
        float f = 0.0f;
        int i = 0;
        boolean z5 = false;
        boolean z6 = false;
        while (parcel.dataPosition() < r) {
            int readInt = parcel.readInt();
            // A repeated id overwrites its earlier value, since each case simply reassigns its
            // variable.
            switch ((char) readInt) {
                case 2:
                    z = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    z2 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    str = ParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    z3 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    f = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 7:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    z4 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    z5 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    z6 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    // Unknown ids, id 1 included, are skipped rather than rejected, so extra
                    // fields do not fail the read.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, r);
        return new ParcelableSettings(z, z2, str, z3, f, i, z4, z5, z6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableSettings[i];
    }
}
