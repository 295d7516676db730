package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.fenneno.collagemaker.MyApp;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Image target that shows a placeholder view when loading fails and uses a click target to retry
 * the load.
 */
public class DrawableTarget extends ImageLoadTarget implements View.OnClickListener {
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
            // showError and showImage detach the request, so a restart happens only while a
            // request is still attached.
            LoadRequest request = this.getRequest();
            if (request != null) {
               request.restart();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   @Override
   public void showError(Drawable drawable) {
      this.setRequest(null);
      ((ImageView)this.view).setImageDrawable(drawable);
      // After an error the placeholder is shown and the click target is hidden.
      ViewUtils.setVisible(this.placeholderView, true);
      ViewUtils.setVisible(this.clickTarget, false);
   }

   @Override
   public void showImage(Drawable drawable) {
      this.setRequest(null);
      ((ImageView)this.view).setImageDrawable(drawable);
      ViewUtils.setVisible(this.placeholderView, false);
      ViewUtils.setVisible(this.clickTarget, true);
   }

   @Override
   public void showLoadingResult(Object resource, ImageTransition transition) {
      super.showLoadingResult((Drawable)resource, transition);
      // While a result is loading, both the placeholder and the click target are hidden.
      ViewUtils.setVisible(this.placeholderView, false);
      ViewUtils.setVisible(this.clickTarget, false);
   }
}
