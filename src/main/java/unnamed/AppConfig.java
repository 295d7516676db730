package unnamed;

/**
 * Build and experiment flags. variant is the A/B test group (1 to 5, 0 for none); nothing in
 * this tree sets it, so the flow-state events carry no group suffix.
 */
public class AppConfig {
    public static boolean isRelease = true;
    public static int variant;

    public static boolean isVariantOne() {
        return variant == 1;
    }

    public static boolean isVariantTwo() {
        return variant == 2;
    }

    public static boolean isVariantThree() {
        return variant == 3;
    }

    public static boolean isVariantFour() {
        return variant == 4;
    }

    public static boolean isVariantFive() {
        return variant == 5;
    }
}
