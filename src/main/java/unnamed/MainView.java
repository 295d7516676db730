package unnamed;

/**
 * The home screen as MainPresenter sees it. The presenter is handed the activity in each call
 * (resolveStartAction, openEditor), so the view itself is asked for nothing.
 */
public interface MainView {
}
