package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings of an image filter: the chosen look (filePath, its lookup image, applied with
 * intensity) and the adjustments set by the adjust panel. At the defaults the image is left as
 * it is. strength scales the whole effect, 1 for full.
 */
public class FilterParams implements Parcelable, Cloneable {

    public String filePath;
    /** Which filter entry the look came from (not parcelled): its name, pack, unlock and group. */
    public String label;
    public String packageId;
    public boolean hasUnlockId;
    public String description;
    public float intensity = 1.0f;
    public float strength = 1.0f;
    // -1 to 1.
    public float brightness;
    // 0.7 to 1.3.
    public float contrast = 1.0f;
    // -1 to 1.
    public float saturation;
    // 0 to 2.05; below 1 cooler, above 1 warmer.
    public float temperature = 1.0f;
    // -1 to 1; below 0 cooler, above 0 warmer.
    public float warmth;
    // 0 to 1.
    public float fade;
    // 0.25 to 1.75.
    public float highlight = 1.0f;
    // 0.45 to 1.55.
    public float shadow = 1.0f;
    public float sharpen;
    public float vignette;
    public float softness = 0.11f;
    public float grain;
    // Tint colors for highlights and shadows, 0 for none, with their amounts.
    public int highlightColor;
    public int shadowColor;
    public float highlightTint;
    public float shadowTint;
    // The line of the blur panel, from (startX, startY) to (endX, endY).
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public static final Creator<FilterParams> CREATOR = new Creator<FilterParams>() {
        @Override
        public FilterParams createFromParcel(Parcel in) {
            return new FilterParams(in);
        }

        @Override
        public FilterParams[] newArray(int size) {
            return new FilterParams[size];
        }
    };

    public FilterParams() {
    }

    protected FilterParams(Parcel in) {
        filePath = in.readString();
        intensity = in.readFloat();
        strength = in.readFloat();
        brightness = in.readFloat();
        contrast = in.readFloat();
        saturation = in.readFloat();
        temperature = in.readFloat();
        warmth = in.readFloat();
        fade = in.readFloat();
        highlight = in.readFloat();
        shadow = in.readFloat();
        sharpen = in.readFloat();
        vignette = in.readFloat();
        softness = in.readFloat();
        grain = in.readFloat();
        highlightColor = in.readInt();
        shadowColor = in.readInt();
        highlightTint = in.readFloat();
        shadowTint = in.readFloat();
        startX = in.readFloat();
        startY = in.readFloat();
        endX = in.readFloat();
        endY = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeFloat(intensity);
        dest.writeFloat(strength);
        dest.writeFloat(brightness);
        dest.writeFloat(contrast);
        dest.writeFloat(saturation);
        dest.writeFloat(temperature);
        dest.writeFloat(warmth);
        dest.writeFloat(fade);
        dest.writeFloat(highlight);
        dest.writeFloat(shadow);
        dest.writeFloat(sharpen);
        dest.writeFloat(vignette);
        dest.writeFloat(softness);
        dest.writeFloat(grain);
        dest.writeInt(highlightColor);
        dest.writeInt(shadowColor);
        dest.writeFloat(highlightTint);
        dest.writeFloat(shadowTint);
        dest.writeFloat(startX);
        dest.writeFloat(startY);
        dest.writeFloat(endX);
        dest.writeFloat(endY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Takes the look of other: its lookup image and intensity. The adjustments stay. */
    public void copyFrom(FilterParams other) {
        filePath = other.filePath;
        intensity = other.intensity;
    }

    /** Takes the adjustments of other. The look stays. */
    public void mergeFrom(FilterParams other) {
        brightness = other.brightness;
        contrast = other.contrast;
        saturation = other.saturation;
        temperature = other.temperature;
        warmth = other.warmth;
        fade = other.fade;
        highlight = other.highlight;
        shadow = other.shadow;
        sharpen = other.sharpen;
        vignette = other.vignette;
        softness = other.softness;
        grain = other.grain;
        highlightColor = other.highlightColor;
        shadowColor = other.shadowColor;
        highlightTint = other.highlightTint;
        shadowTint = other.shadowTint;
        startX = other.startX;
        startY = other.startY;
        endX = other.endX;
        endY = other.endY;
    }

    /** Takes everything from other but strength, as while a slider is dragged. */
    public void updateFrom(FilterParams other) {
        copyFrom(other);
        mergeFrom(other);
    }

    /** Takes everything from other, strength included. */
    public void applyFrom(FilterParams other) {
        updateFrom(other);
        strength = other.strength;
    }

    /** True when every adjustment is at its default. */
    public boolean isIdentity() {
        return brightness == 0.0f && contrast == 1.0f && saturation == 0.0f && temperature == 1.0f
                && warmth == 0.0f && fade == 0.0f && highlight == 1.0f && shadow == 1.0f
                && sharpen == 0.0f && vignette == 0.0f && grain == 0.0f
                && highlightColor == 0 && shadowColor == 0;
    }

    public boolean isAdjusted() {
        return !isIdentity();
    }

    /** True when no look is chosen and every adjustment is at its default. */
    public boolean isDefault() {
        return (filePath == null || filePath.isEmpty()) && isIdentity();
    }

    public boolean isNeutral() {
        return isDefault();
    }
}
