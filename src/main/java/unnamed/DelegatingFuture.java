/*
 * Wraps a ListenableFuture and forwards each shown future and listener call straight to it, adding
 * only a tag, a description and its own string form. The wrapper keeps no result or state of its
 * own.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Forwards all future operations to a delegate; {@link #toString()} yields the description followed by the identity hash.
 */
public final class DelegatingFuture implements ListenableFuture
{
	public final Object tag;
	public final String description;
	/**
	 * Every completion, cancellation and listener call goes to this future, so cancelling the
	 * wrapper cancels the delegate itself.
	 */
	public final ListenableFuture delegate;

	public DelegatingFuture(Object tag, String description, ListenableFuture delegate)
	{
		this.tag = tag;
		this.description = description;
		this.delegate = delegate;
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning)
	{
		return delegate.cancel(mayInterruptIfRunning);
	}

	@Override
	public final void addListener(Runnable listener, Executor executor)
	{
		delegate.addListener(listener, executor);
	}

	@Override
	public final Object get() throws InterruptedException, ExecutionException
	{
		return delegate.get();
	}

	@Override
	public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
	{
		return delegate.get(timeout, unit);
	}

	@Override
	public final boolean isCancelled()
	{
		return delegate.isCancelled();
	}

	@Override
	public final boolean isDone()
	{
		return delegate.isDone();
	}

	@Override
	public final String toString()
	{
		// Uses the wrapper's identity hash, not the delegate's, so two wrappers over one future
		// print differently; equals and hashCode are not overridden, so comparison stays by
		// identity.
		return description + "@" + System.identityHashCode(this);
	}
}
