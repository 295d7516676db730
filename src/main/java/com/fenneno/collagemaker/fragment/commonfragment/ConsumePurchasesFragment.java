/*
 * Builds the page in code as a white vertical list and asks the billing client for the account's
 * in-app purchases; the list stays empty until the answer arrives, and showPurchases then fills it
 * through addRow.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Settings' purchases page: lists the products that the store reports as owned by this account,
 * one row each, or says that there are none.
 */
public class ConsumePurchasesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // A clickable root takes the touches on the page, so they do not reach the views beneath
        // it.
        list.setClickable(true);
        BillingClient client = new BillingClient(inflater.getContext(), (result, purchases) -> { });
        client.queryPurchasesAsync("inapp", (result, purchases) -> showPurchases(list, purchases));
        return list;
    }

    private void showPurchases(LinearLayout list, List<Purchase> purchases) {
        // Clearing first means a repeated answer replaces the rows rather than adding to them.
        list.removeAllViews();
        if (purchases == null || purchases.isEmpty()) {
            addRow(list, "No purchases");
            return;
        }
        for (Purchase purchase : purchases) {
            // A purchase may hold several products, so one purchase of two products makes two
            // rows.
            for (String productId : purchase.getProducts()) {
                addRow(list, productId);
            }
        }
    }

    private void addRow(LinearLayout list, String text) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        row.setTextColor(Color.BLACK);
        row.setPadding(32, 24, 32, 24);
        list.addView(row);
    }
}
