/*
 * Three-argument composable callable that switches on kind to run one of nine bodies, each using
 * up to four captured objects plus the invoke arguments: a scope, holder or modifier, the
 * composer, and the changed flags. Kinds 0 to 7 emit content and return UnitValue: a subcomposed
 * layout with optional prefetch, an image card with three click targets, several grids and a lazy
 * column, a labelled container and a board item. The default kind instead returns a drawing
 * modifier. Most bodies cache lambdas in the composer's remembered slots, rebuilding them only
 * when the slot is EMPTY or an input changed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.Board;
import com.telnovan.huangmei.data.model.HmPic;

public final class LambdaBlock implements Lambda3 {
    public final int kind;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;

    /**
     * General constructor; what each captured slot holds depends on kind, as read back by the
     * matching switch case.
     */
    public LambdaBlock(Object captured1, Object captured2, Object captured3, Object captured4, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured4 = captured4;
    }

    /**
     * Parameter order differs from slot order: the state goes to captured4, the string to
     * captured2 and the context to captured3, which is the layout kinds 4 and 5 read back.
     */
    public LambdaBlock(ScrollableListState captured1, ObservableState captured4, String captured2, Context captured3, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured4 = captured4;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    /**
     * Always builds kind 6, the labelled-container body.
     */
    public LambdaBlock(Lambda2 captured1, LabelScope captured2, Lambda3 captured3, Lambda0 captured4) {
        this.kind = 6;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured4 = captured4;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        int kind = this.kind;
        // These locals are shared by several cases; emptyModifier doubles as the default case's
        // result when no drawing modifier is built.
        UiModifier emptyModifier = EmptyModifier.INSTANCE;
        EmptySentinel empty = ComposerCompanion.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        boolean no = false;
        Object captured4 = this.captured4;
        Object captured3 = this.captured3;
        Object captured2 = this.captured2;
        Object captured1 = this.captured1;
        boolean yes = true;
        switch (kind) {
            case 0: {
                // Kind 0 captures, in order, a prefetch state that may be null, a base modifier, a
                // measure policy and the observable item-provider state.
                PrefetchState prefetchState = (PrefetchState) captured1;
                UiModifier modifier = (UiModifier) captured2;
                ItemMeasurePolicy measurePolicy = (ItemMeasurePolicy) captured3;
                ObservableState providerState = (ObservableState) captured4;
                SaveableHolder saveableHolder = (SaveableHolder) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                ((Integer) arg3).getClass();
                ComposerState composer = (ComposerState) rawComposer;
                // The content factory is built from the saveable holder and a provider lambda over
                // providerState only while its slot is EMPTY; a different saveableHolder on a
                // later call does not rebuild it.
                Object rememberedFactory = composer.rememberedValue();
                if (rememberedFactory == empty) {
                    rememberedFactory = new ItemContentFactory(saveableHolder, new ItemProviderLambda(providerState, 6));
                    composer.updateRememberedValue(rememberedFactory);
                }
                ItemContentFactory contentFactory = (ItemContentFactory) rememberedFactory;
                // Likewise the subcompose state, with a reuse policy over that factory, is created
                // once for its slot and then kept.
                Object rememberedState = composer.rememberedValue();
                if (rememberedState == empty) {
                    rememberedState = new SubcomposeState(new ItemReusePolicy(contentFactory));
                    composer.updateRememberedValue(rememberedState);
                }
                SubcomposeState subcomposeState = (SubcomposeState) rememberedState;
                SubcomposeState stateResult;
                // With a non-null prefetchState, a scheduler is chosen and a disposable effect
                // keyed on state, factory, subcompose state and scheduler is registered; without
                // it, only an empty replace group with a different key is opened and closed.
                if (prefetchState != null) {
                    composer.startReplaceGroup(1743490539);
                    composer.startReplaceGroup(887527095);
                    String fingerprint = Build.FINGERPRINT;
                    PrefetchScheduler scheduler;
                    // When Build.FINGERPRINT equals "robolectric", a remembered
                    // TestPrefetchScheduler is used and no View is consumed; a null fingerprint
                    // falls through to the View branch.
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer.startReplaceGroup(1345548711);
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new TestPrefetchScheduler();
                            composer.updateRememberedValue(remembered);
                        }
                        scheduler = (TestPrefetchScheduler) remembered;
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1345729441);
                        View view = (View) composer.consume(AndroidLocals.VIEW);
                        // The scheduler is looked up again whenever the consumed View instance
                        // changes, not only when the slot is EMPTY.
                        boolean viewChanged = composer.changed(view);
                        Object remembered = composer.rememberedValue();
                        if (viewChanged || remembered == empty) {
                            // Reuse a scheduler already attached to the view, otherwise attach a new one
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            PrefetchScheduler existingScheduler;
                            // A tag holding anything other than a PrefetchScheduler counts as
                            // absent, so a new scheduler replaces it below.
                            if (tag instanceof PrefetchScheduler) {
                                existingScheduler = (PrefetchScheduler) tag;
                            } else {
                                existingScheduler = null;
                            }
                            // Storing the new scheduler under the tag key is what lets later
                            // lookups on the same View find and reuse it.
                            if (existingScheduler == null) {
                                ViewPrefetchScheduler newScheduler = new ViewPrefetchScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, newScheduler);
                                remembered = newScheduler;
                            } else {
                                remembered = existingScheduler;
                            }
                            composer.updateRememberedValue(remembered);
                        }
                        scheduler = (PrefetchScheduler) remembered;
                        composer.end(false);
                    }
                    // Ends the group wrapping scheduler selection; the outer prefetch group stays
                    // open until the disposable effect below is registered.
                    composer.end(false);
                    Object[] keys = {prefetchState, contentFactory, subcomposeState, scheduler};
                    // Using | rather than || evaluates all four change checks even when the first
                    // already reports a change.
                    boolean keysChanged = composer.changed(prefetchState) | composer.changedInstance(contentFactory) | composer.changedInstance(subcomposeState) | composer.changedInstance(scheduler);
                    Object remembered = composer.rememberedValue();
                    Object block;
                    // The remembered KeyedLambda is reused only when no key changed and the slot
                    // is filled; stateResult becomes the same subcomposeState on both paths.
                    if (!keysChanged && remembered != empty) {
                        block = remembered;
                        stateResult = subcomposeState;
                    } else {
                        block = new KeyedLambda(prefetchState, contentFactory, stateResult = subcomposeState, scheduler, 6);
                        composer.updateRememberedValue(block);
                    }
                    // The keys array holds the same four values tested above, so the effect is
                    // keyed on the inputs the cached block was built from.
                    Effects.disposableEffect(keys, (Lambda1) block, composer);
                    composer.end(false);
                } else {
                    stateResult = subcomposeState;
                    composer.startReplaceGroup(1744076749);
                    composer.end(false);
                }
                int unusedValue = LazyLayoutConstants.DEFAULT_VALUE;
                // The PrefetchElement is appended with then only when prefetching is on; if then
                // returns null the original modifier is kept.
                if (prefetchState != null) {
                    UiModifier resolvedModifier = modifier.then(new PrefetchElement(prefetchState));
                    if (resolvedModifier != null) {
                        modifier = resolvedModifier;
                    }
                }
                // The layout block is rebuilt whenever the content factory or the measure policy
                // changes, and the remembered instance is passed to subcomposeLayout.
                boolean changed = composer.changed(contentFactory) | composer.changed(measurePolicy);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new CapturingLambda(contentFactory, 25, measurePolicy);
                    composer.updateRememberedValue(remembered);
                }
                // stateResult is always subcomposeState, assigned on each branch above, so the
                // same remembered state drives every subcompose pass.
                SubcomposeLayouts.subcomposeLayout(stateResult, modifier, (Lambda2) remembered, composer, 8);
                return unit;
            }
            case 1: {
                // Kind 1 captures a picture and three handlers: one for the image itself, one for
                // the edit icon and one for the delete icon.
                HmPic pic = (HmPic) captured1;
                Lambda1 onClick = (Lambda1) captured2;
                Lambda1 onEdit = (Lambda1) captured3;
                Lambda1 onDelete = (Lambda1) captured4;
                BoxScopeApi boxScope = (BoxScopeApi) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                int changed = (Integer) arg3;
                boxScope.getClass();
                // shouldExecute gets the low changed bit and a flag that is false only when the
                // bits masked by 0x11 equal 16; e.g. changed 16 gives false, while 17 or 0 gives
                // true.
                boolean shouldCompose = (changed & 0x11) != 16;
                int key = changed & 1;
                ComposerState composer = (ComposerState) rawComposer;
                if (composer.shouldExecute(key, shouldCompose)) {
                    // Emits a box node by hand: start a reusable node, create it when inserting or
                    // reuse the existing one, then set measure policy, locals and key hash, run
                    // the init step and set the modifier.
                    LayoutPolicy providedValue = BoxLayout.boxMeasurePolicy(LayoutConstants.BOX_ALIGNMENT, false);
                    int hash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap applier = composer.currentLocals();
                    UiModifier imageModifier = NodeFunctions.materializeModifier(composer, emptyModifier);
                    UiNodeFactory.COMPANION.getClass();
                    composer.startReusableNode();
                    boolean inserting = composer.inserting;
                    NodeConstructor setNode = LayoutNodes.CONSTRUCTOR;
                    if (inserting) {
                        composer.createNode(setNode);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter keyX = LayoutConstants.SET_MEASURE_POLICY;
                    NodeUpdater.set(composer, keyX, providedValue);
                    NodeSetter keyW = LayoutConstants.SET_LOCALS;
                    NodeUpdater.set(composer, keyW, applier);
                    Integer integer = hash;
                    NodeSetter keyY = LayoutConstants.SET_KEY_HASH;
                    NodeUpdater.set(composer, keyY, integer);
                    NodeInitializer keyZ = LayoutConstants.NODE_INIT;
                    NodeUpdater.apply(composer, keyZ);
                    NodeSetter keyV = LayoutConstants.SET_MODIFIER;
                    NodeUpdater.set(composer, keyV, imageModifier);
                    String url = pic.url;
                    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    String objectId = pic.getObjectId();
                    // A null object id leaves the hero tag null; otherwise it is "hero_pic_"
                    // followed by the id, e.g. id abc gives hero_pic_abc.
                    String heroTag = objectId != null ? "hero_pic_".concat(objectId) : null;
                    // The image fills the width at height 200 and is made clickable through the
                    // remembered click lambda.
                    UiModifier sizeModifier = SizeModifiers.height(SizeModifiers.FILL_WIDTH, 200.0F);
                    // The click lambda is rebuilt when the handler or the picture instance
                    // changes, so the cached lambda never pairs an old handler or picture with new
                    // ones.
                    boolean clickChanged = composer.changed(onClick) | composer.changedInstance(pic);
                    Object clickLambda = composer.rememberedValue();
                    if (clickChanged || clickLambda == empty) {
                        clickLambda = new ClickLambda(onClick, pic, 1);
                        composer.updateRememberedValue(clickLambda);
                    }
                    UiKit.loadImage(url, ComposeSupport.clickable(sizeModifier, false, null, (Lambda0) clickLambda, 15), null, scaleType, false, false, 0, 0, heroTag, composer, 3456, 240);
                    // A second node, a row spaced by 10 and padded by 10, is aligned inside the
                    // box and holds the edit and delete icons.
                    Alignment2D colorKey = LayoutConstants.ROW_ALIGNMENT;
                    UiModifier paddedModifier = UiKit.padding(BoxScopeImpl.INSTANCE.align(emptyModifier, colorKey), 10.0F);
                    RowPolicy pressState = RowLayout.rowMeasurePolicy(new SpacedArrangement(10.0F, true, new AlignmentLambda(23)), LayoutConstants.VERTICAL_ALIGNMENT, composer, 6);
                    int hash2 = Long.hashCode(composer.compoundKeyHash);
                    LocalMap applier2 = composer.currentLocals();
                    UiModifier rowModifier = NodeFunctions.materializeModifier(composer, paddedModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(setNode);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, keyX, pressState);
                    NodeUpdater.set(composer, keyW, applier2);
                    // Here the key hash and init step go through NodeHelpers.updateKeyHash, using
                    // the same setter and initializer keys as the box node.
                    NodeHelpers.updateKeyHash(hash2, composer, keyY, composer, keyZ);
                    NodeUpdater.set(composer, keyV, rowModifier);
                    PainterRef editIcon = PainterResources.painterResource(com.telnovan.huangmei.R.drawable.ic_edit, 0, composer);
                    UiModifier editModifier = SizeModifiers.size(emptyModifier, 20.0F);
                    // The edit and delete lambdas follow the same rebuild rule as the image click,
                    // with ClickLambda kinds 2 and 3.
                    boolean editChanged = composer.changed(onEdit) | composer.changedInstance(pic);
                    Object editLambda = composer.rememberedValue();
                    if (editChanged || editLambda == empty) {
                        editLambda = new ClickLambda(onEdit, pic, 2);
                        composer.updateRememberedValue(editLambda);
                    }
                    ImageComposables.image(editIcon, null, ComposeSupport.clickable(editModifier, false, null, (Lambda0) editLambda, 15), null, null, 0.0F, null, composer, 56, 120);
                    PainterRef deleteIcon = PainterResources.painterResource(com.telnovan.huangmei.R.drawable.ic_delete, 0, composer);
                    UiModifier deleteModifier = SizeModifiers.size(emptyModifier, 20.0F);
                    boolean deleteChanged = composer.changed(onDelete) | composer.changedInstance(pic);
                    Object deleteLambda = composer.rememberedValue();
                    if (deleteChanged || deleteLambda == empty) {
                        deleteLambda = new ClickLambda(onDelete, pic, 3);
                        composer.updateRememberedValue(deleteLambda);
                    }
                    ImageComposables.image(deleteIcon, null, ComposeSupport.clickable(deleteModifier, false, null, (Lambda0) deleteLambda, 15), null, null, 0.0F, null, composer, 56, 120);
                    // The two end(true) calls close the row node and then the box node, the
                    // reverse of the order they were opened.
                    composer.end(true);
                    composer.end(true);
                } else {
                    // When shouldExecute declines, the rest of this group is skipped and nothing
                    // new is emitted.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                // Kind 2 lays out the captured grid data with three item handlers in a fixed
                // three-column grid filling the size, with 10 padding on each side.
                GridData gridData = (GridData) captured1;
                Lambda1 onFirst = (Lambda1) captured2;
                Lambda1 onSecond = (Lambda1) captured3;
                Lambda1 onThird = (Lambda1) captured4;
                ColumnScopeApi scopeValue = (ColumnScopeApi) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                int changed = (Integer) arg3;
                scopeValue.getClass();
                boolean shouldCompose = (changed & 0x11) != 16 ? true : no;
                int key = changed & 1;
                ComposerState composer = (ComposerState) rawComposer;
                if (composer.shouldExecute(key, shouldCompose)) {
                    FixedCells shapeConfig = new FixedCells(3);
                    PaddingSpec padding = new PaddingSpec(10.0F, 10.0F, 10.0F, 10.0F);
                    FillModifier shape = SizeModifiers.FILL_SIZE;
                    // The items block is recreated when the grid data instance or any of the three
                    // handlers changes; otherwise the remembered one is passed again.
                    boolean changedAll = composer.changedInstance(gridData) | composer.changed(onFirst) | composer.changed(onSecond) | composer.changed(onThird);
                    Object remembered = composer.rememberedValue();
                    if (changedAll || remembered == empty) {
                        KeyedLambda itemsBlock = new KeyedLambda(gridData, onFirst, onSecond, onThird, 8);
                        composer.updateRememberedValue(itemsBlock);
                        remembered = itemsBlock;
                    }
                    ComposableFunctions.lazyVerticalGrid(3120, 1012, null, null, null, composer, null, (Lambda1) remembered, shapeConfig, null, shape, padding, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // Kind 3 shows paging items in an adaptive staggered grid driven by the captured
                // scroll state, with 4 spacing and 80 in the second padding slot.
                GridScrollState gridState = (GridScrollState) captured1;
                PagingItems pagingItems = (PagingItems) captured2;
                Lambda1 onFirst = (Lambda1) captured3;
                Lambda1 onSecond = (Lambda1) captured4;
                ColumnScopeApi scopeValue = (ColumnScopeApi) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                int changed = (Integer) arg3;
                scopeValue.getClass();
                boolean shouldCompose = (changed & 0x11) != 16 ? true : no;
                int key = changed & 1;
                ComposerState composer = (ComposerState) rawComposer;
                if (composer.shouldExecute(key, shouldCompose)) {
                    AdaptiveCells slot = new AdaptiveCells();
                    PaddingSpec padding = new PaddingSpec(7.0F, 80.0F, 7.0F, 7.0F);
                    SpacedArrangement arrangement = new SpacedArrangement(4.0F, true, new AlignmentLambda(23));
                    FillModifier shape = SizeModifiers.FILL_SIZE;
                    // The scroll state is not among the rebuild inputs; only the paging items and
                    // the two handlers decide whether ItemsLambda is recreated.
                    boolean changedAll = composer.changedInstance(pagingItems) | composer.changed(onFirst) | composer.changed(onSecond);
                    Object remembered = composer.rememberedValue();
                    if (changedAll || remembered == empty) {
                        remembered = new ItemsLambda(pagingItems, 15, onFirst, onSecond);
                        composer.updateRememberedValue(remembered);
                    }
                    StaggeredGrids.lazyStaggeredGrid(slot, shape, gridState, padding, 0.0F, arrangement, null, false, null, (Lambda1) remembered, composer, 1575984, 944);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // Kind 4 reads its state from captured4 and the label and context from captured2
                // and captured3, as laid out by the second constructor.
                GridScrollState gridState = (GridScrollState) captured1;
                ObservableState providerState = (ObservableState) captured4;
                String label = (String) captured2;
                Context context = (Context) captured3;
                ColumnScopeApi scopeValue = (ColumnScopeApi) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                int changed = (Integer) arg3;
                scopeValue.getClass();
                boolean shouldCompose = (changed & 0x11) != 16 ? true : no;
                int key = changed & 1;
                ComposerState composer = (ComposerState) rawComposer;
                if (composer.shouldExecute(key, shouldCompose)) {
                    AdaptiveCells slot = new AdaptiveCells();
                    SpacedArrangement arrangement = new SpacedArrangement(4.0F, true, new AlignmentLambda(23));
                    PaddingSpec padding = new PaddingSpec(4.0F, 6.0F, 4.0F, 20.0F);
                    FillModifier shape = SizeModifiers.FILL_SIZE;
                    // The item block depends on provider state, label and context; kind 4 builds
                    // ContextItemsLambda variant 1, while kind 5 builds variant 2.
                    boolean changedAll = composer.changed(providerState) | composer.changed(label) | composer.changedInstance(context);
                    Object remembered = composer.rememberedValue();
                    if (changedAll || remembered == empty) {
                        remembered = new ContextItemsLambda(providerState, label, context, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    StaggeredGrids.lazyStaggeredGrid(slot, shape, gridState, padding, 4.0F, arrangement, null, false, null, (Lambda1) remembered, composer, 1769520, 912);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                // Kind 5 shows the same provider-driven items in a lazy column scrolled by the
                // captured list state, with 10 padding and 20 in the last slot.
                ListScrollState listState = (ListScrollState) captured1;
                ObservableState providerState = (ObservableState) captured4;
                String label = (String) captured2;
                Context context = (Context) captured3;
                ColumnScopeApi scopeValue = (ColumnScopeApi) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                int changed = (Integer) arg3;
                scopeValue.getClass();
                boolean shouldCompose = (changed & 0x11) != 16 ? true : no;
                int key = changed & 1;
                ComposerState composer = (ComposerState) rawComposer;
                if (composer.shouldExecute(key, shouldCompose)) {
                    PaddingSpec padding = new PaddingSpec(10.0F, 10.0F, 10.0F, 20.0F);
                    FillModifier shape = SizeModifiers.FILL_SIZE;
                    boolean changedAll = composer.changed(providerState) | composer.changed(label) | composer.changedInstance(context);
                    Object remembered = composer.rememberedValue();
                    if (changedAll || remembered == empty) {
                        remembered = new ContextItemsLambda(providerState, label, context, 2);
                        composer.updateRememberedValue(remembered);
                    }
                    LazyLists.lazyColumn(shape, listState, padding, null, null, null, false, null, (Lambda1) remembered, composer, 6, 504);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                // Kind 6 captures a label producer, a LabelScope, a trailing slot and a click
                // handler, and receives the container scope as its first argument.
                Lambda2 contentFn = (Lambda2) captured1;
                LabelScope colors = (LabelScope) captured2;
                Lambda3 trailing = (Lambda3) captured3;
                Lambda0 onClick = (Lambda0) captured4;
                LabelContainerScope containerScope = (LabelContainerScope) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                int changedValue = (Integer) arg3;
                // When the bits with values 2 and 4 are both clear, the composer is asked whether
                // containerScope changed and 4 or 2 is ORed in; e.g. 0 becomes 4 for a changed
                // scope.
                if ((changedValue & 6) == 0) {
                    changedValue |= ((ComposerState) rawComposer).changed(containerScope) ? 4 : 2;
                }
                // This body masks with 0x13 and compares against 18: e.g. changedValue 18 gives
                // false, while 20 gives true.
                boolean shouldCompose = (changedValue & 0x13) == 18 ? false : yes;
                int key = changedValue & 1;
                ComposerState composer = (ComposerState) rawComposer;
                if (composer.shouldExecute(key, shouldCompose)) {
                    // The label comes from invoking contentFn with the composer and 0, and a blank
                    // result is reported through Preconditions.failRequirement.
                    String label = (String) contentFn.invoke(composer, 0);
                    if (StringChecks.isBlank(label)) {
                        Preconditions.failRequirement("Label must not be blank");
                    }
                    colors.getClass();
                    // Shifting left by 9 and masking with 0x1c00 moves the bits with values 2, 4
                    // and 8 into that range, dropping the low bit; e.g. 4 becomes 2048.
                    LabelRenderers.DEFAULT.render(label, Boolean.TRUE, containerScope, trailing, onClick, composer, changedValue << 9 & 0x1c00);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                // Kind 7 renders one board through BoardViews.boardItem, with the screen state's
                // primary and secondary values, the two gesture handlers and flags 0.
                Board board = (Board) captured1;
                BoardScreenState boardState = (BoardScreenState) captured2;
                Lambda0 onClick = (Lambda0) captured3;
                Lambda1 onLongPress = (Lambda1) captured4;
                GridItemScope itemScope = (GridItemScope) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                int changed = (Integer) arg3;
                itemScope.getClass();
                boolean shouldCompose = (changed & 0x11) != 16 ? true : no;
                int key = changed & 1;
                ComposerState composer = (ComposerState) rawComposer;
                if (composer.shouldExecute(key, shouldCompose)) {
                    BoardViews.boardItem(board, boardState.primaryValue, boardState.secondaryValue, onClick, onLongPress, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // The default kind returns a modifier instead of UnitValue: arg1 is the base
                // modifier, and the captures are a brush, a field state, an edit value and an
                // offset mapper.
                BrushValue shapeValue = (BrushValue) captured1;
                FieldState colors = (FieldState) captured2;
                EditValue textStyle = (EditValue) captured3;
                OffsetMapper drawing = (OffsetMapper) captured4;
                UiModifier modifier = (UiModifier) arg1;
                ComposerHandle rawComposer = (ComposerHandle) arg2;
                ((Integer) arg3).getClass();
                ComposerState composer = (ComposerState) rawComposer;
                composer.startReplaceGroup(-84507373);
                // The blink-enabled local is consumed on every call, and a new CursorBlinkState is
                // remembered whenever that boolean changes.
                boolean enabled = (Boolean) composer.consume(CompositionLocals.BLINK_ENABLED);
                boolean changed = composer.changedBoolean(enabled);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new CursorBlinkState(enabled);
                    composer.updateRememberedValue(remembered);
                }
                CursorBlinkState enabledState = (CursorBlinkState) remembered;
                // isSpan is false only for a SolidBrush whose value equals 16L; any other brush
                // type or value gives true.
                boolean isSpan = shapeValue instanceof SolidBrush && ((SolidBrush) shapeValue).value == 16L ? false : yes;
                // Drawing is added only when the window is focused, the field has focus, the
                // selection is collapsed and isSpan holds; if any of these fails, an empty group
                // is opened and EmptyModifier is returned instead of the base modifier.
                if (!((WindowInfoState) (WindowInfoApi) composer.consume(CompositionLocals.WINDOW_INFO)).isWindowFocused() || !colors.hasFocus() || !RangeValue.isCollapsed(textStyle.selection) || !isSpan) {
                    composer.startReplaceGroup(-705473241);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-707487962);
                    StyledText brush = textStyle.text;
                    long color = textStyle.selection;
                    RangeValue colorValue = new RangeValue(color);
                    boolean blinkStateChanged = composer.changedInstance(enabledState);
                    Object rememberedFn = composer.rememberedValue();
                    if (blinkStateChanged || rememberedFn == empty) {
                        rememberedFn = new LaunchedBlock(enabledState, null);
                        composer.updateRememberedValue(rememberedFn);
                    }
                    // The launched effect is keyed on the text and on the selection wrapped in a
                    // RangeValue, and runs the LaunchedBlock remembered for the current blink
                    // state.
                    Effects.launchedEffect(brush, colorValue, (Lambda2) rememberedFn, composer);
                    // The draw lambda is rebuilt when the blink state, mapper, edit value, field
                    // state or brush changes, then wrapped around the base modifier with
                    // drawWithContent.
                    boolean changedAll = composer.changedInstance(enabledState) | composer.changedInstance(drawing) | composer.changed(textStyle) | composer.changedInstance(colors) | composer.changed(shapeValue);
                    Object rememberedDraw = composer.rememberedValue();
                    if (changedAll || rememberedDraw == empty) {
                        rememberedDraw = new DrawLambda(enabledState, drawing, textStyle, colors, shapeValue);
                        composer.updateRememberedValue(rememberedDraw);
                    }
                    Lambda1 drawLambda = (Lambda1) rememberedDraw;
                    emptyModifier = DrawModifiers.drawWithContent(modifier, drawLambda);
                    composer.end(false);
                }
                // Closes the outer replace group opened before the blink state was remembered, on
                // both branches.
                composer.end(false);
                return emptyModifier;
            }
        }
    }
}
