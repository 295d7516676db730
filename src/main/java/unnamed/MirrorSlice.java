package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One mirror layout: the crop of the photo (sliceRect, rounded into roundRect) and where its
 * copies go. Either count copies into rectA..rectD, rectA as it is and the others under
 * matrixB..matrixD, or one copy per entry of rects under the matching entry of matrices.
 * drawRect is the area the whole layout covers; layoutType tells how a drag moves the crop.
 */
public class MirrorSlice {

    public int count;
    public RectF sliceRect;
    public Rect roundRect = new Rect();
    public RectF drawRect;
    public int layoutType;
    public RectF rectA;
    public RectF rectB;
    public RectF rectC;
    public RectF rectD;
    public Matrix matrixB;
    public Matrix matrixC;
    public Matrix matrixD;
    public RectF[] rects;
    public Matrix[] matrices;

    public MirrorSlice(int count, RectF sliceRect, RectF rectA, RectF drawRect) {
        this.count = count;
        this.sliceRect = new RectF(sliceRect);
        this.sliceRect.round(roundRect);
        this.rectA = rectA;
        this.drawRect = drawRect;
    }

    public MirrorSlice(int count, RectF sliceRect, RectF rectA, RectF rectB, Matrix matrixB, int layoutType, RectF drawRect) {
        this(count, sliceRect, rectA, drawRect);
        this.rectB = rectB;
        this.matrixB = matrixB;
        this.layoutType = layoutType;
    }

    public MirrorSlice(int count, RectF sliceRect, RectF rectA, RectF rectB, RectF rectC, RectF rectD,
                       Matrix matrixB, Matrix matrixC, Matrix matrixD, int layoutType, RectF drawRect) {
        this(count, sliceRect, rectA, rectB, matrixB, layoutType, drawRect);
        this.rectC = rectC;
        this.rectD = rectD;
        this.matrixC = matrixC;
        this.matrixD = matrixD;
    }

    public MirrorSlice(int count, RectF sliceRect, RectF[] rects, Matrix[] matrices, int layoutType, RectF drawRect) {
        this.count = count;
        this.sliceRect = new RectF(sliceRect);
        this.sliceRect.round(roundRect);
        this.rects = rects;
        this.matrices = matrices;
        this.layoutType = layoutType;
        this.drawRect = drawRect;
    }
}
