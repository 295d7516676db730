package unnamed;

import android.provider.Settings;

import com.fenneno.collagemaker.MyApp;

/**
 * Whether the user switched animations off (animator duration scale 0 in the developer
 * settings); read once when first used.
 */
public class AnimFlags {
    public static final boolean disabled = Settings.Global.getFloat(MyApp.getAppContext().getContentResolver(),
            Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f;
}
