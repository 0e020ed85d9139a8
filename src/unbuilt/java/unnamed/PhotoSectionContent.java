/*
 * Composes a row node padded by 5 around its content. When items is non-empty, the row holds a
 * fixed heading text in the stored color at 16sp with title weight. The callback constructor
 * argument is not kept.
 */
package unnamed;

import java.util.List;

public final class PhotoSectionContent implements Callback3 {
    public final List items;
    public final long color;

    public PhotoSectionContent(List list, long color, Callback0 callback) {
        this.items = list;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowContentScope scope = (RowContentScope) obj;
        ComposeContext composer = (ComposeContext) obj2;
        int changed = (Integer) obj3;
        scope.getClass();
        // Skipping is allowed only when bit 16 is set and bit 0 is clear. Example: changed = 16
        // gives 16 == 16, so the body may be skipped. changed = 17 always runs it.
        boolean shouldRun = (changed & 17) != 16;
        int skipFlag = changed & 1;
        ComposeContextImpl impl = (ComposeContextImpl) composer;
        if (impl.shouldExecute(skipFlag, shouldRun)) {
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier padded = Paddings.all(modifier, 5.0f);
            RowPolicy policy = RowLayout.measurePolicy(Arrangements.START, UiConstants.TOP, impl, 0);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap localMap = impl.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(impl, padded);
            NodeFactoryHolder.COMPANION.getClass();
            impl.startReusableNode();
            // A new node is created only while inserting; otherwise the existing node is reused
            // and updated.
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
            // The two branches use different group keys, so the heading and the empty case keep
            // separate slots.
            if (!this.items.isEmpty()) {
                impl.startReplaceGroup(918637683);
                long fontSize = TextUnits.sp(16);
                TextWeight weight = TextWeight.TITLE;
                TextComposable.text("演出图片", Paddings.all(modifier, 5.0f), this.color, fontSize, null, weight, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, impl, 1597494, 0, 262056);
            } else {
                impl.startReplaceGroup(901368451);
            }
            impl.end(false);
            // An empty group with the same key is always opened and closed after the heading
            // group.
            impl.startReplaceGroup(901368451);
            impl.end(false);
            // Closes the row node opened by startReusableNode.
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
