/*
 * Composes one vertically centered row padded 15 by 10. The row holds a clickable title, a
 * weighted spacer, an info panel, an optional count and two clickable 20-unit icons. The spacer
 * pushes everything after the title to the row's far end. Callbacks built here are remembered in
 * composer slots and rebuilt only when the value they capture changes. content is the title's
 * click action, and the two icon actions come straight from the constructor.
 */
package unnamed;

import com.couplower.chuan.R;

public final class ShareOptionsContent implements Callback3 {
    public final Callback0 content;
    public final String title;
    public final InfoState footerInfo;
    public final boolean enabled;
    public final int count;
    public final Callback0 wechatAction;
    public final Callback0 ecAction;

    public ShareOptionsContent(Callback0 content, String title, InfoState footerInfo, boolean enabled, int count, Callback0 wechatAction, Callback0 ecAction) {
        this.content = content;
        this.title = title;
        this.footerInfo = footerInfo;
        this.enabled = enabled;
        this.count = count;
        this.wechatAction = wechatAction;
        this.ecAction = ecAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowContentScope scope = (RowContentScope) obj;
        ComposeContext composer = (ComposeContext) obj2;
        int changed = (Integer) obj3;
        scope.getClass();
        // Skipping is possible only when bit 16 is set and bit 0 is clear, as in changed = 16.
        boolean shouldRun = (changed & 17) != 16;
        int skipFlag = changed & 1;
        ComposeContextImpl impl = (ComposeContextImpl) composer;
        if (impl.shouldExecute(skipFlag, shouldRun)) {
            AlignmentValue alignment = UiConstants.CENTER_VERTICALLY;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier padded = Paddings.symmetric(modifier, 15.0f, 10.0f);
            RowPolicy policy = RowLayout.measurePolicy(Arrangements.START, alignment, impl, 48);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap localMap = impl.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(impl, padded);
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
            long textColor = ResourceColors.colorOf(impl, R.color.gray_dark);
            long fontSize = TextUnits.sp(12);
            Object longClickValue = impl.rememberedValue();
            EmptyMarker empty = ComposeSlots.EMPTY;
            // The long-click callback captures nothing, so it is created on the first pass and
            // kept from then on.
            if (longClickValue == empty) {
                longClickValue = new SwitchCallback(25);
                impl.updateRememberedValue(longClickValue);
            }
            Callback0 longClick = (Callback0) longClickValue;
            // Tapping the title runs content; a long press runs the remembered callback.
            UiModifier titleModifier = ComposeHelpers.combinedClickable(modifier, this.content, longClick, 239);
            TextComposable.text(this.title, titleModifier, textColor, fontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 24576, 0, 262120);
            // Weight 1 with fill takes all leftover width, so the panel, count and icons sit
            // against the end of the row.
            Spacers.spacer(impl, new LayoutWeight(1.0f, true));
            InfoState info = this.footerInfo;
            boolean infoChanged = impl.changedInstance(info);
            Object infoCallbackValue = impl.rememberedValue();
            // Rebuilt when a different footerInfo instance arrives, so the panel never reads a
            // stale one.
            if (infoChanged || infoCallbackValue == empty) {
                infoCallbackValue = new InfoCallback(info, 1);
                impl.updateRememberedValue(infoCallbackValue);
            }
            Callback1 infoCallback = (Callback1) infoCallbackValue;
            boolean enabled = this.enabled;
            boolean enabledChanged = impl.changed(enabled);
            Object flagCallbackValue = impl.rememberedValue();
            // Rebuilt when enabled flips, so the panel sees the current flag.
            if (enabledChanged || flagCallbackValue == empty) {
                flagCallbackValue = new FlagCallback(enabled, 4);
                impl.updateRememberedValue(flagCallbackValue);
            }
            InfoPanel.render(infoCallback, null, (Callback1) flagCallbackValue, impl, 0, 2);
            int count = this.count;
            // Zero or negative counts show nothing. A count of 3 shows the text "3" with 5 units
            // of padding.
            if (count > 0) {
                impl.startReplaceGroup(545621370);
                TextComposable.text(String.valueOf(count), Paddings.sides(modifier, 5.0f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 48, 0, 262140);
            } else {
                impl.startReplaceGroup(529436084);
            }
            impl.end(false);
            // The first icon is padded 10 and then sized to a 20-unit square; tapping it runs
            // wechatAction.
            ImageComposable.image(Painters.resource(com.telnovan.huangmei.R.drawable.ic_wechat_small, 0, impl), null,
                    ComposeHelpers.clickable(Sizes.square(Paddings.sides(modifier, 10.0f, 0.0f, 0.0f, 0.0f, 14), 20.0f), false, null, this.wechatAction, 15), null, null,
                    0.0f, null, impl, 56, 120);
            PainterRef ecPainter = Painters.resource(com.telnovan.huangmei.R.drawable.ic_ec, 0, impl);
            long tint = ResourceColors.colorOf(impl, R.color.gray_dark);
            // Only the second icon is tinted, using the same gray as the title text.
            TintFilter tintFilter = new TintFilter(tint, 5);
            ImageComposable.image(ecPainter, null, ComposeHelpers.clickable(Sizes.square(Paddings.sides(modifier, 10.0f, 0.0f, 0.0f, 0.0f, 14), 20.0f), false, null, this.ecAction, 15), null,
                    null, 0.0f, tintFilter, impl, 56, 56);
            // Closes the row node opened by startReusableNode.
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
