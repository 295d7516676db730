/*
 * Parcelable version record holding a version code, a minimum version code and a version name.
 * writeToParcel emits them in the SafeParcel layout, inside an object header, and CREATOR rebuilds
 * instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionInfo extends BaseParcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();

    public final int versionCode;
    public final int minimumVersionCode;
    public final String versionName;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be passed to finishObjectHeader, which fills in the object's
        // size once all fields are written.
        int objectHeader = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        int i = this.versionCode;
        // Each int field is written as a header int followed by its value; versionName is written
        // through SafeParcelWriter under id 3.
        parcel.writeInt(262145);
        parcel.writeInt(i);
        int i2 = this.minimumVersionCode;
        parcel.writeInt(262146);
        parcel.writeInt(i2);
        SafeParcelWriter.writeString(parcel, 3, this.versionName, false);
        SafeParcelWriter.finishObjectHeader(parcel, objectHeader);
    }

    public VersionInfo(int versionCode, int minimumVersionCode, String versionName) {
        this.versionCode = versionCode;
        this.minimumVersionCode = minimumVersionCode;
        this.versionName = versionName;
    }

    public VersionInfo() {
        // The no-arg form fills both codes with the same fixed value and uses a fixed name.
        this(222508000, 222508000, "21.2.0");
    }
}
