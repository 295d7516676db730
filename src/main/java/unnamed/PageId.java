package unnamed;

/** The screens whose visits PageTracker follows. */
public enum PageId {
    ResultPage
}
