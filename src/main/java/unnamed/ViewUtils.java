/*
 * Static helpers that the screens call on views: visibility, text and click setters that skip a
 * null view, typeface setters that map many entry names onto three typefaces, tab and alignment
 * selection, sizes and margins given in dp, and the sizes of the editing area. Many public methods
 * are thin aliases that forward to one worker, so a change to the worker reaches all of its
 * aliases. No state is kept: the size methods read the current display metrics and resources on
 * each call. getCanvasRect gives the space left for editing, and fitRect fits a width / height
 * ratio inside such an area.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * View helpers used by every screen: null-safe visibility, the app's text styles (regular,
 * medium and bold sans-serif), margins in dp, and the rects of the editing area.
 */
public class ViewUtils {
    /** Height of the top bar of the editing screens. */
    private static final float TOP_BAR_DP = 50.0F;
    /** Height of the bottom tool menu of the editing screens. */
    private static final float BOTTOM_MENU_DP = 130.0F;

    // ---- visibility ----

    /**
     * VISIBLE when visible, GONE otherwise; a null view is ignored.
     */
    public static void setVisible(View view, boolean visible) {
        // Calling with a null view does nothing, so callers can pass a view that may be null
        // without checking first.
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisible(View view, int visibility) {
        // The int overload passes the constant through as given (VISIBLE, INVISIBLE or GONE); only
        // the boolean overload limits the choice to VISIBLE or GONE.
        setVisibility(view, visibility);
    }

    public static void setViewShown(View view, boolean shown) {
        setVisible(view, shown);
    }

    public static void setVisibleState(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * False for a null view.
     */
    public static boolean isVisible(View view) {
        // INVISIBLE and GONE both count as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isShown(View view) {
        // Unlike View.isShown, this reads only the view's own visibility flag and ignores its
        // parents.
        return isVisible(view);
    }

    // ---- text ----

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static String getString(Context context, int resId) {
        // Unlike the view helpers, there is no null check here; the context must be non-null.
        return context.getString(resId);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Store and promotion texts may carry simple HTML markup.
     */
    public static CharSequence formatText(String text) {
        // Null text becomes an empty string, so the result can go straight into setText.
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static CharSequence formatText(String text, Context context) {
        // The context is not read; the result is the same as from the one-argument form.
        return formatText(text);
    }

    public static CharSequence getDisplayName(String text, Context context) {
        // The same HTML formatting as formatText; the context is not read.
        return formatText(text);
    }

    // ---- typefaces ----

    public static Typeface getTypeface(Context context) {
        // The context is not read; the regular style is the sans-serif family at NORMAL weight.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    private static Typeface mediumTypeface() {
        // The medium weight comes from the "sans-serif-medium" family name, not from a style flag.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    private static Typeface boldTypeface() {
        // Bold is the BOLD style flag on the plain sans-serif family.
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    private static void setTypefaceOf(TextView view, Typeface typeface) {
        if (view != null) {
            view.setTypeface(typeface);
        }
    }

    /** Regular text: body, labels, hints, tips, unselected tabs. */
    public static void applyTypeface(Context context, TextView view) {
        // All the regular-style aliases from here down to updateTextStyle end up in this call, so
        // a change to getTypeface changes every one of them.
        setTypefaceOf(view, getTypeface(context));
    }

    public static void applyTypeface(TextView view, Context context) {
        // Same as the method above, with the arguments in the other order.
        applyTypeface(context, view);
    }

    public static void applyFont(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyRegular(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyRegularFont(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applySecondaryFont(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyBodyStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyDescriptionStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyLabelFont(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyLabelStyle(TextView view, Context context) {
        applyTypeface(context, view);
    }

    public static void applyTipTypeface(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyTimeStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyFontStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyStyle(TextView view, Context context) {
        applyTypeface(context, view);
    }

    public static void applyTextStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void applyTextStyle(TextView view, Context context) {
        applyTypeface(context, view);
    }

    public static void applyTextFont(TextView view, Context context) {
        applyTypeface(context, view);
    }

    public static void setFont(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void setTextFont(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void setTypeface(TextView view, Context context) {
        applyTypeface(context, view);
    }

    public static void setNormalStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void setUnselectedStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void styleUnselected(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void styleText(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void styleTextView(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void styleTip(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void styleHint(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void styleLabel(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void styleSummary(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void setupTextStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void initTextStyle(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void prepareTextView(Context context, TextView view) {
        applyTypeface(context, view);
    }

    public static void prepareLabel(TextView view, Context context) {
        applyTypeface(context, view);
    }

    public static void refreshText(TextView view, Context context) {
        applyTypeface(context, view);
    }

    public static void updateTextStyle(TextView view, Context context) {
        applyTypeface(context, view);
    }

    /** Medium text: titles, headers, menu labels, buttons. */
    public static void applyMediumTypeface(Context context, TextView view) {
        // All the medium aliases down to applyThemeColor end up here.
        setTypefaceOf(view, mediumTypeface());
    }

    public static void applyMedium(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyMediumFont(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyTitleFont(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyTitleFont(TextView view, Context context) {
        applyMediumTypeface(context, view);
    }

    public static void applyTitleStyle(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyTitleTypeface(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void setTitleFont(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void setTitleStyle(TextView view, Context context) {
        applyMediumTypeface(context, view);
    }

    public static void setTitleTypeface(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void styleTitle(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void styleTitle(TextView view, Context context) {
        applyMediumTypeface(context, view);
    }

    public static void styleContentTitle(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void styleAction(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyHeaderFont(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyHighlightFont(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyPrimaryFont(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyButtonTypeface(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyThemeText(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    public static void applyThemeColor(Context context, TextView view) {
        applyMediumTypeface(context, view);
    }

    /** Bold text: the active tab and emphasised labels. */
    public static void applyBoldTypeface(Context context, TextView view) {
        // The bold aliases below end up here; selectTab uses the same bold typeface for the
        // selected tab.
        setTypefaceOf(view, boldTypeface());
    }

    public static void applyBold(Context context, TextView view) {
        applyBoldTypeface(context, view);
    }

    public static void applyBoldFont(Context context, TextView view) {
        applyBoldTypeface(context, view);
    }

    public static void setSelectedStyle(Context context, TextView view) {
        applyBoldTypeface(context, view);
    }

    public static void styleSelected(Context context, TextView view) {
        applyBoldTypeface(context, view);
    }

    /**
     * Marks a tab as selected: selected state and the bold style.
     */
    public static void markSelected(Context context, TextView view) {
        if (view != null) {
            // The selected state is set before the style; the siblings keep their own state,
            // unlike in selectTab.
            view.setSelected(true);
            applyBoldTypeface(context, view);
        }
    }

    /**
     * Selects tab among the children of container: it gets the selected state and the bold
     * style, the other children lose the selected state and text children get the regular style.
     */
    public static void selectTab(ViewGroup container, TextView tab) {
        // A null container does nothing.
        if (container == null) {
            return;
        }
        // Only direct children are visited; text nested deeper inside a child is neither selected
        // nor restyled.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // When tab is not a child of container, every child is deselected and every text child
            // gets the regular style.
            boolean selected = child == tab;
            child.setSelected(selected);
            // Children that are not TextViews get the selected state but keep their typeface.
            if (child instanceof TextView) {
                // The regular typeface is built with the child's own context, the same as
                // applyTypeface would give.
                setTypefaceOf((TextView) child, selected ? boldTypeface() : getTypeface(child.getContext()));
            }
        }
    }

    /**
     * Gives the selected state to child and takes it from its siblings; a null child clears the
     * selection.
     */
    public static void selectChild(ViewGroup container, View child) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            // No child equals a null argument, so passing null clears the selection of every
            // child.
            view.setSelected(view == child);
        }
    }

    public static View findChildView(ViewGroup container, int id) {
        // findViewById also searches below the container's direct children; a null container gives
        // null.
        return container != null ? container.findViewById(id) : null;
    }

    /**
     * Selects the alignment button of the text panel that matches alignment (R.id.ed normal,
     * R.id.ee centre, R.id.ef opposite); null selects none.
     */
    public static void setAlignment(ViewGroup container, Layout.Alignment alignment) {
        if (container == null) {
            return;
        }
        // Each of the three buttons is set on its own, so each alignment selects at most one of
        // them; an alignment other than these three deselects all three.
        selectById(container, R.id.ed, alignment == Layout.Alignment.ALIGN_NORMAL);
        selectById(container, R.id.ee, alignment == Layout.Alignment.ALIGN_CENTER);
        selectById(container, R.id.ef, alignment == Layout.Alignment.ALIGN_OPPOSITE);
    }

    private static void selectById(ViewGroup container, int id, boolean selected) {
        // An id that is not in the container gives null and is skipped.
        View view = container.findViewById(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * Lets a label shrink (down to 8sp) so a long translation fits its width; it never grows
     * beyond its current size.
     */
    public static void adjustTextSize(TextView view, Context context) {
        if (view == null) {
            return;
        }
        // The current size in pixels, truncated to an int, becomes the autosize maximum, so the
        // text can only shrink.
        int max = (int) view.getTextSize();
        // 8sp in pixels uses the scaled density, so it follows the user's font scale; at density 3
        // with font scale 1 it is 24px.
        int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F,
                context.getResources().getDisplayMetrics());
        // Text already at 8sp or smaller is left untouched, because the autosize setup needs a
        // maximum above the minimum.
        if (max > min) {
            // One line, so autosize shrinks the text to fit the width instead of wrapping it onto
            // a second line.
            view.setMaxLines(1);
            // Sizes step by 1px between the two bounds, in pixels; with max 42 and min 24 the text
            // can take any size from 24px to 42px.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, min, max, 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    public static void adjustTextView(TextView view, Context context) {
        adjustTextSize(view, context);
    }

    public static void adjustTextWidth(TextView view, Context context) {
        adjustTextSize(view, context);
    }

    public static void autoSizeText(TextView view, Context context) {
        adjustTextSize(view, context);
    }

    /**
     * Tints the compound drawables with the text colour.
     */
    public static void applyTint(Context context, TextView view) {
        if (view != null) {
            // The text colour state list is used as the tint, so the drawables change with pressed
            // or selected states just as the text colour does.
            TextViewCompat.setCompoundDrawableTintList(view, view.getTextColors());
        }
    }

    /**
     * Fills the text with a horizontal gold-to-orange gradient across its width.
     */
    public static void applyGradient(TextView view, Context context) {
        if (view == null) {
            return;
        }
        // The width is measured from the current text with the current paint; later text or size
        // changes keep the old gradient width, and CLAMP repeats the end colours beyond it.
        float width = view.getPaint().measureText(view.getText().toString());
        // Running from x 0 to the measured width at y 0 on both ends makes the gradient
        // horizontal.
        Shader shader = new LinearGradient(0.0F, 0.0F, width, 0.0F,
                Color.parseColor("#FFD86F"), Color.parseColor("#FC6262"), Shader.TileMode.CLAMP);
        // The shader stays on the view's paint for later draws until it is replaced; invalidate
        // draws the text again at once.
        view.getPaint().setShader(shader);
        view.invalidate();
    }

    // ---- colours ----

    /**
     * "#RRGGBB" in upper case, the form of the palette strings; alpha is dropped.
     */
    public static String colorToHex(int color) {
        // The mask keeps the low 24 bits and %06X pads with zeros: 0x80FF8800 gives "#FF8800", and
        // 0x000000FF gives "#0000FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static String colorToString(int color) {
        return colorToHex(color);
    }

    public static String toColorString(int color) {
        return colorToHex(color);
    }

    public static String toHexColor(int color) {
        return colorToHex(color);
    }

    public static String normalizeColor(int color) {
        return colorToHex(color);
    }

    public static String parseColor(int color) {
        return colorToHex(color);
    }

    // ---- layout ----

    private static int dp(Context context, float dp) {
        // All dp values in this class are turned into pixels by DensityUtils.
        return DensityUtils.dpToPx(context, dp);
    }

    public static void setHeight(Context context, View view, float heightDp) {
        if (view == null) {
            return;
        }
        // The view must already have layout params; this changes them in place and then sets them
        // again.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dp(context, heightDp);
        // Setting the params again makes the view request a new layout; changing the field alone
        // would not redraw it.
        view.setLayoutParams(params);
    }

    public static void setHeightDp(Context context, View view, float heightDp) {
        setHeight(context, view, heightDp);
    }

    public static void setBottomMargin(Context context, View view, float marginDp) {
        if (view == null) {
            return;
        }
        // The cast needs margin layout params, which the view gets from parents such as
        // LinearLayout, FrameLayout or RelativeLayout; other params throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = dp(context, marginDp);
        view.setLayoutParams(params);
    }

    public static void setBottomMarginDp(Context context, View view, float marginDp) {
        setBottomMargin(context, view, marginDp);
    }

    /**
     * Sets the top margin in pixels, e.g. to clear a display notch.
     */
    public static void setTopMargin(View view, int margin) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // This value is in pixels, unlike setBottomMargin, which takes dp.
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public static void applyNotchMargin(View view, int notchHeight) {
        setTopMargin(view, notchHeight);
    }

    public static void applyTopOffset(View view, int offset) {
        setTopMargin(view, offset);
    }

    public static void setTopPadding(View view, int padding) {
        if (view != null) {
            // Left, right and bottom padding are kept; only the top changes, and it is in pixels.
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void applyNotchPadding(View view, int notchHeight) {
        setTopPadding(view, notchHeight);
    }

    /**
     * Spreads the visible children of a bottom menu evenly over the screen width.
     */
    public static void adjustMenuSpacing(Context context, ViewGroup menu) {
        if (menu == null) {
            return;
        }
        // INVISIBLE children count here because they still take space; only GONE children are left
        // out.
        int visible = 0;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getVisibility() != View.GONE) {
                visible++;
            }
        }
        // With no visible child the method returns early, which also avoids dividing by zero.
        if (visible == 0) {
            return;
        }
        // The screen width, not the menu's own width, is shared out, and integer division drops
        // the remainder: 1080px over 7 children gives 154px each, leaving 2px unused.
        int width = DensityUtils.getScreenWidth(context) / visible;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // GONE children keep their old width.
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = width;
                child.setLayoutParams(params);
            }
        }
    }

    public static void adaptLayout(Context context, ViewGroup menu) {
        adjustMenuSpacing(context, menu);
    }

    // ---- animation ----

    public static void startAnimation(View view, Animation animation) {
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Spins the view around its centre, one turn a second, until its animation is cleared.
     */
    public static void startRotation(ImageView view) {
        // A pivot of 0.5 relative to the view's own size puts the centre of rotation in the middle
        // of the view.
        RotateAnimation rotation = new RotateAnimation(0.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotation.setDuration(1000L);
        // The animation repeats with no end, and the linear interpolator keeps the speed steady so
        // each turn joins the next without a pause.
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(view, rotation);
    }

    public static void startLoadingAnimation(ImageView view) {
        startRotation(view);
    }

    // ---- screen and editing area ----

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        // The platform's dimen is looked up by name; getIdentifier returns 0 when it is not found,
        // and the method then gives 0. The value comes from resources and does not say whether a
        // bar is shown at the moment.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the banner ad slot: 32dp on short screens, 90dp on tall ones, 50dp otherwise.
     */
    public static int getBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The height in dp: 2340px at density 3 is 780dp, which picks 90dp, or 270px.
        float heightDp = metrics.heightPixels / metrics.density;
        // The bounds are inclusive: exactly 400dp gives 32dp and exactly 720dp gives 50dp.
        float bannerDp = heightDp <= 400.0F ? 32.0F : heightDp <= 720.0F ? 50.0F : 90.0F;
        return dp(context, bannerDp);
    }

    /**
     * The app's window size (0, 0, width, height).
     */
    public static Rect getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The resource display metrics give the app's window, which can leave out the system bars.
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The screen size; with real set, the whole display including the system bars.
     */
    public static Rect getScreenRect(Context context, boolean real) {
        if (!real) {
            return getScreenSize(context);
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the full display size, including the status and navigation bars.
        display.getRealMetrics(metrics);
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The area between the top bar and, when withMenu, the bottom tool menu: the window width by
     * the window height less the status bar and those bars.
     */
    public static Rect getCanvasRect(Context context, boolean withMenu) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // With a window 2220px high, a 72px status bar and density 3, this gives 2220 − 72 − 150 =
        // 1998px, and 1608px once the 390px menu is also taken off.
        int height = metrics.heightPixels - getStatusBarHeight(context) - dp(context, TOP_BAR_DP);
        if (withMenu) {
            height -= dp(context, BOTTOM_MENU_DP);
        }
        // The full window width is kept; no side insets are taken off.
        return new Rect(0, 0, metrics.widthPixels, height);
    }

    public static Rect getContentRect(Context context, boolean withMenu) {
        return getCanvasRect(context, withMenu);
    }

    public static Rect getDisplayRect(Context context, boolean withMenu) {
        return getCanvasRect(context, withMenu);
    }

    /**
     * The editing area with the bottom menu shown.
     */
    public static Rect getEditRect(Context context) {
        return getCanvasRect(context, true);
    }

    public static Rect getDisplayRect(Context context) {
        return getEditRect(context);
    }

    public static Rect getSize(Context context) {
        return getEditRect(context);
    }

    /**
     * The same editing area serves one image or several.
     */
    public static Rect calculateEditRect(Context context, boolean singleImage) {
        // singleImage is not read.
        return getEditRect(context);
    }

    /**
     * The editing area with the bottom menu hidden, as in the tattoo screen.
     */
    public static Rect getFullRect(Context context) {
        return getCanvasRect(context, false);
    }

    public static Rect getTattooSize(Context context) {
        return getFullRect(context);
    }

    /**
     * The largest rect of the given width / height ratio that fits in area less margin on every
     * side, as (0, 0, width, height). A 1080x1500 area with ratio 1 and margin 30 gives 1020x1020.
     */
    public static Rect fitRect(Rect area, float ratio, int margin) {
        // The margin is taken off both sides of each dimension, so a margin of 30 shrinks a 1080px
        // width to 1020px.
        int maxWidth = area.width() - margin * 2;
        int maxHeight = area.height() - margin * 2;
        int width = maxWidth;
        // The width is filled first; with a 1080x1500 area, ratio 0.75 and margin 30, the height
        // becomes round(1020 / 0.75) = 1360, which fits under 1440, giving 1020x1360.
        int height = Math.round(maxWidth / ratio);
        // When the height overflows, the height is filled instead: at ratio 0.5 the height would
        // be 2040, over 1440, so the result is 720x1440.
        if (height > maxHeight) {
            height = maxHeight;
            width = Math.round(maxHeight * ratio);
        }
        return new Rect(0, 0, width, height);
    }

    public static Rect fitRectWithRatio(Rect area, float ratio, int margin) {
        return fitRect(area, ratio, margin);
    }

    public static Rect computeRatioRect(Rect area, float ratio, int margin) {
        return fitRect(area, ratio, margin);
    }

    public static Rect computeFitRect(Rect area, float ratio, int margin) {
        return fitRect(area, ratio, margin);
    }

    public static Rect computeLayoutRect(Rect area, float ratio, int margin) {
        return fitRect(area, ratio, margin);
    }

    public static Rect computeDisplayRect(Rect area, float ratio, int margin) {
        return fitRect(area, ratio, margin);
    }

    public static Rect getDisplayRect(Rect area, float ratio, int margin) {
        return fitRect(area, ratio, margin);
    }
}
