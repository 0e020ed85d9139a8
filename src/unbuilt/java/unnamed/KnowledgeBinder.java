/*
 * Renders list items: each call casts the item to Knowledge and composes it through
 * ComposeHelpers.knowledgeItem with the stored title and body functions.
 */
package unnamed;

import com.telnovan.huangmei.data.model.Knowledge;

public final class KnowledgeBinder implements KnowledgeContent {
    public final UnaryFunction bodyState;
    public final UnaryFunction titleState;

    public KnowledgeBinder(UnaryFunction titleState, UnaryFunction bodyState) {
        this.titleState = titleState;
        this.bodyState = bodyState;
    }

    @Override
    public final Object invoke(Object item, Integer index, Float offsetX, Float offsetY, SlotComposer composer, Integer changed) {
        Knowledge it = (Knowledge) item;
        int flags = changed;
        // The index and offset arguments are ignored, and changed & 14 passes on only bits 1 to 3.
        ComposeHelpers.knowledgeItem(it, this.titleState, this.bodyState, composer, flags & 14);
        return UnitValue.INSTANCE;
    }
}
