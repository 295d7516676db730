/*
 * Runs one fetch for the stored request and appends a non-null result to the fetcher's results
 * collection. A null result is dropped.
 */
package unnamed;

public final class FetchTask implements Runnable {

    public final Fetcher fetcher;

    public final Request request;

    public FetchTask(Fetcher fetcher, Request request) {
        this.fetcher = fetcher;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Fetcher fetcher = this.fetcher;
        FetchResult fetchResult = fetcher.fetch(request);
        if (fetchResult != null) {
            fetcher.results.add(fetchResult);
        }
    }
}
