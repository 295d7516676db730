/*
 * Parcelable carrying an account name, three flags and a Context. The constructor unwraps the
 * Context from a binder object wrapper. writeToParcel wraps it in a new ContextHolder and writes
 * fields 1 to 5 inside one header block.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextParcelable extends AbstractParcelable {
    public static final Parcelable.Creator<ContextParcelable> CREATOR = new ContextParcelableCreator();

    public final String accountName;

    public final boolean firstFlag;
    public final boolean secondFlag;

    public final Context context;
    public final boolean thirdFlag;
    public ContextParcelable(String accountName, boolean firstFlag, boolean secondFlag, IBinder contextBinder, boolean thirdFlag) {
        this.accountName = accountName;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.context = (Context) ContextHolder.unwrap(ObjectWrapper.Stub.asInterface(contextBinder));
        this.thirdFlag = thirdFlag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, accountName, false);
        // boolean fields: header (size 4 << 16 | field id), then the value
        parcel.writeInt(262146);
        parcel.writeInt(firstFlag ? 1 : 0);
        // 262147 is 4 << 16 (262144) plus field id 3; the same pattern gives ids 2 and 5.
        parcel.writeInt(262147);
        parcel.writeInt(secondFlag ? 1 : 0);
        ParcelWriter.writeParcelable(parcel, 4, new ContextHolder<Context>(context), false);
        parcel.writeInt(262149);
        parcel.writeInt(thirdFlag ? 1 : 0);
        // finishHeader takes the position returned by beginHeader, so it must run after every
        // field is written.
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
