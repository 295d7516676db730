package unnamed;

import android.os.IInterface;

public interface IStatusCallback extends IInterface {

    void onResult(StatusResult result);
}
