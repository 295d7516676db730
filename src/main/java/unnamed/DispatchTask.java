/*
 * Runnable that, when run, makes one dispatch call on the target with the stored endpoints,
 * position and flag.
 */
package unnamed;

@SuppressWarnings({"unused", "SameParameterValue"})
public final class DispatchTask implements Runnable
{

	public final TargetHandler target;
	public final Endpoint from, to;
	public final long position;
	public final boolean exact;

	@Override
	public final void run()
	{
		// The last argument is always passed as null.
		target.dispatch(from, to, position, exact, null);
	}

	public DispatchTask(TargetHandler target, Endpoint from, Endpoint to, long position, boolean withEvents)
	{
		this.target = target;
		this.from = from;
		this.to = to;
		this.position = position;
		// The constructor's withEvents argument is what ends up in the exact field.
		this.exact = withEvents;
	}

}
