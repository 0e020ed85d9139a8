/*
 * Packs four different render calls into one two-argument callback. switchId picks the call, and
 * each constructor fills the generic fields in the layout that its branch of invoke casts them
 * back to. The first invoke argument is always the composer. The second is unboxed as an Integer
 * but not otherwise used. Every branch returns the unit value.
 */
package unnamed;

import com.telnovan.huangmei.data.model.HmPic;

public final class ComposableLambdaWrapper implements Callback2 {
    /**
     * 0 renders a PanelContent with data, index and two floats; 1 draws a picture item; 2 runs
     * PanelRenderer; 3 runs TabsRenderer.
     */
    public final int switchId;
    public final Object receiver;
    public final Object arg2;
    public final Object arg1;
    public final Object arg3;
    public final Object arg4;
    /**
     * For switchId 1 this holds the item position, not change flags.
     */
    public final int flags;

    public ComposableLambdaWrapper(PanelState state, PanelInsets insets, PanelScroll scroll, PanelColors colors, PanelContent content, int flags) {
        this.switchId = 2;
        this.arg1 = state;
        this.arg2 = insets;
        this.arg3 = scroll;
        this.arg4 = colors;
        this.receiver = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0:
                // Branch 0 ORs the low bit in after updateChangedFlags. Branches 2 and 3 OR it in
                // before.
                ComposeContext composer = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                ((PanelContent) this.receiver).render(this.arg1, (Integer) this.arg2, (Float) this.arg3, (Float) this.arg4, composer, ComposeHelpers.updateChangedFlags(this.flags) | 1);
                return UnitValue.INSTANCE;
            case 1:
                // Branch 1 passes flags as the position and a fixed changed value of 1.
                ComposeContext composer2 = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                ((PicItemRenderer) this.receiver).picItem((HmPic) this.arg1, this.flags, (String) this.arg2, (Callback0) this.arg3, (Callback0) this.arg4, composer2, ComposeHelpers.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 2:
                ComposeContext composer3 = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                PanelRenderer.render((PanelState) this.arg1, (PanelInsets) this.arg2, (PanelScroll) this.arg3, (PanelColors) this.arg4, (PanelContent) this.receiver, composer3, ComposeHelpers.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
            // Reached for switchId 3, and for any value not matched above.
            default:
                ComposeContext composer4 = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                TabsRenderer.render((TabsState) this.receiver, (TabsConfig) this.arg2, this.arg1, this.arg3, (TabsStyle) this.arg4, composer4, ComposeHelpers.updateChangedFlags(this.flags | 1));
                return UnitValue.INSTANCE;
        }
    }

    public ComposableLambdaWrapper(PanelContent content, Object data, Integer index, Float start, Float end, int flags) {
        this.switchId = 0;
        this.receiver = content;
        this.arg1 = data;
        this.arg2 = index;
        this.arg3 = start;
        this.arg4 = end;
        this.flags = flags;
    }

    /**
     * The changed argument is not stored. flags carries the position instead.
     */
    public ComposableLambdaWrapper(PicItemRenderer renderer, HmPic hmPic, int position, String str, Callback0 firstAction, Callback0 secondAction, int changed) {
        this.switchId = 1;
        this.receiver = renderer;
        this.arg1 = hmPic;
        this.flags = position;
        this.arg2 = str;
        this.arg3 = firstAction;
        this.arg4 = secondAction;
    }

    /**
     * first and second go through to TabsRenderer untyped, as arg1 and arg3.
     */
    public ComposableLambdaWrapper(TabsState state, TabsConfig config, Object first, Object second, TabsStyle style, int flags) {
        this.switchId = 3;
        this.receiver = state;
        this.arg2 = config;
        this.arg1 = first;
        this.arg3 = second;
        this.arg4 = style;
        this.flags = flags;
    }
}
