/*
 * Wraps a class and a binding context by passing both to the shared base constructor.
 */
package unnamed;

public final class ClassBasedAdapter extends ClassBoundBase {

    public ClassBasedAdapter(BindingContext bindingContext, BindingSource bindingSource, Class cls) {
        super(bindingContext, cls);
    }
}
