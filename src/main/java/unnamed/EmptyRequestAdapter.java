/*
 * Message adapter whose two constructors both pass the same default message to the base.
 */
package unnamed;

public final class EmptyRequestAdapter extends EmptyRequestBase implements MessageMarker {
    public EmptyRequestAdapter() {
        super(EmptyRequestDefaults.getDefault());
    }

    public EmptyRequestAdapter(ServiceLocator locator) {
        super(EmptyRequestDefaults.getDefault());
    }
}
