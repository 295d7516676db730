/*
 * Holds an issue label and its ticked flag and makes them Parcelable, so items can be passed in a
 * Bundle and rebuilt through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One issue the user can tick on the feedback screen. */
public class IssueItem implements Parcelable {
    public final String label;
    public boolean checked;

    public static final Creator<IssueItem> CREATOR = new Creator<IssueItem>() {
        @Override
        public IssueItem createFromParcel(Parcel in) {
            // The reads must keep writeToParcel's order, string then int; any nonzero int counts
            // as ticked.
            return new IssueItem(in.readString(), in.readInt() != 0);
        }

        @Override
        public IssueItem[] newArray(int size) {
            return new IssueItem[size];
        }
    };

    public IssueItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // The flag is written as an int, 1 or 0.
        dest.writeInt(checked ? 1 : 0);
    }
}
