/*
 * Bounded object pool whose acquire and release each run under one private lock, so several
 * threads can share one pool.
 */
package unnamed;

import androidx.core.util.Pools;

public class SynchronizedPool<T> extends Pools.SimplePool<T> {
	public final Object lock = new Object();

	public SynchronizedPool(int maxPoolSize) {
		super(maxPoolSize);
	}

	@Override
	public boolean release(T instance) {
		synchronized (this.lock) {
			return super.release(instance);
		}
	}

	@Override
	public T acquire() {
		synchronized (this.lock) {
			return (T) super.acquire();
		}
	}
}
