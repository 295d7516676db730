package unnamed;

import com.fenneno.collagemaker.activity.ResultActivity;

//处理加载结果
public final class ResultActivityCallback implements CutoutLoadCallback {

    /**
     * Activity whose resultImage is measured; the size is emitted once, then completion follows.
     */
    public final ResultActivity activity;

    public ResultActivityCallback(ResultActivity activity) {
        this.activity = activity;
    }

    //加载结果回调
    @Override
    public final void onLoaded(CutoutResult result
    ) {
        //图片大小
        Size size = BitmapUtils.computeSize(activity.resultImage);
        //回调
        ((EmitterSource.Emitter) result).onSuccess(size);
        ((EmitterSource.Emitter) result).onComplete();
    }
}
