/*
 * Computes an animated point along a keyframe's path. The distance is the path length times the
 * keyframe progress, and PathMeasure supplies the position at that distance.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

  public class PathKeyframeAnimator extends KeyframeAnimation
  {
    public final PointF tempPoint;
    public final float[] pointBuffer;
    public PathMeasure pathMeasure;

    /**
     * The keyframe whose path is currently loaded into pathMeasure, so setPath runs only when the
     * keyframe changes.
     */
    public PathKeyframe lastKeyframe;


    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress)
    {
      PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
      Path path = pathKeyframe.path;
      if (path == null)
      {
        // Without a path, the keyframe's start value is returned unchanged.
        return (PointF) keyframe.startValue;
      }

      ValueCallback valueCallback = this.valueCallback;
      if (valueCallback != null)
      {
        PointF pointFValue = (PointF) valueCallback.getValueInternal(pathKeyframe.startFrame, pathKeyframe.endFrame, pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(), keyframeProgress, progress);
        // A value callback replaces the path result only when it returns non-null.
        if (pointFValue != null) {
          return pointFValue;
        }
      }

      if (this.lastKeyframe != pathKeyframe)
      {
        this.pathMeasure.setPath(path, false);
        this.lastKeyframe = pathKeyframe;
      }

      PathMeasure pathMeasure = this.pathMeasure;
      // For a path 200 units long at progress 0.25, the point lies 50 units along it; no tangent
      // is requested.
      pathMeasure.getPosTan(pathMeasure.getLength() * keyframeProgress, this.pointBuffer, null);
      PointF pointF = this.tempPoint;
      float[] position = this.pointBuffer;
      pointF.set(position[0], position[1]);
      // The same PointF is returned on every call and overwritten by the next one, so a caller
      // must copy it to keep the value.
      return this.tempPoint;
    }

    public PathKeyframeAnimator(List list) {
        super(list);
        this.tempPoint = new PointF();
        this.pointBuffer = new float[2];
        this.pathMeasure = new PathMeasure();
    }
  }
