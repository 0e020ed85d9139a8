/*
 * Composes a bottom sheet from a BottomSheetSpec. It builds an outer Box node with an
 * animated-color draw block, semantics and a pointer-input handler, and calls SheetLayout.render
 * with the spec's colors, styles, leading and trailing content and expanded height. The target
 * color comes from a derived state keyed on the spec's colors. It animates with the motion
 * scheme's default effects spec. Remembered objects are read in a fixed order from the composer's
 * slots, so the sequence of rememberedValue calls must keep its order and must not become
 * conditional. A non-finite expandedHeight sends control to Checks.fail and emits nothing.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class BottomSheetContent {
    /**
     * A single shared instance. The class keeps no state of its own.
     */
    public static final BottomSheetContent instance = new BottomSheetContent();

    public final void Content(BottomSheetSpec bottomSheetState, ComposerApi composer, int i) {
        SlotComposer composerImpl = (SlotComposer) composer;
        composerImpl.startRestartGroup(2137486921);
        // Adds 4 when the composer sees a different bottomSheetState than last time and 2 when it
        // sees the same one, merged into the caller's flags i.
        int changed = i | (composerImpl.changed(bottomSheetState) ? 4 : 2);
        // The second argument is false only when the low two bits equal 2, meaning the state was
        // reported the same. If shouldExecute returns false, skipToGroupEnd keeps the previous
        // output.
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            final SheetColors colorsState = bottomSheetState.colors;
            float height = bottomSheetState.expandedHeight;
            // Masking off the sign bit and comparing with the bit pattern of infinity accepts only
            // finite values. NaN and both infinities take the failure branch.
            if (!Float.isNaN(height) && (Float.floatToRawIntBits(height) & Integer.MAX_VALUE) < 2139095040) {
                boolean colorsChanged = composerImpl.changed(colorsState) | composerImpl.changed(null);
                Object objO = composerImpl.rememberedValue();
                // Rebuilt when the colors object changes, or on first composition while the slot
                // is still EMPTY.
                if (colorsChanged || objO == ComposerDefaults.EMPTY) {
                    objO = StateHelpers.derivedState(new SheetStateLambda(bottomSheetState, 0));
                    composerImpl.updateRememberedValue(objO);
                }
                final StateValue targetColorState = (StateValue) objO;
                // Animates from the last shown color toward the derived target, so a color change
                // fades in rather than jumping.
                final StateValue animatedColor = ColorAnimations.animateColor(((ColorValue) targetColorState.getValue()).packed, MotionSchemes.effectsSpec(MotionToken.DefaultEffects, composerImpl), null, composerImpl, 0, 12);
                final ComposableContent content = ComposeHelpers.rememberLambda(-1658896622, new SheetContentLambda(bottomSheetState, 2), composerImpl);
                composerImpl.startReplaceGroup(690108113);
                composerImpl.endGroup(false);
                UiModifier sheetModifier = bottomSheetState.modifier;
                EmptyModifier alignment = EmptyModifier.INSTANCE;
                UiModifier baseModifier = sheetModifier.then(alignment);
                boolean animatedColorChanged = composerImpl.changed(animatedColor);
                Object drawBlock = composerImpl.rememberedValue();
                // Keyed on the animated state object, not its current value, so the lambda is not
                // recreated on each animation frame.
                if (animatedColorChanged || drawBlock == ComposerDefaults.EMPTY) {
                    drawBlock = new ColorDrawLambda(animatedColor, 2);
                    composerImpl.updateRememberedValue(drawBlock);
                }
                UiModifier drawnModifier = DrawModifiers.withDrawing(baseModifier, (UnaryFunction) drawBlock);
                Object semanticsBlock = composerImpl.rememberedValue();
                // Has no keys, so it is created once and reused for the life of this slot.
                if (semanticsBlock == ComposerDefaults.EMPTY) {
                    semanticsBlock = new SemanticsLambda(21);
                    composerImpl.updateRememberedValue(semanticsBlock);
                }
                UiModifier semanticsModifier = SemanticsModifiers.withSemantics(drawnModifier, false, (UnaryFunction) semanticsBlock);
                Object handlerValue = composerImpl.rememberedValue();
                if (handlerValue == ComposerDefaults.EMPTY) {
                    handlerValue = PointerHandlers.DEFAULT;
                    composerImpl.updateRememberedValue(handlerValue);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) handlerValue;
                UiModifier inputModifier = PointerInputModifiers.pointerInput(semanticsModifier, UnitValue.INSTANCE, handler);
                LayoutPolicy emptyBoxMeasurePolicy = BoxLayouts.measurePolicy(NodeProperties.TOP_START, false);
                int cc = AppHelpers.compositeKeyHash(composerImpl);
                LocalsMap locals = composerImpl.currentLocalMap();
                UiModifier constraintModifier = ModifierMaterializer.materialize(composerImpl, inputModifier);
                // Emits the Box node. A new node is created when inserting; otherwise the existing
                // one is reused and only its properties are updated below.
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(NodeFactories.CONSTRUCTOR);
                } else {
                    composerImpl.useNode();
                }
                NodeUpdater.set(composerImpl, NodeProperties.SET_MEASURE_POLICY, emptyBoxMeasurePolicy);
                NodeUpdater.set(composerImpl, NodeProperties.SET_LOCALS, locals);
                KeyHashSetter keyHashSetter = NodeProperties.SET_KEY_HASH;
                // The key hash is written only for a new node or when the stored value differs
                // from cc.
                if (composerImpl.inserting || !ValueChecks.isEqual(composerImpl.rememberedValue(), cc)) {
                    SharedHelpers.updateKeyHash(cc, composerImpl, cc, keyHashSetter);
                }
                NodeUpdater.set(composerImpl, NodeProperties.SET_MODIFIER, constraintModifier);
                UiModifier sheetContentModifier = ModifierExtensions.withoutBackground(SizeModifiers.withInsets(alignment, bottomSheetState.inset));
                LayoutDefaults properties = SheetLayout.DEFAULTS;
                boolean z = false;
                // Tests only the first parameter's change bits. A value of 4 means
                // bottomSheetState was reported changed, so the offset state starts afresh.
                if ((changed & 14) == 4) {
                    z = true;
                }
                Object offsetState = composerImpl.rememberedValue();
                if (z || offsetState == ComposerDefaults.EMPTY) {
                    offsetState = new SheetOffsetState();
                    composerImpl.updateRememberedValue(offsetState);
                }
                Object layoutBlock = composerImpl.rememberedValue();
                if (layoutBlock == ComposerDefaults.EMPTY) {
                    layoutBlock = new LayoutLambda(4);
                    composerImpl.updateRememberedValue(layoutBlock);
                }
                SheetLayout.render(sheetContentModifier, (OffsetProvider) offsetState, colorsState.primaryColor, colorsState.secondaryColor, colorsState.quaternaryColor, colorsState.tertiaryColor, bottomSheetState.leadingContent, bottomSheetState.titleStyle, bottomSheetState.subtitleStyle, (ActionFunction) layoutBlock, bottomSheetState.trailingContent, content, bottomSheetState.expandedHeight, composerImpl, 0);
                composerImpl.endGroup(true);
            } else {
                Checks.fail("The expandedHeight is expected to be specified and finite");
                return;
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A non-null scope gets a lambda that calls Content again with the same state and flags
        // when recomposition is requested.
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RecomposeLambda(this, bottomSheetState, i, 10);
        }
    }
}
