package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringValue = null;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // field id 2 holds the string, field id 3 the int
            switch ((char) header) {
                case '\u0002':
                    stringValue = ParcelReader.readString(parcel, header);
                    break;
                case '\u0003':
                    intValue = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelItem(stringValue, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelItem[size];
    }
}
