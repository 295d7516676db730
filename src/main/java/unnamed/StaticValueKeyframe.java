/*
 * Keyframe animation with an empty keyframe list that always resolves one fixed value through the
 * value callback, using the current progress.
 */
package unnamed;

import java.util.Collections;

public class StaticValueKeyframe<K, A> extends KeyframeAnimationBase<K, A> {

    public final A value;

    public StaticValueKeyframe(KeyframeValueCallback<A> valueCallback, A value) {
        super(Collections.<AnimationKeyframe<K>>emptyList());
        this.valueCallback = valueCallback;
        this.value = value;
    }

    @Override public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override public float getEndProgress() {
        return 1f;
    }

    @Override public A getValue() {
        // Both frame arguments are 0, both values are the fixed value, and all three progress
        // arguments are the current progress.
        return valueCallback.resolve(0, 0, value, value, progress, progress, progress);
    }

    @Override public A getValueAt(AnimationKeyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    /**
     * Release is passed to the base only when a value callback is set.
     */
    @Override public void releaseValue() {
        if (valueCallback != null) {
            super.releaseValue();
        }
    }
}
