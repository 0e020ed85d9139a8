/*
 * For each segment, composes a box node and calls the segment's content with the slice of the text
 * from start to end. Change bits for the text and the list let the whole pass be skipped when
 * neither changed. A restart block is registered so the group can be re-run with the same
 * arguments. DefaultLocalProvider is a pair of two empty values.
 */
package unnamed;

import java.util.List;

public abstract class SegmentListContent {
    public static final ValuePair DefaultLocalProvider;

    static {
        EmptyValue empty = EmptyValue.INSTANCE;
        DefaultLocalProvider = new ValuePair(empty, empty);
    }

    public static final void renderSegments(RichText text, List list, ComposeContext composer, int changed) {
        int dirty;
        ComposeContextImpl impl = (ComposeContextImpl) composer;
        impl.startRestartGroup(-1794596951);
        // Bits 6 hold the text's state: when the caller left them unset, 4 marks changed and 2
        // marks unchanged.
        if ((changed & 6) == 0) {
            dirty = (impl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 48 do the same for the list: 32 marks changed and 16 marks unchanged.
        if ((changed & 48) == 0) {
            dirty |= impl.changedInstance(list) ? 32 : 16;
        }
        // 19 masks bit 0 and both 'unchanged' markers. Example: changed = 0 with neither argument
        // changed gives dirty = 2 | 16 = 18, so the body may be skipped.
        if (impl.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            int size = list.size();
            for (int index = 0; index < size; index++) {
                Segment segment = (Segment) list.get(index);
                Callback3 content = (Callback3) segment.item;
                int start = segment.start;
                int end = segment.end;
                // The box policy is stored once in this slot and reused on later passes.
                Object remembered = impl.rememberedValue();
                if (remembered == ComposeSlots.EMPTY) {
                    remembered = BoxPolicies.DEFAULT;
                    impl.updateRememberedValue(remembered);
                }
                NodePolicy policy = (NodePolicy) remembered;
                int keyHash = Long.hashCode(impl.compoundKeyHash);
                LocalMap localMap = impl.currentLocalMap();
                UiModifier materialized = ModifierMaterializer.materialize(impl, EmptyModifier.INSTANCE);
                NodeFactoryHolder.COMPANION.getClass();
                impl.startReusableNode();
                if (impl.inserting) {
                    impl.createNode(NodeConstructors.CONSTRUCTOR);
                } else {
                    impl.useNode();
                }
                NodeUpdater.set(impl, UiConstants.SET_MEASURE_POLICY, policy);
                NodeUpdater.set(impl, UiConstants.SET_LOCALS, localMap);
                Integer keyHashValue = keyHash;
                NodeUpdater.set(impl, UiConstants.SET_KEY_HASH, keyHashValue);
                NodeUpdater.apply(impl, UiConstants.CHECK_NODE);
                NodeUpdater.set(impl, UiConstants.SET_MODIFIER, materialized);
                // start and end must lie within the text, with start not after end, for
                // subSequence to succeed.
                content.invoke(text.subSequence(start, end).text, impl, 0);
                impl.end(true);
            }
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the caller's original changed value, so a re-run works out
            // the dirty bits again.
            scope.block = new SegmentListRestart(text, list, changed, 0);
        }
    }
}
