package unnamed;

/** Presenter of the cutout background screen; the grid state is kept by the base. */
public class CutoutBgPresenter extends PhotoGridPresenter<EditViewHost> {
    @Override
    public String getPresenterName() {
        return "CutoutBgPresenter";
    }
}
