/*
 * Holds a fixed, ordered list of 20 drawable resource ids.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class DrawableIdList {
    /**
     * Arrays.asList returns a fixed-size list: set works, but add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<Integer> DRAWABLE_IDS = Arrays.asList(
            R.drawable.ik,
            R.drawable.i8,
            R.drawable.im,
            R.drawable.ij,
            R.drawable.ip,
            R.drawable.ib,
            R.drawable.id,
            R.drawable.ih,
            R.drawable.il,
            R.drawable.ic,
            R.drawable.io,
            R.drawable.ii,
            R.drawable.ig,
            R.drawable.in,
            R.drawable.ia,
            R.drawable.i7,
            R.drawable.ie,
            R.drawable.if_, // "if" in the maker's build, a name that R cannot hold
            R.drawable.i9,
            R.drawable.i_
    );
}
