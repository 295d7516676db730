// Stand-in for the ad SDK's banner view loader, which no registry serves.
// Only the members the app calls are here.
package unnamed;

public class BannerAdLoader {

    public void pause() {
    }

    public void resume() {
    }
}
