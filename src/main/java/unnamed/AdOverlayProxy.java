/*
 * Client-side binder proxy for the remote IAdOverlay interface. Each method writes its arguments
 * into a Parcel taken from obtainParcel and sends it under a fixed transaction code. Lifecycle and
 * event calls go one-way and get no reply. isShowing and getState wait for a reply, read it, then
 * recycle it. Each code and the order of the written values must match the remote side's
 * numbering, or the call reaches the wrong handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * クライアント側で使用されるIAdOverlayのプロキシ
 */
public final class AdOverlayProxy extends BinderProxyBase implements AdOverlayCallback
{
    public AdOverlayProxy(IBinder binder)
    {
        super(binder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

	@Override
	public void create(Bundle bundle)
	{
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, bundle);
        transactOneWay(1, data);
	}

	@Override
	public boolean isShowing()
	{
        // The reply holds one int, and any nonzero value means true; the value is read before the
        // reply is recycled.
        Parcel reply = transactWithResult(11, obtainParcel());
        ClassLoader classLoader = ParcelUtils.classLoader;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
	}

	@Override
	public void getState(Bundle bundle)
	{
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, bundle);
        // The same bundle is sent and then filled. If the reply's leading int is nonzero, the
        // remote state is read back into it; otherwise it stays as passed.
        Parcel reply = transactWithResult(6, data);
        if (reply.readInt() != 0)
        {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
	}

	@Override
	public void onResume()
	{
        transactOneWay(10, obtainParcel());
	}

	@Override
	public void onStart()
	{
        transactOneWay(5, obtainParcel());
	}

	@Override
	public void onPause()
	{
        transactOneWay(2, obtainParcel());
	}

	@Override
	public void onStop()
	{
        transactOneWay(4, obtainParcel());
	}



	@Override
	public void setWrappedView(WrappedView wrappedView)
    {
        Parcel data = obtainParcel();
        // The view goes across as an object wrapper rather than as a parcelable.
        ParcelUtils.writeObjectWrapper(data, wrappedView);
        transactOneWay(13, data);
	}

	@Override
	public void onRestart()
    {
        transactOneWay(8, obtainParcel());
	}

	@Override
	public void onBackPressed()
    {
        transactOneWay(7, obtainParcel());
	}

	@Override
	public void onStartAgain()
    {
        transactOneWay(9, obtainParcel());
	}

	@Override
	public void onDestroy()
    {
        transactOneWay(3, obtainParcel());
	}

	@Override
	public void onUserLeave()
    {
        transactOneWay(14, obtainParcel());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Parcel parcel = obtainParcel();
        // Request code, result code, then the intent: code 12 must be read in this same order on
        // the remote side.
        parcel.writeInt(requestCode);
        parcel.writeInt(resultCode);
        ParcelUtils.writeParcelable(parcel, data);
        transactOneWay(12, parcel);
	}
}
