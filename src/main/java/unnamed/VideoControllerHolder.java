/*
 * Keeps a video controller and lifecycle callbacks under one lock. setVideoController stores the
 * controller and, when callbacks are already present, registers them on it wrapped in a
 * VideoCallbackStub. A RemoteException from that call is logged, not thrown.
 */
package unnamed;

import android.os.RemoteException;

import javax.annotation.concurrent.GuardedBy;

public final class VideoControllerHolder {
    @GuardedBy("lock")
    public VideoLifecycleCallbacks videoLifecycleCallbacks;
    @GuardedBy("lock")
    public RemoteResult videoController;

    public final Object lock = new Object();

    public static abstract class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }

        public void onVideoPlay() {
        }

        public void onVideoStart() {
        }
    }

    public final void setVideoController(RemoteResult remoteResult) {
        synchronized (this.lock) {
            this.videoController = remoteResult;
            VideoLifecycleCallbacks videoLifecycleCallbacks = this.videoLifecycleCallbacks;
            if (videoLifecycleCallbacks != null) {
                // Java monitors are reentrant, so taking the same lock again on this thread does
                // not block.
                synchronized (this.lock) {
                    this.videoLifecycleCallbacks = videoLifecycleCallbacks;
                    RemoteResult remoteResult2 = this.videoController;
                    // With a null controller the callbacks stay stored but are not registered.
                    if (remoteResult2 != null) {
                        try {
                            remoteResult2.setVideoLifecycleCallbacks(new VideoCallbackStub(videoLifecycleCallbacks));
                        } catch (RemoteException e) {
                            ErrorLogger.error("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                        }
                    }
                }
            }
        }
    }
}
