/*
 * Puts a "request_id" string into a Bundle, picking alternateRequestId when the SWAP_REQUEST_ID
 * flag reads true and defaultRequestId otherwise.
 */
package unnamed;

import android.os.Bundle;

/** Writes the request id to a bundle. */
public final class RequestIdBundleWriter implements Consumer {
  public final String defaultRequestId;
  public final String alternateRequestId;

  public RequestIdBundleWriter(String defaultRequestId, String alternateRequestId) {
    this.defaultRequestId = defaultRequestId;
    this.alternateRequestId = alternateRequestId;
  }

  /**
   * data must be a Bundle and the flag value a non-null Boolean, or the cast or the unboxing
   * throws.
   */
  @Override
  public final void writeToBundle(Object data) {
    ((Bundle) data).putString("request_id",
            ((Boolean) AppComponents.instance.flagReader.getValue(Flags.SWAP_REQUEST_ID)).booleanValue() ? this.alternateRequestId : this.defaultRequestId);
  }
}
