package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ContentUriUtils {
    // Reads the data column of the first row matching the given selection and arguments.
    public static String getDataColumn(Context context, Uri data, String selection, String[] selectionArgs) {
        String column_data = MediaStore.MediaColumns.DATA;

        Cursor cursor = null;

        try {
            String[] projection = { column_data };

            // Only the DATA column is requested, filtered by the selection, with no sort order.
            cursor = context.getContentResolver().query(data, projection, selection, selectionArgs, null);

            // A null or empty cursor gives null, and only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column_data);

                return cursor.getString(column_index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
