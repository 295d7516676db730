/*
 * Receives an ad-click notification either as a direct call or as a binder transaction, and
 * forwards it to the wrapped listener; the superclass receives the interface descriptor string.
 */
package unnamed;

import android.os.Parcel;

  public final class AdClickListenerStub extends BinderStub implements RemoteAdClickListener {
    public final AdClickListener listener;

    public AdClickListenerStub(AdClickListener listener) {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is handled here; any other code returns false, which reports the
        // transaction as not handled by this stub.
        if (code != 1) {
            return false;
        }
        listener.onAdClicked();
        reply.writeNoException();
        return true;
    }
  }
