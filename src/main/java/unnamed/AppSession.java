package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppSession {
    /**
     * Created eagerly. getInstance recreates it only if the field was set to null, and does so
     * without locking.
     */
    public static AppSession instance = new AppSession();
    public float scale = 1.0F;
    public int count = 0;
    public FreeBackgroundItem settings = new FreeBackgroundItem();
    public boolean enabled = false;
    public ArrayList<FilterData> items;
    public List<BaseItem> layers;
    public ArrayList<String> names;
    public boolean isInitialized;
    public boolean isDirty;
    // Set when the free-style editor is entered with a new photo pick; the editor then lays
    // the photos out afresh and clears it.
    public boolean firstEnter;

    public AppSession() {
        new HashMap<>();
        new HashMap<>();
    }

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }

        return instance;
    }
}
