/*
 * Debug screen that shows the stored preference map as text. onCreate reads the map once, sorts it
 * by key and joins it into one string, then hands that string to a content lambda that calls
 * ShowPreferenceText. ShowPreferenceText follows the composer's group protocol: it opens a restart
 * group, emits a scrolling column node holding one text, and registers a restart block carrying
 * the same string so the composer can run it again.
 */
package com.telnovan.huangmei.tool.debug;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.Arrangements;
import unnamed.BaseComposeActivity;
import unnamed.CollectionUtils;
import unnamed.ColumnPolicies;
import unnamed.ComposeContent;
import unnamed.ContentLambda;
import unnamed.IndexedLambda;
import unnamed.LayoutConstants;
import unnamed.LayoutNodes;
import unnamed.LayoutPolicy;
import unnamed.LocalsMap;
import unnamed.ModifierMaterializer;
import unnamed.NodeUpdater;
import unnamed.PaddingModifiers;
import unnamed.PreferenceTextLambda;
import unnamed.RestartScope;
import unnamed.ScrollModifiers;
import unnamed.SharedPrefsHolder;
import unnamed.SizeModifiers;
import unnamed.TextComposables;
import unnamed.TextUnits;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiModifier;

/**
 * for debug only
 */
public final class SharedPreferenceActivity extends BaseComposeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object jsonString = SharedPrefsHolder.sharedPreferences.get();
        String full = "";
        // The holder's value must be a Map, since a null would fail at isEmpty below. An empty map
        // is turned into null so full stays the empty string.
        Map map = (Map) jsonString;
        if (map.isEmpty()) {
            map = null;
        }
        if (map != null) {
            // Copying into a TreeMap orders entries by key: keys b and a come out as a's entry,
            // then b's, with a newline between them.
            Set set = new TreeMap(map).entrySet();
            if (set != null) {
                full = CollectionUtils.joinToString(
                        (Iterable) set,
                        "\n",
                        null,
                        null,
                        new IndexedLambda(7),
                        30
                );
            }
        }
        // Falls back to an empty string in case joinToString returned null.
        full = full != null ? full : "";
        ComposeContent.setContent(this, new ContentLambda(new PreferenceTextLambda(this, full, 0, (byte) 0), -690259733, true));
    }

    // Shows the given text in a scrollable, padded column.
    public final void ShowPreferenceText(String full, UiComposer composer, final int changed) {
        UiComposerImpl composer2 = (UiComposerImpl) composer;
        composer2.startRestartGroup(-1025291374);
        // Bit value 4 marks full as changed and 2 as unchanged. With changed 0 and the same text,
        // dirty is 2, so (dirty & 3) != 2 is false; a new text gives 4, making it true.
        int dirty = changed | (composer2.changed(full) ? 4 : 2);

        if (composer2.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            UiModifier modifier = PaddingModifiers.padding(
                ScrollModifiers.verticalScroll(SizeModifiers.fillMaxSize, ScrollModifiers.rememberScrollState(composer2), false, 14),
                16.0F
            );
            LayoutPolicy policy = ColumnPolicies.columnMeasurePolicy(
                Arrangements.top, LayoutConstants.start, composer2, 0
            );
            int keyHash = Long.hashCode( composer2.compoundKeyHash );
            LocalsMap locals = composer2.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer2, modifier);

            // The setters below must run between startReusableNode and end(true); the inserting
            // flag picks a new node on the first composition and reuse of the existing one
            // afterwards.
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

            // Forwards the change bits for full (dirty & 0xe) together with constant flags, and
            // sets the text size to 14 sp.
            TextComposables.text(full, null, 0L, TextUnits.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, dirty & 0xe | 0x6000, 0, 262126);
            composer2.end(true);
        } else {
            // Nothing changed, so the column from the previous run is kept.
            composer2.skipToGroupEnd();
        }

        RestartScope restartScope = composer2.endRestartGroup();
        if (restartScope != null) {
            // Stores a lambda with the same text and flags, so a later recomposition can rerun
            // this method on its own.
            restartScope.block = new PreferenceTextLambda(this, full, changed);
        }
    }
}
