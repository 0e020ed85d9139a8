package com.telnovan.huangmei.mvvm.board;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The board list, reached from the home tab's board title. */
@RunWith(RobolectricTestRunner.class)
public class BoardListActivityTest {

    @Test
    public void tappingABoardUnfoldsIt() throws Exception {
        TestData.table("Board", "[{\"objectId\":\"b1\",\"title\":\"经典唱段\",\"desc\":\"代表作\",\"artist\":\"严凤英\",\"operaString\":\"op1\",\"sort\":1,\"isDeleted\":false}]");

        BoardListActivity list = Robolectric.buildActivity(BoardListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView boards = list.findViewById(R.id.rv_board);
        FoldingCell cell = (FoldingCell) boards.findViewHolderForAdapterPosition(0).itemView;
        // Threw "Content View height is too small" while the folded face was over half the unfolded one.
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cell.isUnfolded());
    }
}
