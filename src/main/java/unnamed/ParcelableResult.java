/*
 * Carries a result code with payload and extra data across a Parcel, writing them as numbered
 * fields inside one object header; the static CREATOR rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();
    public final int code;
    public final PayloadInfo payloadInfo;
    public final ExtraData extraData;

    public ParcelableResult(int i, PayloadInfo payloadInfo, ExtraData extraData) {
        this.code = i;
        this.payloadInfo = payloadInfo;
        this.extraData = extraData;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is passed to finishObjectHeader at the end, so all three
        // fields must be written between those two calls.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        int code = this.code;
        // header of field 1 holding a 4-byte value
        parcel.writeInt(262145);
        parcel.writeInt(code);
        ParcelWriter.writeParcelable(parcel, 2, this.payloadInfo, i, false);
        ParcelWriter.writeParcelable(parcel, 3, this.extraData, i, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
