/*
 * Holds two ListeningExecutor nodes with a ComponentConfig and ComponentOptions. Every field is
 * final and is set once in the constructor.
 */
package unnamed;

public final class ComponentSet {
    public final ListeningExecutor firstNode;
    public final ListeningExecutor secondNode;
    public final ComponentConfig config;
    public final ComponentOptions options;

    public ComponentSet(ListeningExecutor firstNode, ListeningExecutor secondNode,
      ComponentConfig config, ComponentOptions options) {
        super();
      this.firstNode = firstNode;
      this.secondNode = secondNode;
      this.config = config;
      this.options = options;
    }
}
