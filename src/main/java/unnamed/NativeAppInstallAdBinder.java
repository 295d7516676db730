/*
 * Answers binder calls for an app-install native ad by switching on the transaction code. Codes 2
 * to 19 either read a value from the holder's assets or listener and write it into the reply, or,
 * for 14 to 16, read a Bundle argument and pass it to the listener. Every handled code writes the
 * no-exception header before any value and returns true; any other code returns false. The class
 * treats itself as a NativeAppInstallAdHolder, so the cast throws for a subclass of any other type
 * before any code is examined.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

public abstract class NativeAppInstallAdBinder extends BinderBase implements NativeAppInstallAd {
  public NativeAppInstallAdBinder() {
    // Passed to BinderBase as this binder's interface descriptor.
    super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // The cast is done once for all codes, so subclasses must be NativeAppInstallAdHolder.
    NativeAppInstallAdHolder nativeAppInstallAdHolder = (NativeAppInstallAdHolder) this;
    switch (code) {
      case 2:
        {
          NativeAdListener adListener = nativeAppInstallAdHolder.listener;
          // The listener is wrapped in ContextHolder so it can travel as a strong binder.
          IInterface iObjectWrapper = new ContextHolder<>(adListener);
          // The status header always goes ahead of the value, the order in which the caller reads
          // them.
          reply.writeNoException();
          ParcelUtils.writeStrongBinder(reply, iObjectWrapper);
          return true;
        }
      case 3:
        {
          String headline = nativeAppInstallAdHolder.assets.getHeadline();
          reply.writeNoException();
          reply.writeString(headline);
          return true;
        }
      case 4:
        {
          List images = nativeAppInstallAdHolder.assets.getImages();
          reply.writeNoException();
          reply.writeList(images);
          return true;
        }
      case 5:
        {
          String body = nativeAppInstallAdHolder.assets.getBody();
          reply.writeNoException();
          reply.writeString(body);
          return true;
        }
      case 6:
        {
          // Icon, star rating, store and price are read while holding the assets lock; the other
          // assets go through getters.
          NativeAdAssets assets = nativeAppInstallAdHolder.assets;
          IInterface icon;
          synchronized (assets) {
            icon = assets.icon;
          }
          reply.writeNoException();
          ParcelUtils.writeStrongBinder(reply, icon);
          return true;
        }
      case 7:
        {
          String callToAction = nativeAppInstallAdHolder.assets.getCallToAction();
          reply.writeNoException();
          reply.writeString(callToAction);
          return true;
        }
      case 8:
        {
          NativeAdAssets assets = nativeAppInstallAdHolder.assets;
          double starRating;
          synchronized (assets) {
            starRating = assets.starRating;
          }
          reply.writeNoException();
          reply.writeDouble(starRating);
          return true;
        }
      case 9:
        {
          NativeAdAssets assets = nativeAppInstallAdHolder.assets;
          String store;
          synchronized (assets) {
            // Store and price are looked up by name among the string assets.
            store = assets.getStringAsset("store");
          }
          reply.writeNoException();
          reply.writeString(store);
          return true;
        }
      case 10:
        {
          NativeAdAssets assets = nativeAppInstallAdHolder.assets;
          String price;
          synchronized (assets) {
            price = assets.getStringAsset("price");
          }
          reply.writeNoException();
          reply.writeString(price);
          return true;
        }
      case 11:
        {
          Bundle extras = nativeAppInstallAdHolder.assets.getExtras();
          reply.writeNoException();
          ParcelUtils.writeBundle(reply, extras);
          return true;
        }
      case 12:
        {
          nativeAppInstallAdHolder.listener.recordImpression();
          reply.writeNoException();
          return true;
        }
      case 13:
        {
          IInterface videoController = nativeAppInstallAdHolder.assets.getVideoController();
          reply.writeNoException();
          ParcelUtils.writeStrongBinder(reply, videoController);
          return true;
        }
      case 14:
        {
          // After the single Bundle, enforceNoDataAvail checks that the request carries nothing
          // more; codes 15 and 16 do the same.
          Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
          ParcelUtils.enforceNoDataAvail(data);
          nativeAppInstallAdHolder.listener.reportTouchEvent(bundle);
          reply.writeNoException();
          return true;
        }
      case 15:
        {
          Bundle bundle2 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
          ParcelUtils.enforceNoDataAvail(data);
          boolean handleClick = nativeAppInstallAdHolder.listener.handleClick(bundle2);
          reply.writeNoException();
          // The boolean travels as an int, 1 for handled and 0 otherwise.
          reply.writeInt(handleClick ? 1 : 0);
          return true;
        }
      case 16:
        {
          Bundle bundle3 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
          ParcelUtils.enforceNoDataAvail(data);
          nativeAppInstallAdHolder.listener.trackView(bundle3);
          reply.writeNoException();
          return true;
        }
      case 17:
        {
          IInterface attributionInfo = nativeAppInstallAdHolder.assets.getAttributionInfo();
          reply.writeNoException();
          ParcelUtils.writeStrongBinder(reply, attributionInfo);
          return true;
        }
      case 18:
        {
          IInterface adChoices2 = nativeAppInstallAdHolder.assets.getAdChoices();
          reply.writeNoException();
          ParcelUtils.writeStrongBinder(reply, adChoices2);
          return true;
        }
      case 19:
        {
          // adType comes from the holder itself, not from assets.
          String adType = nativeAppInstallAdHolder.adType;
          reply.writeNoException();
          reply.writeString(adType);
          return true;
        }
      default:
        // Unknown codes are reported as not handled.
        return false;
    }
  }
}
