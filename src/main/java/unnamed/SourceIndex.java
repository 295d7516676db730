/*
 * Pairs an AdRequestParcelable with an integer index.
 */
package unnamed;

public final class SourceIndex {
    public final AdRequestParcelable request;
    public final int index;

    public SourceIndex(AdRequestParcelable request, int index) {
        this.request = request;
        this.index = index;
    }
}
