package unnamed;

/**
 * Redeclares onToggle from BooleanCallback, so one implementation serves both types.
 */
public interface BooleanListener extends BooleanCallback {

    @Override
    void onToggle(boolean value);

}
