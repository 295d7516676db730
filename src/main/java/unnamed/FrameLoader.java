/*
 * Drives frame-by-frame loading of an animation through Glide, tracking the shown frame, the frame
 * being loaded and at most one frame held back while stopped. loadNextFrame advances the decoder
 * and starts a bitmap request. When the bitmap arrives, FrameTarget posts itself to a main-looper
 * Handler at the frame's due time, and the Handler callback passes it to onFrameReady.
 * onFrameReady swaps the current frame, notifies listeners and asks for the next frame. Replaced
 * and cleared frames go back through the same Handler so their requests are cleared from the
 * request manager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FrameLoader {
    public boolean isCleared;
    /**
     * Set from the start of a request until onFrameReady runs; while it is set, loadNextFrame will
     * not start a second request.
     */
    public boolean isLoadPending;
    public boolean isRunning;
    public final List<FrameLoader.FrameListener> callbacks;

    public int bitmapSize;
    public int frameWidth;
    public final Handler handler;
    public int frameHeight;
    public final FrameDecoder frameSource;
    public Bitmap firstFrame;
    public ImageRequestBuilder<Bitmap> requestBuilder;
    public final ImageRequestManager requestManager;
    public final BitmapStore bitmapPool;
    public ImageTransformation<Bitmap> transformation;
    public FrameLoader.FrameTarget current;
    /**
     * A frame that finished while not running; the next loadNextFrame delivers it before starting
     * any new request.
     */
    public FrameLoader.FrameTarget next;
    public FrameLoader.FrameTarget loadingFrame;

    public FrameLoader(Glide glide, FrameDecoder frameSource, int backW, int backH, ImageTransformation<Bitmap> transformation, Bitmap firstFrame) {
        BitmapStore bitmapPool = glide.u;
        ImageRequestManager requestManager = Glide.with(glide.w.getBaseContext());
        // Frame requests skip both the memory cache and the disk cache and are sized to backW by
        // backH.
        ImageRequestBuilder<Bitmap> requestBuilder = Glide.with(glide.w.getBaseContext()).asBitmap().apply(((ImageRequestOptions) ImageRequestOptions.diskCacheStrategyOf(CacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true)).override(backW, backH));
        this.callbacks = new ArrayList<>();
        this.requestManager = requestManager;
        // Bound to the main looper, so frame delivery and clearing run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameLoader.FrameHandlerCallback());
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.frameSource = frameSource;

        // This must run after requestBuilder is assigned, because setTransformation applies the
        // transform onto the existing builder.
        this.setTransformation(transformation, firstFrame);
    }

    public final void loadNextFrame() {
        // Does nothing when stopped or when a request is already in flight.
        if (this.isRunning && !this.isLoadPending) {
            if (this.next != null) {
                FrameLoader.FrameTarget pendingFrame = this.next;
                this.next = null;
                this.onFrameReady(pendingFrame);
                return;
            }

            this.isLoadPending = true;
            int delay = this.frameSource.getNextDelay();
            // Example: an uptime of 5000 ms and a delay of 100 ms give a due time of 5100, when
            // the frame message is delivered.
            long targetTime = SystemClock.uptimeMillis() + (long) delay;
            // Advancing before the target is built makes the target record the index of the frame
            // about to be decoded.
            this.frameSource.advance();
            this.loadingFrame = new FrameLoader.FrameTarget(this.handler, this.frameSource.getCurrentFrameIndex(), targetTime);
            ImageRequestBuilder<Bitmap> builder = this.requestBuilder;
            // A fresh random signature for each request keeps successive frames, which all load
            // from the same frameSource, from being treated as one request.
            ValueKey signatureKey = new ValueKey(Math.random());
            ImageRequestOptions options = (ImageRequestOptions) (new ImageRequestOptions()).signature(signatureKey);
            builder.apply(options).load(this.frameSource).into(this.loadingFrame);
            return;
        } else {
            return;
        }
    }

    public void onFrameReady(FrameLoader.FrameTarget frameTarget) {
        // The pending flag is dropped first so that the loadNextFrame call at the end can start a
        // request.
        this.isLoadPending = false;
        if (this.isCleared) {
            // Once the loader is cleared, a late frame is not shown but is posted back to be
            // cleared.
            this.handler.obtainMessage(2, frameTarget).sendToTarget();
            return;
        } else if (!this.isRunning) {
            this.next = frameTarget;
            return;
        } else {
            // A target whose load was cleared has a null resource; in that case nothing is
            // swapped, but loading still continues.
            if (frameTarget.resource != null) {
                Bitmap previousFirstFrame = this.firstFrame;
                if (previousFirstFrame != null) {
                    // The initial frame goes back to the bitmap pool once, when the first decoded
                    // frame replaces it.
                    this.bitmapPool.put(previousFirstFrame);
                    this.firstFrame = null;
                }

                FrameLoader.FrameTarget previous = this.current;
                this.current = frameTarget;
                int index = this.callbacks.size();

                // Listeners are called from last to first, so one that removes itself from
                // callbacks during its call does not cause another to be skipped.
                while(true) {
                    --index;
                    if (index < 0) {
                        if (previous != null) {
                            // The replaced frame is released only after every listener has been
                            // told about the new one.
                            this.handler.obtainMessage(2, previous).sendToTarget();
                        }
                        break;
                    }

                    (this.callbacks.get(index)).onFrameChanged();
                }
            }
            this.loadNextFrame();
            return;
        }
    }

    /**
     * Both arguments are required. The transform is added to the request builder for later
     * requests, and the first frame's byte size and dimensions are recorded.
     */
    public void setTransformation(ImageTransformation<Bitmap> transformation, Bitmap firstFrame) {
        this.transformation = (ImageTransformation) Objects.requireNonNull(transformation, "Argument must not be null");
        this.firstFrame = (Bitmap) Objects.requireNonNull(firstFrame, "Argument must not be null");
        this.requestBuilder = this.requestBuilder.apply((new ImageRequestOptions()).transform(transformation, true));
        this.bitmapSize = ImageUtils.getBitmapByteSize(firstFrame);
        this.frameWidth = firstFrame.getWidth();
        this.frameHeight = firstFrame.getHeight();
    }

    public static class FrameTarget extends SizedTarget {
        public Bitmap resource;
        public final Handler handler;
        public final int index;
        public final long targetTime;

        public FrameTarget(Handler handler, int index, long targetTime) {
            super(Integer.MIN_VALUE, Integer.MIN_VALUE);
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public void onResourceReady(Object resource, ImageTransition transition) {
            this.resource = (Bitmap) resource;
            Message message = this.handler.obtainMessage(1, this);
            // Delivery waits until targetTime on the uptime clock, which is what paces playback;
            // message 1 hands the frame to onFrameReady.
            this.handler.sendMessageAtTime(message, this.targetTime);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Dropping the bitmap here is what makes onFrameReady skip the swap for a cleared
            // target.
            this.resource = null;
        }


    }
    public class FrameHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            // Message 1 carries a loaded frame to onFrameReady, and message 2 carries a frame
            // whose request should be cleared; only message 1 is reported as handled.
            if (what == 1) {
                FrameLoader.FrameTarget readyFrame = (FrameLoader.FrameTarget) message.obj;
                FrameLoader.this.onFrameReady(readyFrame);
                return true;
            } else {
                if (what == 2) {
                    FrameLoader.FrameTarget clearedFrame = (FrameLoader.FrameTarget) message.obj;
                    FrameLoader.this.requestManager.clear(clearedFrame);
                }

                return false;
            }
        }
    }

    public interface FrameListener {
        void onFrameChanged();
    }
}
