// Stand-in for the ad SDK's request parameters (the ad unit id), which no registry serves.
// Only the members the app calls are here.
package unnamed;

public class AdRequestParams {
    public final String unitId;

    public AdRequestParams(String unitId) {
        this.unitId = unitId;
    }
}
