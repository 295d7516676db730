/*
 * Shows a horizontally scrolling row of icon tabs kept in step with a ViewPager. setViewPager
 * makes this view the pager's page-change listener, then populateTabs builds one TabView per
 * adapter page plus a trailing settings tab inside tabContainer. Selection moves both ways: a tab
 * click moves the pager, and the pager's onPageSelected calls setCurrentItem, which marks the
 * matching child selected, shows its p6 view and posts a PostRunnable for it. onMeasure derives
 * tabMaxWidth from the available width, and each TabView reads it to cap its own width.
 * setViewPager must run before populateTabs or setCurrentItem, because both use viewPager.
 */
package com.fenneno.collagemaker.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.StickerSettingFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.DensityUtils;
import unnamed.DisplayUtil;
import unnamed.AdDisplayHost;
import unnamed.GuidePrefs;
import unnamed.ImageLoader;
import unnamed.Logger2;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PostRunnable;
import unnamed.TabAdapter;
import unnamed.TabContainer;
import unnamed.ViewUtils;

public class HorizontalTabPageIndicator extends HorizontalScrollView implements
        ViewPager.OnPageChangeListener {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /**
     * The settings tab is recognised by its position being the page count plus one, the value
     * populateTabs gives it; with 5 pages it has position 6. It opens StickerSettingFragment only
     * when a reselect listener is set and that fragment still has an activity. The transaction is
     * added to the back stack so Back pops it. commitAllowingStateLoss does not throw if the
     * activity state was already saved.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            // This is read before the pager is moved, so reselection is judged against the page
            // that was showing when the tab was clicked.
            final int currentPosition = viewPager.getCurrentItem();
            final int tabPosition = tabView.position ;
            if(tabPosition == viewPager.getAdapter().getCount() + 1){ //最后一个设置按钮的Tab
                if (tabReselectedListener != null) {
                    Fragment stickerFragment = (StickerFragment) tabReselectedListener;
                    StickerSettingFragment fragment = new StickerSettingFragment();
                    if (stickerFragment.getActivity() != null) {
                        FragmentManager supportFragmentManager = stickerFragment.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.p, R.anim.q, R.anim.p, R.anim.q);
                        transaction.replace(R.id.ne, fragment, StickerSettingFragment.class.getName());
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }else{
                // Any other tab moves the pager; the pager reports a page change through
                // onPageSelected, which updates the tab states.
                viewPager.setCurrentItem(tabPosition);
                // Clicking the tab that is already showing only logs the tab name.
                if (currentPosition == tabPosition && tabReselectedListener != null) {
                    //点击切换到某贴纸页面
                    StickerFragment fragment = (StickerFragment)tabReselectedListener;
                    Logger2.d("TesterLog-Sticker", "点击Tab切换贴纸页面：" + AdDisplayHost.getTabName(tabPosition));
                }
            }
        }
    };


    /**
     * This is the most recently posted PostRunnable. It is kept so that a newer selection or a
     * detach can cancel it and an attach can post it again.
     */
    public Runnable scrollRunnable;

    public final TabContainer tabContainer;
    /**
     * This is the last index given to setCurrentItem or setSelectedTabIndex; populateTabs and
     * onMeasure apply it again.
     */
    public int selectedIndex;
    /**
     * This is the width cap in pixels for every TabView, set in onMeasure; -1 means no cap.
     */
    public int tabMaxWidth;
    public ViewPager viewPager;
    /**
     * This outside listener gets every pager callback forwarded, because this view takes the
     * pager's single listener slot.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    public OnTabReselectedListener tabReselectedListener;

    public HorizontalTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        // The container fills the scroll view and holds the tab views in order, so child index i
        // is the tab for page i.
        tabContainer = new TabContainer(context, R.attr.a9a);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one TabView and appends it to tabContainer; position is the value the click handler
     * compares against the page count.
     */
    public final void addTab(int position, CharSequence title, Object icon, boolean showTick, boolean highlight) {
        TabView tabView = new TabView(getContext());
        tabView.position = position;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        ViewGroup.LayoutParams layoutParams = tabView.iconView.getLayoutParams();
        // The settings tab gets a 44dp icon and the others 32dp, rounded to pixels with +0.5f; at
        // density 3 that is 132px against 96px.
        if  (TextUtils.equals("setting", title)){
            layoutParams.width = (int) (44 * DisplayUtil.getMetrics().density + 0.5f);
            layoutParams.height = (int) (44 * DisplayUtil.getMetrics().density + 0.5f);
        } else {
            layoutParams.width = (int) (32 * DisplayUtil.getMetrics().density + 0.5f);
            layoutParams.height = (int) (32 * DisplayUtil.getMetrics().density + 0.5f);
        }

        // Icon loading is skipped when the context is an Activity that is already finishing.
        if (tabView.iconView != null && tabView.getContext() != null
                && (!(tabView.getContext() instanceof Activity)
                || !((Activity) tabView.getContext()).isFinishing())) {
            // Padding is reset first because only the xm drawable receives 5dp of padding.
            tabView.iconView.setPadding(0,0,0,0);
            // An Integer icon is used as a drawable resource; any other object goes to ImageLoader
            // with the fk placeholder; null clears the image.
            if (icon != null) {
                if (icon instanceof Integer) {
                    tabView.iconView.setImageResource((Integer) icon);
                    if ((Integer) icon == R.drawable.xm){
                        int padding = DensityUtils.dpToPx(tabView.getContext(),5);
                        tabView.iconView.setPadding(padding,padding,padding,padding);
                    }
                } else {
                    // load the icon as a bitmap with a placeholder
                    ImageLoader.with(tabView.getContext()).asBitmap().load(icon)
                            .placeholder(R.drawable.fk)
                            .centerInside()
                            .into(tabView.iconView);
                }
            } else {
                tabView.iconView.setImageBitmap(null);
            }
        }

        if (tabView.tickView != null) {
            tabView.tickView.setVisibility(showTick ? VISIBLE : GONE);
        }

        // Only the first tab can show the "new" tag. It needs KEY_UPDATE_USER set in
        // fenneno_guide and the sticker guide still pending.
        if (position == 0) {
            SharedPreferences sharedPreferences = MyApp.getAppContext()
                    .getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("KEY_UPDATE_USER", false) &&
                    GuidePrefs.shouldShowGuide("KEY_UPDATE_USER_SHOW_STICKER_NEW")) {
                if (tabView.newTagView != null) {
                    tabView.newTagView.setVisibility(View.VISIBLE);
                }
            } else {
                if (tabView.newTagView != null) {
                    tabView.newTagView.setVisibility(View.GONE);
                }
            }
        } else {
            if (tabView.newTagView != null) {
                tabView.newTagView.setVisibility(View.GONE);
            }
        }

        ViewUtils.setVisibleState(tabView.highlightView,highlight);

        // The tab's inner frame is centred inside the tab.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabView.frameContainer.getLayoutParams();
        params.gravity = Gravity.CENTER;
        tabView.frameContainer.setLayoutParams(params);

        // Tabs wrap their content in width, so the row can be wider than the screen and scroll;
        // TabView.onMeasure then applies tabMaxWidth.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Rebuilds every tab from the bound adapter. Only a TabAdapter supplies icons, highlight and
     * tick flags; other adapters give plain tabs. A null page title becomes an empty string.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        TabAdapter tabAdapter = adapter instanceof TabAdapter ? (TabAdapter) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = "";
            }
            Object tabIcon = null;
            boolean highlight = false;
            boolean showTick = false;
            if (tabAdapter != null) {
                tabIcon = tabAdapter.getTabIcon(i);
                highlight = tabAdapter.isHighlighted(i);
                showTick = tabAdapter.isTickShown(i);
            }
            addTab(i, title, tabIcon, showTick,highlight);
        }
        //添加最后的设置按钮Tab页
        addTab(count + 1, "setting", R.drawable.qm, false,false);
        // A stored index at or above count is pulled back to count - 1, e.g. count 5,
        // selectedIndex 7 → 4.
        int maxIndex = count  ;
        if (selectedIndex >= maxIndex) {
            selectedIndex = maxIndex - 1;
        }

        // This pushes the clamped index to the pager and refreshes every tab's selected state.
        setCurrentItem(selectedIndex);
        requestLayout();
    }


    /**
     * Binding the same pager again does nothing. An old pager has its listener cleared, and a
     * pager without an adapter throws before any field changes. setOnPageChangeListener replaces
     * any listener set the same way on the new pager; such a listener can be passed to this view's
     * setOnPageChangeListener to keep receiving callbacks.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }

        if (null != this.viewPager) {
            this.viewPager.setOnPageChangeListener(null);
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * Tabs are matched by child index, not by TabView.position, so the child at currentItem
     * becomes selected. Any runnable still pending is removed before the new one is posted, so
     * only the latest selection's runnable runs.
     */
    public void setCurrentItem(int currentItem) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.selectedIndex = currentItem;
        this.viewPager.setCurrentItem(currentItem);
        for (int i = 0, count = tabContainer.getChildCount(); i < count; i++) {
            View tabView = tabContainer.getChildAt(i);
            boolean isSelected = i == currentItem;
            View tickView = tabView.findViewById(R.id.p6);
            tabView.setSelected(isSelected);
            if (isSelected) {
                tickView.setVisibility(View.VISIBLE);
                final View selectedChild = tabContainer.getChildAt(currentItem);
                if (scrollRunnable != null) {
                    removeCallbacks(scrollRunnable);
                }
                scrollRunnable = new PostRunnable(this, selectedChild);
                post(scrollRunnable);
            } else {
                tickView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the pending runnable again, since it is removed on detach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    /**
     * Removes the pending runnable so it does not run while this view is off the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * An EXACTLY width turns on fill-viewport so the tab row stretches to this view's width. The
     * settings tab is counted in totalTabs. With two tabs each is capped at half the width; with
     * more, at 40 percent, so 1080px gives 432px. Fewer than two tabs or an UNSPECIFIED width
     * leaves tabs uncapped.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int totalTabs = tabContainer.getChildCount();
        if (totalTabs > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (totalTabs <= 2) {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            } else {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            }
        } else {
            tabMaxWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When an exact width changes, the selection is applied again so a new PostRunnable is
        // posted for the new width.
        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(selectedIndex);
        }
    }

    /**
     * Forwarded unchanged, because this view holds the pager's listener slot.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }

    }

    /**
     * The tab states are updated before the outside listener is told.
     */
    @Override
    public void onPageSelected(int arg0) {
        setCurrentItem(arg0);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

        pageChangeListener = listener;
    }

    /**
     * This only stores the index; no tab or pager changes here. populateTabs and the re-selection
     * in onMeasure read it later.
     */
    public void setSelectedTabIndex(int position) {

        selectedIndex = position;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {

        tabReselectedListener = listener;
    }


    /**
     * Told of page changes. The click handler casts the implementation to StickerFragment.
     */
    public interface OnTabReselectedListener {
        void onPageChanged(int position);
    }

    /**
     * Inflates layout e4 into itself and keeps references to its child views for addTab to
     * configure.
     */
    public class TabView extends FrameLayout {

        public int position;

        public ImageView iconView;
        public ImageView tickView;
        public ImageView newTagView;
        public View highlightView;

       public FrameLayout frameContainer;

        public TabView(Context context) {
            super(context, null, R.attr.a9a);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.e4, this);

            iconView = (ImageView) findViewById(R.id.a4e);
            tickView = (ImageView) findViewById(R.id.w6);
            frameContainer = (FrameLayout) findViewById(R.id.a4f);
            highlightView = findViewById(R.id.rc);
            newTagView = (ImageView)findViewById(R.id.a4g);
            ImageView indicatorView = (ImageView) findViewById(R.id.p6);
        }

        /**
         * Measures once, then re-measures at exactly tabMaxWidth if it came out wider; a 500px tab
         * with a 432px cap ends at 432px.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (tabMaxWidth > 0 && getMeasuredWidth() > tabMaxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(tabMaxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

}
