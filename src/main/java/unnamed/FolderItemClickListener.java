package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenneno.collagemaker.gallery.ui.MediaFoldersView;

import java.util.Collections;

/** A click on a row of the folder list marks that folder and reports it to the gallery view. */
public class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final MediaFoldersView foldersView;

    public FolderItemClickListener(MediaFoldersView foldersView) {
        this.foldersView = foldersView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FolderItem item = foldersView.folderAdapter.folders.get(position);
        foldersView.setSelectedFolders(Collections.singleton(item.name));
        if (foldersView.classifyListener != null) {
            foldersView.classifyListener.onFolderSelected(item.name);
        }
    }
}
