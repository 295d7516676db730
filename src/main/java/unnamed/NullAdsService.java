/*
 * Implements eu3 with methods that mostly do nothing: setters ignore their argument and getters
 * return null, false or a new empty Bundle. Only two calls carry behaviour. Y0 stores the callback
 * it is given. k1 logs that Google Play services is missing or out of date, posts an mj5 runnable
 * to c84.b and reports false. Nothing else reads adCallback.
 */
package unnamed;

import android.os.Bundle;

public final class NullAdsService extends eu3 {

    /**
     * Written by Y0 only; g still returns null no matter what is stored here.
     */
    public ri3 adCallback;

    @Override
    public final void B() {}

    @Override
    public final void G0(String s) {}

    @Override
    public final void H3(hh3 value) {}

    @Override
    public final void I0(ov5 value) {}

    @Override
    public final void J() {}

    @Override
    public final void J0(y34 value) {}

    @Override
    public final void K0(dg3 value) {}

    @Override
    public final void K1(ox4 value) {}

    @Override
    public final void K2(String s) {}

    @Override
    public final void V3(boolean enabled) {}

    @Override
    public final boolean W2() {
        return false;
    }

    @Override
    public final void Y0(ri3 adCallback) {
        // Stores the latest callback; a second call replaces the first, and null clears it.
        this.adCallback = adCallback;
    }

    @Override
    public final void Z3(wm3 value) {}

    @Override
    public final void a3(d14 value, String s) {}

    @Override
    public final void b2(hy3 value) {}

    @Override
    public final void c3(hi7 value) {}

    @Override
    public final void d0() {}

    @Override
    public final Bundle f() {
        // A fresh Bundle on each call, so a caller writing to it changes no shared state.
        return new Bundle();
    }

    @Override
    public final void f1(bn0 value) {}

    @Override
    public final void f2(h54 value) {}

    @Override
    public final ri3 g() {
        return null;
    }

    @Override
    public final void g2(b14 value) {}

    @Override
    public final fb7 h() {
        return null;
    }

    @Override
    public final u04 i() {
        return null;
    }

    @Override
    public final ct4 j() {
        return null;
    }

    @Override
    public final bn0 k() {
        return null;
    }

    @Override
    public final boolean k1(j27 request) {
        // Each load request takes this path: the message is logged, the mj5 task is queued on
        // c84.b rather than run inline, and false is returned.
        h84.d("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        c84.b.post(new mj5(this, 0));
        return false;
    }

    @Override
    public final wu4 n() {
        return null;
    }

    @Override
    public final boolean n0() {
        return false;
    }

    @Override
    public final void n3(w74 value) {}

    @Override
    public final String p() {
        return null;
    }

    @Override
    public final void q1(u04 value) {}

    @Override
    public final String u() {
        return null;
    }

    @Override
    public final String v() {
        return null;
    }

    @Override
    public final void v0(fb7 value) {}

    @Override
    public final void w0(sr4 value) {}

    @Override
    public final void w2(boolean enabled) {}

    @Override
    public final void x() {}

    /**
     * The request and its callback are dropped, so the callback is never invoked from here.
     */
    @Override
    public final void x2(j27 request, hl3 callback) {}

    @Override
    public final void y() {}
}
