/*
 * Shows the subscription offer page: a self-advancing pager of pro features with a dot indicator,
 * two selectable plans (yearly with optional free trial, and one-time), price texts, and a details
 * line with clickable terms and restore links. A SubscribePresenter is created and attached when
 * the view is made; it feeds prices back through setPermanentPrice and setYearlyPrice and reports
 * a finished purchase through setProStatus. Leaving the page runs through handleBackPress or the
 * back button, which may first show a promotion dialog chosen by remote config, locale and a
 * random draw. CloudStoreManager's billing listener points at this fragment only between a restore
 * tap and onDestroy.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.PolicyActivity;
import com.fenneno.collagemaker.activity.SubscribeProActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.EventCode;
import unnamed.ViewUtils;
import unnamed.CloudStoreManager;
import unnamed.BaseMvpFragment;
import unnamed.VipPromoDialog;
import unnamed.SubscribeView;
import unnamed.ColorPalette;
import unnamed.AnalyticsHelper;
import unnamed.RemoteConfig;
import unnamed.AdStatus;
import unnamed.TypeRegistrar;
import unnamed.TipCallback;
import unnamed.PolicyConfig;
import unnamed.PurchaseStateRunnable;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.PurchaseListener;
import unnamed.Pair2;
import unnamed.AppConfig;
import unnamed.SubscribePresenter;
import unnamed.FragmentFactory;
import unnamed.CountryDetector;
import unnamed.PhotoPrefs;
import unnamed.ProPagerAdapter;
import unnamed.Logger2;

/**
 * MVP fragment that acts as both the presenter's view and the click handler for its bound views;
 * the "from" source tag set in onViewCreated labels almost every analytics event it sends.
 */
public class SubscribeProFragment extends BaseMvpFragment implements SubscribeView, View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.ej)
    public AppCompatImageView mBtnBack;
    @BindView(R.id.x7)
    public ViewPager2 mRecyclerView;
    @BindView(R.id.a_q)
    public View mViewFree;
    @BindView(R.id.a_r)
    public View mViewOneTime;
    @BindView(R.id.sa)
    public View mProDetails;
    @BindView(R.id.x5)
    public LinearLayout mLayoutPageIndicator;
    @BindView(R.id.a8m)
    public TextView mTvDetails;
    @BindView(R.id.a84)
    public TextView mTvBuy;
    @BindView(R.id.a85)
    public TextView mTvBuyDesc;
    @BindView(R.id.x6)
    public TextView mTxtProTitle;
    @BindView(R.id.y3)
    public TextView mTxt7dayFree;
    @BindView(R.id.y7)
    public TextView mTxt7dayFreeTitle;
    @BindView(R.id.y4)
    public TextView mTxtOneTimeDesc;

    /**
     * Source tag read from the "PRO_FROM" argument; it picks which per-feature analytics event is
     * logged on show and on back, and is passed as the parameter of the buy events.
     */
    public String from;
    public ProPagerAdapter pageAdapter;
    /**
     * Created on first need and then reused, so every promotion shown during this fragment's life
     * is the same dialog instance.
     */
    public VipPromoDialog christmasDialog;

    /**
     * Span over the terms text in the details line; tapping it opens the policy page.
     */
    public ClickableSpan policySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Making the highlight color fully transparent keeps the tapped span from staying
            // tinted after the click.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(0x00000000);
            }
            trackPolicyClick();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is added on top of the default link drawing, so the span keeps the
            // link color and gains an underline even before the black color span is applied.
            ds.setUnderlineText(true);
        }
    };

    /**
     * Span over the restore text appended at the end of the details line; tapping it starts a
     * purchase restore.
     */
    public ClickableSpan subscribeSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(0x00000000);
            }
            trackSubscribeClick();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    };

    @Override
    public BasePresenter createPresenter(Object view) {
        return new SubscribePresenter();
    }

    //检测是否可以展示圣诞促销
    public final boolean shouldShowChristmasPromotion() {

        //部分国家不展示
        String countryIso = CountryDetector.detectCountryCode(MyApp.getAppContext());
        // First gate: four listed country codes never get the promotion, whatever the remote
        // config says.
        if ("SA".equals(countryIso) ||
                "PK".equals(countryIso) ||
                "IL".equals(countryIso) ||
                "DZ".equals(countryIso)) {
            return false;
        }

        //根据配置开关，决定是否开启弹框功能
        String configJson = RemoteConfig.getString(MyApp.getAppContext(), "christmas_config", "");
        // An absent or empty "christmas_config" value turns the promotion off without parsing
        // anything.
        if (TextUtils.isEmpty(configJson)) {
            return false;
        }

        boolean configOpen;
        float proportion;
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            // Both keys are required; a missing "switch" or "proportion", or a wrong type, throws
            // JSONException and the method returns false.
            configOpen = jsonObject.getBoolean("switch");
            proportion = (float) jsonObject.getDouble("proportion");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (!configOpen) {
            return false;
        }

        //印尼语不展示
        if (isIndonesianLanguageOrCountry()) {
            // The Indonesian check runs only after the config switch is on, so no locale lookup
            // happens while the promotion is turned off.
            return false;
        }

        //按百分比随机
        boolean range = Math.random() <= proportion;
        // Math.random() gives a value in [0, 1), so a proportion of 0.3 passes about 30% of calls
        // and any proportion of 1 or more always passes; the draw is repeated on every call, so
        // two back presses can give different answers.
        if (!range) {
            return false;
        }

        //7天免费
        if (!PhotoPrefs.isFreeTryProEnabled(mContext)) {
            // Last gate: the promotion is shown only while the free-trial preference is on.
            return false;
        }

        return true;
    }

    /**
     * Returns true when the default locale's country is "ID" in any letter case, or its language
     * code starts with "in" in lower case; any exception from the lookup is printed and counts as
     * false.
     */
    private boolean isIndonesianLanguageOrCountry() {
        Locale l = Locale.getDefault();
        boolean isIndo = false;
        if (l != null) {
            try {
                String country = l.getCountry();
                String language = l.getLanguage();
                // With && binding tighter than ||, this reads as (country is non-empty and equals
                // "ID") or (language is non-empty and starts with "in").
                if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase("ID")
                        || !TextUtils.isEmpty(language) && language.toLowerCase().startsWith("in")) {
                    isIndo = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isIndo;
    }

    /**
     * Shared exit path used by the back button, hardware back, and the promotion dialog's close
     * callback: it removes this fragment, finishes a SubscribeProActivity host, then logs where
     * the user came from.
     */
    public final void trackBackClick() {
        // Removal happens before the activity check, so the fragment is taken out even when it is
        // hosted in another activity that stays open.
        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());

        if (getActivity() instanceof SubscribeProActivity) {
            getActivity().finish();
        }

        // An empty or null source logs nothing here; the chain below sends at most one per-feature
        // "Back" event.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("ProLayout")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_LAYOUT, "Back");
            } else if (from.equals("ProBG")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_BACKGROUND, "Back");
            } else if (from.equals("ProSticker")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_STICKER, "Back");
            } else if (from.equals("ProFilter")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_FILTER, "Back");
            } else if (from.equals("ProPoster")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_POSTER, "Back");
            } else if (from.equals("ProMirror")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_MIRROR, "Back");
            }

            // Separate from the chain above, so "MainPage" gets its own page event; it can never
            // match together with one of the feature tags.
            if (from.equals("MainPage")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_PAGE, "MainPage");
            }
        }
    }

    //点击展示圣诞弹框
    public final void showChristmasDialog() {
        // Reusing the dialog means its callback is simply replaced on each show, so the latest
        // callback always refers to this fragment.
        if (christmasDialog == null) {
            christmasDialog = new VipPromoDialog();
        }
        // onSuccess closes both the page and the dialog and may show the celebration page; onFail
        // does nothing, so the dialog stays; onClose behaves like a plain back press.
        christmasDialog.callback = new TipCallback() {
            @Override
            public void onSuccess() {
                // The fragment is removed by class through FragmentFactory rather than by popping
                // the back stack, so it works whichever container it was added to.
                FragmentFactory.removeFragment(mActivity, SubscribeProFragment.this.getClass());

                christmasDialog.dismiss();
                // Clearing the preference before adding the celebration fragment makes it appear
                // only once for as long as the preference stays false.
                if (PhotoPrefs.isProCelebrateEnabled(mContext)) {
                    PhotoPrefs.setProCelebrateEnabled(mContext, false);
                    FragmentFactory.addFragment(mActivity, ProCelebrateFragment.class, null, R.id.nd, true, true);
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onClose() {
                // Closing the promotion goes through the same exit as declining it, including the
                // per-source "Back" analytics.
                trackBackClick();
            }
        };
        christmasDialog.show(getParentFragmentManager(), "ChristmasPromotionFragmentDialog");
        AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_PAGE, "A_EnterPro_PV");
    }

    //订阅购买成功
    @Override
    public void setProStatus(boolean subscribed) {
        // The result may arrive off the UI thread, so the finish and fragment changes are posted
        // to the main handler; the subscribed flag is not read, so every call is handled as a
        // successful purchase.
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops any other pending post of this same Runnable instance before doing the
                // work.
                MyApp.mainHandler.removeCallbacks(this);
                AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.PRO_BUY_SUCCESS, from);
                AnalyticsHelper.logFirebaseEvent(mContext, "Pro\u9875\u9762\u8d2d\u4e70\u6210\u529f\uff1a" + from);

                // A dedicated host activity is simply finished; inside another activity only this
                // fragment is removed, and the one-time celebration page may be added to container
                // R.id.nd.
                if (getActivity() instanceof SubscribeProActivity) {
                    getActivity().finish();
                } else {
                    FragmentFactory.removeFragment(mActivity, SubscribeProFragment.this.getClass());

                    if (PhotoPrefs.isProCelebrateEnabled(mContext)) {
                        PhotoPrefs.setProCelebrateEnabled(mContext, false);
                        FragmentFactory.addFragment(mActivity, ProCelebrateFragment.class, null, R.id.nd, true, true);
                    }
                }

            }
        });
    }

    //点击隐私条款
    private void trackPolicyClick() {
        String termTitle = getString(R.string.n_);
        Intent intent = new Intent(getContext(), PolicyActivity.class);
        // Region 0 reads the "url_policy_eu" key; any other region reads "url_policy"; both fall
        // back to the same default URL when the key is missing.
        if (PolicyConfig.getRegion(getContext()) == 0) {
            intent.putExtra("url", PolicyConfig.getString(getContext(), "url_policy_eu", ColorPalette.DEFAULT_POLICY_URL));
        } else {
            intent.putExtra("url", PolicyConfig.getString(getContext(), "url_policy", ColorPalette.DEFAULT_POLICY_URL));
        }
        // Passed as a color int in ARGB form: fully opaque dark gray.
        intent.putExtra("color", 0xFF424242);
        intent.putExtra("email", "support@mail.example");
        intent.putExtra("title", termTitle);
        startActivity(intent);
    }

    //点击恢复订阅
    private void trackSubscribeClick() {
        // The listener is registered before restoring so the result reaches this fragment. onDestroy()
        // clears it again.
        CloudStoreManager.getInstance().billingListener = new PurchaseListener(this);
        // The result comes back through the PurchaseListener set just above, not through a return
        // value.
        CloudStoreManager.getInstance().restorePurchases();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dm;
    }

    @Override
    public String getTagName() {
        return "SubscribeFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        (mPresenter = createPresenter(this)).attachView(this);
        // The presenter is attached before this check, so onDestroy() can still destroy it. If the checks
        // fail, the back path runs instead of building the page.
        if (getActivity() == null || getActivity().isDestroyed() || view == null) {
            // handleBackPress only hides the details panel or leaves the page, so on this early
            // path no view setup, pager loop or analytics show event happens.
            handleBackPress();
            return;
        }

        if (getArguments() != null) {
            from = getArguments().getString("PRO_FROM");
            // A missing source fails loudly only in non-release builds and only when arguments
            // exist; with no arguments at all, "from" stays null and later analytics calls receive
            // null.
            if (!AppConfig.isRelease && TextUtils.isEmpty(from)) {
                throw new IllegalArgumentException("mFrom must not be null!");
            }
        }
        mRecyclerView.setClipToPadding(false);
        // Keeping three pages on each side already laid out lets the automatic smooth scroll move
        // to the next page without a visible rebuild.
        mRecyclerView.setOffscreenPageLimit(3);
        pageAdapter = new ProPagerAdapter(getActivity());

        mRecyclerView.setPageTransformer(new SubscribeProFragment.NoOpPageTransformer());

        //Add Indicator
        for (int i = 0; i < pageAdapter.items.size(); i++) {
            // One indicator dot per pager item, each 12dp square and tagged with its index.
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setButtonDrawable(R.drawable.md);
            int buttonSize = DensityUtils.dp2px(getContext(), 12);
            radioButton.setTag(i);
            // Disabled so tapping a dot does not change its checked state; only onPageSelected
            // sets it.
            radioButton.setEnabled(false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    buttonSize, buttonSize);
            mLayoutPageIndicator.addView(radioButton, params);
        }

        mRecyclerView.setAdapter(pageAdapter);

        //轮播图
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reschedules itself every 2000 ms only while isAdded() holds and the pager exists.
                // Once either check fails, the loop stops and nothing here restarts it.
                int currentItem = 0;
                // Without the isAdded() check the loop would keep moving a pager whose fragment
                // has been removed.
                if (isAdded() && mRecyclerView != null) {
                    currentItem = mRecyclerView.getCurrentItem();
                    currentItem++;
                    mRecyclerView.setCurrentItem(currentItem, true);
                    mRecyclerView.postDelayed(this, 2000);
                }
            }
        };
        mRecyclerView.postDelayed(runnable, 2000);

        mRecyclerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The pager position only ever grows, so it is folded onto the item list: with 3
                // items, position 4 gives realPosition 1, lighting the second dot and showing the
                // second item's title.
                int realPosition = position % pageAdapter.items.size();
                RadioButton radio = (RadioButton) mLayoutPageIndicator.getChildAt(realPosition);
                if (radio == null) {
                    return;
                }
                // Every other dot is cleared first, so exactly one dot stays checked after each
                // page change.
                for (int i = 0; i < mLayoutPageIndicator.getChildCount(); i++) {
                    View child = mLayoutPageIndicator.getChildAt(i);
                    if (child instanceof RadioButton && i != realPosition) {
                        ((RadioButton) child).setChecked(false);
                    }
                }
                radio.setChecked(true);
                Pair2 entity = pageAdapter.items.get(realPosition);
                mTxtProTitle.setText(entity.second.toString());
            }
        });

        //默认选中
        view.findViewById(R.id.a_r).setSelected(true);

        // The show event is logged after view setup, with the possibly null source as its
        // parameter.
        AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_SHOW, from);

        // The shown price falls back to "$5.99" until the stored price for "vip.permanent" exists;
        // setPermanentPrice later replaces it with a live value.
        mTxtOneTimeDesc.setText(AdStatus.getPriceText(mContext, "vip.permanent", "$5.99"));

        boolean freeTryEnabled = PhotoPrefs.isFreeTryProEnabled(mContext);
        // The free-trial preference picks both the yearly plan title and the string template that
        // gets the yearly price, which defaults to "$3.99".
        if (freeTryEnabled) {
            mTxt7dayFreeTitle.setText(R.string.kl);
            mTxt7dayFree.setText(getString(R.string.kw, AdStatus.getPriceText(mContext, "vip.yearly", "$3.99")));
        } else {
            mTxt7dayFreeTitle.setText(R.string.l4);
            mTxt7dayFree.setText(getString(R.string.ky, AdStatus.getPriceText(mContext, "vip.yearly", "$3.99")));
        }

        updateDetailsText(freeTryEnabled);
        updateBuyDesc(false, freeTryEnabled);

        // Only a positive notch height moves the back button and details panel down; 0 leaves the
        // layout untouched.
        if (PhotoPrefs.getNotchHeight(mContext) > 0) {
            ViewUtils.applyNotchMargin(mBtnBack, PhotoPrefs.getNotchHeight(mContext));
            ViewUtils.applyNotchPadding(mProDetails, PhotoPrefs.getNotchHeight(mContext));
        }

        ViewUtils.applyRegularFont(getContext(), mTvDetails);
        ViewUtils.applyBoldFont(getContext(), mTvBuy);
        ViewUtils.applyRegularFont(getContext(), mTvBuyDesc);
        ViewUtils.applyRegularFont(getContext(), view.findViewById(R.id.ji));
        ViewUtils.applyMediumFont(getContext(), mTxtProTitle);
        ViewUtils.applyMediumFont(getContext(), view.findViewById(R.id.y8));
        ViewUtils.applyRegularFont(getContext(), view.findViewById(R.id.y4));
        ViewUtils.applyMediumFont(getContext(), view.findViewById(R.id.y7));
        ViewUtils.applyRegularFont(getContext(), view.findViewById(R.id.y3));
        // Sets the root container to at least one full screen height in pixels.
        view.findViewById(R.id.iq).setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
        // In right-to-left layouts the details close control is turned 180 degrees so its arrow
        // points the mirrored way.
        if (DensityUtils.isRtl(getActivity())) {
            view.findViewById(R.id.jp).setRotation(180f);
        }
        AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_PAGE, "ProPage");
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("ProLayout")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_LAYOUT, "ProLayout");
            } else if (from.equals("ProBG")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_BACKGROUND, "ProBackground");
            } else if (from.equals("ProSticker")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_STICKER, "ProSticker");
            } else if (from.equals("ProFilter")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_FILTER, "ProFilter");
            } else if (from.equals("ProPoster")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_POSTER, "ProPoster");
            } else if (from.equals("ProMirror")) {
                AnalyticsHelper.logEnumEventWithParam(getContext(), EventCode.PRO_MIRROR, "ProMirror");
            }
        }

    }

    public boolean handleBackPress() {
        // The first back press with the details panel open only closes it with the hide animation;
        // the page stays.
        if (ViewUtils.isVisible(mProDetails)) {
            ViewUtils.setVisible(mProDetails, false);
            ViewUtils.startAnimation(mProDetails, AnimationUtils.loadAnimation(getContext(), R.anim.ai));
        } else {
            // Only when the panel is closed is the promotion considered, so leaving the page can
            // be interrupted by the dialog.
            if (shouldShowChristmasPromotion()) {
                showChristmasDialog();
            } else {
                trackBackClick();
            }
        }
        // Always consumes the press, so the host never handles back on its own while this fragment
        // answers.
        return true;
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ej:
                // Extra event only when the page was opened from the result guide.
                if (TextUtils.equals(from, "ResultGuide")) {
                    AnalyticsHelper.logFirebaseEvent(mContext, "ResultGuide\u70b9\u51fb\u5173\u95ed");
                }

                //如果符合圣诞促销的条件，则弹框
                if (shouldShowChristmasPromotion()) {
                    showChristmasDialog();
                } else {
                    trackBackClick();
                }
                break;
            case R.id.jp:
                ViewUtils.setVisible(mProDetails, false);
                ViewUtils.startAnimation(mProDetails, AnimationUtils.loadAnimation(getContext(), R.anim.ai));
                break;
            case R.id.ep:
                AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.PRO_BUY_CLICK, from);
                // The purchase call gets false while the yearly option is selected and true
                // otherwise; the extra event with the source is logged only for the yearly option.
                if (mViewFree.isSelected()) {
                    AnalyticsHelper.logFirebaseEvent(mContext, "Pro\u9875\u9762\u70b9\u51fb\u8d2d\u4e70\uff1a" + from);
                    ((SubscribePresenter) mPresenter).purchase(mActivity, false);
                } else {
                    ((SubscribePresenter) mPresenter).purchase(mActivity, true);
                }
                break;
        }
    }

    @OnClick
    public void itemClick(View view) {
        // Tapping the plan that is already selected changes nothing and does not refresh the
        // description.
        if (view.isSelected()) {
            return;
        }
        // Swaps the selection between the two plans: with the one-time plan selected (the
        // default), a tap on the yearly plan sets yearly to true and one-time to false.
        mViewFree.setSelected(mViewOneTime.isSelected());
        mViewOneTime.setSelected(!mViewFree.isSelected());

        updateBuyDesc(mViewFree.isSelected(), PhotoPrefs.isFreeTryProEnabled(mContext));
    }

    public final void updateBuyDesc(boolean isFree, boolean isFreeTryEnabled) {
        // The yearly price is read even when it ends up unused, and defaults to "$3.99".
        String price = AdStatus.getPriceText(mContext, "vip.yearly", "$3.99");
        // Only the yearly plan with the free trial on leaves the description visible; the yearly
        // plan without a trial gets its text set but then falls through and is hidden like the
        // one-time plan.
        if (isFree) {
            if (isFreeTryEnabled) {
                mTvBuyDesc.setText(getString(R.string.kx, price));
                ViewUtils.setVisible(mTvBuyDesc, true);
                return;
            }
            mTvBuyDesc.setText(getString(R.string.ky, price));
        }
        // Reached for the one-time plan and for the yearly plan without a trial.
        ViewUtils.setVisible(mTvBuyDesc, false);
    }

    @SuppressLint("StringFormatInvalid")
    public final void updateDetailsText(boolean isFree) {
        //获取当前系统语言
        String currentLang = DensityUtils.getLanguage(MyApp.getAppContext());
        // An empty language from DensityUtils is treated as English below.
        String price = AdStatus.getPriceText(mContext, "vip.yearly", "$3.99");
        if (TextUtils.isEmpty(currentLang)) {
            currentLang = "en";
        }

        // Non-English default: the cancellation string followed by the terms string, so the terms
        // link sits at the end of the line.
        String cancelSubText = getString(R.string.kt) + getString(R.string.n_);
        if ("en".equals(currentLang)) {
            if (isFree) {
                mTvDetails.setText(String.format("Yearly subscription - 7 day trial. You'll be " +
                        "automatically charged the price at %s unless you cancel during your trial," +
                        " and then every year starting on the first billing date until you cancel" +
                        " your subscription. Cancel anytime.", price));
            } else {
                mTvDetails.setText(String.format("You'll be automatically charged the price at " +
                        "%s unless you cancel during your trial, and then every year starting on the" +
                        " first billing date until you cancel" +
                        " your subscription. Cancel anytime.", price));
            }
            // For English the freshly set sentence is reused as the base text, with the terms
            // string appended after it.
            cancelSubText = mTvDetails.getText().toString() + getString(R.string.n_);
        }


        final String termAndPolicyText = getString(R.string.n_);
        SpannableString policySpanStr = new SpannableString(cancelSubText);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(policySpanStr);
        // Both bounds come from the same search, so when the terms text is missing, start is -1
        // and end is its length minus one.
        int termAndPolicyStart = cancelSubText.indexOf(termAndPolicyText);
        int termAndPolicyEnd = cancelSubText.indexOf(termAndPolicyText) + termAndPolicyText.length();
        // Example: a base text of 40 characters followed by a 12-character terms text gives start
        // 40 and end 52, so the click span and the black color cover exactly the terms text; a
        // start of 0 or a missing match skips both spans.
        if (termAndPolicyStart > 0 && termAndPolicyEnd > 0) {
            //设置点击
            spannableStringBuilder.setSpan(policySpan, termAndPolicyStart, termAndPolicyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置字体颜色 黑色 #000000
            String colorStr = "#000000";
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), termAndPolicyStart, termAndPolicyEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //设置点击可跳转
            mTvDetails.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // This fallback text is replaced later by setText on the builder, so what is finally
            // shown is always the builder's content.
            if ("en".equals(currentLang)) {
                mTvDetails.setText(getString(R.string.kt, price));
            } else {
                mTvDetails.setText(getString(R.string.kt));
            }
        }

        //设置恢复订阅

        spannableStringBuilder.append(" | ");
        // The restore link begins after the " | " separator, so only the restore text itself is
        // clickable and black.
        int subscribePolicyTextStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(R.string.kh));
        int subscribePolicyTextEndIndex = spannableStringBuilder.length();
        //设置点击
        spannableStringBuilder.setSpan(subscribeSpan, subscribePolicyTextStartIndex, subscribePolicyTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        String colorStr = "#000000";
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), subscribePolicyTextStartIndex, subscribePolicyTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder carries the terms span (when found) plus the restore span, and
        // LinkMovementMethod is needed for either span to receive taps.
        mTvDetails.setText(spannableStringBuilder);
        mTvDetails.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void setPermanentPrice(final String price) {
        // Nothing happens unless isAdded() holds and mActivity is set. The view is checked again inside
        // because the Runnable runs later on the UI thread.
        if (isAdded() && mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view field may be null by the time the posted Runnable runs, for example
                    // after the view is gone, so it is checked again here.
                    if (mTxtOneTimeDesc != null) {
                        mTxtOneTimeDesc.setText(price);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still visible when the fragment is destroyed is dismissed with it.
        if (christmasDialog != null && christmasDialog.isVisible()) {
            christmasDialog.dismiss();
        }

        // Clearing the listener stops CloudStoreManager from calling back into this fragment
        // afterwards.
        CloudStoreManager.getInstance().billingListener = null;
        super.onDestroy();
        Logger2.log(getTagName(), "onDestroy");
        // The presenter is destroyed after the base class's onDestroy; it can be null only if
        // onViewCreated never ran.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void setYearlyPrice(String price, boolean freeTrial) {
        // Same guard as setOneTimePrice. The state change is applied on the UI thread only while
        // isAdded() holds.
        if (isAdded() && mActivity != null) {
            // PurchaseStateRunnable gets this fragment, the trial flag and the price, and runs on
            // the UI thread.
            mActivity.runOnUiThread(new PurchaseStateRunnable(this, freeTrial, price));
        }
    }

    /**
     * An empty page transformer: pages scroll with the pager's default movement and no added
     * animation.
     */
    public static class NoOpPageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
