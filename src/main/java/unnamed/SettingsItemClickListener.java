/*
 * Handles taps on the settings list. It looks up the tapped row's type in the activity's
 * SettingsAdapter and runs the matching action: a choice dialog, purchase restore, the feedback
 * screen, a share chooser, the policy page, the consume-purchases fragment, preference dialogs,
 * the subscription page or a stored-flag toggle. Cases 1, 2, 3, 4, 5, 7, 11 and 16 break out of
 * the switch and log one SETTINGS_CLICK analytics event. Cases 9, 10, 12 and 17 return early and
 * log nothing, as do unknown types and out-of-range positions. All work runs on the calling
 * thread, with the activity as context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.activity.FeedbackActivity;
import com.fenneno.collagemaker.activity.PolicyActivity;
import com.fenneno.collagemaker.activity.SettingsActivity;
import com.fenneno.collagemaker.fragment.commonfragment.ConsumePurchasesFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The owning activity, used as the context for every dialog, intent, fragment and preference
     * lookup below.
     */
    public final SettingsActivity activity;

    public SettingsItemClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SettingsActivity settingsActivity = this.activity;
        SettingsAdapter settingsAdapter = (SettingsAdapter) settingsActivity.listView.getAdapter();
        // Throws NullPointerException if the list has no adapter; the cast above fails if a
        // different adapter type is set.
        Objects.requireNonNull(settingsAdapter);
        EventCode eventCode;
        String str;
        String str2;
        // -1 marks a position outside the item list and leads to the default branch, which does
        // nothing; for example, position 5 with 3 items gives -1.
        int i2 = -1;
        if (i >= 0 && i < settingsAdapter.items.size()) {
            i2 = settingsAdapter.items.get(i).type;
        }
        switch (i2) {
            case 1:
                // Single-choice dialog whose items and pre-selected index come from ChoiceOptions;
                // OptionChoiceListener handles the pick.
                AlertDialog create = new AlertDialog.Builder(settingsActivity).setTitle(R.string.b0).setSingleChoiceItems(ChoiceOptions.getItems(), ChoiceOptions.getCheckedIndex(settingsActivity), new OptionChoiceListener(settingsActivity)).create();
                create.show();
                // Sizing happens after show() and only if the window is non-null; it uses 90% of
                // the screen, so 1080x1920 pixels gives 972x1728.
                if (create.getWindow() != null) {
                    create.getWindow().setLayout((int) (settingsActivity.getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.9d), (int) (settingsActivity.getApplicationContext().getResources().getDisplayMetrics().heightPixels * 0.9d));
                }
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            // Type 2 has no action of its own and only logs the click.
            case 2:
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            case 3:
                // The billing listener is installed before restorePurchases is called, so restore
                // results reach the listener tied to this activity.
                CloudStoreManager.getInstance().billingListener = new SettingsBillingListener(settingsActivity);
                CloudStoreManager.getInstance().restorePurchases();
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            case 4:
                // Logs the start time and then the elapsed time around starting the feedback
                // screen, both under the activity's prefKey.
                long currentTimeMillis = System.currentTimeMillis();
                String str3 = SettingsActivity.prefKey;
                Logger2.log(str3, String.valueOf(currentTimeMillis));
                Intent intent = new Intent();
                intent.setClass(settingsActivity, FeedbackActivity.class);
                // Request code 18 identifies this request when its result comes back to the
                // activity.
                settingsActivity.startActivityForResult(intent, 18);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                Logger2.log(str3, String.valueOf(currentTimeMillis2));
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            case 5:
                // Share intent whose action, type and extra keys all come from Strings.decode. One
                // extra holds R.string.nj, and the other holds R.string.nf formatted with a
                // decoded value and parsed as HTML.
                Intent shareIntent = new Intent(Strings.decode("", ""));
                shareIntent.setType(Strings.decode("", ""));
                shareIntent.putExtra(Strings.decode("", ""), settingsActivity.getString(R.string.nj));
                String str4 = Strings.decode("", "");
                shareIntent.putExtra(Strings.decode("", ""), Html.fromHtml(settingsActivity.getString(R.string.nf, str4)));
                // Wrapping the intent in a chooser asks the user to pick the target app instead of
                // using a remembered default.
                settingsActivity.startActivity(Intent.createChooser(shareIntent, settingsActivity.getResources().getString(R.string.nj)));
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            case 7:
                Logger2.log(Strings.decode("", ""), Strings.decode("", ""));
                String string = settingsActivity.getString(R.string.n_);
                Intent policyIntent = new Intent(settingsActivity, PolicyActivity.class);
                String str5;
                String str6;
                // Region 0 and every other region take separate branches to choose the decode
                // arguments for the key resolved through PolicyConfig.
                if (PolicyConfig.getRegion(settingsActivity) == 0) {
                    str5 = "";
                    str6 = "";
                } else {
                    str5 = "";
                    str6 = "";
                }
                String resolved = PolicyConfig.getString(settingsActivity, Strings.decode(str5, str6), ColorPalette.PRIMARY);
                policyIntent.putExtra(Strings.decode("", ""), resolved);
                policyIntent.putExtra(Strings.decode("", ""), -12434878);
                policyIntent.putExtra(Strings.decode("", ""), Strings.decode("", ""));
                policyIntent.putExtra(Strings.decode("", ""), string);
                settingsActivity.startActivity(policyIntent);
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            case 9:
                try {
                    // Adds the consume-purchases fragment into container R.id.nd with enter, exit,
                    // pop-enter and pop-exit animations. It is tagged and back-stacked by its
                    // class name, so Back removes it.
                    FragmentManager supportFragmentManager = settingsActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.p, R.anim.q, R.anim.p, R.anim.q);
                    fragmentTransaction.add(R.id.nd, androidx.fragment.app.Fragment.instantiate(settingsActivity, ConsumePurchasesFragment.class.getName()), ConsumePurchasesFragment.class.getName());
                    fragmentTransaction.addToBackStack(ConsumePurchasesFragment.class.getName());
                    // commitAllowingStateLoss lets the commit go ahead even after the activity has
                    // saved its state. Any exception is printed, and in either case the click is
                    // not logged.
                    fragmentTransaction.commitAllowingStateLoss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                // One-item multi-choice dialog. The item's checked state is read from the
                // activity's preferences, defaulting to true, under a key built with the item
                // label. ToggleChoiceListener handles changes, and the positive button uses the
                // shared PrefChoiceDoneListener.
                String[] strArr = {Strings.decode("", "")};
                boolean[] zArr = new boolean[1];
                String str7 = strArr[0];
                // These Kotlin null checks throw if the label or the preferences object is null.
                Intrinsics.checkNotNullParameter(str7, "");
                SharedPreferences sharedPreferences = settingsActivity.getSharedPreferences("", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "");
                zArr[0] = sharedPreferences.getBoolean(Intrinsics.stringPlus("", str7), true);
                new AlertDialog.Builder(settingsActivity).setMultiChoiceItems(strArr, zArr, new ToggleChoiceListener(settingsActivity, strArr)).setPositiveButton(Strings.decode("", ""), PrefChoiceDoneListener.INSTANCE).show();
                return;
            case 11:
                // Custom dialog with two radio options. The confirm and reset views each get a
                // listener holding both buttons and the shown dialog, so they can act on the
                // choice.
                View inflate = LayoutInflater.from(settingsActivity).inflate(R.layout.bm, null);
                View confirmView = inflate.findViewById(R.id.ff);
                AppCompatRadioButton firstOption = (AppCompatRadioButton) inflate.findViewById(R.id.z4);
                View resetView = inflate.findViewById(R.id.g3);
                AppCompatRadioButton secondOption = (AppCompatRadioButton) inflate.findViewById(R.id.z5);
                // Exactly one button starts checked, chosen from the current PhotoPrefs state.
                if (PhotoPrefs.isEnabled(settingsActivity)) {
                    firstOption.setChecked(true);
                } else {
                    secondOption.setChecked(true);
                }
                ViewUtils.styleTitle(settingsActivity, (TextView) inflate.findViewById(R.id.a6g));
                ViewUtils.styleSummary(settingsActivity, (TextView) inflate.findViewById(R.id.ob));
                ViewUtils.styleTitle(settingsActivity, (TextView) inflate.findViewById(R.id.a6h));
                ViewUtils.styleSummary(settingsActivity, (TextView) inflate.findViewById(R.id.z3));
                // The listeners are attached after show() because they need the AlertDialog that
                // show() returns.
                AlertDialog show = new AlertDialog.Builder(settingsActivity).setView(inflate).show();
                confirmView.setOnClickListener(new SettingsConfirmClickListener(settingsActivity, firstOption, secondOption, show));
                resetView.setOnClickListener(new SettingsResetClickListener(settingsActivity, firstOption, secondOption, show));
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            case 12:
                // Three-option single-choice dialog. The checked index comes from PhotoPrefs with
                // a default of 0, so the first option is selected when nothing is stored;
                // PrefChoiceListener handles picks.
                String[] strArr2 = {Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", "")};
                int checkedItem = PhotoPrefs.getPrefs(settingsActivity).getInt("", 0);
                new AlertDialog.Builder(settingsActivity).setSingleChoiceItems(strArr2, checkedItem, new PrefChoiceListener(settingsActivity)).setPositiveButton(Strings.decode("", ""), PrefChoiceDoneListener.INSTANCE).show();
                return;
            case 16:
                settingsActivity.showSubscribePage();
                eventCode = EventCode.SETTINGS_CLICK;
                str = "";
                str2 = "";
                break;
            case 17:
                SharedPreferences.Editor editor;
                // Flips a stored boolean whose default is false, and each branch shows its own
                // toast. apply() writes asynchronously, so the click is not blocked.
                if (AdStatus.getPrefs(settingsActivity).getBoolean("", false)) {
                    CommonUtils.showToast(Strings.decode("", ""));
                    editor = AdStatus.getPrefs(settingsActivity).edit().putBoolean("", false);
                } else {
                    CommonUtils.showToast(Strings.decode("", ""));
                    editor = AdStatus.getPrefs(settingsActivity).edit().putBoolean("", true);
                }
                editor.apply();
                return;
            default:
                return;
        }
        // Reached only by breaking out of the switch; each such case sets SETTINGS_CLICK and a
        // decode argument pair, and the decoded string is sent as the event parameter.
        AnalyticsHelper.logEnumEventWithParam(settingsActivity, eventCode, Strings.decode(str, str2));
    }
}
