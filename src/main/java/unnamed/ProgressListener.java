/*
 * A CircleProgressView change listener whose onChange does nothing, so any change reported to it
 * has no effect.
 */
package unnamed;

import com.fenneno.collagemaker.view.CircleProgressView;

public final class ProgressListener implements CircleProgressView.OnChangeListener {
    @Override // com.fenneno.collagemaker.view.CircleProgressView.OnChangeListener
    public void onChange(float first, float second) {
    }
}
