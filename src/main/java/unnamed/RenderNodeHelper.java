/*
 * Static helper that discards the display list recorded in a given RenderNode.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeHelper {
    public static void discard(RenderNode node) {
        node.discardDisplayList();
    }
}
