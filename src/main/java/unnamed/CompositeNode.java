/*
 * Visits qq children in two passes: each child goes to the acceptor, then xj0.a recurses into each
 * one.
 */
package unnamed;

import java.util.ArrayList;

public class CompositeNode extends qq implements el0 {
    /**
     * Only the first childCount slots are read, and the array starts with four.
     */
    public qq[] children = new qq[4];
    public int childCount = 0;

    public void visitChildren(ArrayList<sh2> stack, int phase, sh2 acceptor) {
        {
            for (int i = 0; i < childCount; i++) {
                qq childNode = children[i];

                acceptor.a(childNode);
            }
        }

        for (int i = 0; i < childCount; i++) {
            xj0.a(children[i], phase, stack, acceptor);
        }
    }

    @Override
    public void a(rq container) {
    }
}
