/*
 * Rebuilds a Status from a parcel written as tagged fields. ParcelReader.readHeader returns the
 * end position; each field then starts with an int header whose id selects the field, and unknown
 * ids are skipped, so extra fields do not break parsing. Fields that are absent keep 0 or null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int version = 0;
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        StatusResult statusResult = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the header's low 16 bits as the field id, so any header
            // whose low 16 bits equal 3 reads the pending intent.
            switch ((char) header) {
                case 1:
                    statusCode = ParcelReader.readInt32(parcel, header);
                    break;
                case 2:
                    statusMessage = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    statusResult = ParcelReader.readParcelable(parcel, header, StatusResult.CREATOR);
                    break;
                case 1000:
                    version = ParcelReader.readInt32(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknown(parcel, header);
                    break;
            }
        }
        // Leaves the parcel positioned at this object's end, even if the last field was read
        // short, so the next read starts in the right place.
        ParcelReader.skipToEnd(parcel, end);
        return new Status(version, statusCode, statusMessage, pendingIntent, statusResult);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
