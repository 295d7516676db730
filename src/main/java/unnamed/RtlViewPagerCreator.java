/*
 * Parcelable creator that builds RtlViewPager.d instances from a parcel, with or without a class
 * loader, and allocates arrays of them. Each call first requires the delegate to be non-null and
 * of type RtlViewPager.d.a, but the delegate is not passed on.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import java.util.Objects;

public class RtlViewPagerCreator<T> implements Parcelable.ClassLoaderCreator<T> {

    public final ParcelCallbacks<T> delegate;

    @Override public T createFromParcel(Parcel parcel) {
        // The cast throws ClassCastException for another delegate type, and requireNonNull throws
        // for null, before anything is read from the parcel.
        Objects.requireNonNull((RtlViewPager.d.a) delegate);
        return (T) new RtlViewPager.d(parcel, null, (RtlViewPager.d.a) null);
    }

    @Override public T createFromParcel(Parcel parcel, ClassLoader classLoader) {
        Objects.requireNonNull((RtlViewPager.d.a) delegate);
        return (T) new RtlViewPager.d(parcel, classLoader, (RtlViewPager.d.a) null);
    }

    @Override public T[] newArray(int i) {
        Objects.requireNonNull((RtlViewPager.d.a) delegate);
        return (T[]) new RtlViewPager.d[i];
    }

    public RtlViewPagerCreator(ParcelCallbacks<T> callbacks) {
        this.delegate = callbacks;
    }
}
