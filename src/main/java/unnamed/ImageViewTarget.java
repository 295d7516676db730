/*
 * Glide target that puts placeholder, error and loaded resources into an ImageView, with
 * subclasses setting the loaded resource through setResourceInternal. An Animatable resource is
 * started when shown and restarted on start. It is stopped when the load is cleared or the target
 * stops.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
   /**
    * The current resource when it is Animatable, else null.
    */
   public Animatable animatable;


   public ImageViewTarget(ImageView imageView) {
      super(imageView);
   }

   public abstract void setResourceInternal(Z resource);

   public final void setResource(Z resource) {
      // The resource is set before any animation starts.
      this.setResourceInternal(resource);
      if(resource instanceof Animatable) {
         this.animatable = (Animatable)resource;
         this.animatable.start();
      } else {
         this.animatable = null;
      }

   }

   @Override
   public void onLoadCleared(Drawable placeholder) {
      // Read before super.onLoadCleared so the view can still be updated afterwards.
      ImageView imageView = (ImageView)super.view;
      super.onLoadCleared(placeholder);
      Animatable current = this.animatable;
      if(current != null) {
         current.stop();
      }

      this.setResource(null);
      imageView.setImageDrawable(placeholder);
   }

   @Override
   public void onLoadFailed(Drawable errorDrawable) {
      this.setResource(null);
      ((ImageView)super.view).setImageDrawable(errorDrawable);
   }

   @Override
   public void onLoadStarted(Drawable placeholder) {
      this.setResource(null);
      ((ImageView)super.view).setImageDrawable(placeholder);
   }

   @Override
   public void onResourceReady(Z resource, Transition<? super Z> transition) {
      // When the transition reports that it set the resource itself, setResourceInternal is
      // skipped and only the animation is tracked.
      if(transition != null && transition.transition(resource, this)) {
         if(resource instanceof Animatable) {
            this.animatable = (Animatable)resource;
            this.animatable.start();
         } else {
            this.animatable = null;
         }
      } else {
         this.setResource(resource);
      }

   }

   @Override
   public void onStart() {
      Animatable current = this.animatable;
      if(current != null) {
         current.start();
      }

   }

   @Override
   public void onStop() {
      Animatable current = this.animatable;
      if(current != null) {
         current.stop();
      }

   }
}
