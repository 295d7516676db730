package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cutout sticker the user made: its image file and the time it was last moved to the front,
 * which orders the cutout panel (newest first).
 */
public class StickerItem extends Sticker2 implements Parcelable {
    public String path;
    public long lastModified;

    public StickerItem(String path, long lastModified) {
        this.path = path;
        this.lastModified = lastModified;
    }

    protected StickerItem(Parcel in) {
        this.path = in.readString();
        this.lastModified = in.readLong();
    }

    @Override
    public Uri getUri(Context context) {
        return UriUtil.fromPath(path);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(lastModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerItem> CREATOR = new Creator<StickerItem>() {
        @Override
        public StickerItem createFromParcel(Parcel in) {
            return new StickerItem(in);
        }

        @Override
        public StickerItem[] newArray(int size) {
            return new StickerItem[size];
        }
    };
}
