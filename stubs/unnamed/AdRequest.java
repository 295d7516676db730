// Stand-in for the ad SDK's ad request, which no registry serves.
// Only the members the app calls are here.
package unnamed;

public class AdRequest {
    public final AdRequestParams params;

    public AdRequest(AdRequestParams params) {
        this.params = params;
    }
}
