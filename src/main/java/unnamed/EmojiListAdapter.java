/*
 * Feeds a RecyclerView with an emoji picker. The constructor builds a flat list of rows once: a
 * category title row, then rows of up to seven emoji drawables each, repeated for every category.
 * Binding a title row shows a string resource. Binding an emoji row starts one background bitmap
 * load per emoji, and each load fills its column only if the holder has not been rebound in the
 * meantime. Loaded images carry their drawable id as a tag, so a click maps the id back to a
 * resource name, picks a category folder and hands the drawable's Uri to the sticker editor
 * listener. Recently used emoji names read from preferences only choose between GONE and INVISIBLE
 * for columns whose loads have not finished.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class EmojiListAdapter extends EmojiBaseAdapter {
    /**
     * Each category array lists drawable ids in display order. Rows slice these arrays seven at a
     * time, so adding or removing an entry moves every later emoji to a new column or row.
     */
    public static final int[] ACCESSORIES_EMOJIS = {R.drawable.accessories_emoji_000, R.drawable.accessories_emoji_001, R.drawable.accessories_emoji_002, R.drawable.accessories_emoji_003, R.drawable.accessories_emoji_004, R.drawable.accessories_emoji_005, R.drawable.accessories_emoji_006, R.drawable.accessories_emoji_007, R.drawable.accessories_emoji_008, R.drawable.accessories_emoji_009, R.drawable.accessories_emoji_010, R.drawable.accessories_emoji_011, R.drawable.accessories_emoji_012, R.drawable.accessories_emoji_013, R.drawable.accessories_emoji_014, R.drawable.accessories_emoji_015, R.drawable.accessories_emoji_017, R.drawable.accessories_emoji_018, R.drawable.accessories_emoji_019, R.drawable.accessories_emoji_020};
    /**
     * Title string ids for header rows, which index this array by their start field. The
     * constructor uses indices 1 to 7 in the same order as its category blocks, so index 0 is
     * never shown.
     */
    public static final int[] CATEGORY_TITLES = {R.string.co, R.string.cp, R.string.ck, R.string.cj, R.string.cm, R.string.ci, R.string.cl, R.string.oi};
    public static final int[] PEOPLE_EMOJIS = {R.drawable.people_emoji_000, R.drawable.people_emoji_001, R.drawable.people_emoji_002, R.drawable.people_emoji_003, R.drawable.people_emoji_004, R.drawable.people_emoji_005, R.drawable.people_emoji_006, R.drawable.people_emoji_007, R.drawable.people_emoji_008, R.drawable.people_emoji_009, R.drawable.people_emoji_010, R.drawable.people_emoji_011, R.drawable.people_emoji_012, R.drawable.people_emoji_013, R.drawable.people_emoji_014, R.drawable.people_emoji_015, R.drawable.people_emoji_016, R.drawable.people_emoji_017, R.drawable.people_emoji_018, R.drawable.people_emoji_019, R.drawable.people_emoji_020, R.drawable.people_emoji_021, R.drawable.people_emoji_022, R.drawable.people_emoji_023, R.drawable.people_emoji_024, R.drawable.people_emoji_025, R.drawable.people_emoji_026, R.drawable.people_emoji_027, R.drawable.people_emoji_028, R.drawable.people_emoji_029, R.drawable.people_emoji_030, R.drawable.people_emoji_031, R.drawable.people_emoji_032, R.drawable.people_emoji_033, R.drawable.people_emoji_034, R.drawable.people_emoji_035, R.drawable.people_emoji_036, R.drawable.people_emoji_037, R.drawable.people_emoji_038, R.drawable.people_emoji_039, R.drawable.people_emoji_040, R.drawable.people_emoji_042, R.drawable.people_emoji_043};
    public static final int[] EMOTION_EMOJIS = {R.drawable.emotion_emoji_000, R.drawable.emotion_emoji_001, R.drawable.emotion_emoji_002, R.drawable.emotion_emoji_003, R.drawable.emotion_emoji_004, R.drawable.emotion_emoji_005, R.drawable.emotion_emoji_006, R.drawable.emotion_emoji_007, R.drawable.emotion_emoji_008, R.drawable.emotion_emoji_009, R.drawable.emotion_emoji_010, R.drawable.emotion_emoji_011, R.drawable.emotion_emoji_012, R.drawable.emotion_emoji_013};
    public static final int[] CELEBRATION_EMOJIS = {R.drawable.celebration_emoji_000, R.drawable.celebration_emoji_001, R.drawable.celebration_emoji_002, R.drawable.celebration_emoji_003, R.drawable.celebration_emoji_004, R.drawable.celebration_emoji_005, R.drawable.celebration_emoji_006, R.drawable.celebration_emoji_007, R.drawable.celebration_emoji_008, R.drawable.celebration_emoji_009, R.drawable.celebration_emoji_010, R.drawable.celebration_emoji_011, R.drawable.celebration_emoji_012, R.drawable.celebration_emoji_013, R.drawable.celebration_emoji_014, R.drawable.celebration_emoji_015, R.drawable.celebration_emoji_016, R.drawable.celebration_emoji_017};
    public static final int[] NATURE_EMOJIS = {R.drawable.nature_emoji_000, R.drawable.nature_emoji_001, R.drawable.nature_emoji_002, R.drawable.nature_emoji_003, R.drawable.nature_emoji_004, R.drawable.nature_emoji_005, R.drawable.nature_emoji_006, R.drawable.nature_emoji_007, R.drawable.nature_emoji_008, R.drawable.nature_emoji_009, R.drawable.nature_emoji_010, R.drawable.nature_emoji_011, R.drawable.nature_emoji_012, R.drawable.nature_emoji_013, R.drawable.nature_emoji_014, R.drawable.nature_emoji_015, R.drawable.nature_emoji_016, R.drawable.nature_emoji_018};
    public static final int[] ACTIVITY_EMOJIS = {R.drawable.activity_emoji_000, R.drawable.activity_emoji_001, R.drawable.activity_emoji_002, R.drawable.activity_emoji_003, R.drawable.activity_emoji_004, R.drawable.activity_emoji_005, R.drawable.activity_emoji_006, R.drawable.activity_emoji_007, R.drawable.activity_emoji_008, R.drawable.activity_emoji_009, R.drawable.activity_emoji_010, R.drawable.activity_emoji_011, R.drawable.activity_emoji_012, R.drawable.activity_emoji_013};
    public static final int[] FOOD_EMOJIS = {R.drawable.food_emoji_000, R.drawable.food_emoji_001, R.drawable.food_emoji_002, R.drawable.food_emoji_003, R.drawable.food_emoji_004, R.drawable.food_emoji_005, R.drawable.food_emoji_006, R.drawable.food_emoji_007, R.drawable.food_emoji_008, R.drawable.food_emoji_009, R.drawable.food_emoji_010, R.drawable.food_emoji_011, R.drawable.food_emoji_012, R.drawable.food_emoji_013, R.drawable.food_emoji_014, R.drawable.food_emoji_015, R.drawable.food_emoji_016, R.drawable.food_emoji_017, R.drawable.food_emoji_019};
    /**
     * Ids resolved from recentEmojiNames, or null when no name resolved to a nonzero id; the
     * constructor packs failed lookups out of the array.
     */
    public int[] recentEmojiIds;
    /**
     * Flat row model: a row's index here is its adapter position, and its viewType picks the
     * holder type.
     */
    public ArrayList<RowItem> rows;
    /**
     * Runs every EmojiLoadTask that onBindViewHolder starts.
     */
    public ExecutorService executor;
    public ArrayList<String> recentEmojiNames;

    /**
     * Loads one emoji bitmap on the adapter's executor for one column of a row holder.
     */
    public class EmojiLoadTask extends BackgroundTask {
        /**
         * Each task gets its own lock, so it guards only this task's load and does not order loads
         * from different tasks.
         */
        public final Lock lock = new ReentrantLock();
        /**
         * Held weakly so a pending load does not keep a discarded holder reachable; if the
         * reference is cleared, the result is dropped.
         */
        public final WeakReference<EmojiRowHolder> holderRef;
        public final int resourceId;
        /**
         * Column 0 to 6 inside the row holder, not an index into the emoji array.
         */
        public final int column;
        /**
         * The holder's bind count when this task was made. A later bind makes the result stale.
         */
        public final int bindCount;

        /**
         * Takes a snapshot of the holder's bindCount, so the holder's count must already be raised
         * for the current bind before the task is made, as onBindViewHolder does.
         */
        public EmojiLoadTask(int column, int resourceId, EmojiRowHolder emojiRowHolder) {
            this.holderRef = new WeakReference<>(emojiRowHolder);
            this.bindCount = emojiRowHolder.bindCount;
            this.resourceId = resourceId;
            this.column = column;
        }

        @Override
        public Object doInBackground(Object[] params) {
            this.lock.lock();
            try {
                // The base adapter's loadEmojiBitmap does the decoding, and its bitmap reaches
                // onPostExecute as the result.
                return EmojiListAdapter.this.loadEmojiBitmap(this.resourceId);
            } finally {
                this.lock.unlock();
            }
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            EmojiRowHolder emojiRowHolder = this.holderRef.get();
            // Drops the result if the holder is gone or was bound again. For example, a task made
            // at bindCount 3 finds the holder rebound at 4 and does not paint its old bitmap into
            // the new row.
            if (emojiRowHolder != null && emojiRowHolder.bindCount == this.bindCount) {
                int i = this.column;
                int resId = this.resourceId;
                EmojiListAdapter emojiListAdapter = EmojiListAdapter.this;
                ImageView imageView = emojiRowHolder.getImageView(i);
                if (imageView != null) {
                    // The tag is set even when the bitmap fails the check, so onClick still
                    // resolves this emoji. The view becomes VISIBLE (0) either way and keeps its
                    // previous image if no bitmap is set.
                    imageView.setTag(Integer.valueOf(resId));
                    if (BitmapUtils.isValid(bitmap)) {
                        imageView.setImageBitmap(bitmap);
                    }
                    imageView.setVisibility(0);
                    imageView.setOnClickListener(emojiListAdapter);
                }
                // Looks up the same column again to attach the base adapter's touch listener next
                // to the click listener.
                View imageView2 = emojiRowHolder.getImageView(this.column);
                if (imageView2 != null) {
                    imageView2.setVisibility(0);
                    imageView2.setOnTouchListener(EmojiListAdapter.this.touchListener);
                }
            }
        }
    }

    /**
     * One row of seven image views. bindCount starts at 0 and is raised on each bind so that older
     * loads can tell they are stale.
     */
    public static class EmojiRowHolder extends RecyclerView.ViewHolder {
        public View root;
        public int bindCount;

        public ImageView image0;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
        public ImageView image5;
        public ImageView image6;

        public EmojiRowHolder(View view) {
            super(view);
            this.root = view;
            this.image0 = (ImageView) this.root.findViewById(R.id.l0);
            this.image1 = (ImageView) this.root.findViewById(R.id.l1);
            this.image2 = (ImageView) this.root.findViewById(R.id.l2);
            this.image3 = (ImageView) this.root.findViewById(R.id.l3);
            this.image4 = (ImageView) this.root.findViewById(R.id.l4);
            this.image5 = (ImageView) this.root.findViewById(R.id.l5);
            this.image6 = (ImageView) this.root.findViewById(R.id.l6);
        }

        /**
         * Maps column 0 to 6 to its view. Any other value, including the -1 that onBindViewHolder
         * can pass, returns null, so callers must check.
         */
        public ImageView getImageView(int i) {
            if (i == 0) {
                return this.image0;
            }
            if (i == 1) {
                return this.image1;
            }
            if (i == 2) {
                return this.image2;
            }
            if (i == 3) {
                return this.image3;
            }
            if (i == 4) {
                return this.image4;
            }
            if (i == 5) {
                return this.image5;
            }
            if (i == 6) {
                return this.image6;
            }
            return null;
        }
    }

    /**
     * Title row holder; the typeface is applied once when the holder is created, not on each bind.
     */
    public static class EmojiHeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public EmojiHeaderHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.kz);
            ViewUtils.applyTypeface(view.getContext(), this.titleView);
        }
    }

    /**
     * One adapter row. For emoji rows (viewType 1), start is inclusive and end exclusive into
     * emojiIds, at most seven apart. For title rows (viewType 0), emojiIds is CATEGORY_TITLES and
     * only start is read, as the title index.
     */
    public static class RowItem {
        public int[] emojiIds;
        public int end;
        public int start;
        public int viewType;

        public RowItem(int viewType, int[] emojiIds, int start, int end) {
            this.viewType = viewType;
            this.emojiIds = emojiIds;
            this.start = start;
            this.end = end;
        }
    }

    public EmojiListAdapter(Context context) {
        super(context);
        int[] ids = null;
        this.recentEmojiIds = null;
        this.rows = new ArrayList<>();
        this.executor = AppMode.createExecutor();
        boolean found = false;
        int i = 0;
        Context ctx = this.context;
        ArrayList<String> names = new ArrayList<>();
        try {
            // Recently used emoji names are stored as one '#'-separated string
            String string = PreferenceUtils.getPreferences(ctx).getString("recentEmojiArray", null);
            // A null or empty stored value leaves the list empty. An exception while reading is
            // printed and keeps any names already added.
            if (string != null && !string.equals("")) {
                for (String s : string.split("#")) {
                    names.add(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recentEmojiNames = names;
        if (this.recentEmojiNames.size() > 0) {
            // Failed lookups are packed out: i advances only on a nonzero id, so the next name
            // overwrites a zero slot. For example, names resolving to 5, 0, 7 give [5, 7, 0], and
            // unused trailing slots stay 0.
            this.recentEmojiIds = new int[this.recentEmojiNames.size()];
            Iterator<String> it = this.recentEmojiNames.iterator();
            while (it.hasNext()) {
                this.recentEmojiIds[i] = DensityUtils.getDrawableId(this.context, it.next());
                if (this.recentEmojiIds[i] != 0) {
                    i++;
                    found = true;
                }
            }
        }
        // If no name resolved, recentEmojiIds ends up null rather than an array of zeros.
        if (found) {
            ids = this.recentEmojiIds;
        }
        this.recentEmojiIds = ids;
        // Sets the base class's static item size to 40 dp in pixels, so all instances share the
        // value from the latest construction.
        EmojiBaseAdapter.itemHeight = EmojiBaseAdapter.itemWidth = DensityUtils.dpToPx(this.context, 40.0f);
        Logger2.log("Tag", "Start setShowEmojiList");
        // Title row for CATEGORY_TITLES[1], placed before the people rows. Each later block
        // repeats this title-then-rows pattern with the next title index.
        RowItem rowItem = new RowItem(0, CATEGORY_TITLES, 1, 2);
        this.rows.add(rowItem);
        int countRows = countRows(PEOPLE_EMOJIS);
        int i2 = 0;
        while (i2 < countRows) {
            // Row r covers ids r*7 up to min((r+1)*7, length). With 43 people ids, rows 0 to 5
            // hold seven each and row 6 covers 42 to 43, which is one emoji.
            RowItem rowItem2 = new RowItem(1, PEOPLE_EMOJIS, i2 * 7, Math.min((i2 + 1) * 7, PEOPLE_EMOJIS.length));
            this.rows.add(rowItem2);
            i2++;
        }
        RowItem rowItem3 = new RowItem(0, CATEGORY_TITLES, 2, 3);
        this.rows.add(rowItem3);
        int countRows2 = countRows(EMOTION_EMOJIS);
        int i3 = 0;
        while (i3 < countRows2) {
            RowItem rowItem4 = new RowItem(1, EMOTION_EMOJIS, i3 * 7, Math.min((i3 + 1) * 7, EMOTION_EMOJIS.length));
            this.rows.add(rowItem4);
            i3++;
        }
        RowItem rowItem5 = new RowItem(0, CATEGORY_TITLES, 3, 4);
        this.rows.add(rowItem5);
        int countRows3 = countRows(CELEBRATION_EMOJIS);
        int i4 = 0;
        while (i4 < countRows3) {
            RowItem rowItem6 = new RowItem(1, CELEBRATION_EMOJIS, i4 * 7, Math.min((i4 + 1) * 7, CELEBRATION_EMOJIS.length));
            this.rows.add(rowItem6);
            i4++;
        }
        RowItem rowItem7 = new RowItem(0, CATEGORY_TITLES, 4, 5);
        this.rows.add(rowItem7);
        int countRows4 = countRows(NATURE_EMOJIS);
        int i5 = 0;
        while (i5 < countRows4) {
            RowItem rowItem8 = new RowItem(1, NATURE_EMOJIS, i5 * 7, Math.min((i5 + 1) * 7, NATURE_EMOJIS.length));
            this.rows.add(rowItem8);
            i5++;
        }
        RowItem rowItem9 = new RowItem(0, CATEGORY_TITLES, 5, 6);
        this.rows.add(rowItem9);
        int countRows5 = countRows(ACTIVITY_EMOJIS);
        int i6 = 0;
        while (i6 < countRows5) {
            RowItem rowItem10 = new RowItem(1, ACTIVITY_EMOJIS, i6 * 7, Math.min((i6 + 1) * 7, ACTIVITY_EMOJIS.length));
            this.rows.add(rowItem10);
            i6++;
        }
        RowItem rowItem11 = new RowItem(0, CATEGORY_TITLES, 6, 7);
        this.rows.add(rowItem11);
        int countRows6 = countRows(FOOD_EMOJIS);
        int i7 = 0;
        while (i7 < countRows6) {
            RowItem rowItem12 = new RowItem(1, FOOD_EMOJIS, i7 * 7, Math.min((i7 + 1) * 7, FOOD_EMOJIS.length));
            this.rows.add(rowItem12);
            i7++;
        }
        RowItem rowItem13 = new RowItem(0, CATEGORY_TITLES, 7, 8);
        this.rows.add(rowItem13);
        int countRows7 = countRows(ACCESSORIES_EMOJIS);
        int i8 = 0;
        while (i8 < countRows7) {
            RowItem rowItem14 = new RowItem(1, ACCESSORIES_EMOJIS, i8 * 7, Math.min((i8 + 1) * 7, ACCESSORIES_EMOJIS.length));
            this.rows.add(rowItem14);
            i8++;
        }
        Logger2.log("Tag", "Finished setShowEmojiList");
    }

    /**
     * Ceiling of length / 7: 14 ids give 2 rows, 15 give 3, and an empty array gives 0.
     */
    public int countRows(int[] ids) {
        int length = ids.length % 7;
        int length2 = ids.length / 7;
        return length == 0 ? length2 : length2 + 1;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // EmojiLoadTask tags views with the drawable id as an Integer. Clicks on views without
        // such a tag, or made while no listener is set, do nothing.
        if (this.listener != null && tag != null && tag instanceof Integer) {
            int intValue = ((Integer) tag).intValue();
            Context ctx = this.context;
            String resourceName;
            try {
                // A resource id that cannot be resolved leaves resourceName null, and the click
                // then does nothing.
                resourceName = ctx.getResources().getResourceName(intValue);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                resourceName = null;
            } catch (Exception e2) {
                e2.printStackTrace();
                resourceName = null;
            }
            if (resourceName != null) {
                // The folder is the first substring found, checked in the order activity,
                // celebration, emotion, food, nature, people, accessories. A name containing both
                // food and people yields food.
                String str = StringHelper.concat("Original/", resourceName.contains("activity") ? "activity" : resourceName.contains("celebration") ? "celebration" : resourceName.contains("emotion") ? "emotion" : resourceName.contains("food") ? "food" : resourceName.contains("nature") ? "nature" : resourceName.contains("people") ? "people" : resourceName.contains("accessories") ? "accessories" : null);
                EmojiBaseAdapter.Listener listener = this.listener;
                // If the concatenation gives null, an empty string is passed instead.
                if (str == null) {
                    str = "";
                }
                // The listener must be an EmojiStickerEditor; any other Listener makes this cast
                // throw ClassCastException.
                StickerEditor editor = (EmojiStickerEditor) listener;
                // The drawable id is resolved again from the name, and an id of 0 or less sends a
                // null Uri to addSticker.
                int drawableId = DensityUtils.getDrawableId(editor.editorContext, resourceName);
                editor.addSticker(str, drawableId > 0 ? DensityUtils.resourceToUri(editor.editorContext, drawableId) : null, 0.0f);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RowItem rowItem = this.rows.get(i);
        if (holder instanceof EmojiHeaderHolder) {
            EmojiHeaderHolder emojiHeaderHolder = (EmojiHeaderHolder) holder;
            if (rowItem.emojiIds != null) {
                // The title is upper-cased using the default locale before it is shown.
                String str = this.context.getResources().getString(rowItem.emojiIds[rowItem.start]).toUpperCase();
                emojiHeaderHolder.titleView.setText(str);
                emojiHeaderHolder.titleView.setVisibility(0);
            } else {
                emojiHeaderHolder.titleView.setVisibility(8);
            }
            // Position 0 is also hidden when row 1 has no ids. In the rows the constructor builds,
            // row 1 holds PEOPLE_EMOJIS, so this does not hide it.
            if (i == 0 && this.rows.get(1).emojiIds == null) {
                emojiHeaderHolder.titleView.setVisibility(8);
                return;
            }
            return;
        }
        if (holder instanceof EmojiRowHolder) {
            EmojiRowHolder emojiRowHolder = (EmojiRowHolder) holder;
            // Raising bindCount first makes every load still pending for this holder's previous
            // row discard its result. Tasks created below take a snapshot of the new value.
            emojiRowHolder.bindCount++;
            // All seven columns start hidden: GONE (8) when no recent id was resolved, INVISIBLE
            // (4) otherwise. A column becomes VISIBLE only when its load posts.
            int visibility = (this.recentEmojiIds == null || this.recentEmojiIds.length == 0) ? 8 : 4;
            emojiRowHolder.image0.setVisibility(visibility);
            emojiRowHolder.image1.setVisibility(visibility);
            emojiRowHolder.image2.setVisibility(visibility);
            emojiRowHolder.image3.setVisibility(visibility);
            emojiRowHolder.image4.setVisibility(visibility);
            emojiRowHolder.image5.setVisibility(visibility);
            emojiRowHolder.image6.setVisibility(visibility);
            int start = rowItem.start;
            int end = rowItem.end;
            if (rowItem.emojiIds == null || end <= 0) {
                return;
            }
            // Starts one load per emoji in the slice, with column i5 equal to the offset from
            // start. For example, start 42 and end 43 start a single task for column 0.
            for (int i5 = 0; i5 < end - start; i5++) {
                int resId = rowItem.emojiIds[start + i5];
                new EmojiLoadTask(i5, resId, emojiRowHolder).executeOnExecutor(this.executor, new Void[0]);
            }
            // Marks columns from (end % 7) - 1 onward INVISIBLE before any load posts. End 43
            // starts at 0 and covers all seven columns, end 20 starts at 5, and end 14 starts at
            // -1, which getImageView maps to null and skips. A column that got a task becomes
            // VISIBLE again when the task posts.
            for (int i7 = (end % 7) - 1; i7 < 7; i7++) {
                View imageView = emojiRowHolder.getImageView(i7);
                if (imageView != null) {
                    imageView.setVisibility(4);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when rows is null.
        ArrayList<RowItem> arrayList = this.rows;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // Returns 0 for title rows and 1 for emoji rows, as set in each RowItem.
        return this.rows.get(i).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 1 gets the seven-image row layout; any other type, including 0, gets the title
        // layout.
        return i == 1 ? new EmojiRowHolder(this.inflater.inflate(R.layout.ha, viewGroup, false)) : new EmojiHeaderHolder(this.inflater.inflate(R.layout.hb, viewGroup, false));
    }
}
