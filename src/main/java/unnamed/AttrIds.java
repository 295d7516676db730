/*
 * Groups Android attribute ids into fixed arrays, alongside one small class that serves as a URL
 * list store, a config value source, a handler factory and a value releaser. The arrays mix
 * platform attributes from android.R.attr with the app's own ids from R.attr. The methods share no
 * state: loading reads a value from AdsModule, the URL store always answers with
 * DefaultList.INSTANCE and keeps nothing, releasing forwards to Releasable, and handler creation
 * builds a fresh pair of units each call.
 */
package unnamed;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Has no instance fields, so every instance of it behaves the same.
 */
public final class AttrIds implements UrlListStore, ConfigProvider, HandlerFactory, Handler2 {
    /**
     * In each array the platform ids come before the app ids, the ascending-id order that
     * Android's styled-attribute lookup expects of such arrays. A value read through an array is
     * found by its position, so reordering or inserting an entry changes what each index refers
     * to.
     */
    public static final int[] frameAttrs = {
        android.R.attr.background,
        android.R.attr.touchscreenBlocksFocus,
        android.R.attr.keyboardNavigationCluster,
        R.attr.kw,
        R.attr.li,
        R.attr.te,
        R.attr.tf,
        R.attr.a38};
    /**
     * final fixes only the reference, so any caller can still overwrite elements of these public
     * arrays.
     */
    public static final int[] pressedAttrs = {
        R.attr.t_,
        R.attr.ta,
        R.attr.tb};
    public static final int[] tintAttrs = {
        R.attr.b7,
        R.attr.bg,
        R.attr.bh,
        R.attr.bj,
        R.attr.bk,
        R.attr.bl,
        R.attr.p5,
        R.attr.p6,
        R.attr.vn,
        R.attr.yc,
        R.attr.a91,
        R.attr.a92};
    public static final int[] sizeAttrs = {
        android.R.attr.maxWidth,
        android.R.attr.maxHeight,
        android.R.attr.elevation,
        R.attr.be,
        R.attr.bs,
        R.attr.bt,
        R.attr.bu,
        R.attr.bv,
        R.attr.bw,
        R.attr.by,
        R.attr.bz,
        R.attr.c0,
        R.attr.ok,
        R.attr.yo,
        R.attr.yq,
        R.attr.yr,
        R.attr.yu,
        R.attr.a1q,
        R.attr.a1t};
    /**
     * Attributes such as a1q and a1t appear in several arrays, so each array has its own index for
     * them.
     */
    public static final int[] textAppearanceAttrs = {
        android.R.attr.textAppearance,
        android.R.attr.textSize,
        android.R.attr.textColor,
        android.R.attr.ellipsize,
        android.R.attr.maxWidth,
        android.R.attr.text,
        android.R.attr.checkable,
        R.attr.ds,
        R.attr.dt,
        R.attr.dw,
        R.attr.dx,
        R.attr.dz,
        R.attr.e0,
        R.attr.e1,
        R.attr.e3,
        R.attr.e4,
        R.attr.e5,
        R.attr.e6,
        R.attr.e7,
        R.attr.e8,
        R.attr.e9,
        R.attr.ed,
        R.attr.ee,
        R.attr.ef,
        R.attr.eh,
        R.attr.f1,
        R.attr.f2,
        R.attr.f3,
        R.attr.f4,
        R.attr.f5,
        R.attr.f6,
        R.attr.f7,
        R.attr.l_,
        R.attr.ow,
        R.attr.p9,
        R.attr.pc,
        R.attr.a0c,
        R.attr.a1q,
        R.attr.a1t,
        R.attr.a23,
        R.attr.a68,
        R.attr.a6m};
    public static final int[] iconAttrs = {
        R.attr.dr,
        R.attr.e_,
        R.attr.ea,
        R.attr.eb,
        R.attr.a1d,
        R.attr.a2b,
        R.attr.a2c};
    public static final int[] exAttrs = {
        R.attr.ex,
        R.attr.f0};
    public static final int[] eyAttrs = {
        R.attr.ey,
        R.attr.vb,
        R.attr.a1e};
    public static final int[] bqBrAttrs = {
        R.attr.bq,
        R.attr.br};
    public static final int[] bqAttrs = {
        R.attr.bq};
    public static final int[] qpAttrs = {
        R.attr.qp,
        R.attr.tj};
    public static final int[] foregroundAttrs = {
        android.R.attr.foreground,
        android.R.attr.foregroundGravity,
        R.attr.ob};
    public static final int[] inputTypeAttrs = {
        android.R.attr.inputType};
    public static final int[] insetBackgroundAttrs = {
        android.R.attr.background,
        android.R.attr.insetLeft,
        android.R.attr.insetRight,
        android.R.attr.insetTop,
        android.R.attr.insetBottom,
        android.R.attr.checkable,
        R.attr.be,
        R.attr.bf,
        R.attr.hi,
        R.attr.kw,
        R.attr.p8,
        R.attr.p_,
        R.attr.pa,
        R.attr.pb,
        R.attr.pd,
        R.attr.pe,
        R.attr.a0c,
        R.attr.a1q,
        R.attr.a1t,
        R.attr.a3_,
        R.attr.a3a};
    public static final int[] dqAttrs = {
        R.attr.dq,
        R.attr.a1d,
        R.attr.a2c};
    public static final int[] fullscreenAttrs = {
        android.R.attr.windowFullscreen,
        R.attr.jk,
        R.attr.jl,
        R.attr.jm,
        R.attr.jn,
        R.attr.yb,
        R.attr.zz,
        R.attr.a9z,
        R.attr.a_0,
        R.attr.a_1};
    public static final int[] insetAttrs = {
        android.R.attr.insetLeft,
        android.R.attr.insetRight,
        android.R.attr.insetTop,
        android.R.attr.insetBottom,
        R.attr.q7,
        R.attr.qi,
        R.attr.qj,
        R.attr.qq,
        R.attr.qr,
        R.attr.qv};
    public static final int[] czAttrs = {
        R.attr.cz,
        R.attr.a8z};
    /**
     * Holds the same ids as czAttrs but is a separate array, so writing to one leaves the other
     * unchanged.
     */
    public static final int[] czAttrsCopy = {
        R.attr.cz,
        R.attr.a8z};
    public static final int[] a1qAttrs = {
        R.attr.a1q,
        R.attr.a1t};
    /**
     * Differs from lineHeightAttrs only in its first entry, letterSpacing instead of
     * textAppearance.
     */
    public static final int[] letterSpacingAttrs = {
        android.R.attr.letterSpacing,
        android.R.attr.lineHeight,
        R.attr.th};
    public static final int[] lineHeightAttrs = {
        android.R.attr.textAppearance,
        android.R.attr.lineHeight,
        R.attr.th};
    public static final int[] y6Attrs = {
        R.attr.y6,
        R.attr.a3i,
        R.attr.a7b};
    public static final int[] segmentAttrs = {
        R.attr.vb};
    public static final int[] bxAttrs = {
        R.attr.bx};
    public static final int[] hdAttrs = {
        R.attr.hd,
        R.attr.he,
        R.attr.hf,
        R.attr.hg,
        R.attr.hh,
        R.attr.hj,
        R.attr.hk,
        R.attr.hl,
        R.attr.hm,
        R.attr.hn};
    public static final int[] maxWidthAttrs = {
        android.R.attr.maxWidth,
        R.attr.a_,
        R.attr.ar,
        R.attr.bb,
        R.attr.be,
        R.attr.bf,
        R.attr.kw,
        R.attr.vl};
    public static final int[] a44Attrs = {
        R.attr.a44,
        R.attr.a45,
        R.attr.a46,
        R.attr.a47,
        R.attr.a48,
        R.attr.a49,
        R.attr.a4_,
        R.attr.a4a,
        R.attr.a4b,
        R.attr.a4c,
        R.attr.a4d,
        R.attr.a4e,
        R.attr.a4f,
        R.attr.a4g,
        R.attr.a4h,
        R.attr.a4i,
        R.attr.a4j,
        R.attr.a4k,
        R.attr.a4l,
        R.attr.a4m,
        R.attr.a4n,
        R.attr.a4o,
        R.attr.a4q,
        R.attr.a4s,
        R.attr.a4t,
        R.attr.a4u};
    public static final int[] textStyleAttrs = {
        android.R.attr.textSize,
        android.R.attr.typeface,
        android.R.attr.textStyle,
        android.R.attr.textColor,
        android.R.attr.textColorHint,
        android.R.attr.textColorLink,
        android.R.attr.shadowColor,
        android.R.attr.shadowDx,
        android.R.attr.shadowDy,
        android.R.attr.shadowRadius,
        android.R.attr.fontFamily,
        android.R.attr.textFontWeight,
        R.attr.nu,
        R.attr.o3,
        R.attr.a50,
        R.attr.a6h};
    public static final int[] a6cAttrs = {
        R.attr.a6c};
    public static final int[] hintAttrs = {
        android.R.attr.enabled,
        android.R.attr.textColorHint,
        android.R.attr.maxWidth,
        android.R.attr.minWidth,
        android.R.attr.hint,
        R.attr.cb,
        R.attr.cc,
        R.attr.cd,
        R.attr.ce,
        R.attr.cf,
        R.attr.cg,
        R.attr.ch,
        R.attr.ci,
        R.attr.cj,
        R.attr.ck,
        R.attr.cl,
        R.attr.ho,
        R.attr.hp,
        R.attr.hq,
        R.attr.hr,
        R.attr.hs,
        R.attr.ht,
        R.attr.l2,
        R.attr.l3,
        R.attr.l4,
        R.attr.l5,
        R.attr.l6,
        R.attr.l7,
        R.attr.la,
        R.attr.lb,
        R.attr.lc,
        R.attr.ld,
        R.attr.le,
        R.attr.lf,
        R.attr.lg,
        R.attr.lj,
        R.attr.or,
        R.attr.os,
        R.attr.ot,
        R.attr.ou,
        R.attr.oz,
        R.attr.p0,
        R.attr.p1,
        R.attr.p2,
        R.attr.yz,
        R.attr.z0,
        R.attr.z1,
        R.attr.z2,
        R.attr.z3,
        R.attr.zb,
        R.attr.zc,
        R.attr.zd,
        R.attr.zk,
        R.attr.zl,
        R.attr.zm,
        R.attr.a1q,
        R.attr.a1t,
        R.attr.a2w,
        R.attr.a2x,
        R.attr.a2y,
        R.attr.a2z,
        R.attr.a30,
        R.attr.a3m,
        R.attr.a3n,
        R.attr.a3o};
    public static final int[] textAppearanceExtraAttrs = {
        android.R.attr.textAppearance,
        R.attr.l8,
        R.attr.l9};
    /**
     * Three separate AttrIds instances are created while the class initialises, together with the
     * factory and pool objects below.
     */
    public static final AttrIds defaultInstance = new AttrIds();
    public static final AttrIds secondInstance = new AttrIds();
    public static final InstanceFactory factoryInstance = new InstanceFactory(1);
    public static final AttrIds thirdInstance = new AttrIds();
    public static final InstancePool poolInstance = new InstancePool(3);

    @Override
    public Object loadValue() {
        // Reading the field makes sure ConfigKeys is initialised first
        ConfigKey key = ConfigKeys.DEFAULT_KEY;
        // The value is whatever AdsModule's provider yields at the time of the call, and nothing
        // is cached here.
        return AdsModule.INSTANCE.provider().get();
    }

    @Override
    public List loadForUrl(WebAddress url) {
        // The address is ignored, so every URL, null included, gets the same shared
        // DefaultList.INSTANCE.
        return DefaultList.INSTANCE;
    }

    /**
     * The body is empty, so saved items are dropped and a later loadForUrl still returns the
     * default list.
     */
    @Override
    public void saveFromUrl(WebAddress fmArg, List items) {
    }


    @Override
    public void release(Object value) {
        ((Releasable) value).release();
    }

    @Override
    public HandlerUnit[] createHandlers() {
        // Reading the field makes sure HandlerDefaults is initialised first
        int flags = HandlerDefaults.FLAGS;
        // Each call returns a new two-element array with new units, so callers never share handler
        // objects.
        return new HandlerUnit[]{new DefaultHandlerUnit(), new FlagHandlerUnit(0)};
    }

}
