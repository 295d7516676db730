// Stand-in for the ad SDK's load callback, which no registry serves.
// Only the members the app uses are here.
package unnamed;

public interface AdLoadCallback {
    void onError(AdError error);
}
