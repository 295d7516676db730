package unnamed;

/** Queued on a FilterRenderer to make filter its current filter. */
public final class SetFilterTask implements Runnable {
    public final FilterRenderer renderer;
    public final MaskFilter filter;

    public SetFilterTask(FilterRenderer renderer, MaskFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
