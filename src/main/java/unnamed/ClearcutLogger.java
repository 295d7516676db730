/*
 * Continuation run on a finished task: when the task succeeded, its result is treated as a
 * ClearcutWrapper and, if that wrapper is enabled, a payload built from the stored client is sent
 * with the stored event code and empty flags and extras.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.util.Objects;

public final class ClearcutLogger implements TaskContinuation {
    public final ClearcutClient clearcutClient;
    public final int eventCode;

    public ClearcutLogger(ClearcutClient clearcutClient2, int i) {
        this.clearcutClient = clearcutClient2;
        this.eventCode = i;
    }

    @Override
    public final Object runLog(Task3 task) {
        ProtoBuilder builder = this.clearcutClient;
        int i = this.eventCode;
        if (task.isSuccessful()) {
            ClearcutWrapper wrapper = (ClearcutWrapper) task.getResult();
            byte[] payload = ((LogPayload) builder.build()).toByteArray();
            Objects.requireNonNull(wrapper);
            try {
                // A disabled wrapper sends nothing, yet the method still reports TRUE.
                if (wrapper.enabled) {
                    wrapper.logger.setPayload(payload);
                    wrapper.logger.setFlags(0);
                    wrapper.logger.setEventCode(i);
                    wrapper.logger.setExtras(null);
                    wrapper.logger.send();
                }
            } catch (RemoteException e) {
                // A failed send is only logged; the continuation still returns TRUE.
                Log.d("GASS", "Clearcut log failed", e);
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
