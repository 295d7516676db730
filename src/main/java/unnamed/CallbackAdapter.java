package unnamed;

import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;
import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

  /**
   * One adapter serves four callback roles. The target's type must match the method being called,
   * otherwise its cast throws ClassCastException.
   */
  public final class CallbackAdapter implements
      Function,
      Consumer,
      CutoutLoadCallback,
      StickerStore.RowListener
  {
    public final Object target;

    public CallbackAdapter(Object target){
      this.target = target;
    }

    @Override
    public Object apply(Object object){
      // Each remaining cursor row, with an int id in column 0 and a string in column 1, is
      // recorded as dropped after max retries.
      StickerStore self = (StickerStore)this.target;
      Cursor cursor = (Cursor)object;
      final TagHolder tag = StickerStore.tag;
      // Reads on from the current position and leaves the cursor open.
      while (cursor.moveToNext())
      {
        final int anInt = cursor.getInt(0);
        self.recordDropped(anInt, DroppedEvent.Limits.MAX_RETRIES_REACHED, cursor.getString(1));
      }
      return null;
    }

    @Override
    public void accept(Object result)
    {
      StickerCutoutFragment self = (StickerCutoutFragment)this.target;
      Boolean isSuccess = (Boolean)result;
      int position = StickerCutoutFragment.DEFAULT_FLAG;
      // The progress indicator is hidden whether or not the cutout succeeded.
      self.hideProgress();
      if (isSuccess)
      {
        FragmentManager supportFragmentManager = self.activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // The result is stored as an empty bundle under the "cutout" key.
        supportFragmentManager.setFragmentResult("cutout", bundle);
        // The loading circle is shown again (0 is View.VISIBLE) only if it was visible earlier.
        if (self.circleWasVisible) {
          ViewUtils.setVisibility(self.loadingCircleView, 0);
        }
        self.removeFragment(StickerCutoutFragment.class);
        AppCompatActivity activity = self.activity;
        // Only an EditActivity host is told about the applied cutout.
        if ((activity instanceof EditActivity)) {
          ((EditActivity)activity).onCutoutApplied();
        }
      }
      else
      {
        AppUtils.showToastOnUiThread(self.getSafeContext(), self.getResString(R.string.mn));
      }
    }

    @Override
    public void onCutoutResult(CutoutResult result)
    {
      PhotoGridPresenter self = (PhotoGridPresenter)this.target;
      // Any active edit is stopped before the result completes.
      if (self.editor.isEditing()) {
        self.editor.stopEditing();
      }
      ((CutoutResults.Callback)result).complete();
    }

    @Override
    public void run(){
      FreeStickerCutoutFragment self = (FreeStickerCutoutFragment)this.target;
      ViewUtils.setVisible(self.cutoutEditor, true);
      self.hideProgress();
    }
  }
