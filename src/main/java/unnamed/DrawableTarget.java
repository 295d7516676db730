package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenneno.collagemaker.MyApp;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Image target that shows a placeholder (progress) view while loading and, when loading fails, a click
 * target to retry the load.
 */
public class DrawableTarget extends DrawableImageViewTarget implements View.OnClickListener {
   public final View clickTarget;
   public final View placeholderView;

   public DrawableTarget(ImageView loadingView, View placeholderView, View clickTarget) {
      super(loadingView);
      this.placeholderView = placeholderView;
      this.clickTarget = clickTarget;
      // The click target may be null. In that case no retry listener is attached.
      if (clickTarget != null) {
         clickTarget.setOnClickListener(this);
      }

   }

   @Override
   public void onClick(View view) {
      // Without a network connection, a click only shows a toast and leaves the request untouched.
      if (!NetworkUtils.isConnected(MyApp.getAppContext())) {
         CommonUtils.defaultInstance.showToastInternal(MyApp.getAppContext(), AppUtils.getStringRes(R.string.jj), 0, 0);
      } else {
         try {
            // After a failed load the request stays attached, so a click restarts it.
            Request request = this.getRequest();
            if (request != null) {
               request.begin();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   @Override
   public void onLoadStarted(Drawable drawable) {
      this.setResource(null);
      ((ImageView)this.view).setImageDrawable(drawable);
      // While loading the placeholder (progress) view is shown and the click (retry) target is hidden.
      ViewUtils.setVisible(this.placeholderView, true);
      ViewUtils.setVisible(this.clickTarget, false);
   }

   @Override
   public void onLoadFailed(Drawable drawable) {
      this.setResource(null);
      ((ImageView)this.view).setImageDrawable(drawable);
      ViewUtils.setVisible(this.placeholderView, false);
      ViewUtils.setVisible(this.clickTarget, true);
   }

   @Override
   public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
      super.onResourceReady((Drawable)resource, transition);
      // Once the result is ready, both the placeholder and the click target are hidden.
      ViewUtils.setVisible(this.placeholderView, false);
      ViewUtils.setVisible(this.clickTarget, false);
   }
}
