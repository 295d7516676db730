package unnamed;

/**
 * Redeclares onBoolean from BooleanCallback, so one implementation serves both types.
 */
public interface BooleanListener extends BooleanCallback {

    @Override
    void onBoolean(boolean value);

}
