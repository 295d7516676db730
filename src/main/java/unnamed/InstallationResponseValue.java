/*
 * Equality and hashing cover all five fields with null-tolerant checks. The response code goes
 * through ErrorHandlers rather than a plain int comparison. equals accepts any
 * AbstractInstallationResponse and reads the other side only through its getters.
 */
package unnamed;

/**
 * Immutable value holding the fields of an installation response.
 */
public final class InstallationResponseValue extends AbstractInstallationResponse {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final AuthToken authToken;
    public final int responseCode;

    public InstallationResponseValue(String uri, String fid, String refreshToken, AuthToken authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getFid() {
        return fid;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public AuthToken getAuthToken() {
        return authToken;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        // Every field is printed. The response code appears as the text from
        // ConfigHelperLib.statusName rather than as a raw number.
        return "InstallationResponse{"
                + "uri=" + uri + ", "
                + "fid=" + fid + ", "
                + "refreshToken=" + refreshToken + ", "
                + "authToken=" + authToken + ", "
                + "responseCode=" + ConfigHelperLib.statusName(responseCode)
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractInstallationResponse) {
            AbstractInstallationResponse that = (AbstractInstallationResponse) o;
            // A null field here matches only a null from the other getter. A zero response code
            // here equals only zero on the other side, so codesEqual is never called with a zero
            // left operand; a non-zero code is handed to codesEqual even when the other side is
            // zero.
            return ((this.uri == null) ? (that.getUri() == null) : this.uri.equals(that.getUri()))
                    && ((this.fid == null) ? (that.getFid() == null) : this.fid.equals(that.getFid()))
                    && ((this.refreshToken == null) ? (that.getRefreshToken() == null) : this.refreshToken.equals(that.getRefreshToken()))
                    && ((this.authToken == null) ? (that.getAuthToken() == null) : this.authToken.equals(that.getAuthToken()))
                    && (this.responseCode == 0 ? that.getResponseCode() == 0 : ErrorHandlers.codesEqual(this.responseCode, that.getResponseCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then xoring its hash, and a null
        // field or a zero code adds 0. For example, with all fields null and code 0 the result is
        // 1 multiplied by 1000003 five times, with int overflow wrapping around.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (uri == null) ? 0 : uri.hashCode();
        h$ *= 1000003;
        h$ ^= (fid == null) ? 0 : fid.hashCode();
        h$ *= 1000003;
        h$ ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h$ *= 1000003;
        h$ ^= (authToken == null) ? 0 : authToken.hashCode();
        h$ *= 1000003;
        h$ ^= (responseCode == 0) ? 0 : ErrorHandlers.codeHash(responseCode);
        return h$;
    }
}
