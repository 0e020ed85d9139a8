/*
 * Shows a swipeable, full-screen viewer for a list of HmPic pictures handed over in the "images"
 * and "intro_index" intent extras, with a bottom sheet of details for the picture on screen. The
 * companion launchers build that intent. onCreate reads it, and each page change stores the
 * position in currentIndex and re-runs bindCurrentPic to refill the sheet, the like state and the
 * saved state. Liking changes the local list and count first, then sends two independent relation
 * updates to the Bmob backend and rolls each back if its own update fails. Saving goes through
 * ScopedStorageUtils on API 29+ and through a file path plus a storage permission below that.
 */
package com.telnovan.huangmei.mvvm.image

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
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

import cn.bmob.v3.BmobObject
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
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.uploadErrorLog
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.LoadImageListener
import com.telnovan.huangmei.framework.loadImageWithListener
import com.telnovan.huangmei.mvvm.faceany.FaceAnyActivity
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ScopedStorageUtils
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.isAppInstalled
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.shouldShowFaceAi
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.wxapi.WXShareCenter
import com.telnovan.huangmei.wxapi.isWechatInstalled

import java.io.File

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class PicPager2Activity : BaseActivity() {

    /**
     * Both conditions must hold: the shouldShowFaceAi() check and the "enable_face" extra, which
     * defaults to false. It is re-applied on every bind as well as in onCreate.
     */
    private fun updateFaceVisibility() {
        if (shouldShowFaceAi() && intent.getBooleanExtra("enable_face", false)) {
            faceLayout.visibility = View.VISIBLE
        } else {
            faceLayout.visibility = View.GONE
        }
    }

    private lateinit var viewPager: ViewPager

    private lateinit var faceLayout: LinearLayout

    private lateinit var wechatMomentText: TextView
    private lateinit var wechatMomentIcon: ImageView
    private lateinit var wechatText: TextView
    private lateinit var wechatIcon: ImageView
    private lateinit var qqText: TextView
    private lateinit var qqIcon: ImageView
    private lateinit var ecIcon: ImageView
    private lateinit var likeButton: LikeButton
    private lateinit var likeCountText: TextView
    private lateinit var descText: TextView
    private lateinit var userLayout: LinearLayout
    private lateinit var userText: TextView
    private lateinit var artist1Text: TextView
    private lateinit var artist2Text: TextView
    private lateinit var addressLayout: LinearLayout
    private lateinit var addressText: TextView
    private lateinit var facePatternLayout: LinearLayout
    private lateinit var facePatternNameText: TextView
    private lateinit var facePatternTitleText: TextView
    private lateinit var downloadText: TextView
    private lateinit var downloadIcon: ImageView
    /**
     * Stays null until onResume finds a cached logged-in user. Every like path treats null as "not
     * logged in".
     */
    var user: User? = null

    /**
     * Replaced by the intent list in onCreate. Every action indexes it with currentIndex.
     */
    var pics = arrayListOf<HmPic>()
    /**
     * Pictures in the user's likePic relation. Membership is tested with contains, so matching
     * depends on how HmPic defines equality.
     */
    var likedPics = arrayListOf<HmPic>()

    private val pagerAdapter = PicPagerAdapter()

    /**
     * Starts from "intro_index" and then follows onPageSelected. Async callbacks compare against
     * it to check whether the user is still on the same picture.
     */
    var currentIndex = 0
    /**
     * Recomputed for each page in bindCurrentPic. The save callbacks set it to true only when the
     * saved URL is still the current picture's URL.
     */
    var downloaded = false


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen()
        window.statusBarColor = Color.parseColor("#00ffffff")
        window.navigationBarColor = Color.parseColor("#000000")

        setContentView(R.layout.activity_pic_pager)

        viewPager = findViewById(R.id.vp_pic)
        faceLayout = findViewById(R.id.ll_face)
        wechatMomentText = findViewById(R.id.tv_share_wechat_moment)
        wechatMomentIcon = findViewById(R.id.iv_share_wechat_moment)
        wechatText = findViewById(R.id.tv_share_wechat)
        wechatIcon = findViewById(R.id.iv_share_wechat)
        qqText = findViewById(R.id.tv_share_qq)
        qqIcon = findViewById(R.id.iv_share_qq)
        ecIcon = findViewById(R.id.ic_ec)
        likeButton = findViewById(R.id.lb)
        likeCountText = findViewById(R.id.tv_like_count)
        descText = findViewById(R.id.tv_desc)
        userLayout = findViewById(R.id.ll_user)
        userText = findViewById(R.id.tv_user)
        artist1Text = findViewById(R.id.tv_artist_1)
        artist2Text = findViewById(R.id.tv_artist_2)
        addressLayout = findViewById(R.id.ll_address)
        addressText = findViewById(R.id.tv_address)
        facePatternLayout = findViewById(R.id.ll_facepattern)
        facePatternNameText = findViewById(R.id.tv_facepattern_name)
        facePatternTitleText = findViewById(R.id.tv_facepattern_title)
        downloadText = findViewById(R.id.tv_pic_download)
        downloadIcon = findViewById(R.id.iv_pic_download)

        // A missing, non-list or empty extra closes the screen before pics is used, so later reads
        // of pics have at least one element. The cast below does not check the element type.
        val inputImages = intent.getSerializableExtra("images")
        if (inputImages == null || inputImages !is ArrayList<*> || inputImages.isEmpty()) {
            finish()
            return
        }

        pics = inputImages as ArrayList<HmPic>
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each page switch rebinds the sheet, so the like, download and detail views always
            // describe the visible picture.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                bindCurrentPic()
            }
        })
        // The direct bindCurrentPic call below fills the details for the start index, whatever the
        // listener does for the initial item.
        currentIndex = intent.getIntExtra("intro_index", 0)
        viewPager.setCurrentItem(currentIndex, true)

        likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                updateLikeStatus(true)
            }

            override fun unLiked(likeButton: LikeButton?) {
                updateLikeStatus(false)
            }
        })

        bindCurrentPic()
        // Flips the sheet once at start. From any state other than expanded, this opens it.
        toggleBottomSheet()

        val intentFilter = IntentFilter()
        intentFilter.addAction("action_list_updated")

        //反馈
        if (pics[currentIndex].objectId == null) {
            ecIcon.visibility = View.GONE
        }
        ecIcon.setOnClickListener { showErrorDialog(1, pics[currentIndex].objectId) }

        if (!isReviewingVersion(this) && isAppInstalled(ctx, "com.tencent.mobileqq")) {
            qqIcon.visibility = View.VISIBLE
            qqText.visibility = View.VISIBLE
        }

        // All share-to-WeChat entries are hidden when that app is absent, because both share
        // handlers go through WXShareCenter.
        if (!isWechatInstalled(ctx)) {
            wechatIcon.visibility = View.GONE
            wechatText.visibility = View.GONE
            wechatMomentIcon.visibility = View.GONE
            wechatMomentText.visibility = View.GONE
        }

        // Review builds hide the download entry completely.
        if (isReviewingVersion(this)) {
            downloadIcon.visibility = View.GONE
            downloadText.visibility = View.GONE
        }
        qqIcon.visibility = View.GONE
        qqText.visibility = View.GONE
        updateFaceVisibility()
    }

    //点击图片下载
    @AfterPermissionGranted(101)
    fun download() {
        downloadImage()
    }

    /**
     * Click handler for the download entry. A picture already marked downloaded only gets a toast.
     * API 29+ saves through scoped storage with no permission. Older versions need
     * WRITE_EXTERNAL_STORAGE; when it is missing, the user sees an explanation dialog, and
     * confirming asks for code 101, which leads back to download().
     */
    fun downloadThis(v: View) {

        if (downloaded) {
            showToast("已保存在手机相册中")

            return
        }

        if (Build.VERSION.SDK_INT >= 29) {
            saveToGallery()
            return
        } else {
            if (EasyPermissions.hasPermissions(this, WRITE_EXTERNAL_STORAGE)) {
                download()

            } else {
                AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("请允许" + this.getString(R.string.app_name) + "访问存储卡以下载图片文件")
                    .setPositiveButton("确定") { dialog, which ->
                        EasyPermissions.requestPermissions(
                            this,
                            "请允许" + this.getString(R.string.app_name) + "访问存储卡以下载图片文件",
                            101, WRITE_EXTERNAL_STORAGE
                        )
                    }
                    .setNegativeButton(
                        "取消"
                    ) { dialogInterface, i ->
                    }
                    .show()
            }
        }
    }
    // 获取下载文件的路径
    private fun getLocalFilePath(): String {
        LogUtil.log("index:::::::::::::" + currentIndex)
        LogUtil.log("url:::::::::::::" + pics[currentIndex].url)
        var fileName = ""
        val url = pics[currentIndex].url
        try {
            fileName = url.replace("/", "_")
                .replace(".", "_")
                .replace(":", "-")
            if (fileName.length > 20) {
                fileName = fileName.substring(fileName.length - 20)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return FileUtils.getDownloadFilePath("$fileName.${"jpg"}")
    }


    //下载图片
    private fun downloadImage(): String {
        // Returns the path at once, before any save finishes. If the file already exists, the user
        // is only told where it is. Otherwise the bitmap is loaded through the download icon's
        // loader and written to the path in the success callback.
        val downloadPath = getLocalFilePath()
        val file = File(downloadPath)
        if (file.exists()) {
            ToastUtil.showShortToast(this@PicPager2Activity.mContext, "已保存在:$downloadPath")
        } else {
            ToastUtil.showShortToast(
                this@PicPager2Activity.mContext,
                getString(R.string.downloading)
            )
            val url = pics[currentIndex].url
            downloadIcon.loadImageWithListener(
                url, listener = object : LoadImageListener {
                    override fun onSuccess(resource: Bitmap) {
                        ImageUtils.saveBitmapToFile(ctx, resource, downloadPath)
                        // 检测当前页面是否仍然显示用户期望下载的图片
                        if (url == pics[currentIndex].url) {
                            downloaded = true
                            updateDownloadView()
                        }
                    }

                    override fun onFailed(drawable: Drawable?) {
                        showToast(getString(R.string.download_canceled))
                    }
                }

            )
        }
        return downloadPath
    }

    /**
     * The URL is the key passed to ScopedStorageUtils.saveBitmap. bindCurrentPic passes the same
     * URL to isImageSaved, so a saved picture shows as downloaded when revisited.
     */
    private fun saveToGallery() {
        val imageUrl = pics[currentIndex].url
        Glide.with(this@PicPager2Activity.ctx).asBitmap()
            .load(imageUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    val result = ScopedStorageUtils.saveBitmap(
                        this@PicPager2Activity.ctx,
                        resource,
                        imageUrl
                    )
                    if (result) {
                        showToast("保存成功")
                        // The user may have swiped away while the bitmap loaded. The flag only
                        // changes if the saved URL is still on screen.
                        if (imageUrl == pics[currentIndex].url) {
                            downloaded = true
                            updateDownloadView()
                        }
                    } else {
                        showToast("保存失败")
                    }
                }
            })
    }

    /**
     * Uses a User holding only the objectId as the pointer owner, and asks for every HmPic in that
     * user's likePic relation. On error or an empty result, likedPics keeps its previous contents
     * and the button is cleared. Otherwise the whole list is replaced and the button reflects the
     * current picture.
     */
    private fun queryLikedPics() {
        if (user == null) return
        val bmobQuery = BmobQuery<HmPic>()
        val owner: BmobObject = User()
        owner.objectId = user!!.objectId
        bmobQuery.addWhereRelatedTo("likePic", BmobPointer(owner))
        bmobQuery.findObjects(object : FindListener<HmPic>() {
            override fun done(list: MutableList<HmPic>?, e: BmobException?) {
                if (e == null && !list.isNullOrEmpty()) {
                    likedPics = list as ArrayList<HmPic>
                    likeButton.setLiked(likedPics.contains(pics[currentIndex]))
                } else {
                    likeButton.setLiked(false)
                }
            }
        })
    }


    /**
     * The only place that maps the downloaded flag to the label and icon. Call it after every
     * change to the flag.
     */
    private fun updateDownloadView() {
        if (downloaded) {
            downloadText.text = getString(R.string.downloaded)
            downloadIcon.setImageResource(R.drawable.ic_downloaded_white)

        } else {

            downloadText.text = getString(R.string.download)
            downloadIcon.setImageResource(R.drawable.ic_download_white)
        }
    }

    /**
     * Click handler that opens the face screen for the current picture's URL.
     */
    fun faceAny(v: View) {
        FaceAnyActivity.start(this.ctx, pics[currentIndex].url)
    }

    /**
     * Called from the like button's listener after the tap has already changed the button. Without
     * a user, it opens login and sets the button back to unliked.
     */
    fun updateLikeStatus(isAdd: Boolean) {
        if (user == null) {
            openLogin()
            likeButton.setLiked(false)
            return
        }
        val pic = pics[currentIndex]
        // The relation carries only this one add or remove operation. Assigning it to likePic and
        // updating sends a change for a single picture, not the whole liked list.
        val likePicRelation = BmobRelation()
        if (isAdd) {
            likePicRelation.add(pic)
            // likedPics changes before the server replies, so updateLikeButton reflects the tap
            // immediately.
            likedPics.add(pic) // 先添加到列表中
        } else {
            likePicRelation.remove(pic)
            likedPics.remove(pic) // 先从列表中移除
        }
        user!!.likePic = likePicRelation
        // A failed user-side update reverts likedPics and the like button.
        user!!.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    if (isAdd) likedPics.remove(pic) else likedPics.add(pic)
                    updateLikeButton()
                }
            }
        })

        // The picture-side update is independent of the user-side one, so one can succeed while
        // the other fails. decremented records whether the count really went down. For example,
        // unliking at count 0 leaves 0, and a failure then restores nothing.
        val likesRelation = BmobRelation()
        val decremented = !isAdd && pic.likeCount > 0
        if (isAdd) {
            likesRelation.add(user)
            pic.likeCount = pic.likeCount + 1
        } else {
            likesRelation.remove(user)
            if (pic.likeCount > 0) pic.likeCount = pic.likeCount - 1
        }
        // The count is shown optimistically and corrected in the callback if the update fails.
        likeCountText.text = "" + pic.likeCount
        pic.likes = likesRelation
        pic.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    LogUtil.log("update video like relation failed:" + e.message)
                    if (isAdd) {
                        pic.likeCount = pic.likeCount - 1
                    } else if (decremented) {
                        pic.likeCount = pic.likeCount + 1
                    }
                    likeCountText.text = "" + pic.likeCount
                } else {
                    // After a successful update, an "action_refresh" local broadcast lets other
                    // screens that listen for it reload their data.
                    val intent = Intent()
                    intent.action = "action_refresh"
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                }
            }


        })
    }

    /**
     * The range check keeps a bad index from throwing here. Every optional field hides its view
     * when empty, so stale values from the previous page never stay visible.
     */
    private fun bindCurrentPic() {
        if (currentIndex >= 0 && currentIndex <= pics.size - 1) {
            val pic = pics[currentIndex]
            descText.text = pic.description.replace("\\n", "\n").convertByLanguage()
            if (pic.description.isNullOrEmpty()) {
                descText.visibility = View.GONE
            } else {
                descText.text = pic.description.replace("\\n", "\n").convertByLanguage()
                descText.visibility = View.VISIBLE
            }
            likeCountText.text = pic.likeCount.toString()

            val user = pic.user
            // The uploader line is hidden for anonymous pictures and whenever the user or display
            // name is missing.
            if (pic.isAnonymous || user == null || user.displayName == null) {
                userLayout.visibility = View.GONE
            } else {
                userText.text = "上传:" + user.displayName
                userLayout.visibility = View.VISIBLE
            }
            if (pic.artist.isNullOrEmpty()) {
                artist1Text.visibility = View.GONE
                artist2Text.visibility = View.GONE
            } else {
                artist1Text.visibility = View.VISIBLE
                artist1Text.text = pic.artist.convertByLanguage()
                // Assigning flags replaces every paint flag with underline alone, rather than
                // adding it.
                artist1Text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                if (pic.artist2.isNullOrEmpty()) {
                    artist2Text.visibility = View.GONE
                } else {
                    artist2Text.visibility = View.VISIBLE
                    artist2Text.text = pic.artist2.convertByLanguage()
                    artist2Text.paint.flags = Paint.UNDERLINE_TEXT_FLAG


                }
            }
            //like 在线图片
            if (pic.objectId.isNullOrEmpty()) {
                likeButton.visibility = View.GONE
                likeCountText.visibility = View.GONE
            } else {

                likeButton.visibility = View.VISIBLE
                likeCountText.visibility = View.VISIBLE
                updateLikeButton()
            }


            if (pic.address.isNullOrEmpty()) {
                addressLayout.visibility = View.GONE
            } else {
                addressLayout.visibility = View.VISIBLE
                addressText.text = pic.address
            }

            // isBlank is called directly, so character is expected to be non-null here.
            if (pic.character.isBlank()) {
                facePatternLayout.visibility = View.GONE
            } else {
                facePatternLayout.visibility = View.VISIBLE
                facePatternNameText.text = pic.character
                facePatternTitleText.text = getString(R.string.role)
            }
            updateFaceVisibility()
            // The check matches the save path used: the scoped-storage lookup by URL on API 29+,
            // and the existence of the derived file path below it.
            downloaded = if (Build.VERSION.SDK_INT >= 29) {
                val imageUrl = pics[currentIndex].url
                ScopedStorageUtils.isImageSaved(imageUrl, this@PicPager2Activity.ctx)
            } else {
                val file = File(getLocalFilePath())
                file.exists()
            }
            updateDownloadView()
        }
    }

    /**
     * Expanded goes to collapsed. Every other state, including collapsed, hidden or dragging, goes
     * to expanded. The handle arrow points the way the sheet will move on the next toggle.
     */
    private fun toggleBottomSheet() {
        val bottomSheet = findViewById<NestedScrollView>(R.id.bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            findViewById<ImageView>(R.id.iv_handler).setImageResource(R.drawable.ic_arrow_up_white)
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            findViewById<ImageView>(R.id.iv_handler).setImageResource(R.drawable.ic_arrow_down_white)
        }
    }

    /**
     * Each page is a freshly inflated view that is also used as the page key. That is why
     * isViewFromObject compares by identity and destroyItem removes the same object from the
     * container.
     */
    inner class PicPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getCount(): Int {
            return pics.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pic = pics[position]

            val view = mContext.layoutInflater.inflate(R.layout.layout_big_image, null)
            val ivBig = view.findViewById<ImageView>(R.id.iv_big)
            // thumbnail(0.1f) first shows a copy at 10% of the size while the full image loads.
            Glide.with(mContext).load(pic.url).thumbnail(0.1f).listener(object :
                RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The failure log includes the URL, Glide's message and either a "not logged
                    // in" marker or the username and objectId.
                    val userInfo = if (user == null) {
                        "未登录"
                    } else {
                        "${user!!.username}:${user!!.objectId}"
                    }
                    this@PicPager2Activity.uploadErrorLog(
                        model.toString(),
                        "image",
                        e?.localizedMessage, userInfo
                    )
                    // Returning false leaves failure handling to Glide's target, so the log is a
                    // side effect only.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(ivBig)
            container.addView(view)

            //点击图片，弹出或隐藏底部弹窗
            view.setOnClickListener { toggleBottomSheet() }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    /**
     * Shared by bind, like rollback and the liked-list query. It assumes currentIndex is a valid
     * index into pics.
     */
    private fun updateLikeButton() {
        if (user != null) {
            likeButton.setLiked(likedPics.contains(pics[currentIndex]))
        } else {
            likeButton.setLiked(false)
        }
    }
    /**
     * The user is looked up only while it is null. Once found, later resumes do not reload
     * likedPics. Returning from the login screen opened by updateLikeStatus fills in the user.
     */
    override fun onResume() {
        super.onResume()
        if (user == null) {
            user = BmobUser.getCurrentUser(User::class.java)
            queryLikedPics()
        }
    }

    //分享到微信
    fun shareWechat(view: View) {
        // The first sharePic argument is false for a chat share here and true for the moments
        // share below.
        val pic = pics[currentIndex]
        WXShareCenter.getInstance(this@PicPager2Activity.mContext).sharePic(
            false,
            pic
        )
    }

    //分享到朋友圈
    fun shareWechatMoment(view: View) {
        val pic = pics[currentIndex]
        WXShareCenter.getInstance(this@PicPager2Activity.mContext).sharePic(
            true,
            pic
        )
    }


    companion object {

        /**
         * Wraps a single picture in a one-item list with face entry off and start index 0.
         */
        fun startWithPic(ctx: Context, pic: HmPic) {
            startViewerWithFace(ctx, arrayListOf(pic))

        }


        fun startWithUrl(ctx: Context, imageUrl: String) {
            startWithUrlAndDesc(ctx, imageUrl)
        }

        /**
         * The picture has only a URL and description and no objectId, so like and feedback
         * controls stay hidden for it.
         */
        fun startWithUrlAndDesc(ctx: Context, imageUrl: String, desc: String = "") {
            val pic = HmPic()
            pic.url = imageUrl
            pic.description = desc
            startViewerWithFace(ctx, arrayListOf(pic))
        }

        @JvmStatic
        fun startWithImages(ctx: Context, images: ArrayList<HmPic>, index: Int) {
            startViewerWithFace(ctx, images, index)
        }

        //enableFace 控制是否显示人脸入口
        @JvmStatic
        fun startViewerWithFace(
            ctx: Context,
            images: ArrayList<HmPic>,
            index: Int = 0,
            enableFace: Boolean = false
        ) {
            val intent = Intent(ctx, PicPager2Activity::class.java)
            // Lists over 200 are cut to start at index, and the start index is reset to 0 to
            // match. Example: 250 images at index 240 send 10 images and start at 0. Lists of 200
            // or fewer are passed whole with the index unchanged.
            val list: ArrayList<HmPic> = if (images.size > 200) {
                ArrayList(images.subList(index, images.size))

            } else {
                images
            }
            LogUtil.log("<<<<<<<<<<<<<<<<<<<<<<-${images.size}")
            intent.putExtra("images", list)
            intent.putExtra("intro_index", if (images.size > 200) 0 else index)
            intent.putExtra("enable_face", enableFace)
            ctx.startActivity(intent)
        }

        /**
         * Same as startViewerWithFace with the same defaults, kept as an expression-bodied alias
         * for Java callers.
         */
        @JvmStatic
        fun launchViewer(ctx: Context, images: ArrayList<HmPic>, index: Int = 0, enableFace: Boolean = false) =
            startViewerWithFace(ctx, images, index, enableFace)

    }


}
