package unnamed;

import android.graphics.Matrix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Child-fragment switching inside one container: a fragment is added once under its class name as
 * tag and later only shown or hidden. Also reads the scale of a matrix.
 */
public class FragmentSwitcher {

    /** Adds fragment into containerId, tagged with the class name, without back stack. */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, Class fragmentClass, int containerId) {
        add(fragmentManager, fragment, fragmentClass, containerId, false);
    }

    /** Adds fragment into containerId, tagged with the class name; addToBackStack also records it under that name. */
    public static void add(FragmentManager fragmentManager, Fragment fragment, Class fragmentClass, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, fragmentClass.getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragmentClass.getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows or hides the fragment tagged with the class name; nothing happens if it was never added. */
    public static void setFragmentVisible(FragmentManager fragmentManager, Class fragmentClass, boolean visible) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (visible) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void setFragmentShown(FragmentManager fragmentManager, Class fragmentClass, boolean shown) {
        setFragmentVisible(fragmentManager, fragmentClass, shown);
    }

    /** Removes the fragment tagged with the class name, if present. */
    public static void remove(FragmentManager fragmentManager, Class fragmentClass) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** Uniform scale of a matrix: the length of its transformed x unit vector. */
    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewY = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }
}
