/*
 * Binder stub that serves a native ad image's drawable, URI, scale and pixel size across processes
 * under the INativeAdImage descriptor. dispatchTransaction maps each transaction code to one value
 * and writes it into the reply. The getters return the same fields to local callers. asInterface
 * picks either the local object or a proxy for a given binder. All fields are fixed at
 * construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class NativeAdImage extends BinderStub implements NativeImageApi {

    public final double scale;
    public final int width;
    public final int height;
    public final Drawable drawable;
    public final Uri uri;

    public NativeAdImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes 1 to 5 return the image wrapper, URI, scale, width and height, and any other code
        // returns false. Each reply writes the no-exception header before the value, as the
        // reading side expects.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    int size;
                    if (code == 4) {
                        size = this.width;
                    } else if (code != 5) return false;
                    else size = this.height;

                    reply.writeNoException();
                    reply.writeInt(size);
                    return true;
                } else {
                    double scale = this.scale;
                    reply.writeNoException();
                    reply.writeDouble(scale);
                    return true;
                }
            } else {
                Uri uri = this.uri;
                reply.writeNoException();
                ParcelUtils.writeUri(reply, uri);
                return true;
            }
        } else {
            IObjectWrapper wrapper = this.getImageWrapper();
            reply.writeNoException();
            ParcelUtils.writeWrapper(reply, wrapper);
            return true;
        }
    }

    @Override
    public final IObjectWrapper getImageWrapper() {
        // A new wrapper is built on each call, around the same drawable.
        return new ContextHolder<>(this.drawable);
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    public static NativeImageApi asInterface(IBinder iBinder) {
        // A null binder gives null. A binder with a matching local interface gives that interface,
        // and any other binder is wrapped in a NativeAdImageProxy.
        if (iBinder == null) return null;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if (queryLocalInterface instanceof NativeImageApi) {
            return (NativeImageApi) queryLocalInterface;
        } else {
            return new NativeAdImageProxy(iBinder);
        }
    }
}
