/*
 * Declares a callback type that receives a Status when an operation completes.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public abstract class PendingApiResult<R extends Result>
{
    public static interface CompletionListener
    {
        public abstract void onComplete( Status status ) ;
    }

}
