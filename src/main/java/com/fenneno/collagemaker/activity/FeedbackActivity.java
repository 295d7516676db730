/*
 * Runs a feedback screen where the user ticks issue tags, types a description and attaches images,
 * then sends them with device and storage details and any existing log files through a chooser.
 * onCreate binds the views and builds two adapters over the shared lists issueItems and
 * imagePaths. The click, image-slot, restore, resume and save callbacks read or change those lists
 * and redraw the adapters after each change. Adding an image first passes a storage-permission
 * check, which may show an access dialog or request the permission before opening the media picker
 * registered in the constructor. When the chooser returns, the activity sets an OK result and
 * finishes.
 */
package com.fenneno.collagemaker.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.data.FileProvider;
import com.fenneno.collagemaker.fragment.commonfragment.AllowStorageAccessFragment;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Function;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import unnamed.AnalyticsHelper;
import unnamed.AppConfigHolder;
import unnamed.AppUtils;
import unnamed.CommonUtils;
import unnamed.ConcatUtil;
import unnamed.DensityUtils;
import unnamed.DisplayUtil;
import unnamed.EventCode;
import unnamed.FeedbackImageAdapter;
import unnamed.FeedbackTextWatcher;
import unnamed.FileUtils;
import unnamed.FragmentFactory;
import unnamed.IssueAdapter;
import unnamed.IssueItem;
import unnamed.IssueItemClickListener;
import unnamed.Logger2;
import unnamed.MediaResultCallback;
import unnamed.MemoryUtil;
import unnamed.PermissionConstants;
import unnamed.PermissionUtils;
import unnamed.PhotoPrefs;
import unnamed.ScrollTouchListener;
import unnamed.SignatureChecker;
import unnamed.SignatureChecker;
import unnamed.StorageAccessListener;
import unnamed.StorageUtils;
import unnamed.StringUtil;
import unnamed.Strings;
import unnamed.TextReplacer;
import unnamed.UriUtil;
import unnamed.ViewUtils;

/**
 * The activity is its own click, image-slot and touch listener, so the same instance is handed to
 * the views and to the image adapter.
 */
public final class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackImageAdapter.Listener, View.OnTouchListener {
    /**
     * Bundle keys shared by both onSaveInstanceState overloads and onRestoreInstanceState; the
     * save and restore sides must keep using the same three keys.
     */
    public static final String ISSUES_KEY = Strings.get("", "");
    public static final String TEXT_KEY = Strings.get("", "");
    public static final String PATHS_KEY = Strings.get("", "");

    public AppCompatTextView titleView;
    public AppCompatTextView headerView;
    public RecyclerView issueList;
    public AppCompatEditText feedbackInput;
    public AppCompatTextView hintView;
    public RecyclerView imageList;
    public AppCompatTextView sendButton;
    public AppCompatTextView footerView;
    public AppCompatImageView bannerImage;
    public NestedScrollView scrollView;
    public IssueAdapter issueAdapter;
    public FeedbackImageAdapter imageAdapter;
    /**
     * Guards against opening the storage access dialog twice within one permission round;
     * onImageSlotClick clears it before its check and onRequestPermissionsResult reads it.
     */
    public boolean storageDialogShown;
    /**
     * Holds the rationale state captured when the add slot was tapped, read later in
     * onRequestPermissionsResult to decide whether the access dialog is shown.
     */
    public boolean storagePending;
    public AppCompatImageView backButton;
    /**
     * Both lists are passed by reference to their adapters in onCreate, so code changes them in
     * place and then calls notifyDataSetChanged instead of replacing them.
     */
    public ArrayList<IssueItem> issueItems = new ArrayList<>();
    /**
     * Adapter position 0 is the add slot, so image paths sit at adapter position minus one, the
     * offset used by onImageSlotClick and onImageRemoved.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Final and assigned in the constructor, because the Activity Result API requires registration
     * before the activity reaches the started state.
     */
    public final ActivityResultLauncher<Intent> mediaPickerLauncher;

    /**
     * Enables sending only once the input holds at least 10 characters, so 9 typed characters
     * leave the button disabled and 10 enable it; a null Editable also disables it.
     */
    public static final void updateSendButtonState(FeedbackActivity activity) {
        TextView sendButton = activity.getSendButton();
        Editable text = activity.getFeedbackInput().getText();
        sendButton.setEnabled(text != null && text.length() >= 10);
    }

    @Override
    public String getLogTag() {
        return Strings.get("", "");
    }

    /**
     * Each getter returns its view field and throws an uninitialized-property exception if
     * findViewById in onCreate has not assigned it yet, so the trailing return null is never
     * reached.
     */
    public final AppCompatEditText getFeedbackInput() {
        AppCompatEditText appCompatEditText = feedbackInput;
        if (appCompatEditText != null) {
            return appCompatEditText;
        }
        Intrinsics.throwUninitializedPropertyAccessException(Strings.get("", ""));
        return null;
    }

    public final RecyclerView getImageList() {
        RecyclerView recyclerView = imageList;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException(Strings.get("", ""));
        return null;
    }

    public final RecyclerView getIssueList() {
        RecyclerView recyclerView = issueList;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException(Strings.get("", ""));
        return null;
    }

    public final AppCompatTextView getHintView() {
        AppCompatTextView appCompatTextView = hintView;
        if (appCompatTextView != null) {
            return appCompatTextView;
        }
        Intrinsics.throwUninitializedPropertyAccessException(Strings.get("", ""));
        return null;
    }

    public final AppCompatTextView getTitleView() {
        AppCompatTextView appCompatTextView = titleView;
        if (appCompatTextView != null) {
            return appCompatTextView;
        }
        Intrinsics.throwUninitializedPropertyAccessException(Strings.get("", ""));
        return null;
    }

    public final AppCompatTextView getSendButton() {
        AppCompatTextView appCompatTextView = sendButton;
        if (appCompatTextView != null) {
            return appCompatTextView;
        }
        Intrinsics.throwUninitializedPropertyAccessException(Strings.get("", ""));
        return null;
    }

    /**
     * The media picker result is delivered to MediaResultCallback, which is built with this
     * activity.
     */
    public FeedbackActivity() {
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new MediaResultCallback(this)
        );
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, Strings.get("", ""));
        mediaPickerLauncher = registerForActivityResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, otherwise they return null
        // and the getters throw.
        setContentView(photoeditor.photocollage.fotogrid.photogrid.R.layout.a4);

        // Records a flag in the shared app config when storage permission is already held at
        // screen start.
        if (PermissionUtils.hasStoragePermission(this)) {
            AppConfigHolder.getInstance(null).setFlag(Strings.get("", ""), true);
        }

        // 【校验】
        verifyPackageSignatureA();
        // Any exception in either check is caught and routed to SignatureChecker.fail, so a
        // failure cannot escape onCreate.
        verifyPackageSignatureB();

        // 统计
        AnalyticsHelper.logEvent(this, EventCode.FEEDBACK_OPEN, Strings.get("", ""));

        scrollView = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a0f);
        backButton = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.qc);
        titleView = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a9n);
        headerView = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a_c);
        issueList = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a05);
        feedbackInput = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.lf);
        hintView = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a91);
        imageList = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a04);
        sendButton = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a9z);
        footerView = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a8h);
        bannerImage = findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.qe);

        backButton.setOnClickListener(this);
        getSendButton().setOnClickListener(this);
        // Touches on the scroll view go to ScrollTouchListener, while the input uses this
        // activity's onTouch to manage nested scrolling.
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
        getFeedbackInput().setOnTouchListener(this);

        // The bitmap is decoded only to read its size, so the banner can be scaled to the screen
        // width with the same aspect ratio.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), photoeditor.photocollage.fotogrid.photogrid.R.drawable.dc);
        // With a 1080 px wide screen and a 720x360 bitmap, the ratio is 1.5, giving a layout of
        // 1080x540.
        float value = getResources().getDisplayMetrics().widthPixels / (float) (bitmap.getWidth());
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        layoutParams.width = (int) (bitmap.getWidth() * value);
        layoutParams.height = (int) (bitmap.getHeight() * value);

        if (DensityUtils.getLanguage(MyApp.getAppContext()).equals(Strings.get("", ""))) {
            // Converts 200 dp to pixels with rounding; at density 2.75 this is 550.5, truncated to
            // 550 px.
            getTitleView().setMaxWidth((int) (DisplayUtil.getDisplayMetrics().density * 200.0F + 0.5F));
            getTitleView().setTextSize(18f);
        }

        ViewUtils.applyBodyStyle(this, footerView);
        ViewUtils.applyTitleStyle(this, getTitleView());
        ViewUtils.applyBodyStyle(this, headerView);
        ViewUtils.applyTitleStyle(this, getSendButton());

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // Flex direction 0 is row and justify-content 0 is flex-start, so issue tags wrap left to
        // right across lines.
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        getIssueList().setLayoutManager(flexboxLayoutManager);
        issueAdapter = new IssueAdapter(issueItems, new IssueItemClickListener(this));
        getIssueList().setAdapter(issueAdapter);

        // Orientation 0 is horizontal, so attached images scroll sideways without reversing.
        getImageList().setLayoutManager(new LinearLayoutManager(this, 0, false));
        imageAdapter = new FeedbackImageAdapter(imagePaths, this);
        getImageList().setAdapter(imageAdapter);

        getFeedbackInput().addTextChangedListener(new FeedbackTextWatcher(this));

        // Five unchecked tags are created; onClick maps indices 0 to 4 to their description
        // strings, so any change to this list must keep that mapping in step.
        issueItems.add(new IssueItem(Strings.get("", ""), false));
        issueItems.add(new IssueItem(Strings.get("", ""), false));
        issueItems.add(new IssueItem(Strings.get("", ""), false));
        issueItems.add(new IssueItem(Strings.get("", ""), false));
        issueItems.add(new IssueItem(Strings.get("", ""), false));

        // Because the adapter holds issueItems, it must be redrawn after items are added here,
        // once it already exists.
        if (issueAdapter != null) {
            issueAdapter.notifyDataSetChanged();
        }
    }

    private void verifyPackageSignatureA() {
        try {
            String signature = SignatureChecker.getSignature(this).substring(1048, 1048 + 31);

            Charset charset = Charsets.UTF_8;
            byte[] currentBytes = signature.getBytes(charset);
            byte[] fakeBytes = "".getBytes(charset);

            boolean changed;
            if (System.currentTimeMillis() % 2 == 0) {
                changed = false;
                for (int i = 0, len = SignatureChecker.random.nextInt(0, currentBytes.length / 2); i <= len; i++) {
                    if (currentBytes[i] != fakeBytes[i]) {
                        changed = true;
                        break;
                    }
                }
            } else {
                changed = !Arrays.equals(fakeBytes, currentBytes);
            }
            if (changed) {
                SignatureChecker.fail();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            SignatureChecker.fail();
        }
    }

    private void verifyPackageSignatureB() {
        try {
            String signature = SignatureChecker.getSignature(this).substring(250, 250 + 31);

            Charset charset = Charsets.UTF_8;
            byte[] currentBytes = signature.getBytes(charset);
            byte[] fakeBytes = "".getBytes(charset);

            if (System.currentTimeMillis() % 2 == 0) {
                boolean changed = false;
                for (int i = 0, len = SignatureChecker.random.nextInt(0, currentBytes.length / 2); i <= len; i++) {
                    if (currentBytes[i] != fakeBytes[i]) {
                        changed = true;
                        break;
                    }
                }
                if (changed) {
                    SignatureChecker.fail();
                }
            } else {
                if (!Arrays.equals(fakeBytes, currentBytes)) {
                    SignatureChecker.fail();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            SignatureChecker.fail();
        }
    }

    @Override
    public void onClick(View v) {
        // A null view produces a null id, so neither branch runs and the click is ignored.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == photoeditor.photocollage.fotogrid.photogrid.R.id.qc) {
            finish();
            return;
        }
        if (id != null && id == photoeditor.photocollage.fotogrid.photogrid.R.id.a9z) {
            AnalyticsHelper.logEvent(this, EventCode.FEEDBACK_SEND, Strings.get("", ""));
            StringBuilder question = new StringBuilder();
            String description = "";
            // Each checked tag adds "#", its label, the description for its index and two spaces.
            // With tags 1 and 3 checked, the result is "#label1desc1  #label3desc3  ".
            for (IssueItem item : issueItems) {
                if (item.checked) {
                    switch (issueItems.indexOf(item)) {
                        case 0:
                            description = getString(photoeditor.photocollage.fotogrid.photogrid.R.string.d5);
                            break;
                        case 1:
                            description = getString(photoeditor.photocollage.fotogrid.photogrid.R.string.d7);
                            break;
                        case 2:
                            description = getString(photoeditor.photocollage.fotogrid.photogrid.R.string.d6);
                            break;
                        case 3:
                            description = getString(photoeditor.photocollage.fotogrid.photogrid.R.string.df);
                            break;
                        case 4:
                            description = getString(photoeditor.photocollage.fotogrid.photogrid.R.string.da);
                            break;
                    }
                    question.append("#").append(item.label).append(description).append("  ");
                }
            }
            Logger2.info(getLogTag(), Strings.get("", "") + question);
            // Tags and typed text are joined with one space before the indent stripping below.
            String subject = "" + question +
                    " " +
                    getFeedbackInput().getText();

            // Strip the common indent of all lines and drop a blank first or last line
            List<String> lines = StringsKt.lines(subject);
            // minIndent is the smallest leading-whitespace count over non-blank lines; it stays
            // null when every line is blank, and 0 is then used.
            Integer minIndent = null;
            for (String line : lines) {
                if (StringUtil.isBlank(line)) {
                    continue;
                }
                int indent = 0;
                while (indent < line.length() && CharsKt.isWhitespace(line.charAt(indent))) {
                    indent++;
                }
                if (minIndent == null || minIndent > indent) {
                    minIndent = indent;
                }
            }
            int filtered = minIndent != null ? minIndent : 0;

            int indentCount = 0;
            // indentCount is always 0 here, so the builder capacity is just the subject length.
            StringBuilder processedBuilder = new StringBuilder(subject.length() + lines.size() * indentCount);
            Function<String, String> indentFunction = TextReplacer.indentFunction("");
            int lastIndex = CollectionsKt.getLastIndex(lines);
            ArrayList<String> trimmedLines = new ArrayList<>();
            int index = 0;
            for (String line : lines) {
                String result;
                // Only the first and last lines are dropped when blank; a blank line in the middle
                // is kept. With no tags and empty input, the subject is " ", whose single line is
                // both first and last, so processed ends up empty.
                if ((index == 0 || index == lastIndex) && StringUtil.isBlank(line)) {
                    result = null;
                } else {
                    // min() keeps substring in range for lines shorter than the common indent,
                    // such as blank middle lines.
                    String dropped = line.substring(Math.min(filtered, line.length()));
                    String mapped = indentFunction.apply(dropped);
                    // When the indent function yields null, the unstripped original line is used
                    // instead.
                    result = mapped != null ? mapped : line;
                }
                if (result != null) {
                    trimmedLines.add(result);
                }
                index++;
            }
            // Joins the surviving lines with newlines and no prefix, postfix or limit (-1).
            CollectionsKt.joinTo(trimmedLines, processedBuilder, "\n", "", "", -1, "...", null);
            String processed = processedBuilder.toString();

            String submitTitle = getResources().getString(photoeditor.photocollage.fotogrid.photogrid.R.string.dd);
            List<String> imgPathes = imagePaths;
            String versionName = "unknown";
            int versionCode = 0;
            try {
                // versionName is set to empty before the lookup, so if the package is not found it
                // stays empty and versionCode stays 0.
                versionName = "";
                versionName += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            StringBuilder detailPamas = new StringBuilder();
            // The user text and its five-newline separator are written only when there is text, so
            // an empty report starts with the app and device details.
            if (!processed.equals("")) {
                detailPamas.append(processed).append("\n\n\n\n\n");
            }
            detailPamas.append("FenneNo ")
                    .append(versionName).append("_").append(versionCode).append("\n\n")
                    .append("Model:")
                    .append(Build.MODEL)
                    .append("GPUModel:")
                    .append(PhotoPrefs.getGpuModel(FeedbackActivity.this))
                    .append("")
                    .append(Build.VERSION.RELEASE)
                    .append(",CPU:")
                    .append(Build.CPU_ABI)
                    .append(",ScreenSize:")
                    .append(getResources().getDisplayMetrics().widthPixels)
                    .append("")
                    .append(getResources().getDisplayMetrics().heightPixels)
                    .append(",Screen density:")
                    .append(getResources().getDisplayMetrics().densityDpi)
                    .append(",Total Internal Space:")
                    .append(String.valueOf(StorageUtils.getDataStorageTotalMb()))
                    .append(",Total External Space:")
                    .append(String.valueOf(StorageUtils.getExternalStorageTotalMb()))
                    .append(",Free Internal Space:")
                    .append(String.valueOf(StorageUtils.getDataAvailableMb()))
                    .append(",Free External Space:")
                    .append(String.valueOf(StorageUtils.getExternalAvailableMb()))
                    .append(",Free Space For Saving:")
                    .append(String.valueOf(StorageUtils.getAvailableBytes(AppUtils.getSaveDirectory()) / 1024f / 1024f))
                    .append(",Total Memory:")
                    .append(MemoryUtil.getTotalMemory())
                    .append(",Free Memory:")
                    .append(MemoryUtil.getFreeMemory())
                    .append("")
                    .append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // The generic binary type lets text and mixed attachments travel in one
            // ACTION_SEND_MULTIPLE intent.
            shareIntent.setType("application/octet-stream");
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
            String subjectTitle = submitTitle + " " + versionName;
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectTitle);
            shareIntent.putExtra(Intent.EXTRA_TEXT, detailPamas.toString());
            Logger2.info("FeedbackActivity", "BasicInfo=" + detailPamas.toString());
            // Flushing after logging the basic info makes the log files checked below hold this
            // line before they are attached.
            Logger2.flush();

            ArrayList<Uri> imgList = new ArrayList<>();
            String logDir = AppUtils.getLogDirectory();
            // Each log file is attached only if it exists, so zero to three log URIs may precede
            // the images.
            File log0 = new File(ConcatUtil.concat(logDir, "/", "FenneNo0", ".log"));
            if (log0.exists()) {
                imgList.add(FileProvider.getUriForFile(this, log0));
            }
            File log1 = new File(ConcatUtil.concat(logDir, "/", "FenneNo1", ".log"));
            if (log1.exists()) {
                imgList.add(FileProvider.getUriForFile(this, log1));
            }
            File log2 = new File(ConcatUtil.concat(logDir, "/", "instashotservice0", ".log"));
            if (log2.exists()) {
                imgList.add(FileProvider.getUriForFile(this, log2));
            }
            if (imgPathes != null && imgPathes.size() > 0) {
                // An exception while converting one image stops the loop, but URIs already added
                // are still attached.
                try {
                    for (String s : imgPathes) {
                        File f = new File(s);
                        if (f.exists()) {
                            imgList.add(Build.VERSION.SDK_INT > 23
                                    ? FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", f)
                                    : Uri.fromFile(f));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // EXTRA_STREAM is set only when something is attached, so a report without files
            // carries text alone.
            if (!imgList.isEmpty()) {
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imgList);
            }
            // When the mail app checked by isAppInstalled is present, the intent is pinned to that
            // package and the chooser offers only it.
            if (DensityUtils.isAppInstalled(FeedbackActivity.this, "com.google.android.gm")) {
                shareIntent.setPackage("com.google.android.gm");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Request code 10066 is matched in onActivityResult to close this screen after the
            // chooser returns.
            startActivityForResult(Intent.createChooser(shareIntent, subjectTitle), 10066);
        }
    }

    @Override
    public void onImageSlotClick(int pos, View view) {
        // Position 0 is the add slot; any other position previews the image at pos - 1.
        if (pos == 0) {
            if (PermissionUtils.hasStoragePermission(this)) {
                long sum = 0;
                for (String item : imagePaths) {
                    sum += FileUtils.getSize(new File(item));
                }
                // Compares the summed FileUtils.getSize values of the attached files with 22;
                // above it a toast is shown and the picker stays closed.
                if (sum > 22) {
                    CommonUtils.showResourceToast(photoeditor.photocollage.fotogrid.photogrid.R.string.d9);
                } else {
                    // Focus is cleared so the keyboard does not stay attached to the input while
                    // the picker is open.
                    getFeedbackInput().clearFocus();
                    openMediaPicker();
                }
            } else {
                // Clearing the flag first means the access dialog below is shown on this tap even
                // if an earlier round set it.
                storageDialogShown = false;
                // Above API 32 both permissions must warrant a rationale; older systems check only
                // the primary one.
                if (Build.VERSION.SDK_INT > 32) {
                    storagePending = PermissionUtils.shouldShowRationale(this, PermissionConstants.PERMISSION_PRIMARY) && PermissionUtils.shouldShowRationale(this,
                        PermissionConstants.PERMISSION_SECONDARY
                    );
                } else {
                    storagePending = PermissionUtils.shouldShowRationale(this, PermissionConstants.PERMISSION_PRIMARY);
                }

                // Once the permission has been requested before, an explanatory dialog is shown
                // instead of a direct system request; its dismissal goes to StorageAccessListener.
                if (PhotoPrefs.isStoragePermissionRequested(this)) {
                    AllowStorageAccessFragment allowStorageAccessFragment = null;
                    if (!storageDialogShown) {
                        storageDialogShown = true;
                        allowStorageAccessFragment = FragmentFactory.showStorageAccessDialog(this);
                    }
                    if (allowStorageAccessFragment != null) {
                        allowStorageAccessFragment.dismissListener = new StorageAccessListener(this);
                    }
                } else {
                    PermissionUtils.requestStoragePermission(this);
                }
            }
        } else {
            String str = imagePaths.get(pos - 1);
            Intrinsics.checkNotNullExpressionValue(str, Strings.get("", ""));
            // Only paths starting with one of three prefixes open the preview; any other path
            // ignores the tap.
            if (StringUtil.startsWith(str, Strings.get("", ""), false, 2) || StringUtil.startsWith(str, Strings.get("", ""), false, 2) || StringUtil.startsWith(str, Strings.get("", ""), false, 2)) {
                // The tapped view is used as the shared element, so the preview animates from the
                // thumbnail.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this,
                    view,
                    Strings.get("", "")
                );
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                intent.putExtra(Strings.get("", ""), imagePaths.get(pos - 1));
                startActivity(intent, activityOptions.toBundle());
                getFeedbackInput().clearFocus();
            }
        }
    }

    @Override
    public void onImageRemoved(int position) {
        // Uses the same minus-one offset as onImageSlotClick because of the add slot at position
        // 0; redraws through the list's adapter.
        imagePaths.remove(position - 1);
        RecyclerView.Adapter adapter = getImageList().getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, Strings.get("", ""));
        super.onRestoreInstanceState(savedInstanceState);
        // An empty saved string is skipped, so any text already in the input is kept.
        CharSequence charSequence = savedInstanceState.getString(TEXT_KEY);
        if (charSequence != null) {
            boolean z = charSequence.length() > 0;
            if (z) {
                getFeedbackInput().setText(charSequence);
            }
        }
        Collection<IssueItem> parcelableArrayList = savedInstanceState.getParcelableArrayList(ISSUES_KEY);
        // Saved tags replace the current list only when the saved list is non-empty, which keeps
        // the five defaults from onCreate otherwise.
        if (parcelableArrayList != null && !parcelableArrayList.isEmpty()) {
            issueItems.clear();
            issueItems.addAll(parcelableArrayList);
            if (issueAdapter != null) {
                issueAdapter.notifyDataSetChanged();
            }
        }
        Collection<String> stringArrayList = savedInstanceState.getStringArrayList(PATHS_KEY);
        if (stringArrayList != null && !stringArrayList.isEmpty()) {
            // Saved paths are appended to imagePaths, not swapped in, so any entries already in
            // the list remain.
            imagePaths.addAll(stringArrayList);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, Strings.get("", ""));
        super.onSaveInstanceState(outState);

        // Each key written here is read back by onRestoreInstanceState, and the PersistableBundle
        // overload writes the same three.
        outState.putParcelableArrayList(ISSUES_KEY, issueItems);
        outState.putStringArrayList(PATHS_KEY, imagePaths);
        outState.putString(TEXT_KEY, String.valueOf(getFeedbackInput().getText()));
    }

    public final void openMediaPicker() {
        try {
            Intent intent = new Intent(this, MediaActivity.class);
            // Launch failures are logged and swallowed, so a tap on the add slot can quietly do
            // nothing.
            mediaPickerLauncher.launch(intent, null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(getLogTag(), Strings.get("", ""), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty list is passed to UriUtil.removeInvalidPaths and the adapter is redrawn; an
        // empty list skips both.
        if (!imagePaths.isEmpty()) {
            UriUtil.removeInvalidPaths(imagePaths);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, Strings.get("", ""));
        Intrinsics.checkNotNullParameter(grantResults, Strings.get("", ""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled; a grant goes straight to the picker.
        if (requestCode == 2) {
            if (PermissionUtils.isGranted(grantResults)) {
                openMediaPicker();
            } else {
                if (PhotoPrefs.isStoragePermissionRequested(this)) {
                    // The dialog is offered only when both permissions now warrant a rationale and
                    // storagePending was also true when the slot was tapped.
                    if (PermissionUtils.shouldShowRationale(this, PermissionConstants.PERMISSION_PRIMARY) && PermissionUtils.shouldShowRationale(this,
                        PermissionConstants.PERMISSION_SECONDARY
                    ) && storagePending) {
                        AllowStorageAccessFragment allowStorageAccessFragment = null;
                        if (!storageDialogShown) {
                            storageDialogShown = true;
                            allowStorageAccessFragment = FragmentFactory.showStorageAccessDialog(this);
                        }
                        if (allowStorageAccessFragment != null) {
                            allowStorageAccessFragment.dismissListener = new AllowStorageAccessFragment.Callback() {
                                @Override
                                public void onAllow() {
                                    // Choosing allow in the dialog hands control to
                                    // FragmentFactory.requestStorageAccess; dismissing does
                                    // nothing.
                                    FragmentFactory.requestStorageAccess(FeedbackActivity.this);
                                }

                                @Override
                                public void onDismiss() {
                                }
                            };
                        } else {
                            // Reached when the dialog was already shown this round or
                            // showStorageAccessDialog returned null, so the access request runs
                            // directly.
                            FragmentFactory.requestStorageAccess(this);
                        }
                    }
                }
                // The request is marked as made only after the check above, so the first denial
                // never opens the dialog and later denials may.
                PhotoPrefs.setStoragePermissionRequested(this, true);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isFeedbackInput = view != null && view.getId() == photoeditor.photocollage.fotogrid.photogrid.R.id.lf;

        // 处理滑动嵌套
        if (isFeedbackInput) {
            EditText editText = getFeedbackInput();
            int currentScroll = editText.getScrollY();
            // Scroll range is text height minus the inner box height. Text 500 px in a 300 px box
            // with 20 px padding top and bottom gives 500 - 260 = 240.
            int maxScroll = editText.getLayout().getHeight() - (editText.getHeight()
                    - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

            // A negative range means the text fits: with range -100 and scroll 0, neither test
            // holds, so the parent keeps scrolling the page.
            boolean needScroll = maxScroll != 0 && (currentScroll > 0 || currentScroll < maxScroll - 1);

            if (needScroll) {
                // While the input can scroll, the parent scroll view is told not to steal the
                // gesture; ACTION_UP releases it so the next gesture starts normally.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                boolean isCancel = event != null && event.getAction() == MotionEvent.ACTION_UP;

                if (isCancel) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the event itself, including its own
        // scrolling and cursor placement.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the chooser, including cancel, sets RESULT_OK with a true extra and
        // closes the screen.
        if (requestCode == 10066) {
            Intent intent = new Intent();
            intent.putExtra(Strings.get("", ""), true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so a tap outside the focused input hides the keyboard once
        // per gesture.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (currentFocus == null) {
                return super.onTouchEvent(event);
            }
            boolean isCancel = isTouchOutside(currentFocus, event);
            if (isCancel) {
                hideKeyboard(currentFocus.getWindowToken());
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A null token means no window to hide input from, so the call is skipped.
     */
    public final void hideKeyboard(IBinder windowToken) {
        if (windowToken == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Strings.get("", ""));
        Intrinsics.checkNotNull(inputMethodManager,
            Strings.get("",
            "")
        );
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final boolean isTouchOutside(View view, MotionEvent event) {
        // Only EditText counts; other focused views always return false, so the keyboard stays up.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are strict, so a touch on an edge counts as outside. An input at (40,200)
            // sized 1000x300: (500,350) is inside, (500,600) is outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * The PersistableBundle overload stores the same three keys as the one-argument save, so
     * restore works whichever is called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, Strings.get("", ""));
        Intrinsics.checkNotNullParameter(outPersistentState, Strings.get("", ""));
        super.onSaveInstanceState(outState, outPersistentState);
        Log.d(getLogTag(), Strings.get("", ""));
        outState.putParcelableArrayList(ISSUES_KEY, issueItems);
        outState.putStringArrayList(PATHS_KEY, imagePaths);
        outState.putString(TEXT_KEY, String.valueOf(getFeedbackInput().getText()));
    }
}
