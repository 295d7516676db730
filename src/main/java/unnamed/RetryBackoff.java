package unnamed;

import com.google.firebase.installations.time.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Decides when to retry requests after HTTP errors: 429 and 500-599 back off exponentially,
 * other failures wait a day.
 */
public class RetryBackoff {

  public static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(30);
  public static final long DEFAULT_DELAY_MS = TimeUnit.HOURS.toMillis(24);
  public long nextAttemptTime;
  public int failureCount;
  public final SystemClock clock = SystemClock.getInstance();

  /**
   * Determine the next time to attempt internet requests after the given http status result is
   * seen.
   */
  public synchronized void onHttpResponse(int httpStatusCode) {
    if ((httpStatusCode >= 200 && httpStatusCode < 300) || httpStatusCode == 401
        || httpStatusCode == 404) {
      synchronized (this) {
        failureCount = 0;
      }
      return;
    }
    failureCount++;
    long nextBackoffInterval;
    synchronized (this) {
      if (httpStatusCode == 429 || (httpStatusCode >= 500 && httpStatusCode < 600)) {
        double delayFactor = Math.random() * 1000;
        double exponentialDelay = Math.pow(2, failureCount) + (long) delayFactor;
        nextBackoffInterval = (long) Math.min(exponentialDelay, MAX_DELAY_MS);
      } else {
        nextBackoffInterval = DEFAULT_DELAY_MS;
      }
    }
    nextAttemptTime = clock.currentTimeMillis() + nextBackoffInterval;
  }

  /**
   * Returns whether a request may be attempted now: there were no failures, or the next attempt
   * time has passed.
   */
  public synchronized boolean shouldRetry() {
    return failureCount == 0 || clock.currentTimeMillis() > nextAttemptTime;
  }
}
