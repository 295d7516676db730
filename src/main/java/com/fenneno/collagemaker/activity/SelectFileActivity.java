/*
 * Shows a pull-to-refresh list of files and returns the path of the tapped file to the calling
 * activity. Each load runs on a new background thread, and the resulting list comes back to the
 * main thread through the handler, which replaces fileList and redraws the RecyclerView. Picking a
 * row saves that file's folder under "ImportFontDirPath" in PhotoPrefs, then finishes with the
 * full path as the result. The toolbar-side button opens a FileBrowserFragment on top of the list.
 * While that fragment is open, back moves up one folder at a time and closes the fragment at the
 * external storage root.
 */
package com.fenneno.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.Charsets;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.FileBrowserFragment;
import unnamed.FileItem;
import unnamed.FileLoadRunnable;
import unnamed.FragmentFactory;
import unnamed.LocaleHelper;
import unnamed.PhotoPrefs;
import unnamed.SignatureChecker;
import unnamed.Strings;
import unnamed.ThemeHelper;
import unnamed.ToolbarNavigationListener;
import unnamed.ViewInflater;

public class SelectFileActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    /**
     * Set by finishWithPath after the first delivery, so repeated taps cannot write prefs or set a
     * result a second time.
     */
    public boolean resultDelivered;

    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;

    public FileListAdapter adapter;

    public ArrayList<FileItem> fileList;
    /**
     * Bound to the looper of the thread that builds the activity, so the adapter and refresh
     * spinner are touched on that thread. A message replaces the whole list with msg.obj. Messages
     * with a null obj, or that arrive once the activity is finishing, are dropped.
     */
    public Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                super.handleMessage(msg);
                Object obj = msg.obj;
                if (obj != null) {
                    SelectFileActivity.this.fileList = (ArrayList) obj;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        // Integrity check: compares part of the app signature, randomly by prefix or as a whole
        try {
            String signature = SignatureChecker.getSignature(this).substring(556, 587);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // The clock's parity picks the check at random: even milliseconds compare a prefix of
            // random length, odd ones compare the whole extract.
            if (System.currentTimeMillis() % 2 == 0L) {
                int limit = SignatureChecker.random.nextInt(0, actual.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                // result stays 134217728 (0x8000000) only when the loop passed its limit without a
                // mismatch, so the XOR is zero only on that path; a mismatch leaves 16 and fails.
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.onVerificationFailed();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.onVerificationFailed();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureChecker.onVerificationFailed();
            throw null;
        }
        ThemeHelper.applyDefaults(this);
        this.toolbar = findViewById(R.id.a6z);
        this.toolbar.setTitle(R.string.du);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.t5));
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.j6);
        this.toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        findViewById(R.id.f2).setOnClickListener(this);
        this.swipeRefreshLayout = findViewById(R.id.q);
        this.swipeRefreshLayout.setEnabled(true);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.sq);
        RecyclerView recyclerView = findViewById(R.id.z_);
        // Orientation 1 is vertical, and false keeps the normal top-to-bottom order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The adapter field is set before the first load starts, so the handler's
        // notifyDataSetChanged has a target when the list arrives.
        recyclerView.setAdapter(adapter = new FileListAdapter());
        loadFileList();
    }

    /**
     * A pull-to-refresh gesture has already turned the spinner on, so it is only switched on here
     * for the first load. The handler turns it off again when a list arrives.
     */
    public final void loadFileList() {
        if (swipeRefreshLayout != null && !this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
        new Thread(new FileLoadRunnable(this)).start();
    }

    @Override
    public void onBackPressed() {
        FileBrowserFragment browserFragment = (FileBrowserFragment) FragmentFactory.findFragment(this, FileBrowserFragment.class);
        if (browserFragment != null) {
            // The path match ignores case. At the storage root, the subtitle is cleared and the
            // fragment removed. Anywhere below it, for example root/Fonts, the path becomes root
            // and the list reloads.
            if (browserFragment.currentPath.equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                browserFragment.toolbar.setSubtitle(null);
                FragmentFactory.removeFragment((AppCompatActivity) browserFragment.getActivity(), browserFragment.getClass());
            } else {
                browserFragment.currentPath = new File(browserFragment.currentPath).getParent();
                browserFragment.refreshList();
            }
        } else {
            finish();
        }
    }

    public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        @Override
        public int getItemCount() {
            // Before the first load finishes, fileList is null and the list shows no rows.
            return fileList != null ? fileList.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(ViewInflater.inflate(parent, R.layout.el, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FileItem fileItem = (FileItem) fileList.get(position);
            FileViewHolder viewHolder = (FileViewHolder) holder;
            viewHolder.nameView.setText(fileItem.name);
            viewHolder.pathView.setText(fileItem.path);
            viewHolder.iconView.setImageResource(R.drawable.k_);
            // The item rides on the row's tag, so one adapter-wide listener can tell which file
            // was tapped.
            viewHolder.itemView.setTag(fileItem);
            viewHolder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Taps that arrive while the activity is finishing are ignored, as are rows without a
            // FileItem tag.
            if (!SelectFileActivity.this.isFinishing() && (v.getTag() instanceof FileItem)) {
                finishWithPath(((FileItem) v.getTag()).path);
            }
        }
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView pathView;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.vs);
            this.pathView = itemView.findViewById(R.id.iw);
            this.iconView = itemView.findViewById(R.id.ol);
        }
    }

    /**
     * Only the folder part is stored. For example, "a/b/x.ttf" saves "a/b", a bare "x.ttf" is
     * saved as is, and null or empty saves "". The full path goes back in the result intent.
     */
    public void finishWithPath(String path) {
        String nPath;
        if (!this.resultDelivered) {
            if (TextUtils.isEmpty(path)) {
                nPath = "";
            } else if (path.contains("/")) {
                nPath = path.substring(0, path.lastIndexOf("/"));
            } else {
                nPath = path;
            }
            PhotoPrefs.getPreferences(this).edit().putString("ImportFontDirPath", nPath).apply();
            this.resultDelivered = true;
            Intent resultIntent = new Intent();
            resultIntent.putExtra(Strings.decrypt("", ""), path);
            // -1 is Activity.RESULT_OK.
            setResult(-1, resultIntent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.setCustomAnimations(R.anim.p, R.anim.q, R.anim.p, R.anim.q);
        trans.add(R.id.mr, new FileBrowserFragment(), FileBrowserFragment.class.getName());
        // commitAllowingStateLoss lets the fragment be added even after the activity's state was
        // saved, where commit would throw.
        trans.commitAllowingStateLoss();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before anything reads resources, so the whole activity uses
        // the wrapped locale.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void onRefresh() {
        loadFileList();
    }
}
