package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A 1x1 GL view that reads the GPU's renderer name. After its first frame it sends message
 * messageWhat (obj = this view) to listener, which then reads getGPUModel and removes the view.
 */
public class GpuInfoView extends GLSurfaceView {
    public Handler listener;
    public int messageWhat;
    public volatile String gpuModel;
    public boolean reported;

    public GpuInfoView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                gpuModel = GLES20.glGetString(GLES20.GL_RENDERER);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                if (!reported && listener != null) {
                    reported = true;
                    listener.obtainMessage(messageWhat, GpuInfoView.this).sendToTarget();
                }
            }
        });
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public String getGPUModel() {
        return gpuModel;
    }
}
