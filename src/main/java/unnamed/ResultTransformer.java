/*
 * Function that turns an AdRequestParcelable into an AdRequestHolder tagged with the request's tag
 * value, and both stores that holder on the owning loader and returns it.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ResultTransformer implements TransformFunction {
    public final PhotoGridLoader owner;

    public ResultTransformer(PhotoGridLoader photoGridLoader) {
        this.owner = photoGridLoader;
    }

    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        // A null input throws NullPointerException when tagValue is read.
        AdRequestParcelable request = (AdRequestParcelable) obj;
        return this.owner.holder = new AdRequestHolder(request, new RequestTag(request.tagValue));
    }
}
