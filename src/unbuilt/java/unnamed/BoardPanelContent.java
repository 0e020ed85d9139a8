/*
 * Compose content lambda for a board drawer panel. It captures the board, its id, a context and a
 * start time. When the composer says it should run, it builds a title slot and a content slot and
 * passes them with the enabled flag to PanelScaffold.show; otherwise it tells the composer to skip
 * its content.
 */
package unnamed;

import android.content.Context;

import com.telnovan.huangmei.data.model.Board;

public final class BoardPanelContent implements Func3 {
    public final Context context;
    public final boolean enabled;
    public final Board board;
    public final long boardId;
    public final long startTime;

    public BoardPanelContent(boolean enabled, Board board, long boardId, Context context, long startTime) {
        this.enabled = enabled;
        this.board = board;
        this.boardId = boardId;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        DrawerScope scope = (DrawerScope) obj;
        ComposeContext composeContext = (ComposeContext) obj2;
        int intValue = ((Number) obj3).intValue();
        scope.getClass();
        // Bits 0 and 4 of the change mask decide this. Only a masked value of exactly 16 counts as
        // unchanged, so an input of 16 gives false, while 0 or 17 give true.
        boolean changed = (intValue & 17) != 16;
        ComposeContextImpl composer = (ComposeContextImpl) composeContext;
        if (composer.shouldRun(intValue & 1, changed)) {
            Board board = this.board;
            ComposeLambda title = Composables.lambdaOf(-179931704, new BoardTitleSlot(board, 0), composer);
            ComposeLambda content = Composables.lambdaOf(-1448601783, new BoardContentSlot(this.boardId, board, this.context, this.startTime), composer);
            PanelScaffold.show(this.enabled, null, title, content, composer, 3456);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }
}
