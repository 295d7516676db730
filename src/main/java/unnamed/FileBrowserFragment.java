/*
 * The fragment builds its RecyclerView in code, with an anonymous adapter that reads the items
 * field on every call. onViewCreated looks up the activity's toolbar and lists the starting folder
 * through refreshList. Each row carries its FileItem as a tag, and every row shares the fragment
 * as its click listener. A folder tap changes currentPath and relists; a file tap hands its path
 * to the host activity.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.SelectFileActivity;

import java.io.File;
import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Browses the external storage folder by folder inside SelectFileActivity; a font file picked
 * here is the activity's result. The activity's toolbar shows the current folder; the back key
 * goes up one folder, and leaves the browser at the storage root.
 */
public class FileBrowserFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts at the external storage root; in this class only a folder tap in onClick changes it.
     */
    public String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public Toolbar toolbar;
    /**
     * refreshList replaces this field rather than editing it; the adapter reads the field on each
     * call, so it sees the new list.
     */
    public ArrayList<FileItem> items = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made in code, so the RecyclerView itself is the fragment's root view.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setClickable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.el, parent, false);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FileItem item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.vs)).setText(item.isDirectory ? item.name + "/" : item.name);
                ((TextView) holder.itemView.findViewById(R.id.iw)).setText(item.path);
                ImageView iconView = holder.itemView.findViewById(R.id.ol);
                iconView.setImageResource(R.drawable.k_);
                // INVISIBLE rather than GONE keeps the icon's space, so folder and file rows keep
                // the same layout.
                iconView.setVisibility(item.isDirectory ? View.INVISIBLE : View.VISIBLE);
                // The tag is how onClick learns which item was tapped.
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(FileBrowserFragment.this);
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the activity, not in this fragment's view; if it is not found it stays
        // null, which refreshList allows for.
        toolbar = requireActivity().findViewById(R.id.a6z);
        refreshList();
    }

    /** Lists the folders and font files of currentPath. */
    public void refreshList() {
        // For example, tapping a folder row sets currentPath to that folder's path and lands here,
        // and FontFiles.list builds a fresh list for it.
        items = FontFiles.list(new File(currentPath));
        // Either field may still be null if this runs before onCreateView or onViewCreated has set
        // it.
        if (toolbar != null) {
            toolbar.setSubtitle(currentPath);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a FileItem tag are ignored.
        if (!(v.getTag() instanceof FileItem)) {
            return;
        }
        FileItem item = (FileItem) v.getTag();
        // A folder is entered; a file ends the pick only when the host is a SelectFileActivity,
        // and otherwise the tap does nothing.
        if (item.isDirectory) {
            currentPath = item.path;
            refreshList();
        } else if (getActivity() instanceof SelectFileActivity) {
            ((SelectFileActivity) getActivity()).finishWithPath(item.path);
        }
    }
}
