package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast.makeText whose toast, on Android 7.1, shows through CompatToastHandler, so a window token
 * that went away before it was shown does not crash the app.
 */
public class SafeToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == 25) {
            try {
                Field mTN = Toast.class.getDeclaredField("mTN");
                mTN.setAccessible(true);
                Object tn = mTN.get(toast);
                Field mHandler = mTN.getType().getDeclaredField("mHandler");
                mHandler.setAccessible(true);
                mHandler.set(tn, new CompatToastHandler((Handler) mHandler.get(tn)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return toast;
    }
}
