/*
 * A panel fragment that lists fonts and applies the chosen one to the text item currently selected
 * in StickerManager2. Tapping a row records the position and path in preferences, loads the
 * typeface onto the item, asks a parent ImageTextFragment to update its alignment layout, and
 * redraws the preview. The import button opens either the system document picker or
 * SelectFileActivity. onActivityResult then reuses a same-named, same-sized file from the Custom
 * font folder, or copies the picked file there, before selecting it, and shows an error dialog
 * when neither path selects a font. While its view exists the panel listens to DownloadManager and
 * reloads the list when a font download finishes.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.SelectFileActivity;

import java.io.File;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.DownloadManager;
import unnamed.FontLoader;
import unnamed.LineUtils;
import unnamed.FontListAdapter;
import unnamed.EventCode;
import unnamed.ImportErrorConfirmListener;
import unnamed.ImportErrorCancelListener;
import unnamed.RecyclerItemClickHelper;
import unnamed.FontListScrollTask;
import unnamed.LogFormat;
import unnamed.AnalyticsHelper;
import unnamed.TextItem;
import unnamed.BasePanelFragment;
import unnamed.FragmentPresenter;
import unnamed.DefaultFragmentPresenter;
import unnamed.FileInfo;
import unnamed.AppUtils;
import unnamed.Pair2;
import unnamed.PreferenceWriter;
import unnamed.FileUtils;
import unnamed.PhotoPrefs;
import unnamed.DownloadInfo;
import unnamed.StickerManager2;
import unnamed.ConfigHelper;
import unnamed.PathUtil;
import unnamed.FilterCallback;
import unnamed.Logger2;

public class TextFontPanel extends BasePanelFragment implements FilterCallback {
    /**
     * This position is written to SelectFontPosition when a font is applied by path through
     * applyFont, not by a tap on a row.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in onViewCreated. Every other method uses it without a null check, so none of them
     * may run before the view is created.
     */
    public FontListAdapter fontAdapter;
    @BindView(R.id.ml)
    public RecyclerView mRecyclerView;

    @Override
    public String getFragmentTag() {
        return "TextFontPanel";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        fontAdapter = new FontListAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        // Preselects the item's current font, and posts FontListScrollTask with the layout manager
        // so it runs after the current layout pass. If no item is selected, or the font name is
        // empty, the adapter keeps its own default selection.
        final TextItem currentTextItem = StickerManager2.getInstance().getSelectedTextItem();
        if (currentTextItem != null && !TextUtils.isEmpty(currentTextItem.fontName)) {
            fontAdapter.selectFontByPath(currentTextItem.fontName);
            view.post(new FontListScrollTask(this, layoutManager));
        }

        mRecyclerView.setAdapter(fontAdapter);
        mRecyclerView.setLayoutManager(layoutManager);

        // The helper is built from the list and only overrides onItemClick; the instance is not
        // stored anywhere.
        new RecyclerItemClickHelper(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                final TextItem textItem = StickerManager2.getInstance().getSelectedTextItem();
                // getFont is static and looks the font up by position. If either the font or the
                // selected item is missing, the tap is ignored and the highlighted row does not
                // change.
                Pair2 font = FontListAdapter.getFont(position);
                if (textItem == null || font == null) {
                    return;
                }
                FontListAdapter fontAdapter = TextFontPanel.this.fontAdapter;
                // selectedIndex is set directly and every row is refreshed, so both the old
                // highlight and the new one redraw.
                fontAdapter.selectedIndex = position;
                fontAdapter.notifyDataSetChanged();

                // Stores the tapped position, whereas applyFont stores DEFAULT_INDEX. font.second
                // holds the font's path and is used for the preference, the typeface and fontName
                // alike.
                PreferenceWriter.write(TextFontPanel.this.mContext, "SelectFontPosition", position);
                PhotoPrefs.setTextFontPath(TextFontPanel.this.mContext, (String) font.second);
                textItem.setTypeface(FontLoader.loadTypeface(TextFontPanel.this.mContext, (String) font.second));
                textItem.fontName = (String) font.second;

                Fragment fragment = TextFontPanel.this.getParentFragment();
                // Only an ImageTextFragment parent is told about the change; under any other
                // parent the item still changes, but no alignment update runs.
                if (fragment instanceof ImageTextFragment) {
                    ((ImageTextFragment) fragment).updateAlignmentLayout(textItem);
                }
                TextFontPanel.this.refreshPreview();
            }
        };

        View customFontLayout = view.findViewById(R.id.go);
        customFontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops when the fragment is detached or its activity is closing, because starting
                // an activity for a result needs both.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                Intent intent;
                int requestCode;
                Fragment targetFragment;
                if (AppUtils.isAndroid11OrLater()) {
                    // system document picker
                    intent = ConfigHelper.createTypedIntent("android.intent.action.OPEN_DOCUMENT", "font/*");
                    targetFragment = TextFontPanel.this;
                    requestCode = 4386;
                } else {
                    intent = new Intent(getActivity(), SelectFileActivity.class);
                    targetFragment = TextFontPanel.this;
                    requestCode = 14;
                }
                // The activity is started from this fragment, so the result comes back to this
                // fragment's onActivityResult.
                targetFragment.startActivityForResult(intent, requestCode, null);
                AnalyticsHelper.logEnumEventWithParam(getContext(),
                        EventCode.TEXT_FONT, "Import");
            }
        });

        // Pairs with removeListener in onDestroyView, so the adapter is reloaded only while this
        // view exists.
        DownloadManager.getInstance().addListener(this);
    }

    // Select a font by its file path, apply it to the text item
    public void selectFontFile(String filePath) {
        // selectFontByPath updates selectedIndex, and the smooth scroll reads that index after the
        // font has been applied.
        fontAdapter.selectFontByPath(filePath);
        applyFont(filePath);
        mRecyclerView.smoothScrollToPosition(fontAdapter.selectedIndex);
    }

    // Select the font at the given path, jump to it and apply the listed font there
    public void refreshSelection(String filePath) {
        // Unlike selectFontFile, this applies the path stored in the list at the resolved index
        // rather than filePath itself, and it jumps to that row without animation.
        fontAdapter.selectFontByPath(filePath);
        int selectedIndex = fontAdapter.selectedIndex;
        mRecyclerView.scrollToPosition(selectedIndex);
        applyFont((String) FontListAdapter.getFont(selectedIndex).second);
    }

    /**
     * Does nothing when no text item is selected. It leaves the adapter's highlighted row alone,
     * so callers select the row themselves before or after calling it.
     */
    public final void applyFont(String filePath) {
        TextItem item = StickerManager2.getInstance().getSelectedTextItem();
        if (item != null) {
            PreferenceWriter.write(mContext, "SelectFontPosition", DEFAULT_INDEX);
            PhotoPrefs.setTextFontPath(mContext, filePath);
            item.setTypeface(FontLoader.loadTypeface(mContext, filePath));
            item.fontName = filePath;

            Fragment targetFragment = getParentFragment();
            if (targetFragment instanceof ImageTextFragment) {
                ((ImageTextFragment) targetFragment).updateAlignmentLayout(item);
            }
            refreshPreview();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled pick skips everything below, including the error
        // dialog.
        if (resultCode == -1) {
            if (14 == requestCode) {
                // SelectFileActivity returns a file path under FONT_PATH. The suffix test is
                // case-sensitive, so a name such as 'a.TTF' fails it and ends at the error dialog.
                String path = data.getStringExtra("FONT_PATH");
                Logger2.debug("StoreFontFragment", "select path = " + path);
                if (path != null && (path.endsWith(".ttf") || path.endsWith(".otf"))) {
                    // The app's font root is the external storage path followed by '/.font/', and
                    // the Custom folder used below sits inside it.
                    String customFontDir = LogFormat.append(new StringBuilder(), AppUtils.getExternalStoragePath(), "/.font/");

                    // font already lies inside the app's font folder — just select it
                    if (path.startsWith(customFontDir)) {
                        selectFontFile(path);
                        return;
                    }

                    // look for an identical file (same name and size) in the Custom folder
                    File srcFile = new File(path);

                    File customFolder = new File(LineUtils.join(customFontDir, "Custom"));
                    if (customFolder.exists()) {
                        File[] existingFiles = customFolder.listFiles();
                        if (existingFiles != null && existingFiles.length > 0) {
                            // A file is reused only when both the name and the byte length match.
                            // A file with the same name but a different size is not reused, and
                            // control goes on to the copy step.
                            for (File existing : existingFiles) {
                                if (existing.isFile()
                                        && existing.getName().equals(srcFile.getName())
                                        && existing.length() == srcFile.length()) {
                                    String customPath = existing.getAbsolutePath();
                                    selectFontFile(customPath);
                                    return;
                                }
                            }
                        }
                    }

                    // file not found in Custom folder — copy it there
                    if (srcFile.exists()) {
                        // On a successful copy the new path is added to the adapter first, so that
                        // selectFontFile can find it in the list. A missing source or a failed
                        // copy falls through to the error dialog.
                        File destFile = new File(PathUtil.getFontFolder("Custom"), srcFile.getName());
                        if (FileUtils.copyFile(srcFile, destFile)) {
                            fontAdapter.addCustomFont(destFile.getAbsolutePath());
                            String destPath = destFile.getAbsolutePath();
                            selectFontFile(destPath);
                            return;
                        }
                    }
                }
            } else if (requestCode == 4386) {
                Uri uri = data.getData();
                // queryFileInfo supplies the name, the size and the font flag used below, all
                // taken from the uri the picker returned.
                FileInfo fileInfo = AppUtils.queryFileInfo(uri);
                if (getContext() != null && fileInfo.isFont) {
                    // Only the last segment of the reported name is kept, and an empty name, '.'
                    // and '..' are refused, so the copy target is a plain file name in the Custom
                    // folder. For example, 'dir/x.ttf' becomes 'x.ttf'.
                    String fileName = fileInfo.name == null ? null : new File(fileInfo.name).getName();
                    if (fileName != null && !fileName.isEmpty() && !".".equals(fileName) && !"..".equals(fileName)) {
                        String customFontDir = LogFormat.append(new StringBuilder(), AppUtils.getExternalStoragePath(), "/.font/");
                        File customFolder = new File(LineUtils.join(customFontDir, "Custom"));

                        // reuse an identical file already in the Custom folder
                        if (customFolder.exists()) {
                            File[] existingFiles = customFolder.listFiles();
                            if (existingFiles != null && existingFiles.length > 0) {
                                for (File existing : existingFiles) {
                                    if (existing.isFile()
                                            && existing.getName().equals(fileName)
                                            && existing.length() == fileInfo.size) {
                                        String customPath = existing.getAbsolutePath();
                                        selectFontFile(customPath);
                                        return;
                                    }
                                }
                            }
                        }

                        // copy new file to Custom folder and select it
                        File destFile = new File(PathUtil.getFontFolder("Custom"), fileName);
                        // The copy reads the uri through the application context. After it,
                        // addAndSelectFont adds and applies the path and scrolls to the top, and
                        // selectFontFile then selects the matching row, applies the font again and
                        // scrolls to that row.
                        if (FileUtils.copyUri(MyApp.getAppContext(), uri, destFile)) {
                            addAndSelectFont(destFile.getAbsolutePath());
                            String destPath = destFile.getAbsolutePath();
                            selectFontFile(destPath);
                            return;
                        }
                    }
                }
            } else {
                // Other request codes are left to super and never show the import error.
                return;
            }

            // Reached only with RESULT_OK for code 14 or 4386 when no branch above selected a
            // font, for example a copy that failed or a document that is not a font.
            showImportError();
        }
    }

    /**
     * Adds the path to the list, applies it to the selected item, and smooth-scrolls to the top of
     * the list.
     */
    public void addAndSelectFont(String filePath) {
        fontAdapter.addCustomFont(filePath);
        applyFont(filePath);
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Any Throwable while building or showing the dialog is printed and swallowed. The dialog from
     * create() is discarded, and show() builds and displays its own.
     */
    public final void showImportError() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.dv);
            builder.setPositiveButton(R.string.n7, new ImportErrorConfirmListener(this));
            builder.setNegativeButton(R.string.az, ImportErrorCancelListener.INSTANCE);
            builder.create();
            builder.show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onDownloadSuccess(String str) {
        // Only download ids starting with 'font_' reload the font list; other downloads reported
        // by the shared manager are ignored.
        if (str.startsWith("font_")) {
            fontAdapter.reloadFonts();
            fontAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Progress, start and failure events need no change to the list, so these three callbacks are
     * empty.
     */
    @Override
    public void onDownloadProgress(String str, int progress) {
    }

    @Override
    public void onDownloadStart(String str) {
    }

    @Override
    public void onDownloadFailed(String str, DownloadInfo info) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadManager.getInstance().removeListener(this);
    }

    /**
     * This panel hides the top bar, the bottom bar, the edit toolbar and the preview mask.
     */
    @Override
    public boolean isShowTopBar() {
        return false;
    }

    @Override
    public boolean isShowBottomBar() {
        return false;
    }

    @Override
    public boolean isShowEditToolbar() {
        return false;
    }

    @Override
    public boolean isShowPreviewMask() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dt;
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new DefaultFragmentPresenter<>();
    }
}
