/*
 * Handles a drop by asking the activity for drag-and-drop permissions, then passing the event's
 * ClipData to DragCompat.receiveContent, wrapped in a ContentPayload. The payload comes from the
 * API 31 builder on Android 12 and later, and from a legacy builder otherwise. For text views the
 * caret is first moved to the drop point. Both methods return true to report the drop as consumed.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public final class DragDropHelper {
   public static boolean handleDropInTextView(DragEvent event, TextView view, Activity activity) {
      activity.requestDragAndDropPermissions(event);
      // Converts the drop coordinates into a character offset, so the content lands where the user
      // released it.
      int point = view.getOffsetForPosition(event.getX(), event.getY());
      // Selection change and insertion are grouped in one batch edit; the finally block ends the
      // batch even if receiveContent throws.
      view.beginBatchEdit();

      try {
         Selection.setSelection((Spannable)view.getText(), point);
         ClipData clip = event.getClipData();
         DragCompat.receiveContent(view, (Build.VERSION.SDK_INT >= 31 ? new ContentPayload.Api31Builder(clip, 3) : new ContentPayload.LegacyBuilder(clip, 3)).build());
      } finally {
         view.endBatchEdit();
      }

      return true;
   }

   public static boolean handleDrop(DragEvent event, View target, Activity activity) {
      activity.requestDragAndDropPermissions(event);
      ClipData clip = event.getClipData();
      DragCompat.receiveContent(target, (Build.VERSION.SDK_INT >= 31 ? new ContentPayload.Api31Builder(clip, 3) : new ContentPayload.LegacyBuilder(clip, 3)).build());
      return true;
   }
}
