/*
 * Static helpers around an AppCompatActivity's support FragmentManager: they place fragments by
 * class into containers, find and remove them, and show dialogs. Fragments placed by the
 * transactions here are tagged with their class name, which is how findFragment and the remove
 * methods locate them later. Commits use commitAllowingStateLoss, and IllegalStateException from
 * commits and pops is printed rather than thrown. AbsViewClickWrapper holds optional listeners
 * that reach the error-info dialog through its arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenneno.collagemaker.fragment.commonfragment.DownloadBgFragment;
import com.fenneno.collagemaker.fragment.commonfragment.ErrGeneralFragment;
import com.fenneno.collagemaker.fragment.commonfragment.ErrInfoCodeFragment;
import com.fenneno.collagemaker.fragment.commonfragment.UnLockFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class FragmentFactory {

    public static Fragment addFragmentToContainer(AppCompatActivity activity, Class nameClass, Bundle args, boolean containerSwitch, boolean addBack, boolean anim) {
        // containerSwitch picks between the two container ids R.id.na and R.id.dr.
        return addFragment(activity, nameClass, args, containerSwitch ? R.id.na : R.id.dr, addBack, anim);
    }

    public static Fragment addFragment(AppCompatActivity activity, Class nameClass, Bundle args, int containerId, boolean addBack, boolean anim) {
        // The fragment is created through its no-argument constructor, and its arguments are
        // attached just after.
        Fragment baseFragment = Fragment.instantiate(activity, nameClass.getName());
        if (baseFragment != null) {
            baseFragment.setArguments(args);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentRecord = fragmentManager.beginTransaction();
            if (anim) {
                fragmentRecord.setCustomAnimations(R.anim.aj, R.anim.ai);
            }

            // replace removes whatever the container held; the class-name tag lets findFragment
            // return this instance later.
            fragmentRecord.replace(containerId, baseFragment, nameClass.getName());

            if (addBack) {
                // With a back-stack entry, Back reverses the replace and restores the previous
                // fragment.
                fragmentRecord.addToBackStack(null);
            }
            try {
                // Allowing state loss lets the commit run after the activity saved its state; such
                // a change may not survive a restore.
                fragmentRecord.commitAllowingStateLoss();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            }
        }
        return baseFragment;
    }

    public static void popAllFragments(AppCompatActivity activity) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name it pops every back-stack entry.
            fragmentManager.popBackStack(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the fragment tagged with the class name and also pops the top back-stack entry,
     * whichever entry that is. The commit sits in finally, so the removal is committed even when
     * the pop throws.
     */
    public static void removeFragmentIfPresent(AppCompatActivity activity, Class fragClass) {
        if (null == activity) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment baseFragment = fragmentManager.findFragmentByTag(fragClass.getName());
        if (baseFragment == null) return;
        FragmentTransaction fragmentRecord = fragmentManager.beginTransaction();
        fragmentRecord.remove(baseFragment);
        try {
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            fragmentRecord.commitAllowingStateLoss();
        }

    }

    /**
     * Same steps as removeFragmentIfPresent: remove by class-name tag, pop the top entry, commit
     * in finally.
     */
    public static void removeFragment(AppCompatActivity activity, Class fragClass){
        if (null == activity) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment baseFragment = fragmentManager.findFragmentByTag(fragClass.getName());
        if (baseFragment == null) return;
        FragmentTransaction fragmentRecord = fragmentManager.beginTransaction();
        fragmentRecord.remove(baseFragment);
        try {
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            fragmentRecord.commitAllowingStateLoss();
        }
    }

    /**
     * Counts back-stack entries, not attached fragments.
     */
    public static int getFragmentCount(AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Logger2.debug("FragmentFactory", "COUNT=" + fragmentManager.getBackStackEntryCount());
        return fragmentManager.getBackStackEntryCount();
    }

    public static Fragment findFragment(AppCompatActivity activity, Class fragmentClass) {
        if (null == activity) return null;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment baseFragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if(baseFragment == null) return null;
        return baseFragment;
    }

    public static AllowStorageAccessFragment showStorageAccessDialog(AppCompatActivity activity) {
        AllowStorageAccessFragment fragment = (AllowStorageAccessFragment) (BaseDialogFragment) Fragment.instantiate(activity, AllowStorageAccessFragment.class.getName(), null);
        fragment.show(activity.getSupportFragmentManager());
        return fragment;
    }

    /**
     * After storage access was denied for good the system no longer asks: opens the app's page in
     * the system settings, where it can be allowed.
     */
    public static void requestStorageAccess(Activity activity) {
        // The settings screen needs a "package" scheme uri to open this app's details page.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static LoadingDialogApi showLoadingDialog(AppCompatActivity activity) {
        LoadingDialogApi dialog = new LoadingDialog();

        try {
            // If show throws, for example after state was saved, the error is printed and the
            // unshown dialog is still returned.
            dialog.show(activity.getSupportFragmentManager(), LoadingDialog.class.getName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return dialog;
    }

    public static void showDownloadBgFragment(AppCompatActivity activity,PackageDescriptor storeItem){
        DownloadBgFragment fragment = (DownloadBgFragment) Fragment.instantiate(activity, DownloadBgFragment.class.getName());
        fragment.storeItem = storeItem;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentRecord = fragmentManager.beginTransaction();
        fragmentRecord.setCustomAnimations(R.anim.m, R.anim.n);

        // DownloadBgFragment and UnLockFragment both go into container R.id.nf with a back-stack
        // entry.
        fragmentRecord.replace(R.id.nf, fragment, DownloadBgFragment.class.getName());
        fragmentRecord.addToBackStack(null);
        try {
            fragmentRecord.commitAllowingStateLoss();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }

    public static void showErrorFragment(AppCompatActivity activity, String errText, int errorCode) {
        // Any earlier error dialog is removed first, which also pops the top back-stack entry.
        removeFragmentIfPresent(activity, ErrGeneralFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("error report description", errText);
        bundle.putInt("error info code", errorCode);
        BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(activity, ErrGeneralFragment.class.getName(), bundle);
        fragment.show(activity.getSupportFragmentManager());
    }

    public static void showErrorInfoFragment(AppCompatActivity activity, String err_msg_info, int errorCode, AbsViewClickWrapper viewClickWrapper){
        removeFragmentIfPresent(activity,ErrInfoCodeFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("error report description", err_msg_info);
        bundle.putInt("error info code", errorCode);
        // The wrapper travels in the same arguments as the message and code.
        bundle.putParcelable("AbsViewClickWrapper", viewClickWrapper);
        BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(activity, ErrInfoCodeFragment.class.getName(), bundle);
        fragment.show(activity.getSupportFragmentManager());
    }

    public static void showUnlockFragment(AppCompatActivity activity,PackageDescriptor storeItem){
        UnLockFragment fragment = (UnLockFragment) Fragment.instantiate(activity,UnLockFragment.class.getName());
        if(fragment!=null){
            fragment.storeBean = storeItem;
            // Other store item types leave itemType at the fragment's own default.
            if(storeItem instanceof BgItem){
                fragment.itemType = "BG";
            }else if(storeItem instanceof ColoredItem){
                fragment.itemType = "Filter";
            }else if(storeItem instanceof FontItem){
                fragment.itemType = "Font";
            }
            // Logs an analytics event whose name ends with the chosen itemType.
            AnalyticsHelper.logFirebaseEvent(fragment.getContext(),"显示解锁弹窗："+fragment.itemType);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentRecord = fragmentManager.beginTransaction();
        fragmentRecord.setCustomAnimations(R.anim.m, R.anim.n);

        fragmentRecord.replace(R.id.nf, fragment, UnLockFragment.class.getName());
        fragmentRecord.addToBackStack(null);
        try {
            fragmentRecord.commitAllowingStateLoss();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }

    /**
     * Base for listener holders passed to dialogs; each getter returns null unless a subclass
     * overrides it. writeToParcel writes no fields, so the listeners are not carried in the
     * written parcel.
     */
    public abstract static class AbsViewClickWrapper implements Parcelable {
        /**
         * Static, so one Bundle is shared by every wrapper instance and subclass; getExtraString
         * reads from it.
         */
        public static final Bundle extras = new Bundle();
        public View.OnClickListener getClickListener() {
            return null;
        }
        public DialogInterface.OnCancelListener getCancelListener() {
            return null;
        }
        public DialogInterface.OnDismissListener getDismissListener() {
            return null;
        }
        public View.OnClickListener getSecondaryClickListener() {
            return null;
        }

        public String getExtraString(String key) {
            return extras.getString(key);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

}
