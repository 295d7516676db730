/*
 * Lets one object serve as an RxJava function, consumer, subscription source or action. Each
 * callback casts the stored target to a different class, so an instance works only for the
 * callback that matches its target's type; any other callback fails with a ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;
import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import photoeditor.photocollage.fotogrid.photogrid.R;

  public final class CallbackAdapter implements
      Function<Object, Object>,
      Consumer<Object>,
      ObservableOnSubscribe<Object>,
      Action
  {
    public final Object target;

    public CallbackAdapter(Object target){
      this.target = target;
    }

    /**
     * Walks the cursor row by row, reading an int from column 0 and a string from column 1, and
     * records each row as a dropped event with reason MAX_RETRIES_REACHED. An empty cursor records
     * nothing, and the function always yields null.
     */
    @Override
    public Object apply(Object object){
      SQLiteEventStore self = (SQLiteEventStore)this.target;
      Cursor cursor = (Cursor)object;
      final Object tag = SQLiteEventStore.class;
      while (cursor.moveToNext())
      {
        final int anInt = cursor.getInt(0);
        self.recordLogEventDropped(anInt, LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
      }
      return null;
    }

    @Override
    public void accept(Object result)
    {
      StickerCutoutFragment self = (StickerCutoutFragment)this.target;
      Boolean isSuccess = (Boolean)result;
      int position = StickerCutoutFragment.DEFAULT_FLAG;
      // The loading view is hidden before the branch, so it goes away on both success and failure.
      self.hideLoadingView();
      if (isSuccess)
      {
        FragmentManager supportFragmentManager = self.activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // Posts an empty bundle under the "cutout" key to result listeners registered with the
        // activity's fragment manager.
        supportFragmentManager.setFragmentResult("cutout", bundle);
        if (self.circleWasVisible) {
          // Visibility 0 is View.VISIBLE, so the circle is shown again only if it was showing
          // before.
          ViewUtils.setVisibility(self.loadingCircleView, 0);
        }
        self.removeFragment(StickerCutoutFragment.class);
        AppCompatActivity activity = self.activity;
        if ((activity instanceof EditActivity)) {
          ((EditActivity)activity).onCutoutApplied();
        }
      }
      else
      {
        AppUtils.showToastOnUiThread(self.activity, self.getString(R.string.mn));
      }
    }

    @Override
    public void subscribe(ObservableEmitter<Object> result)
    {
      PhotoGridPresenter self = (PhotoGridPresenter)this.target;
      // A blur background is refreshed for the remaining photos before the result completes.
      if (self.editor.hasBackground()) {
        self.editor.updateBackground();
      }
      // Completes without emitting any item, so subscribers see only the completion signal.
      result.onComplete();
    }

    @Override
    public void run(){
      FreeStickerCutoutFragment self = (FreeStickerCutoutFragment)this.target;
      // Shows the cutout editor first, then hides the loading indicator.
      ViewUtils.setVisible(self.cutoutEditor, true);
      self.hideLoading();
    }
  }
