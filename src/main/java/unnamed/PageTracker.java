package unnamed;

/**
 * Follows which tracked screen the user is on: a screen reports when it comes to the front and
 * when it leaves it; track and setCurrentPage name the screen about to be shown. The ads use it
 * to tell whether their page is in front.
 */
public final class PageTracker {
    public static final PageTracker INSTANCE = new PageTracker();

    public PageId currentPage;
    public boolean resumed;
    /** What the page in front asked to be told, or null. */
    public Object pageListener;
    public long resumeTime;

    private PageTracker() {
    }

    public synchronized void track(PageId page) {
        currentPage = page;
    }

    public synchronized void setCurrentPage(PageId page) {
        currentPage = page;
    }

    public synchronized void onPageResume(PageId page, Object listener) {
        currentPage = page;
        resumed = true;
        pageListener = listener;
        resumeTime = System.currentTimeMillis();
    }

    public synchronized void onPagePause(PageId page) {
        if (currentPage == page) {
            resumed = false;
            pageListener = null;
        }
    }

    /** True while the page is in front. */
    public synchronized boolean isInFront(PageId page) {
        return resumed && currentPage == page;
    }
}
