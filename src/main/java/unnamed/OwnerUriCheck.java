/*
 * Emits one Boolean telling whether the editor's background is in blur mode with a background URI
 * that is non-null and not special to FileExistenceChecker. The URI list is first passed to
 * UriUtil.checkUris, and no result from that call is used.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class OwnerUriCheck implements ObservableOnSubscribe<Boolean> {
    public final ImageEditPresenter owner;

    public final ArrayList uris;

    public OwnerUriCheck(ImageEditPresenter owner, ArrayList uris) {
        this.owner = owner;
        this.uris = uris;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> result) {
        // The stored ImageEditPresenter is read as a PhotoGridPresenter to reach its editor.
        PhotoGridPresenter owner = this.owner;
        ArrayList uris = this.uris;
        Objects.requireNonNull(owner);
        UriUtil.checkUris(uris);
        BackgroundItem bgItem = owner.editor.backgroundItem;
        boolean isValid;
        if(bgItem != null && bgItem.isBlurMode()) {
            Uri otherUri = bgItem.backgroundUri;
            if(otherUri == null) {
                isValid = false;
            } else {
                isValid = FileExistenceChecker.isSpecialUri(otherUri) ? false : true;
            }
            Boolean result1 = isValid;
            result.onNext(result1);
            return;
        }
        // No background item, or one not in blur mode, emits false.
        isValid = false;
        Boolean result1 = isValid;
        result.onNext(result1);
    }
}
