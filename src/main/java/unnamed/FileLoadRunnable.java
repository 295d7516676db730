package unnamed;

import android.os.Environment;
import android.os.Message;

import com.fenneno.collagemaker.activity.SelectFileActivity;

import java.util.ArrayList;

/**
 * Looks for font files on the external storage, off the main thread, and hands the list to
 * SelectFileActivity's handler.
 */
public class FileLoadRunnable implements Runnable {
    public static final int SEARCH_DEPTH = 5;

    public final SelectFileActivity activity;

    public FileLoadRunnable(SelectFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<FileItem> fonts = new ArrayList<>();
        FontFiles.collect(Environment.getExternalStorageDirectory(), SEARCH_DEPTH, fonts);
        FontFiles.sort(fonts);
        Message message = Message.obtain();
        message.obj = fonts;
        activity.handler.sendMessage(message);
    }
}
