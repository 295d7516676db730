/*
 * Wraps a view in a frame sized from the first requested ad size and lays a text overlay over it,
 * with an optional header bar at the top and footer bar at the bottom taken from the overlay
 * config. The frame listens for layout and scroll changes and each time shifts the wrapped view up
 * by the frame's own window y, keeping that view's top at the window's top while the frame moves.
 * create is the entry point; the constructor alone adds nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public final class HeaderFooterLayout extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public View target;

    public HeaderFooterLayout(Context context) {
        super(context);
        this.context = context;
    }

    public static HeaderFooterLayout create(Context context, View view, AdRequestData adRequestData) {
        HeaderFooterLayout headerFooterLayout = new HeaderFooterLayout(context);
        // With no sizes the frame keeps its default layout params. Sizes are in dp and scaled by
        // density: 320 by 50 at density 2.0 becomes 640 by 100 px, truncated toward zero.
        if (!adRequestData.sizes.isEmpty()) {
            Resources resources = headerFooterLayout.context.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    AdSizeItem adSizeItem = (AdSizeItem) adRequestData.sizes.get(0);
                    float f = displayMetrics.density;
                    headerFooterLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (adSizeItem.width * f), (int) (adSizeItem.height * f)));
                }
            }
        }
        headerFooterLayout.target = view;
        headerFooterLayout.addView(view);
        ServiceRegistry registry = ServiceRegistry.instance;
        ViewHelper viewHelper = registry.viewHelper;
        ViewHelper.addGlobalLayoutListener(headerFooterLayout, headerFooterLayout);
        ViewHelper viewHelper2 = registry.viewHelper;
        ViewHelper.addScrollChangedListener(headerFooterLayout, headerFooterLayout);
        // overlayConfig must not be null here. The overlay is added after the target, so it draws
        // above it.
        JSONObject overlayConfig = adRequestData.overlayConfig;
        RelativeLayout relativeLayout = new RelativeLayout(headerFooterLayout.context);
        JSONObject optJSONObject = overlayConfig.optJSONObject("header");
        if (optJSONObject != null) {
            headerFooterLayout.addBar(optJSONObject, relativeLayout, 10);
        }
        JSONObject optJSONObject2 = overlayConfig.optJSONObject("footer");
        if (optJSONObject2 != null) {
            headerFooterLayout.addBar(optJSONObject2, relativeLayout, 12);
        }
        headerFooterLayout.addView(relativeLayout);
        return headerFooterLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // If the frame sits at window y 300, the target is set to y -300, so its top lines up with
        // the window's top.
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        this.target.setY(-iArr[1]);
    }

    @Override
    public final void onScrollChanged() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        this.target.setY(-iArr[1]);
    }

    /**
     * Adds a full-width white-on-black bar with centered text to the overlay; the rule argument
     * places it, 10 aligning to the parent's top and 12 to its bottom. Missing JSON keys fall back
     * to empty text, text size 11, no padding and a height of 15 dp; padding and height are cut to
     * whole dp before conversion.
     */
    public final void addBar(JSONObject jSONObject, RelativeLayout relativeLayout, int i) {
        Context context = this.context;
        TextView textView = new TextView(context);
        textView.setTextColor(-1);
        textView.setBackgroundColor(-16777216);
        textView.setGravity(17);
        textView.setText(jSONObject.optString("text", ""));
        textView.setTextSize((float) jSONObject.optDouble("text_size", 11.0d));
        double padding = jSONObject.optDouble("padding", 0.0d);
        DimenHelper dimenHelper = AdClient.instance.dimenHelper;
        int dpToPx = DimenHelper.dpToPx(this.context, (int) padding);
        textView.setPadding(0, dpToPx, 0, dpToPx);
        int dpToPx2 = DimenHelper.dpToPx(this.context, (int) jSONObject.optDouble("height", 15.0d));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, dpToPx2);
        layoutParams.addRule(i);
        relativeLayout.addView(textView, layoutParams);
    }
}
