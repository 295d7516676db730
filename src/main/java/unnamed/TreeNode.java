/*
 * Tree node that keeps the int passed to mt2, a timestamp and two child lists: lt2 leaves and
 * nested TreeNode containers. The find methods scan their list in insertion order and return the
 * first child whose a field matches, or null. toString prints mt2's label for that int, followed
 * by both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TreeNode extends mt2 {
    public final List containers;
    public final List leaves;
    public final long timestamp;

    /**
     * Both lists start empty and are filled by callers through the public fields; this class never
     * adds children itself.
     */
    public TreeNode(int i, long j) {
        super(i);
        this.timestamp = j;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    public final TreeNode findContainer(int i) {
        int size = this.containers.size();
        // Linear scan, so with duplicates the earliest match wins, and the cost grows with the
        // list size.
        for (int i2 = 0; i2 < size; i2++) {
            // The cast fails if anything other than a TreeNode was added to containers.
            TreeNode treeNode = (TreeNode) this.containers.get(i2);
            if (treeNode.a == i) {
                return treeNode;
            }
        }
        return null;
    }

    public final lt2 findLeaf(int i) {
        int size = this.leaves.size();
        for (int i2 = 0; i2 < size; i2++) {
            lt2 leaf = (lt2) this.leaves.get(i2);
            if (leaf.a == i) {
                return leaf;
            }
        }
        return null;
    }

    @Override // unnamed.mt2
    public final String toString() {
        String b = mt2.b(this.a);
        String arrays = Arrays.toString(this.leaves.toArray());
        String arrays2 = Arrays.toString(this.containers.toArray());
        StringBuilder sb = new StringBuilder();
        sb.append(b);
        sb.append(" leaves: ");
        sb.append(arrays);
        sb.append(" containers: ");
        sb.append(arrays2);
        return sb.toString();
    }
}
