package unnamed;

/**
 * Where a full-screen ad is shown (FullScreenAdManager keeps one loaded ad per placement; its
 * handler addresses a placement by ordinal).
 */
public enum AdPlacement {
    Splash,
    ResultPage,
    Unlock,
    WaterMark,
    OnlyH,
    OnlyH2
}
