/*
 * Shows a yearly subscription offer screen. onViewCreated reads the
 * "enable_subscribePro_permanent" remote config flag, reports an A or B page event from it, and
 * fills the description, details and price texts; a tappable link in the details text reveals the
 * mProDetails panel. setPrice, the SubscribeView callback, rebuilds those texts with a given
 * price. A tap on the yearly button reports an A/B click and starts a "vip.yearly" purchase
 * through the presenter, while other buttons hide the details panel or pop the fragment. Any
 * visibility change removes the fragment and may show ProCelebrateFragment once.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.RemoteConfigHandler;
import unnamed.SubscribeView;
import unnamed.AppPrefs;
import unnamed.RemoteConfig;
import unnamed.FragmentUtils;
import unnamed.BaseMvpFragment;
import unnamed.FontCache;
import unnamed.UiUtils;
import unnamed.EventReporter;
import unnamed.SubscribePresenter;
import unnamed.PrefsUtils;
import unnamed.BillingPrefs;

public class WelcomeSubFragment extends BaseMvpFragment<SubscribeView, SubscribePresenter> implements SubscribeView, View.OnClickListener {
    @BindView(R.id.a4e)
    public TextView mTvDetails;
    @BindView(R.id.q4)
    public View mProDetails;
    @BindView(R.id.a51)
    public TextView oneYearPrice;
    public TextView mTvDescription;
    /**
     * Set once in onViewCreated from the remote flag: true selects the "_A" event names and false
     * the "_B" names, for both the page report and the yearly click report.
     */
    public boolean mProPermanent;

    /**
     * One span instance is attached to the link text of mTvDetails by both onViewCreated and
     * setPrice; a tap on it shows the details panel and plays its enter animation.
     */
    public ClickableSpan linkSpan = new ClickableSpan() {
        public void onClick(View widget) {
            // Clearing the highlight color stops LinkMovementMethod from leaving a colored block
            // over the tapped link.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
            }
            UiUtils.setVisible(mProDetails, true);
            UiUtils.startAnimation(mProDetails, AnimationUtils.loadAnimation(getContext(), R.anim.aj));
        }
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is forced on, so the link stays marked even though a black
            // ForegroundColorSpan is laid over the same range.
            ds.setUnderlineText(true);
        }
    };

    @Override
    public void setPrice(String price) {
        // getString needs an attached fragment, so a price arriving after detach is ignored.
        if (isAdded()) {
            // The link string is appended to the price sentence, so indexOf finds it at the
            // sentence length unless the sentence already contains it; a 20-char sentence and a
            // 7-char link give the range [20, 27).
            String text = getString(R.string.js, price) + getString(R.string.jz);
            String linkText = getString(R.string.jz);
            SpannableString spannableString = new SpannableString(text);
            int start = text.indexOf(linkText);
            if (start < 0) {
                start = text.indexOf(linkText);
            }
            int end = start + linkText.length();
            // The spans are applied only when the link does not start at offset 0; otherwise
            // mTvDetails keeps its earlier text.
            if (start > 0 && end > 0) {
                spannableString.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvDetails.setText(spannableString);
                // LinkMovementMethod is what routes touches on the TextView to
                // ClickableSpan.onClick; without it the link would not respond.
                mTvDetails.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // The description is the price sentence, padding spaces, a blank line and a "- "
            // bullet with a second string, the same layout onViewCreated uses.
            mTvDescription.setText(getString(R.string.ml, price) + "        \n\n- " + getString(R.string.mm));
            oneYearPrice.setText(getString(R.string.jv, price));
        }
    }

    @Override
    public String getFragmentName() {
        return "WelcomeSubFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.d9;
    }

    @Override
    public SubscribePresenter createPresenter(SubscribeView view) {
        return new SubscribePresenter();
    }

    @Override
    public void onLoadError(String error) {
        if (isAdded()) {
            getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // From the fourth launch onward, the "EnableShowWelcomeSub" preference is set to false on
        // every resume.
        if (AppPrefs.getLaunchCount(mContext) >= 4) {
            PrefsUtils.setBoolean(mContext, "EnableShowWelcomeSub", false);
        }
    }

    /**
     * Runs on both hide and show and removes this fragment each time. The celebrate flag is
     * cleared before ProCelebrateFragment is shown, so it appears only once.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        EventReporter.reportStep(mContext, 71, "ResultGuide");
        FragmentUtils.removeFragment(mActivity, getClass());
        if (AppPrefs.isShowProCelebrate(mContext)) {
            AppPrefs.setShowProCelebrate(mContext, false);
            FragmentUtils.showFragment(mActivity, ProCelebrateFragment.class, null, R.id.m2, true, true);
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        Context context;
        String eventName;
        switch (v.getId()) {
            case R.id.a42:
                // The same A/B flag that chose the page event chooses the click event here, so
                // page and click reports stay paired.
                if (mProPermanent) {
                    context = this.mContext;
                    eventName = "LifetimeAB_YearClick_A";
                } else {
                    context = this.mContext;
                    eventName = "LifetimeAB_YearClick_B";
                }
                EventReporter.report(context, eventName);
                EventReporter.reportStep(getContext(), 74, "Click");
                // The purchase goes through the presenter with the hosting activity, which the
                // billing flow needs.
                mPresenter.purchase(mActivity, "vip.yearly");
                break;
            case R.id.it:
                // Hides the details panel that linkSpan opened and plays the exit animation.
                UiUtils.setVisible(mProDetails, false);
                UiUtils.startAnimation(mProDetails, AnimationUtils.loadAnimation(getContext(), R.anim.ai));
                break;
            case R.id.e6:
                FragmentUtils.popFragment(mActivity, getClass());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mStarted = true;
        if (mProDetails != null) {
            // Top padding equal to the status bar height moves the panel's content below the
            // status bar; requestLayout applies the new padding.
            mProDetails.setPadding(0, AppPrefs.getStatusBarHeight(mContext), 0, 0);
            mProDetails.requestLayout();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Context context;
        String eventName;
        // The presenter is created and attached here, which sets mPresenter before onClick can use
        // it for a purchase.
        mPresenter = createPresenter(this);
        mPresenter.attachView(this);
        EventReporter.reportStep(mContext, 69, "ResultGuide");
        // A null view removes the fragment; otherwise a "Show" step is reported.
        if (view == null) {
            FragmentUtils.removeFragment((AppCompatActivity) getActivity(), getClass());
        } else {
            EventReporter.reportStep(getContext(), 74, "Show");
        }

        // Boolean remote config flag: activated value first, then the default value
        RemoteConfigHandler handler = RemoteConfig.getInstance().handler;
        // The flag is resolved in order: the activated value is matched against TRUE_PATTERN, then
        // FALSE_PATTERN, and listeners are notified only when it matches. Otherwise the default
        // value decides. If the activated value is "maybe" and the default is null, neither value
        // matches, so the missing value is logged and the flag is false.
        String activatedValue = RemoteConfigHandler.getCachedString(handler.activatedCache, "enable_subscribePro_permanent");
        boolean permanent;
        if (activatedValue != null && RemoteConfigHandler.TRUE_PATTERN.matcher(activatedValue).matches()) {
            handler.notifyListeners("enable_subscribePro_permanent", RemoteConfigHandler.getCachedConfigs(handler.activatedCache));
            permanent = true;
        } else if (activatedValue != null && RemoteConfigHandler.FALSE_PATTERN.matcher(activatedValue).matches()) {
            handler.notifyListeners("enable_subscribePro_permanent", RemoteConfigHandler.getCachedConfigs(handler.activatedCache));
            permanent = false;
        } else {
            String defaultValue = RemoteConfigHandler.getCachedString(handler.defaultsCache, "enable_subscribePro_permanent");
            if (defaultValue != null && RemoteConfigHandler.TRUE_PATTERN.matcher(defaultValue).matches()) {
                permanent = true;
            } else {
                if (defaultValue == null || !RemoteConfigHandler.FALSE_PATTERN.matcher(defaultValue).matches()) {
                    RemoteConfigHandler.logMissingValue("enable_subscribePro_permanent", "Boolean");
                }
                permanent = false;
            }
        }
        mProPermanent = permanent;
        if (mProPermanent) {
            context = this.mContext;
            eventName = "LifetimeAB_ProPage_A";
        } else {
            context = this.mContext;
            eventName = "LifetimeAB_ProPage_B";
        }
        EventReporter.report(context, eventName);

        // mTvDescription has no binding; it is looked up inside mProDetails, so the bound
        // mProDetails must already be set.
        mTvDescription = mProDetails.findViewById(R.id.a44);
        // The stored yearly price is read with "$7.99" as its last argument; setPrice later
        // replaces this text with the price it receives.
        mTvDescription.setText(getString(R.string.ml, BillingPrefs.getPrice(mContext, "vip.yearly", "$7.99")) + "        \n\n- " + getString(R.string.mm));

        // This builds the same link layout as setPrice from the stored price. When the link does
        // not qualify, the else branch shows the plain price sentence without a link.
        String text = getString(R.string.js, BillingPrefs.getPrice(mContext, "vip.yearly", "$7.99")) + getString(R.string.jz);
        String linkText = getString(R.string.jz);
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(linkText);
        if (start < 0) {
            start = text.indexOf(linkText);
        }
        int end = start + linkText.length();
        if (start > 0 && end > 0) {
            spannableString.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvDetails.setText(spannableString);
            mTvDetails.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTvDetails.setText(getString(R.string.js, BillingPrefs.getPrice(mContext, "vip.yearly", "$7.99")));
        }
        // Uses the literal "$7.99"; setPrice overwrites this text when it is called.
        oneYearPrice.setText(getString(R.string.jv,"$7.99"));

        UiUtils.applyTitleFont(getContext(), view.findViewById(R.id.a5k));
        UiUtils.applyTitleFont(getContext(), view.findViewById(R.id.a4v));
        UiUtils.applyItemFont(getContext(), view.findViewById(R.id.a4b));
        UiUtils.applyItemFont(getContext(), view.findViewById(R.id.a4c));
        UiUtils.applyItemFont(getContext(), view.findViewById(R.id.a4d));
        Context viewContext = getContext();
        TextView headerView = view.findViewById(R.id.a5n);
        // The header gets the Poppins-Black typeface only when a context and the view both exist
        // and FontCache returns a font; otherwise the layout's font stays.
        if (viewContext != null && headerView != null) {
            Typeface typeface = FontCache.getTypeface(viewContext, "Poppins-Black.ttf");
            if (typeface != null) {
                headerView.setTypeface(typeface);
            }
        }
        UiUtils.applyDetailFont(getContext(), view.findViewById(R.id.a51));
        UiUtils.applyDetailFont(getContext(), view.findViewById(R.id.a4e));
    }
}
