/*
 * A Parcelable pair of an int code and a result payload. It is written as one header block holding
 * field 1 (the code) and field 2 (the payload), and CREATOR rebuilds it when the parcel is read
 * back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatus extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableStatus> CREATOR = new ParcelableStatusCreator();
    public final int code;
    public final ResultPayload payload;

    public ParcelableStatus(int i, ResultPayload resultPayload) {
        this.code = i;
        this.payload = resultPayload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        int value = this.code;
        // header of field 1 with a 4-byte size
        parcel.writeInt(262145);
        parcel.writeInt(value);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, flags, false);
        // finishHeader takes the position that beginHeader returned, so the block covers
        // everything written between the two calls.
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
