package unnamed;

/** A pattern read from a downloaded pattern folder; its picture is the file Uri set in uri. */
public class UriImageItem extends ImageItem2 {
}
