/*
 * Click handler for a store item's subscribe button. It logs an analytics event naming the
 * fragment's typeLabel, then adds SubscribeProFragment to the activity's nd container with
 * PRO_FROM set to "Detail_" plus that label.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class SubscribeClickListener implements View.OnClickListener {
    public final StoreItemFragment fragment;

    public SubscribeClickListener(StoreItemFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View view) {
        BaseFragment baseFragment = this.fragment;
        int i = StoreItemFragment.DEFAULT_FLAG;
        AnalyticsHelper.logEvent(baseFragment.context, "付费商品详情页点击订阅按钮：" + this.fragment.typeLabel);
        Bundle bundle = new Bundle();
        bundle.putString("PRO_FROM", "Detail_" + this.fragment.typeLabel);
        // The cast requires the hosting activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        FragmentFactory.addFragment((AppCompatActivity) this.fragment.getActivity(), SubscribeProFragment.class, bundle, R.id.nd, true, true);
    }
}
