package unnamed;

/**
 * Editor modes reported once per process when a picture reaches the result page
 * (AnalyticsHelper.logEditEvent names the event after the constant).
 */
public enum EditEvent {
    COLLAGE,
    GRID,
    FREESTYLE,
    TEMPLATE,
    SINGLE
}
