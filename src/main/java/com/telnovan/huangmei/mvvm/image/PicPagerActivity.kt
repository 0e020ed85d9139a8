/*
 * Shows a swipeable full-screen gallery of HmPic items passed in the launching Intent. A bottom
 * sheet describes the current picture and offers liking, download or set-wallpaper, QQ and WeChat
 * sharing, error reporting and face analysis. onCreate loads the list and the start index and
 * wires the ViewPager. Each page change stores currentIndex and calls bindPicInfo to refresh the
 * sheet, and most actions read pics[currentIndex]. Downloads go through DownloadService, and a
 * local broadcast receiver refreshes the download button when one finishes and continues a pending
 * QQ share.
 */
package com.telnovan.huangmei.mvvm.image

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.datatype.BmobRelation
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.UpdateListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.like.LikeButton
import com.like.OnLikeListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.uploadErrorLog
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.DownloadService
import com.telnovan.huangmei.mvvm.faceany.FaceAnyActivity
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ScopedStorageUtils
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.isAppInstalled
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.setWallpaper
import com.telnovan.huangmei.utils.shouldShowFaceAi
import com.telnovan.huangmei.wxapi.WXShareCenter
import com.telnovan.huangmei.wxapi.isWxAppInstalled
import java.io.File
import java.util.ArrayList
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Must be started with a Serializable ArrayList of HmPic under "images"; a missing or empty list
 * makes onCreate finish immediately.
 */
@Deprecated("用DashboardPager取代艺人详情页中相关插页")
class PicPagerActivity : BaseActivity() {

    // 当前登录用户
    var user: User? = null
        /**
         * Assigned only in onResume while still null, so it stays null when nobody is logged in;
         * every like path checks it first.
         */
        private set
    // 是否已经下载壁纸 否：下载，是：设置壁纸
    private var isDownloaded = false
    /**
     * Blocks a second QQ share while one is open; set before calling the QQ SDK and cleared in the
     * cancel, complete and error callbacks.
     */
    private var isSharing = false

    // 纠错入口
    private lateinit var ecIcon: ImageView
    private lateinit var downloadIcon: ImageView
    private lateinit var qqShareIcon: ImageView
    private lateinit var wechatShareIcon: ImageView
    private lateinit var wechatMomentShareIcon: ImageView
    // 喜欢
    private lateinit var likeButton: LikeButton

    // 图片地址的布局入口
    private lateinit var addressLayout: LinearLayout
    private lateinit var faceLayout: LinearLayout
    private lateinit var facePatternLayout: LinearLayout
    // 上传用户的布局
    private lateinit var userLayout: LinearLayout
    // 图片地址
    private lateinit var addressText: TextView
    // 艺人1
    private lateinit var artist1Text: TextView
    // 艺人2
    private lateinit var artist2Text: TextView
    // 图片描述
    private lateinit var descText: TextView
    // 角色
    private lateinit var facePatternNameText: TextView
    private lateinit var facePatternTitleText: TextView
    // 喜欢
    private lateinit var likeCountText: TextView
    // 下载按钮上的文字
    private lateinit var downloadText: TextView
    // QQ分享
    private lateinit var qqShareText: TextView
    private lateinit var wechatShareText: TextView
    private lateinit var wechatMomentShareText: TextView
    // 上传人
    private lateinit var userText: TextView
    // 图片切换
    private lateinit var picPager: ViewPager

    // 要显示的所有图片
    var pics: ArrayList<HmPic> = ArrayList()
        /**
         * Replaced once in onCreate with the Intent list; the adapter reads this property on every
         * call, so its page count follows it.
         */
        private set
    private val adapter = PicPagerAdapter()
    // 当前用户喜欢的所有图片
    var likedPics: ArrayList<HmPic> = ArrayList()
    // 图片保存path
    private var localPath = ""
    /**
     * Acts only on progress broadcasts reporting 100. Example: a broadcast with download_progress
     * 100 and a download_url equal to shareUrl switches the button to set-wallpaper and then opens
     * the QQ share with the imageLocalPath stored by shareQQ.
     */
    private val downloadReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "hmm_download_progress") {
                if (intent.getIntExtra("download_progress", 0) == 100) {
                    updateDownloadButton()
                    if (shareUrl == intent.getStringExtra("download_url")) {
                        shareViaQQ()
                    }
                }
            }
        }
    }
    /**
     * Set only by shareQQ; ensureLocalImage treats a non-empty value as a request to share once
     * the file exists.
     */
    private var shareUrl = ""
    /**
     * Local file path handed to QQ as imageLocalUrl.
     */
    private var imageLocalPath = ""
    // 当前图片下标
    var currentIndex: Int = 0

    // 根据图片url生成本地保存路径
    private fun buildLocalImagePath(): String {
        LogUtil.debug("index:::::::::::::${currentIndex}")
        LogUtil.debug("url:::::::::::::${pics[currentIndex].url}")
        var imageName = ""
        try {
            imageName = pics[currentIndex].url.replace("/", "_").replace(".", "_").replace(":", "-")
            // Longer names keep only their last 20 characters.
            if (imageName.length > 20) {
                imageName = imageName.substring(imageName.length - 20)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return FileUtils.getDownloadPath("$imageName.jpg")
    }

    // 如果本地文件存在，弹出提醒
    // 如果本地文件不存在，开启下载
    private fun ensureLocalImage(): String {
        // The path is returned in both branches, so shareQQ can store it before the download has
        // written the file.
        val localPath = buildLocalImagePath()
        if (File(localPath).exists()) {
            ToastUtil.showShortToast(mContext, "已保存在:$localPath")
            // When the file already exists, the button is refreshed and a requested share starts
            // at once; otherwise the share continues from downloadReceiver after the download
            // completes.
            updateDownloadButton()
            if (shareUrl.isNotEmpty()) {
                imageLocalPath = localPath
                shareViaQQ()
            }
        } else {
            ToastUtil.showShortToast(mContext, getString(R.string.downloading))
            DownloadService.startDownload(mContext, pics[currentIndex].url, localPath, true)
        }
        return localPath
    }

    /**
     * 查询当前用户喜欢的所有image
     */
    private fun loadLikedPics() {
        // Does nothing without a logged-in user; onResume calls it right after reading the user.
        if (user == null) {
            return
        }
        val query = BmobQuery<HmPic>()
        // A bare User holding only the objectId serves as the pointer for the likePic relation
        // query.
        val likes = User()
        likes.objectId = user!!.objectId
        query.addWhereRelatedTo("likePic", BmobPointer(likes))
        query.findObjects(object : FindListener<HmPic>() {
            override fun done(result: List<HmPic>?, e: BmobException?) {
                if (e == null && result != null && result.isNotEmpty()) {
                    // contains uses HmPic equality to decide whether the current picture is among
                    // the liked ones.
                    likedPics = result as ArrayList<HmPic>
                    likeButton.isLiked = likedPics.contains(pics[currentIndex])
                } else {
                    likeButton.isLiked = false
                }
            }
        })
    }

    private fun updateDownloadButton() {
        // Recomputes localPath for the current picture. isDownloaded then makes download() choose
        // between setting the wallpaper and fetching the file.
        localPath = buildLocalImagePath()
        val exist = File(localPath).exists()
        if (exist) {
            LogUtil.debug("exist:::::::::::::" + localPath)
            downloadIcon.setImageResource(R.drawable.ic_phone_round)
            downloadText.text = "设置壁纸"
            isDownloaded = true
        } else {
            LogUtil.debug("NOTexist:::::::::::::" + localPath)
            downloadIcon.setImageResource(R.drawable.ic_download_white)
            downloadText.text = getString(R.string.download)
            isDownloaded = false
        }
    }

    private fun updateLikeButton() {
        // Uses only the local likedPics cache and makes no network call.
        if (user != null) {
            likeButton.isLiked = likedPics.contains(pics[currentIndex])
        } else {
            likeButton.isLiked = false
        }
    }

    /**
     * 绑定图片信息
     */
    private fun bindPicInfo() {
        // Returns early when currentIndex is outside the list.
        if (currentIndex < 0 || currentIndex > pics.size - 1) {
            return
        }
        val pic = pics[currentIndex]
        // 描述
        descText.text = pic.description.replace("\\n", "\n")
        if (pic.description.isNullOrEmpty()) {
            descText.visibility = View.GONE
        } else {
            descText.text = pic.description.replace("\\n", "\n")
            descText.visibility = View.VISIBLE
        }
        // 喜欢数量
        likeCountText.text = pic.likeCount.toString()
        // 上传人
        if (pic.isAnonymous || pic.user == null || pic.user!!.displayName == null) {
            userLayout.visibility = View.GONE
        } else {
            userText.text = "上传:${pic.user!!.displayName}"
            userLayout.visibility = View.VISIBLE
        }
        // 艺人
        if (pic.artist.isNullOrEmpty()) {
            artist1Text.visibility = View.GONE
            artist2Text.visibility = View.GONE
        } else {
            artist1Text.visibility = View.VISIBLE
            artist1Text.text = pic.artist
            artist1Text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            if (pic.artist2.isNullOrEmpty()) {
                artist2Text.visibility = View.GONE
            } else {
                artist2Text.visibility = View.VISIBLE
                artist2Text.text = pic.artist2
                artist2Text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            }
        }
        // 喜欢
        if (pic.objectId.isNullOrEmpty()) {
            likeButton.visibility = View.GONE
            likeCountText.visibility = View.GONE
        } else {
            likeButton.visibility = View.VISIBLE
            likeCountText.visibility = View.VISIBLE
            updateLikeButton()
        }
        // 地址
        if (pic.address.isNullOrEmpty()) {
            addressLayout.visibility = View.GONE
        } else {
            addressLayout.visibility = View.VISIBLE
            addressText.text = pic.address
        }
        // 角色
        if (pic.character.isNotBlank()) {
            facePatternLayout.visibility = View.VISIBLE
            facePatternNameText.text = pic.character
            facePatternTitleText.text = getString(R.string.role)
        } else {
            facePatternLayout.visibility = View.GONE
        }
        // 下载图标
        updateDownloadButton()
        // face ai
        updateFaceVisibility()
    }

    /**
     * QQ分享
     */
    private fun shareViaQQ() {
        // Returns at once while an earlier share is still open.
        if (isSharing) return
        isSharing = true
        val params = Bundle()
        params.putString("imageLocalUrl", imageLocalPath)
        params.putString("appName", getString(R.string.app_name))
        params.putInt("req_type", 5)
        Tencent.createInstance("YOUR_QQ_APP_ID", mContext).shareToQQ(mContext, params, object : IUiListener {
            override fun onCancel() {
                isSharing = false
            }

            override fun onComplete(response: Any) {
                isSharing = false
            }

            override fun onError(error: UiError) {
                ToastUtil.showShortToast(mContext, "分享失败，请稍后重试")
                isSharing = false
            }

            override fun onWarning(code: Int) {
            }
        })
    }
    // 切换底部栏的展开/收起
    private fun toggleBottomSheetState() {
        // An expanded sheet collapses and shows the up arrow. Any other state expands it and shows
        // the down arrow. onCreate calls this once to flip the state set by the layout.
        val bottomSheetBehavior = BottomSheetBehavior.from<NestedScrollView>(findViewById(R.id.bottom_sheet))
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            findViewById<ImageView>(R.id.iv_handler).setImageResource(R.drawable.ic_arrow_up_white)
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            findViewById<ImageView>(R.id.iv_handler).setImageResource(R.drawable.ic_arrow_down_white)
        }
    }

    private fun updateFaceVisibility() {
        // face ai
        if (shouldShowFaceAi()) {
            val enabled = intent.getBooleanExtra("enable_face", false)
            if (enabled) {
                faceLayout.visibility = View.VISIBLE
            } else {
                faceLayout.visibility = View.GONE
            }
        } else {
            faceLayout.visibility = View.GONE
        }
    }

    /**
     * 更新用户喜欢多媒体的关系(喜欢/取消喜欢)
     */
    fun updateLikeRelation(isLike: Boolean) {
        // The LikeButton has already toggled itself, so without a user it is reset to unliked and
        // the login screen opens.
        if (user == null) {
            openLogin()
            likeButton.isLiked = false
            return
        }
        // Local state changes first and is restored if a server update fails.
        val makePicLike = pics[currentIndex]
        // 更新用户喜欢集合
        val relationForPic = BmobRelation()
        if (isLike) {
            relationForPic.add(makePicLike)
            likedPics.add(makePicLike)
        } else {
            relationForPic.remove(makePicLike)
            likedPics.remove(makePicLike)
        }
        // On failure of this user update, the likedPics change is reversed and the button
        // re-synced.
        user!!.likePic = (relationForPic)
        user!!.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    LogUtil.debug("update user like relation failed:" + e.message)
                    if (isLike) {
                        likedPics.remove(makePicLike)
                    } else {
                        likedPics.add(makePicLike)
                    }
                    updateLikeButton()
                }
            }
        })
        // 更新图片喜欢人群集合关系
        val relationForUser = BmobRelation()
        // Records whether the count will really drop, so a rollback only restores what was
        // removed. Example: unliking at count 0 leaves 0, decremented is false, and a failure
        // keeps 0.
        val decremented = !isLike && makePicLike.likeCount > 0
        if (isLike) {
            relationForUser.add(user!!)
            makePicLike.likeCount++
        } else {
            relationForUser.remove(user!!)
            if (makePicLike.likeCount > 0) {
                makePicLike.likeCount--
            }
        }
        // The new count is shown before the server confirms it.
        likeCountText.text = "" + makePicLike.likeCount
        makePicLike.likes = (relationForUser)
        // This update is independent of the user update above, so one can succeed while the other
        // fails. On success, an action_refresh local broadcast is sent so other screens can
        // reload.
        makePicLike.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    LogUtil.debug("update video like relation failed:" + e.message)
                    if (isLike) {
                        makePicLike.likeCount--
                    } else if (decremented) {
                        makePicLike.likeCount++
                    }
                    likeCountText.text = "" + makePicLike.likeCount
                } else {
                    // 发送通知以刷新列表
                    val intent = Intent()
                    intent.action = "action_refresh"
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                }
            }
        })
    }

    /**
     * EasyPermissions calls this again once request code 101, the same code used in downloadThis,
     * is granted.
     */
    @AfterPermissionGranted(101)
    fun download() {
        // isDownloaded reflects the last updateDownloadButton run for the current picture.
        if (isDownloaded) {
            setWallpaper(this, localPath)
        } else {
            ensureLocalImage()
        }
    }

    fun downloadThis(view: View) {
        // On Android Q and later, the bitmap is loaded through Glide and saved with
        // ScopedStorageUtils, with no permission request and without DownloadService or the
        // wallpaper branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            Glide.with(ctx).asBitmap().load(pics[currentIndex].url).into(object : SimpleTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ScopedStorageUtils.saveBitmap(ctx, resource)
                }
            })
        } else {
            // Older versions need WRITE_EXTERNAL_STORAGE; when it is missing, the request is made,
            // and a grant re-enters download() through the annotation.
            if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                download()
            } else {
                EasyPermissions.requestPermissions(this,
                        "请允许${getString(R.string.app_name)}访问存储卡以下载图片文件",
                        101,
                        "android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
    }

    // Face AI
    fun faceAny(view: View) {
        FaceAnyActivity.start(ctx, pics[currentIndex].url)
    }

    /////////////////////////////////////////
    ///life cycles
    /////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        window.statusBarColor = Color.parseColor("#00ffffff")
        window.navigationBarColor = Color.parseColor("#000000")
        setContentView(R.layout.activity_pic_pager)
        ecIcon = findViewById(R.id.ic_ec)
        downloadIcon = findViewById(R.id.iv_pic_download)
        qqShareIcon = findViewById(R.id.iv_share_qq)
        wechatShareIcon = findViewById(R.id.iv_share_wechat)
        wechatMomentShareIcon = findViewById(R.id.iv_share_wechat_moment)
        likeButton = findViewById(R.id.lb)
        addressLayout = findViewById(R.id.ll_address)
        faceLayout = findViewById(R.id.ll_face)
        facePatternLayout = findViewById(R.id.ll_facepattern)
        userLayout = findViewById(R.id.ll_user)
        addressText = findViewById(R.id.tv_address)
        artist1Text = findViewById(R.id.tv_artist_1)
        artist2Text = findViewById(R.id.tv_artist_2)
        descText = findViewById(R.id.tv_desc)
        facePatternNameText = findViewById(R.id.tv_facepattern_name)
        facePatternTitleText = findViewById(R.id.tv_facepattern_title)
        likeCountText = findViewById(R.id.tv_like_count)
        downloadText = findViewById(R.id.tv_pic_download)
        qqShareText = findViewById(R.id.tv_share_qq)
        wechatShareText = findViewById(R.id.tv_share_wechat)
        wechatMomentShareText = findViewById(R.id.tv_share_wechat_moment)
        userText = findViewById(R.id.tv_user)
        picPager = findViewById(R.id.vp_pic)

        // A missing extra, a non-list value or an empty list finishes the activity before the
        // pager and receiver are set up.
        val picsFromIntent = intent.getSerializableExtra("images")
        if (picsFromIntent == null || picsFromIntent !is ArrayList<*> || picsFromIntent.isEmpty()) {
            finish()
            return
        }
        // Unchecked cast: the list elements are assumed to be HmPic.
        pics = picsFromIntent as ArrayList<HmPic>

        picPager.adapter = adapter
        picPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                bindPicInfo()
            }
        })
        // Clamps the requested start page. Example: intro_index 7 with 5 pictures gives 4, and -2
        // gives 0.
        currentIndex = intent.getIntExtra("intro_index", 0).coerceIn(0, pics.size - 1)
        picPager.setCurrentItem(currentIndex, true)

        // 喜欢按钮监听
        likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                updateLikeRelation(true)
            }
            override fun unLiked(likeButton: LikeButton?) {
                updateLikeRelation(false)
            }
        })

        // Bound explicitly because setting the page the pager already shows (index 0) fires no
        // selection event.
        bindPicInfo()
        // Toggles the sheet once, so it starts in the opposite of its layout state.
        toggleBottomSheetState()

        // 下载广播
        val filter = IntentFilter()
        filter.addAction("action_list_updated")
        filter.addAction("hmm_download_progress")
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(downloadReceiver, filter)

        // 纠错功能
        if (pics[currentIndex].objectId == null) {
            ecIcon.visibility = View.GONE
        }
        ecIcon.setOnClickListener {
            showErrorDialog(1, pics[currentIndex].objectId)
        }

        // QQ entries are shown only outside the reviewing version and when the QQ app is
        // installed; otherwise they keep their layout visibility.
        if (!isReviewingVersion(this)) {
            if (isAppInstalled(ctx, "com.tencent.mobileqq")) {
                qqShareIcon.visibility = View.VISIBLE
                qqShareText.visibility = View.VISIBLE
            }
        }
        if (!isWxAppInstalled(ctx)) {
            wechatShareIcon.visibility = View.GONE
            wechatShareText.visibility = View.GONE
            wechatMomentShareIcon.visibility = View.GONE
            wechatMomentShareText.visibility = View.GONE
        }
        updateFaceVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Loads the user lazily. While nobody is logged in, this runs again on every resume, so
        // liked pictures load after returning from login.
        if (user == null) {
            // 获取当前登录用户并加载其喜欢的图片
            user = BmobUser.getCurrentUser<User>(User::class.java)
            loadLikedPics()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销本地广播
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(downloadReceiver)
    }

    // QQ分享
    fun shareQQ(view: View) {
        // Stores the URL and makes sure the file exists. The share starts now if the file is
        // already there, or from downloadReceiver when the download completes.
        shareUrl = pics[currentIndex].url
        imageLocalPath = ensureLocalImage()
    }

    // 微信分享
    fun shareWechat(view: View) {
        WXShareCenter.getInstance(mContext).sharePic(false, pics[currentIndex])
    }

    // 微信朋友圈分享
    fun shareWechatMoment(view: View) {
        // Same call as shareWechat, with the flag set to true.
        WXShareCenter.getInstance(mContext).sharePic(true, pics[currentIndex])
    }

    companion object {}

    /////////////////////////////////////////
    ///adapter
    /////////////////////////////////////////
    inner class PicPagerAdapter: PagerAdapter() {
        override fun getCount(): Int {
            // Reads the activity's pics, so the pager shows one page per picture.
            return pics.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Each page's inflated view is also its key object.
            return view === o
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pic = pics[position]
            // Inflated without a parent and attached by the addView call below.
            val view = mContext.layoutInflater.inflate(R.layout.layout_big_image, null)
            val bigImage = view.findViewById<ImageView>(R.id.iv_big)
            Glide.with(mContext)
                    .load(pic.url)
                    .thumbnail(0.1f)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                        ) : Boolean {
                            // On failure, the image URL, the error message and the user, or the
                            // not-logged-in text, go to uploadErrorLog. Returning false leaves
                            // Glide's normal failure handling in place.
                            val userInfo: String
                            if (user == null) {
                                userInfo = "未登录"
                            } else {
                                userInfo = "${user!!.username}:${user!!.objectId}"
                            }
                            uploadErrorLog(this@PicPagerActivity, model.toString(), "image",
                                    e?.localizedMessage, userInfo, null)
                            return false
                        }

                        override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                        ):Boolean {
                            // Returning false lets Glide put the image into the ImageView itself.
                            return false
                        }

                    })
                    .into(bigImage)
            container.addView(view)
            // Tapping a page toggles the bottom sheet.
            view.setOnClickListener { toggleBottomSheetState() }
            return view
        }


    }
}
