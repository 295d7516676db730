/*
 * Runnable that reports a finished precache: run puts the source, cached source and byte count (as
 * a string) into a map tagged "precacheComplete" and dispatches it through PrecacheHandler with
 * the owning handler.
 */
package unnamed;

import java.util.HashMap;

public final class PrecacheEventTask implements Runnable {
	public final PrecacheHandler owner;
	public final String src;
	public final String cachedSrc;
	public final int totalBytes;

	public PrecacheEventTask(PrecacheHandler handler, String src, String cachedSrc,
                      int totalBytes) {
		this.owner = handler;
		this.src = src;
		this.cachedSrc = cachedSrc;
		this.totalBytes = totalBytes;

	}

	@Override
	public final void run() {
		HashMap parameters = new HashMap();
		parameters.put("event", "precacheComplete");
		parameters.put("src", src);
		parameters.put("cachedSrc", cachedSrc);
		parameters.put("totalBytes", Integer.toString(totalBytes));
		PrecacheHandler.dispatchPrecacheEvent(owner, parameters);
	}
}
