/*
 * Semantics modifier node for a lazily scrolled collection that publishes a scroll range, index
 * and viewport actions, and collection info, using callbacks bound to itself. initSemantics
 * rebuilds scrollAxisRange and decides whether backwardAction exists, so backwardAction reflects
 * reverse only as of the last initSemantics call. applySemantics reads those fields and queries
 * state for collection info on each pass.
 */
package unnamed;

public final class ScrollSemanticsNode extends ModifierNode implements SemanticsModifier {
    public Lambda0 content;
    public LazySemanticState state;
    public ScrollOrientation orientation;
    public boolean reverse;
    public ScrollAxisRange scrollAxisRange;
    public NodeAction backwardAction;
    /**
     * Created once in the constructor and, being final, the same instance is published by every
     * applySemantics call.
     */
    public final NodeAction forwardAction;

    public ScrollSemanticsNode(Lambda0 content, LazySemanticState state, ScrollOrientation orientation, boolean reverse) {
        this.content = content;
        this.state = state;
        this.orientation = orientation;
        this.reverse = reverse;
        forwardAction = new NodeAction(this, 0);
        // Runs after the fields are assigned, because it reads reverse.
        initSemantics();
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void applySemantics(SemanticsReceiver builder) {
        SemanticsPropertyAccess.markTraversalGroup(builder);
        builder.set(SemanticsKeys.INDEX_FOR_KEY, forwardAction);
        // The range goes under the vertical key only for ScrollOrientation.Vertical; any other
        // orientation uses the horizontal key.
        if (orientation == ScrollOrientation.Vertical) {
            SemanticsKey key = SemanticsKeys.VERTICAL_SCROLL_RANGE;
            PropertyRef[] properties = SemanticsPropertyAccess.DELEGATES;
            PropertyRef property = properties[13];
            ScrollAxisRange value = scrollAxisRange;
            if (value == null) {
                NullChecks.throwUninitialized("scrollAxisRange");
                throw null;
            }
            key.getClass();
            builder.set(key, value);
        } else {
            SemanticsKey key = SemanticsKeys.HORIZONTAL_SCROLL_RANGE;
            PropertyRef[] properties = SemanticsPropertyAccess.DELEGATES;
            PropertyRef property = properties[12];
            ScrollAxisRange value = scrollAxisRange;
            if (value == null) {
                NullChecks.throwUninitialized("scrollAxisRange");
                throw null;
            }
            key.getClass();
            builder.set(key, value);
        }
        if (backwardAction != null) {
            // Present only when reverse was true at the last initSemantics call, so a non-reversed
            // node publishes no SCROLL_TO_INDEX action.
            builder.set(SemanticsActions.SCROLL_TO_INDEX, new SemanticsAction(null, backwardAction));
        }
        NodeValueProvider scrollCallback = new NodeValueProvider(this, 2);
        builder.set(SemanticsActions.GET_VIEWPORT_LENGTH, new SemanticsAction(null, new WrappedLambda(scrollCallback, 16)));
        // Queried on every applySemantics call, so the collection info follows the current state
        // object.
        CollectionInfoValue info = state.collectionInfo();
        SemanticsKey key = SemanticsKeys.COLLECTION_INFO;
        PropertyRef property = SemanticsPropertyAccess.DELEGATES[24];
        key.getClass();
        builder.set(key, info);
    }

    public final void initSemantics() {
        scrollAxisRange = new ScrollAxisRange(new NodeValueProvider(this, 0), new NodeValueProvider(this, 1));
        if (reverse) {
            backwardAction = new NodeAction(this, 1);
        } else {
            backwardAction = null;
        }
    }
}
