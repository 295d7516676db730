/*
 * Hands out job ids from a counter kept in the work database's preference table, one caller at a
 * time through a class-wide lock: nextId reads and advances the counter inside a transaction, and
 * allocateJobId keeps the result within a range.
 */
package unnamed;

import androidx.work.impl.model.Preference;

import androidx.work.impl.WorkDatabase;

public class JobIdAllocator {
    public final WorkDatabase database;

    /**
     * With min 5 and max 10, a stored 7 returns 7 and leaves 8 stored; a stored 12 resets the
     * counter to 6 and returns 5.
     */
    public int allocateJobId(int min, int max) {
        synchronized (JobIdAllocator.class) {
            int currentId = nextId("next_job_scheduler_id");
            if (currentId < min || currentId > max) {
                this.database.preferenceDao().insertPreference(new Preference("next_job_scheduler_id", min + 1));
            } else {
                min = currentId;
            }
        }
        return min;
    }

    /**
     * Returns the stored value, 0 when absent, and stores the next one, wrapping from
     * Integer.MAX_VALUE to 0; the transaction commits the read and the write together.
     */
    public final int nextId(String key) {
        int result;
        this.database.beginTransaction();
        try {
            Long storedValue = this.database.preferenceDao().getLongValue(key);
            int currentId = storedValue != null ? storedValue.intValue() : 0;
            result = currentId;
            int nextId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
            this.database.preferenceDao().insertPreference(new Preference(key, nextId));
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    public JobIdAllocator(WorkDatabase database) {
        this.database = database;
    }
}
