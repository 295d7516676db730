/*
 * Callable that passes its owner and name to ItemKind.process and always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class NamedCallable implements Callable {
    public final ItemKind owner;
    public final String name;

    public NamedCallable(ItemKind kind, String str) {
        this.owner = kind;
        this.name = str;
    }

    @Override
    public Object call() {
        ItemKind.process(this.owner, this.name);
        return null;
    }
}
