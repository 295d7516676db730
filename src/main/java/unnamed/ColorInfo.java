/*
 * A color description made of space, transfer, range and optional HDR static info bytes, which can
 * be sent through a Parcel and compared by value. The Parcel constructor and writeToParcel must
 * keep the same field order, with an int flag saying whether the byte array follows.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

  /** Stores color info. */
  public final class ColorInfo implements Parcelable {

  public final int colorSpace;
  public final int colorTransfer;
  public final int colorRange;
  public final byte[] hdrStaticInfo;

  /**
   * Filled lazily by hashCode, with 0 meaning not yet computed; a hash that works out to exactly 0
   * is therefore recomputed on every call.
   */
  public int hashCodeCache;

  /** Creates a new instance. */
  public ColorInfo(
      int colorSpace, int colorTransfer, int colorRange, byte[] hdrStaticInfo) {
    this.colorSpace = colorSpace;
    this.colorTransfer = colorTransfer;
    this.colorRange = colorRange;
    this.hdrStaticInfo = hdrStaticInfo;
  }

  public ColorInfo(Parcel in) {
    this.colorSpace = in.readInt();
    this.colorTransfer = in.readInt();
    this.colorRange = in.readInt();
    // Any nonzero flag means the array was written; a null array is sent as flag 0 with no bytes
    // after it.
    boolean hasHdrStaticInfo = in.readInt() != 0;
    this.hdrStaticInfo = hasHdrStaticInfo ? in.createByteArray() : null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(colorSpace);
    dest.writeInt(colorTransfer);
    dest.writeInt(colorRange);
    dest.writeInt(hdrStaticInfo != null ? 1 : 0);
    if (hdrStaticInfo != null) {
      dest.writeByteArray(hdrStaticInfo);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    ColorInfo other = (ColorInfo) obj;
    // HDR bytes are compared by content through Arrays.equals, so equal arrays held in separate
    // objects match, and two null arrays match too.
    return colorSpace == other.colorSpace
        && colorTransfer == other.colorTransfer
        && colorRange == other.colorRange
        && Arrays.equals(hdrStaticInfo, other.hdrStaticInfo);
  }

  @Override
  public int hashCode() {
    if (hashCodeCache == 0) {
      int result = 17;
      result = 31 * result + colorSpace;
      result = 31 * result + colorTransfer;
      result = 31 * result + colorRange;
      result = 31 * result + Arrays.hashCode(hdrStaticInfo);
      hashCodeCache = result;
    }
    return hashCodeCache;
  }

  @Override
  public String toString() {
    // Prints only whether HDR info is present, as in "ColorInfo(1, 6, 2, true)", never the bytes
    // themselves.
    return "ColorInfo("
        + colorSpace
        + ", "
        + colorTransfer
        + ", "
        + colorRange
        + ", "
        + (hdrStaticInfo != null)
        + ")";
  }

  public static final Parcelable.Creator<ColorInfo> CREATOR = new ColorInfoCreator();
}
