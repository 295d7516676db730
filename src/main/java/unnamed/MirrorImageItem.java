/*
 * Renders one source image as a mirror collage. The picture is cut to a crop that suits the chosen
 * arrangement and drawn several times, flipped, into halves, thirds, quarter-width strips or a
 * 2×2, 2×3 or 3×3 grid, optionally under an overlay bitmap decoded from a drawable. The layout
 * methods turn the source size (width, height) and a target canvas size into rectangles and flip
 * matrices. buildSlices packs them into the mMirrorSlices table, and drawSliceSet paints the entry
 * that mCurrentSlice selects. set3DMode chooses that entry, a tilt and an overlay; moveCropRect
 * pans the crop; draw paints at view size, and renderTo lays everything out at output size and
 * then again at view size. After any size change the layouts must run before buildSlices, and the
 * tilt must then be reapplied to mTmpMatrix1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcelable;

import java.security.InvalidParameterException;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * mCurrentSlice indexes mMirrorSlices, so loadFromUri or performMirror must have filled the table
 * before draw, renderTo or moveCropRect read it. Every rect and matrix field below is replaced or
 * reset by those layout calls.
 */
public class MirrorImageItem extends ImageItem {

    /**
     * Overlay sizes that set3DMode tries in this order. A size is used only when no live overlay
     * exists, as the edge of the square buffer the decode writes into.
     */
    public static final int[] SIZE_CANDIDATES = {
            720, 640, 480, 320
    };

    public String imagePath;
    public int layoutFlag;
    public int lastMode = -2;
    public int lastIndex = -1;
    /**
     * Slot in mMirrorSlices that draw, renderTo and moveCropRect use. Slot 0 is the single fitted
     * copy, and set3DMode picks the others.
     */
    public int mCurrentSlice = 0;
    public int sliceCount = 0;
    /**
     * When set, draw and renderTo paint mBitmap3D over the current slot's drawRect, provided the
     * bitmap exists and is not recycled.
     */
    public boolean mHas3DBitmap = false;
    public Bitmap mBitmap3D;
    public boolean is3DMode;
    /**
     * Index into RES_LIST for the overlay. draw also falls back to plain ImageItem drawing when
     * this is 0 and no overlay is shown.
     */
    public int modeIndex;
    /**
     * Set to −1 by set3DMode; set3DModeWithIndex stores its newModeIndex here, and saveState keeps
     * it under currentMode.
     */
    public int currentModeIndex = -1;
    /**
     * Tilt in degrees: −20 for overlay indices 0 and 1, otherwise 0. rotateMatrixAt turns it into
     * mTmpMatrix1.
     */
    public float mRotateAngle;
    /**
     * moveCropRect does nothing while this is false.
     */
    public boolean mHasCropFlag;
    /**
     * Crop carried across renderTo's two layout rebuilds. It is null after that call, and a crop
     * set before the call is used instead of the on-screen one.
     */
    public RectF mPendingCropRect;

    /**
     * Layout types are passed into the slices and steer moveCropRect. Types 1, 4 and 6 pan the
     * crop along x, types 0, 3 and 5 pan it along y, and types 3, 4 and 5 also reverse the sign of
     * the drag.
     */
    public int mHalfLayoutType;
    public int mQuarterLayoutType;
    public int mThirdLayoutType;
    public int mQuadLayoutType;
    public int mSixLayoutType;

    /**
     * Set by layoutFitCanvas: the view-space box of the fitted image, a copy of that box, and the
     * full source in pixels.
     */
    public RectF mFitCanvasRect;
    public RectF mFitRect;
    public RectF mSrcFullRect;

    /**
     * From layoutHalfSlices: two half-width columns, the square they fill, the 1:2 source crop and
     * its left half, then four quarter-width strips listed from left to right.
     */
    public RectF mHalfLeftRect;
    public RectF mHalfRightRect;
    public RectF mHalfRowRect;
    public RectF mHalfCenterRect;
    public RectF mQuarterColumnSrcRect;
    public RectF mQuarterLeftRect;
    public RectF mQuarterRightRect;
    public RectF mHalfBottomRightRect;
    public RectF mHalfBottomLeftRect;

    /**
     * From layoutQuarterSlices2: two full-width rows, the square they fill, and the 2:1 source
     * crop.
     */
    public RectF mQuarterTopRect;
    public RectF mQuarterBottomRect;
    public RectF mQuarterCenterRect;
    public RectF mQuarterRect;

    /**
     * From layoutThirdsRows: three third-width strips and the 1:3 source crop.
     */
    public RectF mThirdLeftRect;
    public RectF mThirdMidRect;
    public RectF mThirdRightRect;
    public RectF mThirdRowRect;

    /**
     * From layoutQuadSlices: a 2×2 grid of half-width squares, their union, and the square source
     * crop.
     */
    public RectF mHalfTopRect;
    public RectF mQuadTopRect;
    public RectF mQuadLeftRect;
    public RectF mQuadRightRect;
    public RectF mQuadCenterRect;
    public RectF mFourCellRect;

    /**
     * From layoutQuarterSlices: a grid of two columns and three rows, its union, and the 3:2
     * source crop.
     */
    public RectF mSixTopLeftRect;
    public RectF mSixTopMidRect;
    public RectF mSixMidLeftRect;
    public RectF mSixMidMidRect;
    public RectF mSixBottomLeftRect;
    public RectF mSixBottomMidRect;
    public RectF mSixCenterRect;
    public RectF mSixCellRect;

    /**
     * From layoutThirdSlices: a 3×3 grid of third-width squares, their union, and the square
     * source crop.
     */
    public RectF mNineTopLeftRect;
    public RectF mNineTopMidRect;
    public RectF mNineTopRightRect;
    public RectF mNineMidLeftRect;
    public RectF mNineMidMidRect;
    public RectF mNineMidRightRect;
    public RectF mNineBottomLeftRect;
    public RectF mNineBottomMidRect;
    public RectF mNineBottomRightRect;
    public RectF mNineCenterRect;
    public RectF mNineCellRect;

    /**
     * Overlay drawables indexed by the mode index given to set3DMode. Neighbouring indices often
     * share a resource, and with 36 entries the valid indices are 0 to 35.
     */
    public final int[] RES_LIST = new int[]{
            R.drawable.rz,
            R.drawable.rz,
            R.drawable.s_,
            R.drawable.s_,
            R.drawable.se,
            R.drawable.se,
            R.drawable.sf,
            R.drawable.sf,
            R.drawable.sg,
            R.drawable.sg,
            R.drawable.sh,
            R.drawable.sh,
            R.drawable.si,
            R.drawable.si,
            R.drawable.sj,
            R.drawable.sj,
            R.drawable.sk,
            R.drawable.sk,
            R.drawable.sk,
            R.drawable.sk,
            R.drawable.sk,
            R.drawable.s0,
            R.drawable.s0,
            R.drawable.s1,
            R.drawable.s2,
            R.drawable.s3,
            R.drawable.s4,
            R.drawable.s5,
            R.drawable.s6,
            R.drawable.s7,
            R.drawable.s8,
            R.drawable.s9,
            R.drawable.sa,
            R.drawable.sb,
            R.drawable.sc,
            R.drawable.sd
    };

    // 预定义的矩阵
    public final Matrix mHorzFlipMatrix = new Matrix();
    /**
     * buildFlipMatrices fills these for a canvas of width w and height h. This one maps x to w −
     * x, so with w = 1080 the point x = 100 lands at 980.
     */
    public final Matrix mHorzFlipMatrix2 = new Matrix();
    public final Matrix mVertFlipMatrix2 = new Matrix();
    /**
     * Maps (x, y) to (w − x, h − y), a half turn about the canvas centre: on 1080×1920 the point
     * (100, 500) lands at (980, 1420).
     */
    public final Matrix mMirrorMatrixY = new Matrix();
    /**
     * Maps x to 2w/3 − x. With w = 1080, the left third 0..360 lands mirrored on the middle third,
     * 720..360.
     */
    public final Matrix mHorzFlipMatrix3 = new Matrix();
    /**
     * Uses the same x pivot as mHorzFlipMatrix3 and also flips y, so the middle third 360..720
     * lands mirrored on the left third, 360..0, upside down.
     */
    public final Matrix mVertFlipMatrix3 = new Matrix();
    /**
     * Maps x to 4w/3 − x and y to h − y. With w = 1080, the middle third 360..720 lands on the
     * right third, 1080..720, upside down.
     */
    public final Matrix mVertFlipMatrix = new Matrix();
    /**
     * Maps x to −x − w, which moves the whole canvas to the left of 0.
     */
    public final Matrix mMirrorMatrix = new Matrix();
    /**
     * Holds the tilt set by rotateMatrixAt, and buildFlipMatrices resets it to identity. It is the
     * first per-rect matrix of many slices and also the flipMatrix that draw passes to
     * drawSliceSet.
     */
    public final Matrix mTmpMatrix1 = new Matrix();

    // 矩阵缓存
    public final Matrix mSliceMatrix1 = new Matrix();
    /**
     * Scratch matrices for the fixed form of drawSliceSet, one per extra copy. Each one is
     * overwritten on every draw, so none keeps state between calls.
     */
    public final Matrix mSliceMatrix2 = new Matrix();
    public final Matrix mSliceMatrix3 = new Matrix();

    // 画笔
    public final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * mMirrorPaint paints every slice, and draw also uses it for the overlay; renderTo paints the
     * overlay with mBgPaint. Both filter the bitmap when scaling.
     */
    public final Paint mMirrorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * buildSlices fills slots 0 to 29 and creates new slice objects on every call.
     */
    public final MirrorSlice[] mMirrorSlices = new MirrorSlice[34];

    /**
     * Renders the current mirror arrangement at the size of savedBitmap, then lays everything out
     * again at view size so on-screen drawing continues as before. Throws
     * InvalidParameterException if sourceBitmap is not valid.
     */
    @Override
    public void renderTo(Bitmap savedBitmap) {
        Trace2.d("MirrorImageItem/Save");

        // The output bitmap's size, not the view's, drives the layouts until the view-size rebuild
        // at the end.
        Canvas orbitCanvas = new Canvas(savedBitmap);
        Trace2.d("MirrorImageItem/Save");

        // Reads sourceBitmap, not the filter holder's bitmap that draw uses. An invalid source
        // throws before any layout state changes.
        if (BitmapUtils.isValid(sourceBitmap)) {

            int width = orbitCanvas.getWidth();

            int height = orbitCanvas.getHeight();

            // Takes the on-screen crop before performMirror replaces every slice with fresh ones,
            // which would lose any pan done by moveCropRect.
            if (mPendingCropRect == null) {
                mPendingCropRect = mMirrorSlices[mCurrentSlice].sliceRect;

            }
            // Lays everything out again in output pixels, so drawRect and the rotation pivot below
            // match the saved bitmap.
            performMirror(width, height);

            // the output size is kept even
            int bitmapWidth = Math.round(mMirrorSlices[mCurrentSlice].drawRect.width());
            int bitmapHeight = Math.round(mMirrorSlices[mCurrentSlice].drawRect.height());
            // An odd size drops one pixel: a draw rect 1081 pixels wide gives a scratch bitmap
            // 1080 pixels wide.
            if (bitmapWidth % 2 == 1) {
                bitmapWidth--;
            }
            if (bitmapHeight % 2 == 1) {
                bitmapHeight--;
            }
            // Scratch bitmap the size of the draw rect. The slices are painted into it, and it is
            // then copied, centred, onto the output.
            Bitmap bitmapOne = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            matrix.reset();
            // The tilt pivots on the centre of mHalfRowRect at output size.
            rotateMatrixAt(matrix, mRotateAngle);
            // Shifts the content by half the gap between the canvas size and the even size, into
            // bitmapOne, which is drawn back at that offset. A 1080×1920 canvas with a 1080×1080
            // draw rect moves up by 420 and back down, so the mirror stays under the overlay.
            matrix.postTranslate(-(width - bitmapWidth) / 2.0F, -(height - bitmapHeight) / 2.0F);

            MirrorSlice halfSlice = mMirrorSlices[mCurrentSlice];
            // Puts the captured crop on the new slice and rounds it to whole pixels, because
            // drawSliceSet reads roundRect as the source rectangle.
            halfSlice.sliceRect.set(mPendingCropRect);
            halfSlice.sliceRect.round(halfSlice.roundRect);
            orbitCanvas.save();
            drawSliceSet(new Canvas(bitmapOne), sourceBitmap, halfSlice, matrix);
            orbitCanvas.drawBitmap(bitmapOne, (width - bitmapWidth) / 2.0F, (height - bitmapHeight) / 2.0F, null);
            // The overlay goes onto the output canvas itself, not the scratch bitmap. It is
            // stretched over the slice's drawRect with mHorzFlipMatrix as the canvas matrix.
            if (mHas3DBitmap && mBitmap3D != null && !mBitmap3D.isRecycled()) {
                orbitCanvas.setMatrix(mHorzFlipMatrix);
                orbitCanvas.drawBitmap(mBitmap3D, null, mMirrorSlices[mCurrentSlice].drawRect, mBgPaint);
            }
            // Undoes the overlay's setMatrix before the scratch bitmap is freed.
            orbitCanvas.restore();
            bitmapOne.recycle();
            // Returns to the view-size layout and its tilt. The saved crop is copied in again
            // because this rebuild discards it too.
            performMirror(viewWidth, viewHeight);
            // performMirror resets mTmpMatrix1, so the tilt is applied again for draw.
            rotateMatrixAt(mTmpMatrix1, mRotateAngle);
            MirrorSlice halfSlice2 = mMirrorSlices[mCurrentSlice];
            halfSlice2.sliceRect.set(mPendingCropRect);
            halfSlice2.sliceRect.round(halfSlice2.roundRect);

            // Cleared so that the next save takes the crop afresh.
            mPendingCropRect = null;
        } else {
            throw new InvalidParameterException("FilteredBitmap is not valid");
        }

    }

    /**
     * Paints one slice by scaling the rounded crop roundRect of src into each destination rect.
     * Each rect uses its own matrix followed by flipMatrix, so per-rect flips work in layout space
     * and the tilt passed by draw, or renderTo's tilt plus centring shift, applies last. Slices
     * with a matrices array use that array. Otherwise the fixed fields rectA to rectD and matrixB
     * to matrixD are used, as far as count allows.
     */
    public final void drawSliceSet(Canvas canvas, Bitmap src, MirrorSlice mirrorSlice, Matrix flipMatrix) {
        // A missing or recycled source draws nothing and reports no error.
        if (src == null || src.isRecycled()) {
            return;
        }
        // Array form draws once per entry in rects, so matrices must be at least as long as rects.
        // Each entry is copied into a scratch matrix, as in the fixed form, so a matrix that
        // several entries share gets flipMatrix once per copy and keeps its own value.
        if (mirrorSlice.matrices != null && mirrorSlice.matrices.length > 0) {
            for (int i = 0; i < mirrorSlice.rects.length; i++) {
                mSliceMatrix1.set(mirrorSlice.matrices[i]);
                mSliceMatrix1.postConcat(flipMatrix);
                canvas.setMatrix(mSliceMatrix1);
                canvas.drawBitmap(src, mirrorSlice.roundRect, mirrorSlice.rects[i], mMirrorPaint);
            }
            return;
        }

        // In the fixed form rectA gets flipMatrix alone, and each later copy puts its own matrix
        // first. A count of 1 stops after rectA, 2 after rectB and 3 after rectC; any other count,
        // including 0, draws all four.
        int drawCount = mirrorSlice.count;
        canvas.setMatrix(flipMatrix);
        canvas.drawBitmap(src, mirrorSlice.roundRect, mirrorSlice.rectA, mMirrorPaint);
        if (drawCount == 1) {
            return;
        }

        // The matrix is copied into scratch first, so the slice's matrixB stays untouched and
        // repeated draws do not pile up flipMatrix.
        mSliceMatrix1.set(mirrorSlice.matrixB);
        mSliceMatrix1.postConcat(flipMatrix);
        canvas.setMatrix(mSliceMatrix1);
        canvas.drawBitmap(src, mirrorSlice.roundRect, mirrorSlice.rectB, mMirrorPaint);
        if (drawCount == 2) {
            return;
        }

        mSliceMatrix2.set(mirrorSlice.matrixC);
        mSliceMatrix2.postConcat(flipMatrix);
        canvas.setMatrix(mSliceMatrix2);
        canvas.drawBitmap(src, mirrorSlice.roundRect, mirrorSlice.rectC, mMirrorPaint);
        if (drawCount == 3) {
            return;
        }

        mSliceMatrix3.set(mirrorSlice.matrixD);
        mSliceMatrix3.postConcat(flipMatrix);
        canvas.setMatrix(mSliceMatrix3);
        canvas.drawBitmap(src, mirrorSlice.roundRect, mirrorSlice.rectD, mMirrorPaint);
    }


    /**
     * Decodes drawable resId into mBitmap3D and reuses the existing pixels where they are large
     * enough. maxSize only sizes a fresh square buffer when none is live; it does not scale the
     * decode. Every normal exit returns true, and every failure leaves by an exception or an
     * OutOfMemoryError, which the set3DMode loops catch before trying the next size.
     */
    public final boolean decode3dBitmap(int resId, int maxSize) {
        int scaledWidth;
        int scaledHeight;
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // Runs only when no bitmap is live: a bounds-only pass fills outWidth and outHeight, then
        // a maxSize square ARGB_8888 buffer is made to decode into. With a live bitmap no bounds
        // pass runs, so the size check below reads the fields of a fresh Options.
        if (mBitmap3D == null || mBitmap3D.isRecycled()) {
            opts.inJustDecodeBounds = true;
            opts.inMutable = true;
            BitmapFactory.decodeResource(context.getResources(), resId, opts);
            mBitmap3D = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
        }

        // Switches to a real, unsampled decode that uses the same options.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;

        if (mBitmap3D != null) {
            scaledWidth = opts.outWidth / opts.inSampleSize;
            scaledHeight = opts.outHeight / opts.inSampleSize;

            int byteCount;
            Bitmap.Config config = mBitmap3D.getConfig();
            if (config == Bitmap.Config.ARGB_8888) {
                byteCount = 4;
            } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                byteCount = 2;
            } else {
                byteCount = 1;
            }

            // Bytes the decoded image needs, compared with the buffer's allocation. A 720-square
            // ARGB_8888 buffer holds 2,073,600 bytes, so a 640×640 image at 4 bytes per pixel
            // (1,638,400) can reuse it. An 800×800 image (2,560,000) gets a new bitmap instead.
            int targetSize = scaledWidth * scaledHeight * byteCount;
            boolean canUseInBitmap = targetSize <= mBitmap3D.getAllocationByteCount();

            if (canUseInBitmap && !mBitmap3D.isRecycled()) {
                opts.inBitmap = mBitmap3D;
            }
        }

        try {
            // With inBitmap set, BitmapFactory fills and returns that same bitmap. A null result
            // becomes an OutOfMemoryError, which the second catch handles.
            mBitmap3D = BitmapFactory.decodeResource(context.getResources(), resId, opts);

            if (mBitmap3D == null) {
                throw new OutOfMemoryError("create d3 bitmap == null");
            }

        } catch (Exception e) {
            // An exception from the first decode, such as BitmapFactory refusing the inBitmap,
            // leads to one retry without reuse. A null result here is thrown out of the method,
            // because sibling catch blocks do not catch each other.
            opts.inBitmap = null;
            mBitmap3D = BitmapFactory.decodeResource(context.getResources(), resId, opts);
            if (mBitmap3D == null) {
                throw new OutOfMemoryError("create d3 bitmap == null");
            }

        } catch (OutOfMemoryError e) {
            // Asks for a collection and rethrows, so the caller's loop can try the next size.
            System.gc();

            throw e;
        }

        System.gc();

        return true;
    }



    /**
     * Pans the current slot's crop, in source pixels, by the drag delta. The layout type picks the
     * axis, and a type in neither set moves nothing. The sign is reversed for certain slots, types
     * and flag states, and an even number of reversals leaves it unchanged. The crop is then
     * clamped to the source and rounded into roundRect for drawing.
     */
    public void moveCropRect(float moveX, float moveY, boolean flag, boolean b) {
        RectF cropRect;
        // Nothing moves unless mHasCropFlag is set and the slot draws more than one copy, so the
        // single-copy fit slot 0 never pans.
        if (!(mMirrorSlices[this.mCurrentSlice].count != 1 & this.mHasCropFlag)) {
            return;
        }
        cropRect = mMirrorSlices[mCurrentSlice].sliceRect;
        if (mMirrorSlices[this.mCurrentSlice].layoutType == 1 || mMirrorSlices[this.mCurrentSlice].layoutType == 4 || mMirrorSlices[this.mCurrentSlice].layoutType == 6) {

            // Type 4 reverses x; buildSlices can give it to slots 2, 15 and 17.
            if (mMirrorSlices[this.mCurrentSlice].layoutType == 4) moveX = -1 * moveX;

            // Reversals stack. Slot 2 with type 4 and flag true is reversed here and above, so its
            // x delta keeps its sign; with flag false it is reversed once.
            if (mCurrentSlice == 3 || mCurrentSlice == 9 || mCurrentSlice == 10 || mCurrentSlice == 12
                    || flag && mMirrorSlices[this.mCurrentSlice].layoutType != 6 && mCurrentSlice != 13)
                moveX = -1 * moveX;

            if (b && this.mCurrentSlice == 20 || !b && this.mCurrentSlice == 19 || this.mCurrentSlice == 24)
                moveX = -1 * moveX;


            // Clamp against the source width. With left at 100, a delta of −150 becomes −100; with
            // right at 900 in a source 1000 wide, +150 becomes +100. Either way the crop keeps its
            // size.
            if (cropRect.left + moveX < 0) {
                moveX = -cropRect.left;
            }
            if (cropRect.right + moveX >= this.width) {
                moveX = this.width - cropRect.right;
            }
            cropRect.left += moveX;
            cropRect.right += moveX;

        }

        if (mMirrorSlices[this.mCurrentSlice].layoutType == 0 || mMirrorSlices[this.mCurrentSlice].layoutType == 3 || mMirrorSlices[this.mCurrentSlice].layoutType == 5) {

            // Types 3 and 5 reverse y, in the same way that type 4 reverses x.
            if (mMirrorSlices[this.mCurrentSlice].layoutType == 3 || mMirrorSlices[this.mCurrentSlice].layoutType == 5)
                moveY = -1 * moveY;

            if (mCurrentSlice == 8 || b && mMirrorSlices[this.mCurrentSlice].layoutType != 5)
                moveY = -1 * moveY;

            if (!flag) {
                if (this.mCurrentSlice == 4)
                    moveY = -1 * moveY;
            }

            if (!b) {
                if ((mCurrentSlice == 18) || (mCurrentSlice == 19) || (mCurrentSlice == 20)) {
                    moveY = -1 * moveY;
                }
            }

            // The same clamp on y, against height.
            if (cropRect.top + moveY < 0) {
                moveY = -cropRect.top;
            }
            if (cropRect.bottom + moveY >= this.height) {
                moveY = this.height - cropRect.bottom;
            }

            cropRect.top += moveY;
            cropRect.bottom += moveY;

        }
        // drawSliceSet samples roundRect, so it is refreshed even when no axis moved.
        mMirrorSlices[this.mCurrentSlice].sliceRect.round(mMirrorSlices[this.mCurrentSlice].roundRect);
    }

    /**
     * Turns the overlay on or off and picks the slot. While the overlay is on, calling again with
     * the same index toggles between two slots. For indices 16 to 19 the slot is index + 10; if it
     * is already there, the slot becomes index + 9 when that is odd and index + 11 when even, so
     * index 17 gives 27, then 26, then 27. Index 20 toggles between 5 and 6, and every other index
     * toggles between 1 and 2.
     */
    public void set3DMode(int index, boolean flag) {
        modeIndex = index;
        this.is3DMode = flag;
        currentModeIndex = -1;
        if (this.is3DMode) {
            mHas3DBitmap = true;

            if (index < 23) {
                if ((index > 15) && (index < 20)) {
                    mCurrentSlice = (mCurrentSlice == index + 10) ? ((mCurrentSlice % 2) == 1 ? index + 9 : index + 11) : index + 10;
                } else if (index == 20) {
                    mCurrentSlice = mCurrentSlice == 5 ? 6 : 5;
                } else {
                    mCurrentSlice = index % 2 == 0 ? (mCurrentSlice == 1 ? 2 : 1) : mCurrentSlice == 1 ? 2 : 1;
                }
            } else {
                mCurrentSlice = mCurrentSlice == 1 ? 2 : 1;
            }
            if ((index == 0) || (index == 1))
                mRotateAngle = -20;
            else
                mRotateAngle = 0;

            // The layouts go first because they reset mTmpMatrix1 and rebuild mHalfRowRect, whose
            // centre is the pivot of the tilt set next.
            performMirror(viewWidth, viewHeight);
            rotateMatrixAt(mTmpMatrix1, mRotateAngle);
            // Tries the sizes from largest to smallest and stops at the first decode that returns.
            // An index beyond RES_LIST's 36 entries throws inside the try, so it is logged once
            // per size and no overlay is decoded.
            for (int i = 0; i < SIZE_CANDIDATES.length; i++) {
                try {
                    decode3dBitmap(RES_LIST[index], SIZE_CANDIDATES[i]);
                    break;
                } catch (Exception e) {
                    Logger2.log("MirrorImageItem", "create 3d bitmap fail, sizeIndex = " + i + ", error = " + e.getMessage());
                } catch (OutOfMemoryError error) {
                    System.gc();
                }
            }

        } else {
            // With the overlay off, index is used as the slot itself and the tilt is cleared.
            Logger2.log("MirrorImageItem", "create 3d bitmap fail");
            mHas3DBitmap = false;
            mRotateAngle = 0;
            // buildSlices does not read mCurrentSlice, so setting the slot after the rebuild is
            // enough. The rebuild also leaves mTmpMatrix1 at identity, which matches the zero
            // tilt.
            performMirror(viewWidth, viewHeight);
            mCurrentSlice = index;
        }
        // positionMode, an ImageItem field, is 7 for the plain fit slot 0 and 8 for any mirror
        // slot.
        positionMode = (mCurrentSlice == 0) ? 7 : 8;

    }

    /**
     * Works like set3DMode but sets the slice directly instead of toggling. newModeIndex picks 6
     * or 5 for index 20 and is used as the slice itself for index 23 and up. A negative index
     * takes the overlay-off path with slice 0.
     */
    public void set3DModeWithIndex(int index, boolean state, int newModeIndex) {
        modeIndex = index;
        this.is3DMode = state;
        // Kept so that saveState can store it under currentMode.
        currentModeIndex = newModeIndex;
        if (this.is3DMode && index >= 0) {
            mHas3DBitmap = true;

            if (index < 23) {
                if ((index > 15) && (index < 20)) {
                    // No toggling here: indices 16 to 19 always map to slots 26 to 29.
                    mCurrentSlice = index + 10;
                } else if (index == 20) {
                    mCurrentSlice = newModeIndex == 2 ? 6 : 5;
                } else {
                    mCurrentSlice = index % 2 == 0 ? 1 : 2;
                }
            } else {
                mCurrentSlice = newModeIndex;
            }

            if ((index == 0) || (index == 1))
                mRotateAngle = -20;
            else
                mRotateAngle = 0;

            performMirror(viewWidth, viewHeight);
            rotateMatrixAt(mTmpMatrix1, mRotateAngle);
            for (int i = 0; i < SIZE_CANDIDATES.length; i++) {
                try {
                    decode3dBitmap(RES_LIST[index], SIZE_CANDIDATES[i]);
                    break;
                } catch (Exception e) {
                    Logger2.log("MirrorImageItem", "create 3d bitmap fail, sizeIndex = " + i + ", error = " + e.getMessage());
                } catch (OutOfMemoryError error) {
                    System.gc();
                }
            }

        } else {
            Logger2.log("MirrorImageItem", "create 3d bitmap fail");
            mHas3DBitmap = false;
            mRotateAngle = 0;
            performMirror(viewWidth, viewHeight);
            mCurrentSlice = Math.max(index, 0);
        }
        positionMode = (mCurrentSlice == 0) ? 7 : 8;
    }

    @Override
    public void recycle() {
        // Shares the ImageItem.class lock with draw and loadSource, so the filter holder is not
        // released during a draw. The two bitmap fields are only dropped here, not recycled.
        synchronized (ImageItem.class) {
            if (filterHolder != null) {
                filterHolder.release();
            }
            StringBuilder b = new StringBuilder();
            b.append("mBlurBgBitmap ");
            b.append(maskUri == null ? orgUri : maskUri);
            b.append(" is recycled:");
            b.append(false);
            Logger2.log("MirrorImageItem", b.toString());
            Logger2.log("MirrorImageItem", "mPureColorBitmap " + (" is recycled:" + false));
            blurBgBitmap = null;
            solidBitmap = null;
        }
    }

    @Override
    public boolean loadFromUri(Uri uri) {

        // Loads at view size. Its result is returned, but the layouts below run even when the load
        // fails, using whatever width and height the item already holds.
        boolean ok = loadImage(uri, viewWidth, viewHeight);
        int width = this.context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = this.context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        // The flip matrices use the display size from DisplayMetrics, while the rectangles use the
        // view size; performMirror later rebuilds both at a single size.
        buildFlipMatrices(width, height);
        layoutFitCanvas(viewWidth, viewHeight);
        layoutHalfSlices(viewWidth, viewHeight);
        layoutQuarterSlices2(viewWidth, viewHeight);
        layoutThirdsRows(viewWidth, viewHeight);
        layoutQuadSlices(viewWidth, viewHeight);
        layoutQuarterSlices(viewWidth, viewHeight);
        layoutThirdSlices(viewWidth, viewHeight);
        // Runs last because it reads every rect and layout type set above. layoutQuadSlices and
        // layoutThirdSlices both set mQuadLayoutType from the same height <= width test, so their
        // order does not change it.
        buildSlices();

        return ok;
    }

    /**
     * Lays out a grid of two columns by three rows. Its cells are width/2 × width/3 and together
     * fill a square of side width; the matching 3:2 source crop is mSixCellRect. For a view 1080
     * wide the cells are 540×360. A 6000×3000 source, wider than 3:2, gets the crop (750, 0, 5249,
     * 2999) and type 1; a narrower source keeps its full width, is centred vertically and gets
     * type 0.
     */
    public final void layoutQuarterSlices(int width, int height) {
        float cellHeight = width / 3f;
        float cellWidth = width / 2f;
        float top = MathUtils.solve(cellHeight, 3.0F, height, 2.0F);
        // this.width and this.height are the source size set by loadSource, while the parameters
        // are the canvas size; every layout method mixes the two this way.
        float right = this.width;
        float bottom = this.height;
        float left = 0;

        float midX = cellWidth + 0;
        float rowBottom = cellHeight + top;
        mSixTopLeftRect = new RectF(0, top, midX, rowBottom);
        float endX = cellWidth + midX;
        mSixTopMidRect = new RectF(midX, top, endX, rowBottom);
        float row2Bottom = cellHeight + rowBottom;
        mSixMidLeftRect = new RectF(0, rowBottom, midX, row2Bottom);
        mSixMidMidRect = new RectF(midX, rowBottom, endX, row2Bottom);
        float row3Bottom = cellHeight + row2Bottom;
        mSixBottomLeftRect = new RectF(0, row2Bottom, midX, row3Bottom);
        mSixBottomMidRect = new RectF(midX, row2Bottom, endX, row3Bottom);
        mSixCenterRect = new RectF(0, top, endX, row3Bottom);

        float srcTop;
        if (this.width * 2 > this.height * 3) {
            left = (this.width - this.height * 3 / 2f) / 2f;
            right = this.height * 3 / 2f + left;
            mSixLayoutType = 1;
            srcTop = 0;
        } else {
            srcTop = (this.height - this.width / 3f * 2f) / 2f;
            bottom = DisplayUtil.scaledLength(this.width, 3.0F, 2.0F, srcTop);
            mSixLayoutType = 0;
        }
        // The −1 puts the right and bottom edges on the last pixel index of the source.
        mSixCellRect = new RectF(left, srcTop, right - 1, bottom - 1);
        Logger2.log("------srcRect6", mSixCellRect.left + "---" + mSixCellRect.top + "---" + mSixCellRect.bottom + "---" + mSixCellRect.right);
    }

    /**
     * Lays out a 3×3 grid of width/3 squares and a square source crop whose side is the shorter
     * source edge, offset by one third of the difference. A 4000×3000 source gets the crop
     * (333.33, 0, 3332.33, 2999).
     */
    public final void layoutThirdSlices(int width, int height) {
        float cellSize = width / 3f;
        float top = MathUtils.solve(cellSize, 3.0F, height, 2.0F);
        float right = this.width;
        float bottom = this.height;
        float left = 0;

        float x1 = cellSize + 0;
        float y1 = cellSize + top;
        mNineTopLeftRect = new RectF(0, top, x1, y1);
        float x2 = cellSize + x1;
        mNineTopMidRect = new RectF(x1, top, x2, y1);
        float x3 = cellSize + x2;
        mNineTopRightRect = new RectF(x2, top, x3, y1);
        float y2 = cellSize + y1;
        mNineMidLeftRect = new RectF(0, y1, x1, y2);
        mNineMidMidRect = new RectF(x1, y1, x2, y2);
        mNineMidRightRect = new RectF(x2, y1, x3, y2);
        float y3 = cellSize + y2;
        mNineBottomLeftRect = new RectF(0, y2, x1, y3);
        mNineBottomMidRect = new RectF(x1, y2, x2, y3);
        mNineBottomRightRect = new RectF(x2, y2, x3, y3);
        mNineCenterRect = new RectF(0, top, x3, y3);

        float srcTop;
        if (this.height <= this.width) {
            left = (this.width - this.height) / 3f;
            right = left + this.height;
            // The nine-cell slices take mQuadLayoutType, which layoutQuadSlices sets the same way;
            // mSixLayoutType stays as layoutQuarterSlices set it for the six-cell slices.
            mQuadLayoutType = 1;
            srcTop = 0;
        } else {
            srcTop = (this.height - this.width) / 3f;
            bottom = srcTop + this.width;
            mQuadLayoutType = 0;
        }
        mNineCellRect = new RectF(left, srcTop, right - 1, bottom - 1);
    }

    /**
     * Fits the whole source inside the view and keeps its aspect. A portrait 1000×2000 source in a
     * 1080×1920 view becomes 960×1920 at left 60. Sources no taller than the view's shape take
     * the full width, centred vertically.
     */
    public final void layoutFitCanvas(int width, int height) {
        float width2, height2;
        float left, top, right, bottom;
        int srcWidth = this.width;
        int srcHeight = this.height;

        if (srcHeight * (float) width > srcWidth * (float) height) {
            height2 = height;
            width2 = srcWidth / (float) srcHeight * height2;
            left = width / 2f - width2 / 2f;
            top = 0;
        } else {
            width2 = width;
            height2 = srcHeight / (float) srcWidth * width2;
            left = 0;
            top = (height - height2) / 2f;
        }
        right = left + width2;
        bottom = top + height2;

        mFitCanvasRect = new RectF(left, top, right, bottom);
        mFitRect = new RectF(mFitCanvasRect);
        // Source rect for the fit slot: the whole image, up to the last pixel index.
        mSrcFullRect = new RectF(0, 0, srcWidth - 1, srcHeight - 1);
    }

    /**
     * Lays out three vertical strips, each width/3 wide, over a square of side width centred
     * vertically, plus a 1:3 source crop. In a 1080×1920 view the strips run 0–361, 360–721 and
     * 719–1080, from y 420 to 1500; the +1 and −1 widen each strip by a pixel into its neighbour.
     * A 3000×4000 source gets the crop (833.33, 0, 2165.67, 3999) with type 1, and a source taller
     * than 1:3 keeps its full width with type 5.
     */
    public final void layoutThirdsRows(int width, int height) {
        float rowHeight = width / 3f;
        float top = (height - (float) width) / 2f;
        float left = 0;
        float right = left + rowHeight;
        float bottom = top + width;
        mThirdLeftRect = new RectF(left, top, right + 1, bottom);
        left += rowHeight;
        right += rowHeight;
        mThirdMidRect = new RectF(left, top, right + 1, bottom);
        left += rowHeight;
        right += rowHeight;
        mThirdRightRect = new RectF(left - 1, top, right, bottom);

        new RectF(0, top, right, bottom);

        float srcLeft = 0;
        float srcTop;
        float srcRight = this.width;
        float srcBottom = this.height;
        mThirdLayoutType = 1;
        int srcHeight = this.height;
        int srcWidth = this.width;
        if (srcHeight <= srcWidth * 3.0F) {
            srcLeft = (srcWidth - srcHeight / 3f) / 2f;
            srcRight = srcHeight / 3f + srcLeft;
            srcTop = 0;
        } else {
            srcTop = (srcHeight - srcWidth * 3) / 2f;
            srcBottom = srcTop + srcWidth * 3;
            mThirdLayoutType = 5;
        }

        mThirdRowRect = new RectF(srcLeft, srcTop, srcRight - 1, srcBottom - 1);
    }

    /**
     * Lays out two width/2 columns over a square of side width centred vertically. It also builds
     * the 1:2 source crop, the crop's left half and four width/4 strips. In a 1080×1920 view the
     * columns are 0–540 and 540–1080, from y 420 to 1500, and the strips start at 0, 270, 540 and
     * 810. A 3000×4000 source gets the crop (500, 0, 2500, 4000), whose left half ends at 1500.
     */
    public final void layoutHalfSlices(int width, int height) {
        float rowHeight = width / 2f;
        float top = (height - (float) width) / 2f;
        float left = 0;
        float right = left + rowHeight;
        float bottom = top + width;

        mHalfLeftRect = new RectF(left, top, right, bottom);

        left += rowHeight;
        right += rowHeight;

        mHalfRightRect = new RectF(left, top, right, bottom);

        mHalfRowRect = new RectF(0, top, right, bottom);

        float srcLeft;
        float srcTop;
        float srcRight = this.width;
        float srcBottom = this.height;

        // Type 1, kept when the source is at most twice as tall as it is wide, makes moveCropRect
        // pan along x. Type 5 below makes it pan along y.
        mHalfLayoutType = 1;
        int srcWidth = this.width;
        int srcHeight = this.height;

        if (srcHeight <= srcWidth * 2.0F) {
            srcLeft = (srcWidth - srcHeight / 2f) / 2f;
            srcRight = srcHeight / 2f + srcLeft;
            srcTop = 0;
        } else {
            srcTop = (srcHeight - srcWidth * 2) / 2f;
            mHalfLayoutType = 5;
            srcBottom = srcWidth * 2 + srcTop;
            srcLeft = 0;
        }


        mHalfCenterRect = new RectF(srcLeft, srcTop, srcRight, srcBottom);
        mQuarterColumnSrcRect = new RectF(srcLeft, srcTop, (srcRight - srcLeft) / 2 + srcLeft, srcBottom);

        float qWidth = rowHeight / 2;

        left = qWidth + 0;
        mQuarterLeftRect = new RectF(0, top, left, bottom);
        right = qWidth + left;
        mQuarterRightRect = new RectF(left, top, right, bottom);
        left = right;
        right = qWidth + left;
        mHalfBottomRightRect = new RectF(left, top, right, bottom);
        left = right;
        mHalfBottomLeftRect = new RectF(left, top, qWidth + left, bottom);

    }

    /**
     * Lays out a 2×2 grid of width/2 squares: mHalfTopRect at top left, mQuadTopRect at top right,
     * and mQuadLeftRect and mQuadRightRect in the bottom row, plus a centred square source crop. A
     * 3000×4000 source gets (0, 500, 2999, 3499) with type 0, panned along y. A landscape source
     * is cropped at left and right and gets type 1, panned along x.
     */
    public final void layoutQuadSlices(int width, int height) {
        float halfSize = width / 2f;
        float top = MathUtils.solve(halfSize, 2.0F, height, 2.0F);
        float srcRight = this.width;
        float srcBottom = this.height;
        float srcLeft = 0;
        float right = halfSize + 0;
        float bottom = halfSize + top;
        mHalfTopRect = new RectF(0, top, right, bottom);
        float right2 = halfSize + right;
        mQuadTopRect = new RectF(right, top, right2, bottom);

        float bottom2 = halfSize + bottom;
        mQuadLeftRect = new RectF(0, bottom, right, bottom2);
        mQuadRightRect = new RectF(right, bottom, right2, bottom2);

        mQuadCenterRect = new RectF(0, top, right2, bottom2);

        float srcTop;
        if (this.height <= this.width) {
            srcLeft = (this.width - this.height) / 2f;
            srcRight = srcLeft + this.height;
            mQuadLayoutType = 1;
            srcTop = 0;
        } else {
            srcTop = (this.height - this.width) / 2f;
            srcBottom = srcTop + this.width;
            mQuadLayoutType = 0;
        }
        mFourCellRect = new RectF(srcLeft, srcTop, srcRight - 1, srcBottom - 1);
    }

    /**
     * Lays out two full-width rows, each width/2 high, and a 2:1 source crop. A 3000×4000 source
     * gets (0, 1250, 2999, 2749) with type 0. A 5000×2000 source, wider than 2:1, gets (500, 0,
     * 4499, 1999) with type 6.
     */
    public final void layoutQuarterSlices2(int width, int height) {
        float rowHeight = width / 2f;
        float top = MathUtils.solve(rowHeight, 2.0F, height, 2.0F);
        float left = 0;
        float right = (float) width + 0;
        float bottom = rowHeight + top;
        mQuarterTopRect = new RectF(0, top, right, bottom);
        float bottom2 = rowHeight + bottom;
        mQuarterBottomRect = new RectF(0, bottom, right, bottom2);

        mQuarterCenterRect = new RectF(0, top, right, bottom2);

        float w = this.width;
        float h = this.height;
        float srcTop;
        mQuarterLayoutType = 0;
        if (this.height * 2.0F > this.width) {
            srcTop = (this.height - this.width / 2f) / 2f;
            h = this.width / 2f + srcTop;
        } else {
            left = (this.width - this.height * 2) / 2f;
            w = this.height * 2 + left;
            mQuarterLayoutType = 6;
            srcTop = 0;
        }
        mQuarterRect = new RectF(left, srcTop, w - 1, h - 1);
    }

    /**
     * Replaces the bundle's contents with the overlay flag, the mode index, currentModeIndex and
     * clones of both filters; the slot, tilt and crop pan are not stored. If a clone is refused,
     * its stack trace is printed and any put after it is skipped.
     */
    @Override
    public void saveState() {
        bundle.clear();
        bundle.putBoolean("is3DMode", is3DMode);
        bundle.putInt("modeIndex", modeIndex);
        bundle.putInt("currentMode", currentModeIndex);
        try {
            bundle.putParcelable("gpuFilter", (Parcelable) gpuFilter.clone());
            bundle.putParcelable("cropFilter", (Parcelable) cropFilter.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds every matrix, rect and slice for a width × height canvas. The layout calls do not
     * depend on each other, but buildSlices must stay last. The rebuild leaves mTmpMatrix1 at
     * identity, so callers reapply the tilt, and it replaces the slice objects, so any crop pan is
     * lost.
     */
    public void performMirror(int width, int height) {
        buildFlipMatrices(width, height);
        layoutHalfSlices(width, height);
        layoutQuarterSlices2(width, height);
        layoutThirdsRows(width, height);
        layoutQuadSlices(width, height);
        layoutQuarterSlices(width, height);
        layoutThirdSlices(width, height);
        layoutFitCanvas(width, height);
        buildSlices();

    }

    /**
     * Replaces matrix with a rotation by rotateAngle degrees about the centre of mHalfRowRect,
     * which is (540, 960) on a 1080×1920 canvas. The half layout must already be built for the
     * current size.
     */
    public final void rotateMatrixAt(Matrix matrix, float rotateAngle) {
        matrix.reset();
        matrix.postRotate(rotateAngle, mHalfRowRect.centerX(), mHalfRowRect.centerY());
    }

    /**
     * Releases the filter holder under the shared lock, decodes orgUri sub-sampled by sampleScale
     * and runs applyFilters. A failed decode and a failed filter return two distinct non-zero
     * codes, and 0 means success. width and height, which every layout reads, change only on
     * success.
     */
    @Override
    public int loadSource(int reqWidth, int reqHeight) {
        synchronized (ImageItem.class) {
            if (this.filterHolder != null) {
                this.filterHolder.release();
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = this.sampleScale;
        Bitmap bitmap;
        bitmap = BitmapUtils.decodeSampled(this.context, this.orgUri, options, 1);
        if (!BitmapUtils.isValid(bitmap)) {
            return 773;
        } else {
            sourceBitmap = applyFilters(bitmap);
            if (!BitmapUtils.isValid(sourceBitmap)) {
                return 262;
            } else {
                this.width = sourceBitmap.getWidth();
                this.height = sourceBitmap.getHeight();
                return 0;
            }
        }
    }

    /**
     * Draws under the same lock as recycle and loadSource. Only modeIndex 0 without an overlay
     * uses plain ImageItem drawing, whatever slot is current. In every other case the current slot
     * is painted from the filter holder's bitmap through the tilt matrix, followed by the overlay
     * over its drawRect.
     */
    @Override
    public void draw(Canvas canvas) {

        synchronized (ImageItem.class) {
            if (!BitmapUtils.isValid(filterHolder.getBitmap())) {
                return;
            }
            if (this.modeIndex == 0 && !this.mHas3DBitmap) {
                super.draw(canvas);
                return;
            } else {
                canvas.save();

                try {
                    drawSliceSet(canvas, this.filterHolder.getBitmap(), mMirrorSlices[this.mCurrentSlice], mTmpMatrix1);
                    if (this.mHas3DBitmap && this.mBitmap3D != null && !this.mBitmap3D.isRecycled()) {
                        canvas.setMatrix(mHorzFlipMatrix);
                        canvas.drawBitmap(this.mBitmap3D, null, this.mMirrorSlices[this.mCurrentSlice].drawRect, this.mMirrorPaint);
                    }
                } catch (Exception e) {
                    // An exception while painting is printed, and the canvas is still restored.
                    e.printStackTrace();
                }

                canvas.restore();
                return;
            }
        }
    }

    @Override
    public boolean reloadOriginal() {
        return super.reloadOriginal();
    }

    /**
     * Reloads at view size. Unlike loadFromUri, it does not rebuild the matrices, rects or slices.
     */
    @Override
    public boolean reloadFromUri(Uri uri) {
        return reloadImage(uri, viewWidth, viewHeight);
    }

    /**
     * Reads back what saveState stored: a missing flag reads false, a missing mode index 0 and a
     * missing currentMode −1. It only assigns fields, so the slot and overlay are not rebuilt
     * here, and filters absent from the bundle leave the current ones in place.
     */
    @Override
    public void restoreState() {

        is3DMode = bundle.getBoolean("is3DMode");
        modeIndex = bundle.getInt("modeIndex");
        currentModeIndex = bundle.getInt("currentMode", -1);

        GpuFilter gpuFilter = (GpuFilter) bundle.getParcelable("gpuFilter");
        if (gpuFilter != null) {
            this.gpuFilter = gpuFilter;
        }
        CropFilter cropFilter = (CropFilter) bundle.getParcelable("cropFilter");
        if (cropFilter != null) {
            this.cropFilter = cropFilter;
        }
    }

    @Override
    public void refreshBlurBg() {

    }


    /**
     * Rebuilds the fixed flips as mappings of whole-canvas coordinates for the given size, and
     * resets the tilt matrix mTmpMatrix1 to identity.
     */
    public final void buildFlipMatrices(int width, int height) {
        mTmpMatrix1.reset();

        mHorzFlipMatrix2.reset();
        mHorzFlipMatrix2.postScale(-1f, 1f);
        mHorzFlipMatrix2.postTranslate(width, 0);

        mVertFlipMatrix2.reset();
        mVertFlipMatrix2.postScale(1f, -1f);
        mVertFlipMatrix2.postTranslate(0, height);

        mMirrorMatrixY.reset();
        mMirrorMatrixY.postScale(-1f, -1f);
        mMirrorMatrixY.postTranslate(width, height);

        mHorzFlipMatrix3.reset();
        mHorzFlipMatrix3.postScale(-1f, 1f);
        mHorzFlipMatrix3.postTranslate(2f * width / 3f, 0);

        mVertFlipMatrix3.reset();
        mVertFlipMatrix3.postScale(-1f, -1f);
        mVertFlipMatrix3.postTranslate(2f * width / 3f, height);

        mVertFlipMatrix.reset();
        mVertFlipMatrix.postScale(-1f, -1f);
        mVertFlipMatrix.postTranslate(width * 4f / 3f, height);

        mMirrorMatrix.reset();
        mMirrorMatrix.postScale(-1f, 1f);
        mMirrorMatrix.postTranslate(-width, 0);
    }

    /**
     * 构建切片数据。
     */
    public final void buildSlices() {
        // Slot 0 wraps the fit layout from layoutFitCanvas: the whole source drawn once.
        final MirrorSlice halfSlice = new MirrorSlice(1,
                mSrcFullRect,
                mFitCanvasRect,
                mFitRect);

        final MirrorSlice quarterRightSlice = new MirrorSlice(2,
                mHalfCenterRect,
                mHalfLeftRect,
                mHalfLeftRect,
                mHorzFlipMatrix2,
                mHalfLayoutType,
                mHalfRowRect);

        // Maps half type 1 to 4, so moveCropRect reverses x for slot 2; type 5 stays 5.
        int rightHalfType = mHalfLayoutType == 0 ? 0 : mHalfLayoutType == 5 ? 5 : 4;
        final MirrorSlice quarterLeftSlice = new MirrorSlice(2,
                mHalfCenterRect,
                mHalfRightRect,
                mHalfRightRect,
                mHorzFlipMatrix2,
                rightHalfType,
                mHalfRowRect);

        final MirrorSlice bottomQuarterRightSlice = new MirrorSlice(2,
                mHalfCenterRect,
                mHalfLeftRect,
                mHalfRightRect,
                mHorzFlipMatrix,
                mHalfLayoutType,
                mHalfRowRect);

        final MirrorSlice bottomQuarterLeftSlice = new MirrorSlice(2,
                mHalfCenterRect,
                mHalfLeftRect,
                mHalfLeftRect,
                mMirrorMatrixY,
                mHalfLayoutType,
                mHalfRowRect);

        // Quarter type 0 becomes 3, which moveCropRect pans along y with the sign reversed; type 6
        // stays 6.
        int bottomHalfType = mQuarterLayoutType == 1 ? 1 : mQuarterLayoutType == 6 ? 6 : 3;
        final MirrorSlice quarterSliceAB = new MirrorSlice(2,
                mQuarterRect,
                new RectF[]{mQuarterBottomRect, mQuarterBottomRect},
                new Matrix[]{mTmpMatrix1, mVertFlipMatrix2},
                bottomHalfType,
                mQuarterCenterRect);

        final MirrorSlice quarterSliceBA = new MirrorSlice(2,
                mQuarterRect,
                new RectF[]{mQuarterTopRect, mQuarterTopRect},
                new Matrix[]{mTmpMatrix1, mVertFlipMatrix2},
                mQuarterLayoutType,
                mQuarterCenterRect);

        final MirrorSlice quarterSliceC = new MirrorSlice(2,
                mQuarterRect,
                new RectF[]{mQuarterTopRect, mQuarterTopRect},
                new Matrix[]{mTmpMatrix1, mMirrorMatrixY},
                mQuarterLayoutType,
                mQuarterCenterRect);

        final MirrorSlice quarterSliceAB2 = new MirrorSlice(2,
                mQuarterRect,
                new RectF[]{mQuarterTopRect, mQuarterBottomRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix},
                mQuarterLayoutType,
                mQuarterCenterRect);

        // Slots 9 to 13 draw the 1:3 crop into the strips from layoutThirdsRows, and
        // mThirdLayoutType sets their pan axis.
        final MirrorSlice quarterSliceBC = new MirrorSlice(3,
                mThirdRowRect,
                new RectF[]{mThirdLeftRect, mThirdMidRect, mThirdRightRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix, mHorzFlipMatrix},
                mThirdLayoutType,
                mHalfRowRect);

        final MirrorSlice quarterSliceDE = new MirrorSlice(3,
                mThirdRowRect,
                new RectF[]{mThirdLeftRect, mThirdLeftRect, mThirdRightRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix3, mHorzFlipMatrix},
                mThirdLayoutType,
                mHalfRowRect);

        final MirrorSlice quarterSliceBC2 = new MirrorSlice(3,
                mThirdRowRect,
                new RectF[]{mThirdLeftRect, mThirdMidRect, mThirdLeftRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix, mHorzFlipMatrix2},
                mThirdLayoutType,
                mHalfRowRect);

        final MirrorSlice quarterSliceDE2 = new MirrorSlice(3,
                mThirdRowRect,
                new RectF[]{mThirdLeftRect, mThirdLeftRect, mThirdRightRect},
                new Matrix[]{mTmpMatrix1, mVertFlipMatrix3, mHorzFlipMatrix},
                mThirdLayoutType,
                mHalfRowRect);

        // Draws three copies into the middle strip. The tilt alone keeps one copy in the middle.
        // On a canvas 1080 wide, mVertFlipMatrix3 sends 360..721 to 360..−1 and mVertFlipMatrix
        // sends it to 1080..719, both upside down.
        final MirrorSlice thirdsRowSlice = new MirrorSlice(3,
                mThirdRowRect,
                new RectF[]{mThirdMidRect, mThirdMidRect, mThirdMidRect},
                new Matrix[]{mTmpMatrix1, mVertFlipMatrix3, mVertFlipMatrix},
                mThirdLayoutType,
                mHalfRowRect);

        // The top-left square is drawn unchanged and under the horizontal, vertical and half-turn
        // flips, so it is mirrored about both centre lines of the canvas.
        final MirrorSlice quadRowSliceA = new MirrorSlice(4,
                mFourCellRect,
                new RectF[]{mHalfTopRect, mHalfTopRect, mHalfTopRect, mHalfTopRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mVertFlipMatrix2, mMirrorMatrixY},
                mQuadLayoutType,
                mQuadCenterRect);

        // Type 4 reverses x in moveCropRect and type 3 reverses y, so these three mappings set the
        // drag direction of slots 15 to 17 from the source shape.
        int quadTopRightType = mQuadLayoutType == 0 ? 0 : 4;
        final MirrorSlice quadRowSliceB = new MirrorSlice(4,
                mFourCellRect,
                new RectF[]{mQuadTopRect, mQuadTopRect, mQuadTopRect, mQuadTopRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mVertFlipMatrix2, mMirrorMatrixY},
                quadTopRightType,
                mQuadCenterRect);

        int quadBottomLeftType = mQuadLayoutType == 1 ? 1 : 3;
        int quadBottomRightType = mQuadLayoutType == 0 ? 3 : 4;
        final MirrorSlice quadColSliceA = new MirrorSlice(4,
                mFourCellRect,
                new RectF[]{mQuadLeftRect, mQuadLeftRect, mQuadLeftRect, mQuadLeftRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mVertFlipMatrix2, mMirrorMatrixY},
                quadBottomLeftType,
                mQuadCenterRect);

        final MirrorSlice quadColSliceB = new MirrorSlice(4,
                mFourCellRect,
                new RectF[]{mQuadRightRect, mQuadRightRect, mQuadRightRect, mQuadRightRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mVertFlipMatrix2, mMirrorMatrixY},
                quadBottomRightType,
                mQuadCenterRect);

        final MirrorSlice quadColSliceC = new MirrorSlice(4,
                mFourCellRect,
                new RectF[]{mHalfTopRect, mHalfTopRect, mQuadLeftRect, mQuadLeftRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mTmpMatrix1, mHorzFlipMatrix2},
                mQuadLayoutType,
                mQuadCenterRect);

        final MirrorSlice quadColSliceE = new MirrorSlice(4,
                mFourCellRect,
                new RectF[]{mHalfTopRect, mQuadRightRect, mHalfTopRect, mQuadRightRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mHorzFlipMatrix2, mTmpMatrix1},
                mQuadLayoutType,
                mQuadCenterRect);

        final MirrorSlice quadColSliceD = new MirrorSlice(4,
                mFourCellRect,
                new RectF[]{mQuadLeftRect, mQuadTopRect, mQuadLeftRect, mQuadTopRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mHorzFlipMatrix2, mTmpMatrix1},
                mQuadLayoutType,
                mQuadCenterRect);

        // Slots 21 and 22 each fill one column of the 2×3 grid and mirror it into the other with
        // mHorzFlipMatrix2. On a canvas 1080 wide the left column 0..540 maps to 1080..540.
        final MirrorSlice sixColSliceA = new MirrorSlice(6,
                mSixCellRect,
                new RectF[]{mSixTopLeftRect, mSixTopLeftRect, mSixMidLeftRect, mSixMidLeftRect,
                        mSixBottomLeftRect, mSixBottomLeftRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mTmpMatrix1, mHorzFlipMatrix2,
                        mTmpMatrix1, mHorzFlipMatrix2},
                mSixLayoutType,
                mSixCenterRect);

        final MirrorSlice sixColSliceB = new MirrorSlice(6,
                mSixCellRect,
                new RectF[]{mSixTopMidRect, mSixTopMidRect, mSixMidMidRect, mSixMidMidRect,
                        mSixBottomMidRect, mSixBottomMidRect},
                new Matrix[]{mTmpMatrix1, mHorzFlipMatrix2, mTmpMatrix1, mHorzFlipMatrix2,
                        mTmpMatrix1, mHorzFlipMatrix2},
                mSixLayoutType,
                mSixCenterRect);

        // Nine unmirrored copies, with every cell under the same matrix.
        final MirrorSlice nineColSliceA = new MirrorSlice(9,
                mNineCellRect,
                new RectF[]{mNineTopLeftRect, mNineTopMidRect, mNineTopRightRect,
                        mNineMidLeftRect, mNineMidMidRect, mNineMidRightRect,
                        mNineBottomLeftRect, mNineBottomMidRect, mNineBottomRightRect},
                new Matrix[]{mTmpMatrix1, mTmpMatrix1, mTmpMatrix1,
                        mTmpMatrix1, mTmpMatrix1, mTmpMatrix1,
                        mTmpMatrix1, mTmpMatrix1, mTmpMatrix1},
                mQuadLayoutType,
                mNineCenterRect);

        // On a canvas 1080 wide, mHorzFlipMatrix3 sends the middle cell 360..720 to 360..0 and the
        // left cell to 720..360, and mHorzFlipMatrix2 sends the left cell to 1080..720. Each row
        // therefore shows the crop mirrored in all three cells.
        final MirrorSlice nineColSliceB = new MirrorSlice(9,
                mNineCellRect,
                new RectF[]{mNineTopMidRect, mNineTopLeftRect, mNineTopLeftRect,
                        mNineMidMidRect, mNineMidLeftRect, mNineMidLeftRect,
                        mNineBottomMidRect, mNineBottomLeftRect, mNineBottomLeftRect},
                new Matrix[]{mHorzFlipMatrix3, mHorzFlipMatrix3, mHorzFlipMatrix2,
                        mHorzFlipMatrix3, mHorzFlipMatrix3, mHorzFlipMatrix2,
                        mHorzFlipMatrix3, mHorzFlipMatrix3, mHorzFlipMatrix2},
                mQuadLayoutType,
                mNineCenterRect);

        // Slots 26 to 29 take the left half of the 1:2 crop and pass their strips and matrices one
        // by one instead of as arrays.
        final MirrorSlice quadSliceAB = new MirrorSlice(4,
                mQuarterColumnSrcRect,
                mQuarterLeftRect,
                mHalfBottomRightRect,
                mHalfBottomRightRect,
                mQuarterLeftRect,
                mTmpMatrix1,
                mHorzFlipMatrix2,
                mHorzFlipMatrix2,
                mHalfLayoutType,
                mHalfRowRect);

        final MirrorSlice quadSliceAC = new MirrorSlice(4,
                mQuarterColumnSrcRect,
                mQuarterRightRect,
                mHalfBottomLeftRect,
                mQuarterRightRect,
                mHalfBottomLeftRect,
                mTmpMatrix1,
                mHorzFlipMatrix2,
                mHorzFlipMatrix2,
                mHalfLayoutType,
                mHalfRowRect);

        final MirrorSlice quadSliceCD = new MirrorSlice(4,
                mQuarterColumnSrcRect,
                mQuarterLeftRect,
                mQuarterRightRect,
                mQuarterRightRect,
                mQuarterLeftRect,
                mTmpMatrix1,
                mHorzFlipMatrix2,
                mHorzFlipMatrix2,
                mHalfLayoutType,
                mHalfRowRect);

        final MirrorSlice quadSliceDB = new MirrorSlice(4,
                mQuarterColumnSrcRect,
                mHalfBottomLeftRect,
                mHalfBottomRightRect,
                mHalfBottomRightRect,
                mHalfBottomLeftRect,
                mTmpMatrix1,
                mHorzFlipMatrix2,
                mHorzFlipMatrix2,
                mHalfLayoutType,
                mHalfRowRect);


        // set3DMode, set3DModeWithIndex and moveCropRect test these slot numbers, so reordering
        // them changes which arrangement each mode picks and which drags are reversed.
        mMirrorSlices[0] = halfSlice;
        mMirrorSlices[1] = quarterRightSlice;
        mMirrorSlices[2] = quarterLeftSlice;
        mMirrorSlices[3] = bottomQuarterRightSlice;
        mMirrorSlices[4] = bottomQuarterLeftSlice;
        mMirrorSlices[5] = quarterSliceAB;
        mMirrorSlices[6] = quarterSliceBA;
        mMirrorSlices[7] = quarterSliceC;
        mMirrorSlices[8] = quarterSliceAB2;
        mMirrorSlices[9] = quarterSliceBC;
        mMirrorSlices[10] = quarterSliceDE;
        mMirrorSlices[11] = quarterSliceBC2;
        mMirrorSlices[12] = quarterSliceDE2;
        mMirrorSlices[13] = thirdsRowSlice;
        mMirrorSlices[14] = quadRowSliceA;
        mMirrorSlices[15] = quadRowSliceB;
        mMirrorSlices[16] = quadColSliceA;
        mMirrorSlices[17] = quadColSliceB;
        mMirrorSlices[18] = quadColSliceC;
        mMirrorSlices[19] = quadColSliceE;
        mMirrorSlices[20] = quadColSliceD;
        mMirrorSlices[21] = sixColSliceA;
        mMirrorSlices[22] = sixColSliceB;
        mMirrorSlices[23] = nineColSliceA;
        mMirrorSlices[24] = nineColSliceB;
        // Slots 24 and 25 hold the same object, so a pan on one shows on the other until the next
        // rebuild.
        mMirrorSlices[25] = nineColSliceB;
        mMirrorSlices[26] = quadSliceAB;
        mMirrorSlices[27] = quadSliceAC;
        mMirrorSlices[28] = quadSliceCD;
        mMirrorSlices[29] = quadSliceDB;
    }

}
