/*
 * Debug screen for ads that shows a diagnostic text and several controls in one column. onCreate
 * builds the info string with AdUtil, stores it in the observable adInfo and sets content to a
 * lambda that calls ShowAdContent. ShowAdContent reads adInfo while composing, so the text follows
 * that state. It wires a clickable text and three buttons to TestAdAction with indexes 0 to 3,
 * plus two embedded Android views. Each callback sits in the composer's remembered slots, which
 * are read strictly in call order, so adding or reordering them shifts every later slot.
 */
package com.telnovan.huangmei.tool.debug;

import android.os.Bundle;
import android.widget.FrameLayout;

import unnamed.ActivityLambda;
import unnamed.AdUtil;
import unnamed.Arrangements;
import unnamed.BaseAdActivity;
import unnamed.Buttons;
import unnamed.ClickModifiers;
import unnamed.ColumnItemModifiers;
import unnamed.ColumnPolicies;
import unnamed.ComposeContent;
import unnamed.ComposerConstants;
import unnamed.ContentLambda;
import unnamed.EmptyModifier;
import unnamed.EmptySlot;
import unnamed.FillModifier;
import unnamed.IndexedLambda;
import unnamed.LayoutConstants;
import unnamed.LayoutNodes;
import unnamed.LayoutPolicy;
import unnamed.LocalsMap;
import unnamed.ModifierMaterializer;
import unnamed.NodeUpdater;
import unnamed.ObservableValue;
import unnamed.OneArgFunction;
import unnamed.PaddingModifiers;
import unnamed.RestartScope;
import unnamed.SharedHelpers;
import unnamed.SizeModifiers;
import unnamed.StateFactory;
import unnamed.TestAdAction;
import unnamed.TestAdButtonContents;
import unnamed.TestAdContentLambda;
import unnamed.TextComposables;
import unnamed.TextUnits;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiModifier;
import unnamed.ViewUtil;
import unnamed.ZeroArgFunction;

public final class TestAdActivity extends BaseAdActivity {

    public FrameLayout adContainer;
    /**
     * Starts empty and holds the latest ad debug text; ShowAdContent reads it on each run.
     */
    public final ObservableValue adInfo = StateFactory.mutableStateOf("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String debugInfo = AdUtil.buildDebugInfo(TestAdActivity.this, TestAdActivity.this);
        // Set before setContent, so the first composition already shows the info instead of an
        // empty string.
        adInfo.setValue(debugInfo);
        ComposeContent.setContent(this, new ContentLambda(new TestAdContentLambda(this, 0, (byte) 0), 1604671873, true));
    }

    // Shows the debug info text, three action buttons and two embedded views in a column.
    public final void ShowAdContent(UiComposer composer, final int changed) {
        UiComposerImpl composer2 = (UiComposerImpl) composer;
        composer2.startRestartGroup(2108278126);
        // Unlike the preference screen, the only input is this activity: dirty gets 4 when the
        // composer sees a different instance and 2 otherwise.
        int dirty = changed | (composer2.changedInstance(this) ? 4 : 2);

        if (composer2.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // The outer column fills the screen, with a background from ViewUtil.primitiveZero and
            // a padding of 10.
            UiModifier modifier2 = PaddingModifiers.padding(
                    ViewUtil.background(SizeModifiers.fillMaxSize, ViewUtil.primitiveZero),
                    10.0F
            );

            LayoutPolicy policy = ColumnPolicies.columnMeasurePolicy(
                    Arrangements.top, LayoutConstants.start, composer2, 0
            );

            int keyHash = Long.hashCode( composer2.compoundKeyHash );
            LocalsMap locals = composer2.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer2, modifier2);
            // startReusableNode opens the column node, and the inserting flag chooses a fresh node
            // on the first composition or reuse afterwards. The setters that follow configure the
            // node, and the children are emitted until end(true).
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(LayoutNodes.factory);
            } else {
                composer2.useNode();
            }

            NodeUpdater.set(composer2, LayoutConstants.setMeasurePolicy, policy);
            NodeUpdater.set(composer2, LayoutConstants.setLocalMap, locals);
            Integer boxedKeyHash = keyHash;
            NodeUpdater.set(composer2, LayoutConstants.setKeyHash, boxedKeyHash);
            NodeUpdater.init(composer2, LayoutConstants.initNode);
            NodeUpdater.set(composer2, LayoutConstants.setModifier, materialized);

            // Reading adInfo here, inside the restart group, is what ties this screen to later
            // changes of the debug text.
            String text = (String) this.adInfo.getValue();
            long fontSize = TextUnits.sp(22);
            EmptyModifier base = EmptyModifier.instance;
            UiModifier padded = PaddingModifiers.padding(base, 20.0F);
            FillModifier fillWidth = SizeModifiers.fillMaxWidth;
            // base is the empty modifier each child chain starts from, and fillWidth is shared by
            // every child below.
            UiModifier modifier = padded.then(fillWidth);

            boolean textChanged = composer2.changedInstance(this);
            Object onTextClick = composer2.rememberedValue();
            EmptySlot empty = ComposerConstants.empty;
            // The click action is rebuilt only when the activity instance changed or the slot is
            // still empty on the first run. Otherwise the stored TestAdAction with index 0 is
            // reused, so the clickable modifier gets the same object.
            if (textChanged || onTextClick == empty) {
                onTextClick = new TestAdAction(TestAdActivity.this, 0);
                composer2.updateRememberedValue(onTextClick);
            }
            TextComposables.text(text, ClickModifiers.clickable(modifier, false, null, (ZeroArgFunction) onTextClick, 15),
                    0L, fontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer2, 24576, 0, 262124);

            boolean firstChanged = composer2.changedInstance(this);
            Object onFirstClick = composer2.rememberedValue();
            if (firstChanged || onFirstClick == empty) {
                onFirstClick = new TestAdAction(TestAdActivity.this, 1);
                composer2.updateRememberedValue(onFirstClick);
            }
            // Button with action index 1; it only fills the width, without the extra padding the
            // next two buttons add.
            Buttons.button((ZeroArgFunction) onFirstClick, fillWidth,
                     false, null, null,
                    null, null, TestAdButtonContents.firstButtonContent, composer2, 805306416, 508);

            boolean secondChanged = composer2.changedInstance(this);
            Object onSecondClick = composer2.rememberedValue();
            if (secondChanged || onSecondClick == empty) {
                onSecondClick = new TestAdAction(TestAdActivity.this, 2);
                composer2.updateRememberedValue(onSecondClick);
            }
            // Buttons 2 and 3 add a padding of 20 in the second of the four padding positions, the
            // only one paddingDefaults is given, before filling the width.
            Buttons.button((ZeroArgFunction) onSecondClick,
                    PaddingModifiers.paddingDefaults(base, 0.0F, 20.0F, 0.0F, 0.0F, 13).then(fillWidth),
                     false, null, null, null, null, TestAdButtonContents.secondButtonContent,
                    composer2, 805306416, 508);

            boolean thirdChanged = composer2.changedInstance(this);
            Object onThirdClick = composer2.rememberedValue();
            if (thirdChanged || onThirdClick == empty) {
                onThirdClick = new TestAdAction(TestAdActivity.this, 3);
                composer2.updateRememberedValue(onThirdClick);
            }
            Buttons.button((ZeroArgFunction) onThirdClick,
                    PaddingModifiers.paddingDefaults(base, 0.0F, 20.0F, 0.0F, 0.0F, 13).then(fillWidth),
                     false, null, null,
                    null, null, TestAdButtonContents.thirdButtonContent, composer2, 805306416, 508);

            boolean factoryChanged = composer2.changedInstance(this);
            Object viewFactory = composer2.rememberedValue();
            if (factoryChanged || viewFactory == empty) {
                viewFactory = new ActivityLambda(TestAdActivity.this, 21);
                composer2.updateRememberedValue(viewFactory);
            }
            // Embeds an Android view built by ActivityLambda, which holds this activity, so its
            // factory follows the same rebuild-on-new-instance rule as the actions.
            SharedHelpers.androidView((OneArgFunction) viewFactory, ColumnItemModifiers.columnItem(base).then(fillWidth),
                     null, composer2, 0, 4);

            Object secondViewFactory = composer2.rememberedValue();
            // This factory gets no reference to the activity, so it is remembered once on the
            // first run and never rebuilt.
            if (secondViewFactory == empty) {
                secondViewFactory = new IndexedLambda(18);
                composer2.updateRememberedValue(secondViewFactory);
            }
            SharedHelpers.androidView((OneArgFunction) secondViewFactory, ColumnItemModifiers.columnItem(base).then(fillWidth),
                     null, composer2, 6, 4);

            composer2.end(true);
        } else {
            // No input changed, so the column, its buttons and both embedded views from the last
            // run stay as they are.
            composer2.skipToGroupEnd();
        }

        RestartScope scopeUpdate = composer2.endRestartGroup();
        if (scopeUpdate != null) {
            // Lets the composer rerun ShowAdContent alone with the original changed flags.
            scopeUpdate.block = new TestAdContentLambda(TestAdActivity.this, changed);
        }
    }
}
