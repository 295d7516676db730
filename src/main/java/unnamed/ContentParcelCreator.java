package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContentParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        long firstLong = 0L;
        long secondLong = 0L;
        boolean flag = false;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle bundle = null;
        String fourthString = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    firstLong = ParcelReader.readLong(parcel, header);
                    break;
                case '\u0002':
                    secondLong = ParcelReader.readLong(parcel, header);
                    break;
                case '\u0003':
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\u0004':
                    firstString = ParcelReader.readString(parcel, header);
                    break;
                case '\u0005':
                    secondString = ParcelReader.readString(parcel, header);
                    break;
                case '\u0006':
                    thirdString = ParcelReader.readString(parcel, header);
                    break;
                case '\u0007':
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                case '\b':
                    fourthString = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new ParcelContent(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle, fourthString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelContent[size];
    }
}
