/*
 * Rx consumer that expects a Boolean result: on false it logs a failure, requests garbage
 * collection and clears Glide's memory cache; on true it does nothing.
 */
package unnamed;

import com.fenneno.collagemaker.MyApp;


public final class ByteArrayAdapter implements io.reactivex.rxjava3.functions.Consumer<Object> {
    public static final ByteArrayAdapter ALT_INSTANCE = new ByteArrayAdapter();
    public static final ByteArrayAdapter INSTANCE = new ByteArrayAdapter();

    @Override
    public final void accept(Object value) {
        if (!((Boolean) value)) {
            Logger2.warn("StickerCutoutFragment", "setOrgImageUri: fail");
            System.gc();
            com.bumptech.glide.Glide.get(MyApp.getAppContext()).clearMemory();
        }
    }
}
