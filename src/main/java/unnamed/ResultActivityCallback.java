/*
 * Observable source that computes the size of the image at the activity's savedPath and emits it
 * as a single item before completing. The computation runs on whatever thread subscribes.
 */
package unnamed;

import com.fenneno.collagemaker.activity.ResultActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

//处理加载结果
public final class ResultActivityCallback implements ObservableOnSubscribe<Size> {

    public final ResultActivity activity;

    public ResultActivityCallback(ResultActivity activity) {
        this.activity = activity;
    }

    //加载结果回调
    @Override
    public final void subscribe(ObservableEmitter<Size> result
    ) {
        //图片大小
        Size size = BitmapUtils.computeSize(activity.savedPath);
        //回调
        result.onNext(size);
        result.onComplete();
    }
}
