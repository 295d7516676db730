/*
 * Connects an EditActivity to the widgets of its inflated layout. The constructor looks up each
 * required id under the given root view and stores the result in the activity's matching field,
 * casting it where the field needs a specific type; unbind clears those same fields. The binding
 * keeps the activity in target between the two calls. The constructor must run once a hierarchy
 * holding every listed id exists, and unbind works only once per binding, because a second call
 * finds target null and throws. Every id is required, so a layout missing any of them stops
 * binding at that lookup with an exception rather than leaving the field null.
 */
package com.fenneno.collagemaker.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;
import com.fenneno.collagemaker.item.graphicsitems.BackgroundView;
import com.fenneno.collagemaker.item.graphicsitems.DoodleView;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.item.graphicsitems.SwapOverlapView;
import com.fenneno.collagemaker.view.EditLayoutView;
import com.fenneno.collagemaker.view.EditToolsMenuLayout;
import com.fenneno.collagemaker.view.XSeekBarWithTextView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.Strings;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release all of the
 * activity's view references through a single unbind call.
 */
public class EditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind and is null afterwards, which is how
     * unbind detects a repeated call. It is public, so other code could clear it, and that would
     * make the next unbind throw.
     */
    public EditActivity target;

    /**
     * Runs one independent block per field, in a fixed order. source must already contain every id
     * used below, and target must declare each assigned field with a compatible type. Reordering
     * the blocks only changes which fields are already set when a lookup fails.
     */
    public EditActivity_ViewBinding(EditActivity target,View source)
    {
        this.target=target;
        {
            // The same description string goes to both the lookup and the cast, so an error raised
            // by either call reports the same field.
            String text2=Strings.decode("","");
            // findRequiredView searches the subtree of source by id and throws
            // IllegalStateException instead of returning null when the id is absent. Fields
            // assigned by earlier blocks stay set, and later blocks are never reached.
            View view=Utils.findRequiredView(source,R.id.ej,text2);
            // castView checks the found view against the requested class. If the view under
            // R.id.ej were a FrameLayout instead of a LinearLayout, it would throw
            // IllegalStateException rather than a raw ClassCastException.
            target.mBtnBack=Utils.castView(view,R.id.ej,text2,LinearLayout.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.g_,text2);
            target.mBtnSave=Utils.castView(view,R.id.g_,text2,FrameLayout.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.ko,text2);
            target.mEditPage=Utils.castView(view,R.id.ko,text2,TextView.class);
        }
        {
            // Fields assigned straight from the lookup need no castView, because findRequiredView
            // already returns View. If mSwapLayout's declared type were narrowed to a View
            // subclass, this assignment would no longer compile without a castView step like the
            // one above.
            View view=Utils.findRequiredView(source,R.id.gq,Strings.decode("",""));
            target.mSwapLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.fm,Strings.decode("",""));
            target.mCropLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.fo,Strings.decode("",""));
            target.mFilterLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.fd,Strings.decode("",""));
            target.mGalleryLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.f9,Strings.decode("",""));
            target.mFlipHLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.f_,Strings.decode("",""));
            target.mFlipVLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.g7,Strings.decode("",""));
            target.mRotateLayout=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.fj,text2);
            target.mInsideLayout=Utils.castView(view,R.id.fj,text2,LinearLayout.class);
        }
        {
            View view=Utils.findRequiredView(source,R.id.f1,Strings.decode("",""));
            target.mDeleteLayout=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.a9p,text2);
            target.mTvRotate=Utils.castView(view,R.id.a9p,text2,TextView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.rh,text2);
            // The class passed to castView must be assignable to the field for the line to
            // compile. At run time it must also match the inflated view, so the widget under
            // R.id.rh has to be an AppCompatImageView or a subclass of it.
            target.mIvRotate=Utils.castView(view,R.id.rh,text2,AppCompatImageView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.a6y,text2);
            target.mTopToolBarLayout=Utils.castView(view,R.id.a6y,text2,RelativeLayout.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.un,text2);
            target.mPreviewLayout=Utils.castView(view,R.id.un,text2,FrameLayout.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.ku,text2);
            target.mEditToolsMenu=Utils.castView(view,R.id.ku,text2,EditToolsMenuLayout.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.po,text2);
            // For custom widget classes the cast succeeds only if the layout inflates that class,
            // or a subclass, under the id. Here that means ItemView under R.id.po.
            target.mItemView=Utils.castView(view,R.id.po,text2,ItemView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.o5,text2);
            // guideTip is bound the same way as the m-prefixed fields. The assignment depends only
            // on the activity declaring a field with exactly this name and a type that accepts
            // AnimCircleView.
            target.guideTip=Utils.castView(view,R.id.o5,text2,AnimCircleView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.j8,text2);
            target.mCutoutView=Utils.castView(view,R.id.j8,text2,CutoutEditorView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.d_,text2);
            target.mBackgroundView=Utils.castView(view,R.id.d_,text2,BackgroundView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.kn,text2);
            target.mEditLayoutView=Utils.castView(view,R.id.kn,text2,EditLayoutView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.p3,text2);
            // Both alignment images, R.id.p3 into mImgAlignLineV and R.id.p2 into mImgAlignLineH,
            // are looked up separately. Swapping the ids would compile and bind without error
            // while putting each view into the other field.
            target.mImgAlignLineV=Utils.castView(view,R.id.p3,text2,ImageView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.p2,text2);
            target.mImgAlignLineH=Utils.castView(view,R.id.p2,text2,ImageView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.i7,text2);
            // Requesting ViewGroup means any container class extending ViewGroup passes the cast.
            // This applies to R.id.i7 here and to the other ViewGroup-typed fields below.
            target.mCollageMenuLayout=Utils.castView(view,R.id.i7,text2,ViewGroup.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.i6,text2);
            target.mCollageMenu=Utils.castView(view,R.id.i6,text2,ViewGroup.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.kw,text2);
            // The cast to EditText requires the layout to declare an EditText, or a subclass of
            // it, under R.id.kw.
            target.mEditText=Utils.castView(view,R.id.kw,text2,EditText.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.kt,text2);
            target.mEditTextLayout=Utils.castView(view,R.id.kt,text2,ViewGroup.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.a4b,text2);
            target.mSwapToastView=Utils.castView(view,R.id.a4b,text2,TextView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.a4a,text2);
            target.mSwapOverlapView=Utils.castView(view,R.id.a4a,text2,SwapOverlapView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.k7,text2);
            target.mDoodleView=Utils.castView(view,R.id.k7,text2,DoodleView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.yz,text2);
            target.mRatioAndBgLayout=Utils.castView(view,R.id.yz,text2,LinearLayout.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.g2,text2);
            target.mBtnRatio=Utils.castView(view,R.id.g2,text2,TextView.class);
        }
        {
            // mBtnBackground is kept as a plain View, while mTvBackground below is cast to
            // TextView. R.id.ek and R.id.a7z are separate required lookups, so both must be
            // present.
            View view=Utils.findRequiredView(source,R.id.ek,Strings.decode("",""));
            target.mBtnBackground=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.a7z,text2);
            target.mTvBackground=Utils.castView(view,R.id.a7z,text2,TextView.class);
        }
        {
            View view=Utils.findRequiredView(source,R.id.i8,Strings.decode("",""));
            target.mMenuMask=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.dr,text2);
            target.mBottomLayout=Utils.castView(view,R.id.dr,text2,FrameLayout.class);
        }
        {
            View view=Utils.findRequiredView(source,R.id.w8,Strings.decode("",""));
            target.mNewMarkBgSingle=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.bz,text2);
            // The pair R.id.bz and R.id.s1 is required like every other id here, so a layout
            // variant without either one fails binding at this block.
            target.mBannerAdLayout=Utils.castView(view,R.id.bz,text2,ViewGroup.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.s1,text2);
            target.mBannerAdContainer=Utils.castView(view,R.id.s1,text2,ViewGroup.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.j4,text2);
            target.mCustomStickerMenuLayout=Utils.castView(view,R.id.j4,text2,ViewGroup.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.j3,text2);
            target.mLayoutCustomStickerMenu=Utils.castView(view,R.id.j3,text2,ViewGroup.class);
        }
        {
            View view=Utils.findRequiredView(source,R.id.j5,Strings.decode("",""));
            target.mCustomStickerMenuMask=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.uo,text2);
            target.mMiddleMaskLayout=Utils.castView(view,R.id.uo,text2,FrameLayout.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.kr,text2);
            // The seek bar must be an XSeekBarWithTextView under R.id.kr. A plain SeekBar at that
            // id fails the cast with IllegalStateException.
            target.mSeekBar=Utils.castView(view,R.id.kr,text2,XSeekBarWithTextView.class);
        }
        {
            View view=Utils.findRequiredView(source,R.id.s5,Strings.decode("",""));
            target.mGridAddLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.ea,Strings.decode("",""));
            target.mBtnAdd2Grid=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.fx,Strings.decode("",""));
            target.mBtnPhotoOnPhoto=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.a7w,text2);
            target.mTvAdd2Grid=Utils.castView(view,R.id.a7w,text2,TextView.class);
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.a9i,text2);
            target.mTvPhotoOnPhoto=Utils.castView(view,R.id.a9i,text2,TextView.class);
        }
        {
            View view=Utils.findRequiredView(source,R.id.gk,Strings.decode("",""));
            target.mStickerCropLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.gm,Strings.decode("",""));
            target.mStickerFilterLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.gl,Strings.decode("",""));
            target.mStickerCutoutLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.gi,Strings.decode("",""));
            target.mStickerFlipHLayout=view;
        }
        {
            View view=Utils.findRequiredView(source,R.id.gj,Strings.decode("",""));
            target.mStickerFlipVLayout=view;
        }
        {
            String text2=Strings.decode("","");
            View view=Utils.findRequiredView(source,R.id.n9,text2);
            // mMaskView is cast to FrameLayout in the same way as mMiddleMaskLayout earlier. The
            // two use different ids, R.id.n9 and R.id.uo, so each needs its own view in the
            // layout.
            target.mMaskView=Utils.castView(view,R.id.n9,text2,FrameLayout.class);
        }
        {
            // This is the last lookup. Once it returns, every field assigned in this constructor
            // is non-null on target, and stays so until unbind clears it.
            View view=Utils.findRequiredView(source,R.id.k4,Strings.decode("",""));
            target.mDoodleTipView=view;
        }
    }

    /**
     * Releases the binding. After it returns, each field listed below is null on the activity, so
     * code that still reads them must check for null.
     */
    @Override
    public void unbind()
    {
        // Copies target into a local so the resets below still reach the activity after
        // this.target has been set to null.
        EditActivity target=this.target;
        // A null target means unbind already ran, or target was cleared from outside. The call
        // then fails with IllegalStateException instead of doing nothing.
        if(target==null)
        {
            throw new IllegalStateException(Strings.decode("",""));
        }
        // Cleared before the resets, so this object drops its reference to the activity and any
        // later unbind call takes the exception branch above.
        this.target=null;
        {
            // Each field set in the constructor is reset here, in the same order. A field added to
            // one method needs a matching line in the other, or it will still hold its view after
            // unbind.
            target.mBtnBack=null;
        }
        {
            target.mBtnSave=null;
        }
        {
            target.mEditPage=null;
        }
        {
            target.mSwapLayout=null;
        }
        {
            target.mCropLayout=null;
        }
        {
            target.mFilterLayout=null;
        }
        {
            target.mGalleryLayout=null;
        }
        {
            target.mFlipHLayout=null;
        }
        {
            target.mFlipVLayout=null;
        }
        {
            target.mRotateLayout=null;
        }
        {
            target.mInsideLayout=null;
        }
        {
            target.mDeleteLayout=null;
        }
        {
            target.mTvRotate=null;
        }
        {
            target.mIvRotate=null;
        }
        {
            target.mTopToolBarLayout=null;
        }
        {
            target.mPreviewLayout=null;
        }
        {
            target.mEditToolsMenu=null;
        }
        {
            target.mItemView=null;
        }
        {
            target.guideTip=null;
        }
        {
            target.mCutoutView=null;
        }
        {
            target.mBackgroundView=null;
        }
        {
            target.mEditLayoutView=null;
        }
        {
            target.mImgAlignLineV=null;
        }
        {
            target.mImgAlignLineH=null;
        }
        {
            target.mCollageMenuLayout=null;
        }
        {
            target.mCollageMenu=null;
        }
        {
            target.mEditText=null;
        }
        {
            target.mEditTextLayout=null;
        }
        {
            target.mSwapToastView=null;
        }
        {
            target.mSwapOverlapView=null;
        }
        {
            target.mDoodleView=null;
        }
        {
            target.mRatioAndBgLayout=null;
        }
        {
            target.mBtnRatio=null;
        }
        {
            target.mBtnBackground=null;
        }
        {
            target.mTvBackground=null;
        }
        {
            target.mMenuMask=null;
        }
        {
            target.mBottomLayout=null;
        }
        {
            target.mNewMarkBgSingle=null;
        }
        {
            target.mBannerAdLayout=null;
        }
        {
            target.mBannerAdContainer=null;
        }
        {
            target.mCustomStickerMenuLayout=null;
        }
        {
            target.mLayoutCustomStickerMenu=null;
        }
        {
            target.mCustomStickerMenuMask=null;
        }
        {
            target.mMiddleMaskLayout=null;
        }
        {
            // Resetting mSeekBar to null only drops the activity's reference to it; nothing here
            // detaches or changes the widget itself.
            target.mSeekBar=null;
        }
        {
            target.mGridAddLayout=null;
        }
        {
            target.mBtnAdd2Grid=null;
        }
        {
            target.mBtnPhotoOnPhoto=null;
        }
        {
            target.mTvAdd2Grid=null;
        }
        {
            target.mTvPhotoOnPhoto=null;
        }
        {
            target.mStickerCropLayout=null;
        }
        {
            target.mStickerFilterLayout=null;
        }
        {
            target.mStickerCutoutLayout=null;
        }
        {
            target.mStickerFlipHLayout=null;
        }
        {
            target.mStickerFlipVLayout=null;
        }
        {
            target.mMaskView=null;
        }
        {
            // This is the last reset. Afterwards the activity holds no view through any field this
            // binding set, and this object holds no activity.
            target.mDoodleTipView=null;
        }
    }
}
