/*
 * A dialog fragment that promotes the yearly VIP subscription and starts a purchase through
 * BillingHelper. onCreateView inflates the layout, checks the app signature, binds and styles the
 * views, fills in the promo text, then takes the billing helper from CloudStoreManager and loads
 * the cached offer. If no details are cached, purchaseListener is registered on CloudStoreManager
 * and a query starts; onDestroy removes it again. loadOfferDetails picks the offer token and
 * price, saves them and, when the dialog is visible, posts showPrice. A successful purchase marks
 * the app as purchased and tells the callback on the main handler, and closing, cancelling or
 * dismissing reports onClosed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenneno.collagemaker.MyApp;
import com.google.billingclient.BillingHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class VipPromoDialog extends DialogFragment implements View.OnClickListener, PurchasesUpdatedListener {
    public static final int NO_FLAGS = 0;
    public AppCompatImageView ivClose;
    public AppCompatTextView tvBuy;
    public AppCompatTextView tvChristmasTitle;
    public AppCompatTextView tvContent1;
    public AppCompatTextView tvContentTitle;
    public AppCompatTextView tvTip1;
    public AppCompatTextView tvTip2;
    public AppCompatTextView tvTip3;
    public AppCompatTextView tvTip4;
    public AppCompatTextView tvTip5;
    public AppCompatTextView tvTitle;

    /**
     * May stay null; every use checks it first. onPurchaseSuccess follows a premium purchase, and
     * onClosed follows dismiss or cancel.
     */
    public TipCallback callback;

    /**
     * Assigned in onCreateView from CloudStoreManager; loadOfferDetails and onClick do nothing
     * with billing while it is null.
     */
    public BillingHelper billingManager;
    /**
     * Stays null until loadOfferDetails finds cached "vip.yearly2" details; onClick launches the
     * billing flow only when it is set.
     */
    public ProductDetails productDetails;
    /**
     * Passed unchanged to launchBillingFlow; it stays empty until a subscription offer has been
     * read.
     */
    public String offerToken = "";

    /**
     * The same listener instance is registered on CloudStoreManager and passed to
     * queryProductDetails, so it is what receives the results of both queries.
     */
    public final ProductDetailsResponseListener purchaseListener = new ProductDetailsHandler(this);

    public final void loadOfferDetails() {
        // A call after the fragment is detached returns here without touching fields or posting UI
        // work.
        if (!isAdded()) {
            return;
        }
        BillingHelper manager = this.billingManager;
        if (manager != null) {
            // Reads cached details only, with no network call; a null result leaves productDetails
            // null, which onCreateView uses to decide whether to query.
            ProductDetails product = manager.getProductDetails("vip.yearly2");
            this.productDetails = product;
            if (product != null) {
                final Ref.ObjectRef<String> priceRef = new Ref.ObjectRef<>();
                priceRef.element = "";
                // Only subscription products are read; any other type leaves the offer token and
                // the saved price as they were.
                if (Intrinsics.areEqual(product.productType, "subs")) {
                    String freeTrialOfferToken = "";
                    String regularOfferToken = "";
                    List<ProductDetails.Offer> offers = product.offers;
                    if (offers != null) {
                        for (ProductDetails.Offer offer : offers) {
                            // Every phase of every offer is checked, and each match overwrites
                            // priceRef. The last paid phase with recurrenceMode 1 across all
                            // offers therefore wins, and a free phase (priceMicros 0) never
                            // matches.
                            Iterator<ProductDetails.PricingPhase> iterator = offer.pricing.phases.iterator();
                            while (iterator.hasNext()) {
                                ProductDetails.PricingPhase phase = iterator.next();
                                if (phase.priceMicros > 0 && phase.recurrenceMode == 1) {
                                    String formattedPrice = phase.formattedPrice;
                                    Intrinsics.checkNotNullExpressionValue(formattedPrice, "pricingPhase.formattedPrice");
                                    priceRef.element = formattedPrice;
                                }
                            }

                            // A later offer overwrites the token of an earlier offer of the same
                            // kind.
                            if (offer.tags.contains("freetrial")) {
                                freeTrialOfferToken = offer.offerToken;
                                Intrinsics.checkNotNullExpressionValue(freeTrialOfferToken, "offerDetails.offerToken");
                            } else {
                                regularOfferToken = offer.offerToken;
                                Intrinsics.checkNotNullExpressionValue(regularOfferToken, "offerDetails.offerToken");
                            }
                        }
                    }
                    boolean hasFreeTrial = freeTrialOfferToken.length() > 0;
                    // Example: offers [base, trial-tagged] give the trial token and hasFreeTrial
                    // true. With no trial offer the regular token is used, and that stays "" when
                    // offers is null or empty.
                    this.offerToken = !hasFreeTrial ? regularOfferToken : freeTrialOfferToken;
                    // Both values are saved even when the dialog is not shown; the saved price is
                    // "" if no phase matched.
                    PhotoPrefs.setFreeTryProEnabled(MyApp.getAppContext(), hasFreeTrial);
                    AdStatus.saveProductPrice(MyApp.getAppContext(), "vip.yearly2", (String) priceRef.element);
                    // While the fragment is not visible, only the saved values change and the
                    // views keep the text set in onCreateView.
                    if (isVisible()) {
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public final void run()  {
                                VipPromoDialog.showPrice(VipPromoDialog.this, priceRef);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Writes the loaded price into the views. If onCreateView has not bound them, the Intrinsics
     * call throws UninitializedPropertyAccessException before anything is set.
     */
    private static void showPrice(VipPromoDialog dialog, Ref.ObjectRef<String> priceHolder) {
        AppCompatTextView headerText = dialog.tvContentTitle;
        if (headerText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvContentTitle");

            throw null;
        }

        // Replaces the struck-through title set in onCreateView with the same text in plain style.
        headerText.setText(dialog.getString(R.string.lc, "7"));

        TextView subscriptionText = dialog.tvTip5;
        if (subscriptionText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTip5");

            throw null;
        }
        // Example: a loaded price of "€9.99" shows R.string.la formatted with "14" and "€9.99" in
        // place of the fixed "$5.99".
        subscriptionText.setText(dialog.getString(R.string.la, "14", (String) priceHolder.element));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        boolean hasPremium;
        Intrinsics.checkNotNullParameter(result, "result");
        // Only a result with responseCode 0 is examined; any other code leaves the purchase state
        // untouched.
        if (result.responseCode == 0) {
            hasPremium = false;
            if (purchases != null) {
                Iterator<Purchase> iterator = purchases.iterator();
                while (iterator.hasNext()) {
                    ArrayList purchaseProductIds = (ArrayList) iterator.next().getProducts();
                    // Any one of the three product ids in any purchase sets the flag, and |= keeps
                    // it true. Example: [["other"], ["vip.permanent"]] gives true.
                    hasPremium |= purchaseProductIds.contains("vip.yearly") || purchaseProductIds.contains("vip.yearly2") || purchaseProductIds.contains("vip.permanent");
                }
            }
            if (hasPremium) {
                // The purchased flag is saved right away; logging and the callback run later, on
                // the main handler.
                AdStatus.setPurchased(MyApp.getAppContext(), true);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        MyApp.mainHandler.removeCallbacks(this);
                        AnalyticsHelper.logEnumEventWithParam(MyApp.getAppContext(), EventCode.PRO_SUCCESS, "A_EnterPro_Success");
                        TipCallback tipCallback = VipPromoDialog.this.callback;
                        if (tipCallback != null) {
                            tipCallback.onPurchaseSuccess();
                        }
                    }
                });
            }
        }
    }

    /**
     * Applies the dialog theme R.style.h0 before the dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.h0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle b) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.bk, vg, false);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window features must be requested before the dialog's content is set, which is why
            // this happens in onCreateView.
            dialog.requestWindowFeature(1);
        }

        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            final Window window = currentDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.sy)));
            }
        }

        if (view != null) {
            Context context = this.getContext();
            if (context != null) {
                // Runs before any view is bound. Any exception in this block, including a
                // signature shorter than 394 characters, reaches the catch and calls
                // SignatureChecker.fail.
                SignatureChecker.check(context);
                try {
                    // Characters 363 to 393 are taken, 31 in all, and compared as UTF-8 bytes with
                    // the expected fragment.
                    String signature = SignatureChecker.getSignature(context).substring(363, 394);
                    Intrinsics.checkNotNullExpressionValue(signature, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    byte[] actual = signature.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
                    byte[] expected = "53434355a180f323035313132303330".getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
                    // Randomly either compares a random-length prefix or the whole fragment
                    if (System.currentTimeMillis() % 2 == 0L) {
                        // For a 31-byte fragment, last lies between 0 and 14, so only bytes 0
                        // through last are compared.
                        int last = SignatureChecker.random.nextInt(0, actual.length / 2);
                        int i = 0;
                        int outcome;
                        while (true) {
                            // The loop ends with 134217728 (0x8000000) only when every compared
                            // byte matched. A mismatch gives 16, and 16 ^ 0x8000000 is nonzero, so
                            // fail runs.
                            if (i > last) {
                                outcome = 134217728;
                                break;
                            }
                            if (actual[i] != expected[i]) {
                                outcome = 16;
                                break;
                            }
                            i++;
                        }
                        if ((outcome ^ 0x8000000) != 0) {
                            SignatureChecker.fail();
                            throw null;
                        }
                    } else if (!Arrays.equals(expected, actual)) {
                        SignatureChecker.fail();
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SignatureChecker.fail();
                    throw null;
                }
            }

            // A view id missing from R.layout.bk leaves its field null, and the check before that
            // field's first use throws.
            this.tvChristmasTitle = view.findViewById(R.id.a87);
            this.tvTitle = view.findViewById(R.id.a_b);
            this.tvContentTitle = view.findViewById(R.id.a8b);
            this.tvContent1 = view.findViewById(R.id.a8a);
            this.tvTip1 = view.findViewById(R.id.a_7);
            this.tvTip2 = view.findViewById(R.id.a_8);
            this.tvTip3 = view.findViewById(R.id.a_9);
            this.tvTip4 = view.findViewById(R.id.a__);
            this.tvTip5 = view.findViewById(R.id.a_a);
            this.tvBuy = view.findViewById(R.id.a84);
            this.ivClose = view.findViewById(R.id.qk);
            Context styleContext = this.getContext();

            AppCompatTextView textView = this.tvChristmasTitle;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvChristmasTitle");

                throw null;
            }
            ViewUtils.styleTitle(styleContext, textView);
            styleContext = this.getContext();
            textView = this.tvTitle;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");

                throw null;
            }
            ViewUtils.styleTitle(styleContext, textView);
            styleContext = this.getContext();
            textView = this.tvContentTitle;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvContentTitle");

                throw null;
            }
            ViewUtils.styleContentTitle(styleContext, textView);
            styleContext = this.getContext();
            textView = this.tvTip1;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTip1");

                throw null;
            }
            ViewUtils.styleTip(styleContext, textView);
            styleContext = this.getContext();
            textView = this.tvTip2;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTip2");

                throw null;
            }
            ViewUtils.styleTip(styleContext, textView);
            styleContext = this.getContext();
            textView = this.tvTip3;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTip3");

                throw null;
            }
            ViewUtils.styleTip(styleContext, textView);
            styleContext = this.getContext();
            textView = this.tvTip4;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTip4");

                throw null;
            }
            ViewUtils.styleTip(styleContext, textView);
            TextView buyText = this.tvBuy;
            if (buyText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvBuy");

                throw null;
            }
            Context fontContext = this.getContext();
            Typeface buyTypeface = FontLoader.load(fontContext, "Poppins-ExtraBold.ttf");
            buyText.setTypeface(buyTypeface);
            buyText = this.tvBuy;
            if (buyText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvBuy");

                throw null;
            }
            String buttonText = this.getString(R.string.ki);
            Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.pro_button_text)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // The button label is upper-cased with the default locale, so the result follows
            // locale rules for case.
            String upperText = buttonText.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperText, "this as java.lang.String).toUpperCase(locale)");
            buyText.setText(upperText);
            String freeDays = this.getString(R.string.lb, "14");
            Intrinsics.checkNotNullExpressionValue(freeDays, "getString(R.string.promotion_free_new_days, \"14\")");
            String freeVip = this.getString(R.string.ld);
            Intrinsics.checkNotNullExpressionValue(freeVip, "getString(R.string.promotion_free_vip)");
            // The built text is freeDays, then a space, then freeVip. freeDays covers [0,
            // freeDays.length()) and freeVip runs from vipStart to the end.
            SpannableStringBuilder builder = new SpannableStringBuilder(freeDays);
            builder.append(" ");
            builder.append(freeVip);
            Context spanContext = this.getContext();
            // Without a context no spans are added and the plain concatenated text is shown.
            if (spanContext != null) {
                Typeface typeface = FontLoader.load(spanContext, "Poppins-ExtraBold.ttf");
                builder.setSpan(new FontSpan(typeface), 0, freeDays.length(), 33);
                // The first match is used; when freeDays does not contain freeVip, this equals
                // freeDays.length() + 1, just past the space.
                int vipStart = StringsKt.indexOf(builder, freeVip, 0, false);
                typeface = FontLoader.load(spanContext, "Poppins-Black.ttf");
                builder.setSpan(new FontSpan(typeface), vipStart, builder.length(), 33);
                // Converts 34sp to pixels, rounding to nearest: a scaledDensity of 3.0 gives 102 +
                // 0.5, truncated to 102.
                int value = (int) (spanContext.getResources().getDisplayMetrics().scaledDensity * 34.0F + 0.5F);
                builder.setSpan(new AbsoluteSizeSpan(value), 0, freeDays.length(), 33);
                value = (int) (spanContext.getResources().getDisplayMetrics().scaledDensity * 22.0F + 0.5F);
                builder.setSpan(new AbsoluteSizeSpan(value), vipStart, builder.length(), 33);
                value = ContextCompat.getColor(spanContext, R.color.c2);
                builder.setSpan(new ForegroundColorSpan(value), 0, freeDays.length(), 33);
                value = ContextCompat.getColor(spanContext, R.color.b1);
                builder.setSpan(new ForegroundColorSpan(value), vipStart, builder.length(), 33);
            }

            TextView contentText = this.tvContent1;
            if (contentText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvContent1");

                throw null;
            }
            contentText.setText(builder);
            contentText = this.tvContent1;
            if (contentText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvContent1");

                throw null;
            }
            // Lets clickable spans in the content text react to taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            styleContext = this.getContext();
            textView = this.tvTip5;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTip5");

                throw null;
            }
            ViewUtils.styleTip(styleContext, textView);
            contentText = this.tvContentTitle;
            if (contentText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvContentTitle");

                throw null;
            }
            // The R.string.lc text is wrapped in <s> tags, so Html.fromHtml renders it struck
            // through until showPrice sets it plain.
            contentText.setText(Html.fromHtml(LogFormat.newBuilder("<s>").append(this.getString(R.string.lc, "7")).append("</s>").toString()));
            contentText = this.tvTip5;
            if (contentText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTip5");

                throw null;
            }
            // The text stays "$5.99" unless showPrice runs after a price is loaded while the
            // dialog is visible.
            contentText.setText(this.getString(R.string.la, "14", "$5.99"));
            buyText = this.tvBuy;
            if (buyText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvBuy");

                throw null;
            }
            // The buy button and the close icon both route to onClick, which tells them apart by
            // view id.
            buyText.setOnClickListener(this);
            ImageView closeView = this.ivClose;
            if (closeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivClose");

                throw null;
            }
            closeView.setOnClickListener(this);
        }

        // Must be set before loadOfferDetails, which returns early while billingManager is null.
        this.billingManager = CloudStoreManager.getInstance().billingClient;
        // The fragment's view is not yet set at this point, so isVisible() is false; this call
        // saves the offer and price but posts no showPrice.
        this.loadOfferDetails();
        // If details were not cached, it registers for a refresh. onDestroy unregisters, so a late result
        // does not reach a destroyed dialog.
        if (this.productDetails == null) {
            CloudStoreManager.getInstance().storeConfig = this.purchaseListener;
            CloudStoreManager.getInstance().queryVipPurchases();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CloudStoreManager is a shared instance, so this clears whichever listener is registered,
        // even one set by another dialog.
        CloudStoreManager.getInstance().storeConfig = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets back presses and outside touches cancel the dialog, which ends in onCancel.
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        // The callback is told before super.dismiss, so onClosed runs while the fragment is still
        // attached.
        TipCallback tipCallback = this.callback;
        if (tipCallback != null) {
            tipCallback.onClosed();
        }

        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        Integer id;
        // A null view yields a null id, and the click is ignored.
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }

        if (id != null && id == R.id.a84) {
            AnalyticsHelper.logEnumEventWithParam(this.getContext(), EventCode.PRO_CLICK, "A_EnterPro_Click");
            Context context = this.getContext();
            if (context != null) {
                // Offline clicks only show the R.string.jj toast; nothing is logged after the
                // click event and no billing call is made.
                if (!NetworkUtils.isNetworkAvailable(this.getContext())) {
                    String message = context.getString(R.string.jj);
                    AppUtils.showToast(message, 0);
                    return;
                }

                if (this.productDetails != null) {
                    BillingHelper billingManager = this.billingManager;
                    if (billingManager != null) {
                        Activity activity = this.getActivity();
                        // The stored offerToken is used as is, including "" when no subscription
                        // offer was read.
                        billingManager.launchBillingFlow(activity, this.productDetails, this.offerToken, false);
                        return;
                    }
                }

                BillingHelper billingManager = this.billingManager;
                if (billingManager != null) {
                    // Without loaded details, this only queries the one-time "vip.permanent"
                    // product through purchaseListener; no purchase flow starts from this click.
                    billingManager.queryProductDetails("inapp", Collections.singletonList("vip.permanent"), this.purchaseListener);
                }
            }
        } else if (id != null && id == R.id.qk) {
            this.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel reports onClosed here, just as dismiss does.
        Intrinsics.checkNotNullParameter(dialog, "dialog");

        TipCallback tipCallback = this.callback;
        if (tipCallback != null) {
            tipCallback.onClosed();
        }
    }
}
