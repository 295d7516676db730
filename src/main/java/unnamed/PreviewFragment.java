/*
 * Builds a black, full-screen frame in code that holds one ImageView. In onViewCreated it reads
 * the image path and optional size from the arguments, and Glide loads the picture fit-centred. A
 * tap anywhere on the frame pops the parent fragment manager's back stack, so the fragment must be
 * added with a back-stack entry for the tap to close it.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Full-screen preview of the saved picture on the result page. It is added to the back stack;
 * a tap or back closes it. Arguments: the image path and, when known, the preview area's size.
 */
public class PreviewFragment extends Fragment {
    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // Clickable, so taps do not fall through to the result page underneath; the listener below
        // takes them instead.
        root.setClickable(true);
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that arrives after the fragment was detached is ignored here, since
                // getParentFragmentManager throws when there is no host.
                if (isAdded()) {
                    getParentFragmentManager().popBackStack();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String path = arguments.getString(Strings.decode("", ""));
        int width = arguments.getInt(Strings.decode("", ""), -1);
        int height = arguments.getInt(Strings.decode("", ""), -1);
        if (path == null) {
            return;
        }
        // Both sizes must be positive, for example 1080 by 1440, to cap Glide's target size. If
        // either key is missing it reads -1, and the image then loads at the view's own size.
        if (width > 0 && height > 0) {
            Glide.with(this).load(path).override(width, height).fitCenter().into(imageView);
        } else {
            Glide.with(this).load(path).fitCenter().into(imageView);
        }
    }
}
