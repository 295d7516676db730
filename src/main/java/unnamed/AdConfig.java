package unnamed;

/**
 * The app's full-screen ad unit ids, three per placement (high, medium and regular floor), and the
 * banner's unit ids (a native one and three banner floors).
 */
public class AdConfig {
    public String resultHighId;
    public String resultMediumId;
    public String resultRegularId;
    public String pickerHighId;
    public String pickerMediumId;
    public String pickerRegularId;
    public String unlockHighId;
    public String unlockMediumId;
    public String unlockRegularId;
    public String splashHighId;
    public String splashMediumId;
    public String splashRegularId;
    public String nativeHighId;
    public String bannerHighId;
    public String bannerMidId;
    public String bannerLowId;
}
