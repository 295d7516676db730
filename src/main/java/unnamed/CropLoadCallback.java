package unnamed;

/**
 * Background job started when the crop screen has its bitmap: once the bitmap is ready it posts
 * the creation of the first crop frame back to the main thread.
 */
public class CropLoadCallback implements Runnable {
    public final CropController controller;

    public CropLoadCallback(CropController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.bitmap == null || controller.bitmap.isRecycled()) {
            return;
        }
        controller.handler.post(new Runnable() {
            @Override
            public void run() {
                controller.makeDefaultHighlight();
            }
        });
    }
}
