/*
 * Shows every board not flagged deleted as a list of folding cells, highest sort first, and fills
 * each board's opera list on demand. onCreate wires the adapter and click listener, shows loading
 * and calls loadBoards. Its callback refills the shared boards list and prefetches the first
 * board's operas. Clicking a folded cell counts the visit, unfolds it and loads that board's
 * operas if none are held yet. Results are saved on the board and pushed into the adapter's
 * per-board opera adapter. Back resets the list while BusinessUtil.canGoBack reports false, and
 * only otherwise leaves.
 */
package com.telnovan.huangmei.mvvm.board

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.ramotion.foldingcell.FoldingCell
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.entity.Board
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.QiniuUtil
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.BusinessUtil

class BoardListActivity : BaseActivity() {

  companion object {
    fun start(ctx: Context) {
      ctx.startActivity(Intent(ctx, BoardListActivity::class.java))
    }
  }

  private lateinit var rvBoard: RecyclerView

  /**
   * Created in onCreate; its operaAdapters map, keyed by board objectId, is where loaded operas
   * are delivered.
   */
  lateinit var adapter: BoardListAdapter

  /**
   * Passed to the adapter in onCreate; click positions and loadRelatedOperas index into it, so its
   * order must match the displayed rows.
   */
  val boards: ArrayList<Board> = ArrayList()

  /**
   * Object ids of boards whose opera query is still running: added before the query starts,
   * removed in its callback, so repeated clicks or the first-board prefetch never start a second
   * query for the same board.
   */
  private val loadingBoardIds = HashSet<String?>()

  // Tints the toolbar with the board colour and toggles the clicked folding cell.
  var listener = BaseQuickAdapter.OnItemClickListener { _, view, pos ->
    val board = boards[pos]
    // A board colour that is missing or does not start with "#" falls back to R.color.green, as in
    // the adapter.
    val parseColor = when {
      board.color.isNullOrEmpty() || !board.color.startsWith("#") -> ContextCompat.getColor(mContext, R.color.green)
      else -> Color.parseColor(board.color)
    }
    findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(parseColor)
    window.statusBarColor = parseColor

    // The cast assumes every item view the adapter hands out is a FoldingCell.
    val foldingCell = view as FoldingCell
    if (!foldingCell.isUnfolded) {
      // Reached only when opening a cell, so folding it back counts nothing.
      board.incrementCount()
      foldingCell.toggle(false)
      // An empty or failed result leaves relatedOperas unset, so the next unfold queries again;
      // after a successful load later unfolds reuse it.
      if (board.relatedOperas.isNullOrEmpty()) {
        loadRelatedOperas(pos, foldingCell)
      }
    } else {
      foldingCell.toggle(false)
    }
  }

  /**
   * Queries the operas linked to boards[index], then keeps only those whose ids appear in the
   * board's comma-separated operaString, e.g. "a,b" gives the ids ["a","b"] for
   * BizUtil.filterOperasByIds.
   */
  private fun loadRelatedOperas(index: Int, cell: FoldingCell? = null) {
    val opera = boards[index].operaString
    val operaArray = opera.split(",")
    if (operaArray.isEmpty()) {
      return
    }
    // HashSet.add returns false when the id is already present, meaning a query for this board is
    // in flight.
    if (!loadingBoardIds.add(boards[index].objectId)) {
      return
    }
    val query = BmobQuery<Opera>()
    // Highest sortOrder first, only undeleted operas that have both url and title, with the sns
    // and acc pointers included.
    query.order("-sortOrder")
    query.addWhereEqualTo("isDeleted", false)
    query.addWhereExists("url")
    query.addWhereExists("title")
    query.include("sns,acc")
    query.addWhereContains("boards", boards[index].objectId)

    query.findObjects(object : FindListener<Opera>() {
      override fun done(list: List<Opera>?, e: BmobException?) {
        // Removed before the result is checked, so a failed query can be retried on the next
        // unfold.
        loadingBoardIds.remove(boards[index].objectId)
        hideLoading()
        if (e == null && list != null && !list.isEmpty()) {
          // The safe cast hands null to filterOperasByIds when the returned list is not an
          // ArrayList.
          val operaList = BizUtil.filterOperasByIds(list as? ArrayList<Opera>, operaArray.toTypedArray())
          QiniuUtil.prepareCovers(operaList)
          boards[index].relatedOperas = operaList
          // Null when the adapter has no opera adapter for this board yet; the operas are then
          // only kept on the board.
          val operaAdapter = adapter.operaAdapters[boards[index].objectId] as SimpleBrvahAdapter?
          operaAdapter?.addData(operaList)
          operaAdapter?.notifyDataSetChanged()
        }
      }
    })
  }

  /**
   * Fetches every board not flagged deleted, highest sort first. A failure or null list leaves the
   * current boards untouched, though loading is hidden either way.
   */
  private fun loadBoards() {
    val query = BmobQuery<Board>()
    query.order("-sort")
    query.addWhereNotEqualTo("isDeleted", true)
    query.findObjects(object : FindListener<Board>() {
      override fun done(list: List<Board>?, e: BmobException?) {
        hideLoading()
        if (e == null && list != null) {
          boards.clear()
          boards.addAll(list)
          if (!boards.isEmpty()) {
            adapter.notifyDataSetChanged()
            // Prefetched without a cell so the first board's operas are ready before it is opened.
            loadRelatedOperas(0)
          }
        }
      }
    })
  }

  override fun onBackPressed() {
    if (!BusinessUtil.canGoBack(rvBoard)) {
      BusinessUtil.resetList(rvBoard)
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    transparentNavigationbar()
    // Stays transparent until a board click sets it to that board's colour.
    window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
    setContentView(R.layout.activity_board_list)
    rvBoard = findViewById(R.id.rv_board)
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    title = getString(R.string.all_board)
    adapter = BoardListAdapter(mContext, boards)
    rvBoard.adapter = adapter
    rvBoard.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
    adapter.onItemClickListener = listener
    adapter.openLoadAnimation(SlideInBottomAnimation())
    // The indicator stays until the board query returns, successful or not.
    showLoading()
    loadBoards()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_board_list, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_board_suggest) {
      // Offers to open the feedback screen tagged "boardList"; the negative button only dismisses
      // the dialog.
      val dialog = AlertDialog.Builder(mContext)
          .setMessage("我们会定期增加新的唱段专题，也欢迎您告诉我们您感兴趣的专题!")
          .setCancelable(true)
          .setPositiveButton("反馈") { dialog, _ ->
            BizUtil.openFeedbackDefault(mContext, "boardList")
          }
          .setNegativeButton("取消") { dialog, _ ->

          }
          .setTitle(getString(R.string.tip))
          .create()
      dialog.show()
    } else {
      // Every other item, including the Up arrow enabled in onCreate, closes the screen.
      finish()
    }
    return super.onOptionsItemSelected(item)
  }
}
