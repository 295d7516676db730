package unnamed;

import android.os.Bundle;

/**
 * Posted on the EventBus when a tool of an editor's tool bar is tapped; type names the tool (for
 * example 6 is Text, 7 Doodle, 10 Add photo, -1 none). The text tool also carries the mode the
 * text screen opens in and whether it may change the display size; extras are handed to the
 * screen that opens.
 */
public class ClickEvent {
    public final int type;
    /** The text screen's opening mode; 4, the text screen's own default, unless a tool sets it. */
    public int textMode = 4;
    public boolean enableChangeDisplaySize = true;
    public final Bundle extras = new Bundle();

    public ClickEvent(int type) {
        this.type = type;
    }
}
