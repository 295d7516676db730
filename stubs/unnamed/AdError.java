// Stand-in for the ad SDK's load error, which no registry serves.
// Only the members the app calls are here.
package unnamed;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
