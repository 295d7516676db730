/*
 * Fetches one work spec by its id from the work database. Only when the spec exists and has
 * constraints is it registered with the processor: put into A under its id, added to B, and then B
 * is passed to C's b.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class ForegroundStateRunnable implements Runnable {
    public final androidx.work.impl.foreground.a processor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundStateRunnable(androidx.work.impl.foreground.a processor2, WorkDatabase workDatabase2, String str) {
        this.processor = processor2;
        this.workDatabase = workDatabase2;
        this.workSpecId = str;
    }

    @Override
    public void run() {
        WorkSpecRecord workSpec = ((WorkSpecStoreImpl) this.workDatabase.q()).getWorkSpec(this.workSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            // All three updates run while holding processor.x, so any other code synchronizing on
            // x sees them as one step.
            synchronized (this.processor.x) {
                this.processor.A.put(this.workSpecId, workSpec);
                this.processor.B.add(workSpec);
                this.processor.C.b(this.processor.B);
            }
        }
    }
}
