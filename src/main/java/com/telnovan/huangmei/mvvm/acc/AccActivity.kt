/*
 * Shows one accompaniment track: it binds its title, description, lyrics, provider, linked opera
 * and score panel, and starts playback from a local copy or the online url. The Acc arrives either
 * whole as a Serializable extra, and is bound at once, or as an id only, in which case
 * AccViewModel loads it and the loading callback runs bindAcc. After binding, the screen is driven
 * by local broadcasts. progressReceiver filters them by play id and updates the seek bar, the time
 * labels, the play icon and the download state. Downloads and deletions go through
 * ScopedStorageUtils on Android Q and later, and through a file path plus DownloadService on older
 * versions.
 */
package com.telnovan.huangmei.mvvm.acc

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.markViewed
import com.telnovan.huangmei.framework.DownloadService
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.lyric.SimpleLyricActivity
import com.telnovan.huangmei.mvvm.mscore.MScoreActivity
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.NotificationPermissionUtil
import com.telnovan.huangmei.utils.ScopedStorageUtils
import com.telnovan.huangmei.utils.SimpleCallBack
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.wxapi.MinaUtil
import io.paperdb.Paper
import io.paperdb.PaperDbException
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class AccActivity : BaseAdActivity(), SeekBar.OnSeekBarChangeListener {

    /**
     * View references are assigned in onCreate right after setContentView, so anything that
     * touches them, including the broadcast receiver, must run after that point.
     */
    private lateinit var playButton: ImageView
    private lateinit var timeTotalText: TextView
    private lateinit var timePlayedText: TextView
    private lateinit var lyricsRecyclerView: RecyclerView
    private lateinit var downloadProgressBar: ProgressBar
    private lateinit var downloadedPanel: LinearLayout
    private lateinit var downloadText: TextView
    private lateinit var seekBar: SeekBar

    /**
     * Last seek bar position set by the user. onStopTrackingTouch sends it to
     * PlayerService.seekTo, and it stays separate from the position that playback broadcasts write
     * to the bar.
     */
    private var seekProgress = 0

    companion object {
        /**
         * The Acc is read back with getSerializableExtra in onCreate, so it travels in the Intent
         * as a Serializable and is bound without a network load.
         */
        fun start(ctx: Context, acc: Acc) {
            val i = Intent(ctx, AccActivity::class.java)
            i.putExtra("acc_info", acc)
            ctx.startActivity(i)
        }

        /**
         * Only the id is passed, so onCreate builds a bare Acc and waits for viewModel.loadAcc
         * before it binds anything.
         */
        fun startById(ctx: Context, accId: String) {
            val i = Intent(ctx, AccActivity::class.java)
            i.putExtra("acc_id", accId)
            ctx.startActivity(i)
        }
    }

    lateinit var viewModel: AccViewModel
    lateinit var adapter: SimpleBrvahAdapter

    /**
     * Resolved lazily on first use, which is after setContentView because it is only read from
     * changeLoop and onResume.
     */
    private val loopImage: ImageView by lazy { findViewById<ImageView>(R.id.iv_loop) }
    private val descText: TextView by lazy { findViewById<TextView>(R.id.tv_desc) }

    /**
     * Legacy download location built from BusinessUtil.accFileName. bindAcc and onResume fill it
     * in, and before Android Q it is used for downloading, deleting and local playback; it stays
     * empty until the first of those two runs.
     */
    private var filePath = ""

    /**
     * 检查文件是否已下载完成
     * Android Q+ 使用 ScopedStorageUtils 检查，旧版本使用文件检查
     */
    private fun isLocalFileReady(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScopedStorageUtils.hasAccMedia(viewModel.acc, ctx)
        } else {
            FileUtils.findAudioFile(BusinessUtil.accFileName(viewModel.acc)).isNotEmpty()
        }
    }

    /**
     * 是否有本地可用副本（用于决定播放来源）
     */
    private fun hasLocalCopy(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScopedStorageUtils.hasAccMedia(viewModel.acc, ctx)
        } else {
            FileUtils.findAudioFile(BusinessUtil.accFileName(viewModel.acc)).isNotEmpty()
        }
    }

    /**
     * 检查当前伴奏是否正在播放
     */
    private fun isCurrentlyPlaying(): Boolean {
        // Compares by objectId instead of object identity, because the Acc held by PlayerService
        // may be a different instance from the one bound here.
        if (PlayerService.playingInfo.containsKey("acc")) {
            val playingAcc = PlayerService.playingInfo["acc"] as Acc
            return playingAcc.objectId == viewModel.acc.objectId
        }
        return false
    }

    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that carry a play_id for another track are dropped, while broadcasts with
            // no play_id at all are handled, so service-wide events such as action_opera_finish
            // still reach this screen.
            if (intent.getStringExtra("play_id") != null && intent.getStringExtra("play_id") != viewModel.acc.objectId) return
            when (intent.action) {
                "hmm_download_progress" -> {
                    handleDownloadProgress(intent)
                }
                "hmm_play_progress" -> {
                    val progress = intent.getIntExtra("opera_play_progress", 0)
                    // The percentage is scaled to the bar's own max, and the multiplication comes
                    // before the division so integer math does not truncate early: with max 1000
                    // and progress 37 this gives 37000 / 100 = 370.
                    seekBar.progress = seekBar.max * progress / 100
                    // Playback times arrive in milliseconds. For example, 125400 becomes 125
                    // seconds, which formatElapsedTime shows as 02:05.
                    val timePlayedSeconds = intent.getIntExtra("opera_play_time_played", 0) / 1000

                    timePlayedText.text = DateUtils.formatElapsedTime(timePlayedSeconds.toLong())

                    // A played time of zero is taken to mean the stream is still loading, so the
                    // total is replaced with a buffering label rather than showing 00:00.
                    if (timePlayedSeconds == 0) {
                        timeTotalText.text = "缓冲中"
                    } else {
                        val timeTotalSeconds = intent.getIntExtra("opera_play_time_total", 0) / 1000
                        timeTotalText.text = DateUtils.formatElapsedTime(timeTotalSeconds.toLong())
                    }

                    if (PlayerService.playing) {
                        playButton.setImageResource(R.drawable.ic_pause)
                    } else {
                        playButton.setImageResource(R.drawable.ic_play)
                    }
                }
                "hmm_buffering_update" -> {
                    val bufferProgress = intent.getIntExtra("buffering_progress", 0)
                    seekBar.secondaryProgress = bufferProgress
                }
                "hmm_play_pause" -> {
                    if (PlayerService.playing) {
                        playButton.setImageResource(R.drawable.ic_pause)
                    } else {
                        playButton.setImageResource(R.drawable.ic_play)
                    }
                }
                "action_opera_finish" -> {
                    finish()
                }
            }
        }
    }

    /**
     * EasyPermissions calls this method again once permission request 101 is granted, so the code
     * here must stay the same as the one passed to requestPermissions below.
     */
    @AfterPermissionGranted(101)
    private fun downloadMe() {
        // Android Q+ 使用 ScopedStorageUtils 下载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadProgressBar.visibility = View.VISIBLE
            downloadedPanel.visibility = View.GONE
            downloadText.visibility = View.GONE

            // The callback only switches the panels. runOnUiThread makes the view changes safe
            // whichever thread delivers the result.
            ScopedStorageUtils.downloadAcc(viewModel.acc, object : SimpleCallBack() {
                override fun onResult(result: Any) {
                    runOnUiThread {
                        downloadProgressBar.visibility = View.GONE
                        downloadedPanel.visibility = View.VISIBLE
                        downloadText.visibility = View.GONE
                    }
                }
            }, ctx)
        } else {
            // Android Q 以下使用传统方式
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // After this call the view state changes only when hmm_download_progress
                // broadcasts reach handleDownloadProgress.
                DownloadService.download(mContext, viewModel.acc.url, filePath)
            } else {
                EasyPermissions.requestPermissions(
                        this,
                        "请允许" + getString(R.string.app_name) + "访问存储卡以下载唱段文件",
                        101,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    private fun saveHistory() {
        // If the stored list cannot be read, the method returns without writing, so an unreadable
        // store is never replaced by a list holding just this track.
        val history: ArrayList<Acc>? = try {
            Paper.book().read<ArrayList<Acc>>("history_list_acc", arrayListOf())
        } catch (e: PaperDbException) {
            e.printStackTrace()
            null
        }
        if (history == null) return
        // Removing the track and then adding it moves it to the end, which keeps the most recently
        // opened track last. This depends on Acc equality, and only the first matching entry is
        // removed.
        history.remove(viewModel.acc)
        history.add(viewModel.acc)
        try {
            Paper.book().write("history_list_acc", history)
        } catch (e: PaperDbException) {
            e.printStackTrace()
        }
    }

    private fun deleteDownloaded() {
        // Android Q+ 使用 ScopedStorageUtils 删除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ScopedStorageUtils.deleteAcc(viewModel.acc, ctx)) {
                ToastUtil.showShortToast(mContext, "删除成功")
                downloadText.visibility = View.VISIBLE
                downloadedPanel.visibility = View.GONE
            } else {
                ToastUtil.showShortToast(mContext, "删除失败")
            }
        } else {
            // Android Q 以下使用传统方式
            if (FileUtils.deleteFile(filePath)) {
                ToastUtil.showShortToast(mContext, "已删除")
                downloadedPanel.visibility = View.GONE
                downloadText.visibility = View.VISIBLE
            } else {
                ToastUtil.showShortToast(mContext, "文件不存在")
            }
        }
    }

    /**
     * 处理下载进度更新
     */
    private fun handleDownloadProgress(intent: Intent) {
        // A missing extra defaults to 0 and is shown as a download in progress at 0%. The value -1
        // means failure and 100 means finished, and any other value is passed straight to the
        // progress bar.
        val progress = intent.getIntExtra("download_progress", 0)
        
        when (progress) {
            -1 -> {
                // 下载失败
                downloadText.text = getString(R.string.download_failed)
                downloadProgressBar.visibility = View.GONE
                downloadText.visibility = View.VISIBLE
            }
            100 -> {
                // 下载完成
                downloadProgressBar.visibility = View.GONE
                downloadedPanel.visibility = View.VISIBLE
                downloadText.visibility = View.GONE
            }
            else -> {
                // 下载中
                downloadText.visibility = View.GONE
                downloadProgressBar.visibility = View.VISIBLE
                downloadProgressBar.progress = progress
            }
        }
    }

    private fun setupLyrics() {
        try {
            // Lyrics are stored as one comma-separated string and converted for the display
            // language before splitting; a ClassCastException leaves the track with an empty lyric
            // list.
            viewModel.acc.lyrics = ArrayList(viewModel.acc.lyricString.convertByLanguage().split(","))
        } catch (e: ClassCastException) {
            viewModel.acc.lyrics = arrayListOf()
        }
        adapter = SimpleBrvahAdapter(R.layout.item_acc_lyric, viewModel.acc.lyrics)
        lyricsRecyclerView.adapter = adapter
        lyricsRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Tapping any line opens the whole text in SimpleLyricActivity, with the title and a
        // newline placed before the lyric lines.
        adapter.setOnItemClickListener { _, _, _ ->
            viewModel.acc.lyrics?.let { lyrics ->
                val temp = arrayListOf(viewModel.acc.title, "\n")
                temp.addAll(lyrics)
                SimpleLyricActivity.start(mContext, temp)
            }
        }
    }

    /**
     * Runs once per bound track, either directly from onCreate or when viewModel.loading turns
     * false after an id-only load. It sets every view and listener that depends on the Acc.
     */
    private fun bindAcc() {
        title = viewModel.acc.title.convertByLanguage()
        if (viewModel.acc.desc.isNotEmpty()) {
            descText.visibility = View.VISIBLE
            descText.text = viewModel.acc.desc.convertByLanguage()
        } else {
            descText.visibility = View.GONE
        }
        setupLyrics()
        filePath = FileUtils.audioPath(BusinessUtil.accFileName(viewModel.acc))

        // 只有在没有播放此伴奏时才初始化播放
        if (!isCurrentlyPlaying()) {
            filePath = FileUtils.audioPath(BusinessUtil.accFileName(viewModel.acc))
            if (isLocalFileReady()) {
                // 已有本地文件，显示已下载面板
                findViewById<LinearLayout>(R.id.ll_downloaded_in_wifi).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_download).visibility = View.GONE
                // On Q and later the player gets the content URI string found by
                // ScopedStorageUtils; on older versions it gets the plain file path.
                val playUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ScopedStorageUtils.findAccUri(viewModel.acc, ctx).toString()
                } else {
                    filePath
                }
                PlayerService.playAcc(mContext, playUri, viewModel.acc)
            } else {
                // 无本地文件，显示下载按钮
                findViewById<LinearLayout>(R.id.ll_downloaded_in_wifi).visibility = View.GONE
                findViewById<TextView>(R.id.tv_download).visibility = View.VISIBLE
                PlayerService.playAcc(mContext, viewModel.acc.url, viewModel.acc)
            }
        }
        // The user's display name takes priority over the free-text provider field. If both are
        // absent, the provider view keeps its layout text.
        viewModel.acc.user?.let {
            findViewById<TextView>(R.id.tv_provider).text = "提供者:${it.displayName}"
        } ?: run {
            if (viewModel.acc.provider.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_provider).text = "提供者:${viewModel.acc.provider}"
            }
        }
        findViewById<ImageView>(R.id.iv_play).setOnClickListener {
            PlayerService.sendPausePlayerAction(mContext)
        }

        findViewById<TextView>(R.id.tv_download).setOnClickListener {
            downloadMe()
        }
        findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(this)
        findViewById<LinearLayout>(R.id.ll_downloaded_in_wifi).setOnClickListener {
            AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.confirm_delete_downloaded))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                        deleteDownloaded()
                    }.show()
        }
        findViewById<ImageView>(R.id.iv_bg).loadImageWithOptions(viewModel.acc.avatar)

        viewModel.acc.opera.let {
            // The original-opera panel is shown only for a linked opera that has an objectId and
            // is not flagged as deleted. Playback is paused before opening it, so the two players
            // do not overlap.
            if (it?.objectId != null && !it.isDeleted) {
                findViewById<LinearLayout>(R.id.ll_original_panel).visibility = View.VISIBLE
                it.avatar?.let { avatarInfo ->
                    findViewById<ImageView>(R.id.iv_original_avatar).loadImageWithOptions(avatarInfo)
                }
                findViewById<LinearLayout>(R.id.ll_original_panel).setOnClickListener { _ ->
                    PlayerService.sendPausePlayerAction(mContext)
                    OperaActivity.launchById(mContext, it.objectId, findViewById(R.id.iv_original_avatar))
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_original_panel).visibility = View.GONE
            }
        }

        //设置伴奏谱
        if (viewModel.acc.scoreId.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_msc).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_msc).setOnClickListener {
                MScoreActivity.start(mContext, viewModel.acc.scoreId)
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_msc).visibility = View.GONE
        }
        // Saved once the record is bound, so the id-only path stores the loaded Acc, not a bare one.
        saveHistory()
    }

    /**
     * PlayerService.repeat is shared static state, so the new value also applies to any other
     * screen that plays through the service.
     */
    fun changeLoop(view: View) {
        PlayerService.repeat = !PlayerService.repeat
        if (PlayerService.repeat) {
            loopImage.setImageResource(R.drawable.ic_loop_one)
            ToastUtil.showShortToast(mContext, "已设置成单曲循环")
        } else {
            loopImage.setImageResource(R.drawable.ic_loop_no)
            ToastUtil.showShortToast(mContext, "已取消循环")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
        setContentView(R.layout.activity_acc)
        playButton = findViewById(R.id.iv_play)
        timeTotalText = findViewById(R.id.tv_time_total)
        timePlayedText = findViewById(R.id.tv_time_played)
        lyricsRecyclerView = findViewById(R.id.rv_acc_lyrics)
        downloadProgressBar = findViewById(R.id.cpb)
        downloadedPanel = findViewById(R.id.ll_downloaded_in_wifi)
        downloadText = findViewById(R.id.tv_download)
        seekBar = findViewById(R.id.seekbar)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The loading callback is attached before loadAcc can be called below, so the end of an
        // id-only load is always seen and leads to bindAcc.
        viewModel = AccViewModel()
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!viewModel.loading.get()) {
                    hideLoading()
                    bindAcc()
                }
            }
        })
        val bmobAcc = intent.getSerializableExtra("acc_info")
        if (bmobAcc != null) {
            viewModel.acc = bmobAcc as Acc
            bindAcc()
            bmobAcc.markViewed()
        } else {
            // If neither extra is present, no Acc is bound, and onResume then returns early
            // whenever the url is empty.
            if (intent.getStringExtra("acc_id") != null) {
                val acc = Acc()
                acc.objectId = intent.getStringExtra("acc_id")
                viewModel.acc = acc
                viewModel.loadAcc()
            }
        }

        // 注册广播接收器
        val filter = IntentFilter()
        filter.addAction("hmm_download_progress")
        filter.addAction("hmm_play_progress")
        filter.addAction("hmm_play_pause")
        filter.addAction("hmm_buffering_update")
        filter.addAction("action_opera_finish")
        // The receiver is registered at the end of onCreate, after the views it writes to exist,
        // and is removed again in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(progressReceiver, filter)

        // 检查通知权限
        NotificationPermissionUtil.promptIfNeeded(ctx)

        showBanner()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_acc, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(progressReceiver)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_share -> {
                MinaUtil.share(ctx, null, viewModel.acc)
                true
            }
            R.id.action_ec -> {
                // The 4 is passed through to showErrorDialog together with the track id.
                showErrorDialog(4, viewModel.acc.objectId)
                true
            }
            else -> {
                finish()
                true
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags by the user are recorded. The changes made in progressReceiver from playback
        // broadcasts arrive with fromUser false and are ignored.
        if (fromUser) {
            seekProgress = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let { seekProgress = it.progress }
    }

    override fun onResume() {
        super.onResume()
        // While the url is empty, for example before an id-only load has bound a full record,
        // nothing is played or shown here.
        if (TextUtils.isEmpty(viewModel.acc.url)) {
            return
        }
        // 检查是否有文件
        if (!isCurrentlyPlaying()) {
            filePath = FileUtils.audioPath(BusinessUtil.accFileName(viewModel.acc))
            val hasLocal = hasLocalCopy()
            if (hasLocal) {
                // 有本地文件，显示已下载状态
                downloadedPanel.visibility = View.VISIBLE
                downloadText.visibility = View.GONE
                // Android Q+ 使用 ScopedStorageUtils 查到的 URI 播放，Android Q 以下使用文件路径
                val playUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ScopedStorageUtils.findAccUri(viewModel.acc, ctx).toString()
                } else {
                    filePath
                }
                PlayerService.playAcc(mContext, playUri, viewModel.acc)
            } else {
                // 无本地文件，播放在线地址
                downloadedPanel.visibility = View.GONE
                downloadText.visibility = View.VISIBLE
                PlayerService.playAcc(mContext, viewModel.acc.url, viewModel.acc)
            }
        }
        // The loop icon is refreshed on every resume because the repeat flag may have been changed
        // from another screen while this one was in the background.
        if (PlayerService.repeat) {
            loopImage.setImageResource(R.drawable.ic_loop_one)
        } else {
            loopImage.setImageResource(R.drawable.ic_loop_no)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // This seeks to the last position the user dragged to. A touch with no drag keeps the
        // position the bar showed when the touch began.
        PlayerService.seekTo(mContext, seekProgress)
    }
}
