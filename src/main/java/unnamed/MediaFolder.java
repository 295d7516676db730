package unnamed;

/**
 * One entry of a gallery folder: an image or video on the device, or the camera cell that leads
 * each photo folder. count is how many times the entry is in the current selection (a collage may
 * use a photo more than once); the grid shows it on the cell.
 */
public class MediaFolder {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    /** The camera cell; GalleryGroupAdapter draws types 3 and 4 as an icon instead of a thumbnail. */
    public static final int TYPE_CAMERA = 3;

    public String path;
    public int mediaType;
    /** Length of a video in seconds. */
    public long duration;
    /** Date the file was added, in seconds. */
    public long timestamp;
    public int count;
    public boolean processing;

    public boolean isCamera() {
        return mediaType == TYPE_CAMERA;
    }
}
