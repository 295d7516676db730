/*
 * Forwards a finished task to a callback on the given executor, but only when the task reports it
 * was cancelled. The callback field is read under lock, and a null callback suppresses the
 * dispatch.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class ExecutorListener<TResult> implements Listener<TResult> {
   public final Executor executor;
   public final Object lock = new Object();
   @Nullable
   @GuardedBy("mLock")
   public ResultCallback<? super TResult> listener;

   public ExecutorListener(Executor executor, ResultCallback<? super TResult> listener) {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task3<TResult> task) {
      if(task.isCanceled()) {
         synchronized(this.lock) {
            if(this.listener == null) {
               return;
            }
         }

         // execute is called after the synchronized block, so the lock is not held while the
         // executor accepts the runnable.
         this.executor.execute(new NotifyRunnable(this, task, 3));
      }

   }
}
