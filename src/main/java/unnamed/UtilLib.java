package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;

// The library part that the shrinker merged into Util (firebase components and ordinals); out of the build.
public final class UtilLib implements InstanceFactory {

    public static int[] createDefaultSizes() {
        return MiscUtils.ordinals(6);
    }

    @Override
    public Object createComponent(ComponentContainer componentContainer) {
        return AbtRegistrar.a(componentContainer);
    }
}
