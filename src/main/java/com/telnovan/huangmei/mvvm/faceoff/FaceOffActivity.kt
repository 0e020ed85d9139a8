/*
 * Drives a face-merge screen: the user picks a photo, taps a model template from a paged grid
 * filtered by tags, and the photo is compressed, Base64-encoded and handed to FaceOffViewModel for
 * merging. Control runs pick result → showImage → compressSelectedImage → Luban callback →
 * loadSelectedImage → viewModel.startMerge. When the view model's mergeLoading flag turns false,
 * applyWatermark stamps the merged result. That result lives in FaceOffViewModel.mergedBitmap, a
 * class-level field read by the display, share and watermark paths and recycled in onDestroy.
 * Models load page by page through refresh and nextPage, and the loading flag tells the adapter
 * whether more pages remain.
 */
package com.telnovan.huangmei.mvvm.faceoff

import abak.tr.com.boxedverticalseekbar.BoxedVertical
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.flipboard.bottomsheet.BottomSheetLayout
import com.github.florent37.glidepalette.GlidePalette
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.umeng.analytics.MobclickAgent
import com.wang.avi.AVLoadingIndicatorView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.framework.MediaPickHelper
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.ui.DisplayBitmapActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.readAssetText
import com.telnovan.huangmei.wxapi.WXShareCenter
import java.io.File
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class FaceOffActivity : BaseAdActivity(), MediaPickHelper.ImagePickPage {


    private lateinit var rlPBg: LinearLayout
    private lateinit var rvTags: RecyclerView
    private lateinit var rvModels: RecyclerView
    private lateinit var pbLoading: ProgressBar
    private lateinit var ivBig: ImageView
    private lateinit var avi: AVLoadingIndicatorView
    /**
     * Holds the picked photo, and after a successful compression the compressed file, so later
     * re-merges start from that file rather than the original pick.
     */
    private var selectedUri: Uri? = null
    private lateinit var tagAdapter: SimpleBrvahAdapter
    lateinit var viewModel: FaceOffViewModel
    lateinit var adapter: SimpleBrvahAdapter

    /**
     * Entry point for every merge: model taps, slider release, picks and openBigImage all come
     * here. A missing or path-less URI turns into a pick prompt instead of a merge.
     */
    private fun compressSelectedImage() {
        if (selectedUri == null || TextUtils.isEmpty(selectedUri!!.getPath())) {
            ToastUtil.showShortToast(mContext, "请选择图片!")
            requestPickImage()
            return
        }
        avi.show()
        if (mContext == null || mContext.isDestroyed()) {
            return
        }
        val uri: Uri = selectedUri!!
        // GIF 图片不压缩
        Luban.with(mContext).load(uri).ignoreBy(1000)
                .filter { filePath -> isCompressible(filePath) }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    // Runs on Luban's callback, after the screen may have closed, so the destroyed
                    // check must come first.
                    override fun onSuccess(file: File) {
                        if (mContext == null || mContext.isDestroyed) {
                            return
                        }
                        // A file URI, which the content resolver can open to encode it.
                        selectedUri = Uri.fromFile(file)
                        loadSelectedImage()
                    }

                    override fun onError(e: Throwable) {
                        avi.hide()
                        if (mContext == null || mContext.isDestroyed) {
                            return
                        }
                        ToastUtil.showShortToast(mContext, "图片压缩失败，请选择其他的图片")
                    }
                }).launch()
    }

    /**
     * Decides which files Luban may compress; a null or empty path returns false, and "photo.GIF"
     * is lowercased to "photo.gif" and also returns false.
     */
    private fun isCompressible(path: String?): Boolean {
        return if (TextUtils.isEmpty(path)) {
            false
        } else !path!!.lowercase().endsWith(".gif")
    }


    private fun loadSelectedImage() {
        // An empty result from uriToBase64 is treated as a failure, so startMerge is never sent an
        // empty payload.
        val base64: String = ImageUtils.uriToBase64(selectedUri, mContext)
        if ("" == base64) {
            ToastUtil.showShortToast(mContext, "解析图片出错，请更换其他的图片")
            avi.hide()
            return
        }
        viewModel.mergeBase64=base64
        viewModel.startMerge()
        // The analytics label is the model id and model URL joined with no separator.
        MobclickAgent.onEvent(mContext, "enter_face_merge_model",  viewModel.selectedModel.modelId + viewModel.selectedModel.modelUrl)
    }

    private val tagClickListener: BaseQuickAdapter.OnItemClickListener =
        BaseQuickAdapter.OnItemClickListener { adapter, view, position -> onTagClick(adapter, view, position) }
    /**
     * Tapping the already-checked model does nothing; otherwise all flags are cleared so only one
     * model stays checked. A new model re-merges the current photo at once and shows the model's
     * own image as a preview.
     */
    private fun onModelClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (viewModel.models[position].checked) {
            return
        }
        for (model in viewModel.models) {
            model.checked = false
        }
        viewModel.models[position].checked = true
        viewModel.selectedModel = viewModel.models[position]
        adapter.notifyDataSetChanged()
        // Collapses the sliding panel so the preview and merge spinner are visible.
        findViewById<SlidingUpPanelLayout>(R.id.supl)
            .setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        compressSelectedImage()
        val modelUrl:String = viewModel.models[position].modelUrl
        loadBigImage(modelUrl)
    }

    private fun loadBigImage(url: String) {
        if (isDestroyed()) {
            return
        }
        // GlidePalette extracts a palette from the loaded image and passes it to applyPalette,
        // which recolours the screen to match the model.
        Glide.with(this).load(url).listener(GlidePalette.with(url).use(3).intoCallBack { palette -> applyPalette(palette) }).into(ivBig)
    }

    /**
     * A null palette leaves the current colours unchanged; each swatch falls back to the accent
     * colour when the palette lacks it.
     */
    private fun applyPalette(palette: Palette?) {
        if (palette != null) {
            val color: Int = palette.getDarkMutedColor(ContextCompat.getColor(mContext, R.color.huangmei_accent))
            findViewById<RelativeLayout>(R.id.rl_bg).setBackgroundColor(color)
            val pcolor = palette.getLightVibrantColor(ContextCompat.getColor(mContext, R.color.huangmei_accent))
            rlPBg.setBackgroundColor(pcolor)
            avi.setIndicatorColor(pcolor)
        }
    }

    /**
     * Only the checked flags on the tag list are set here; the new model list comes from
     * viewModel.refresh. Re-enabling load-more is needed because a previous tag may have reached
     * loadMoreEnd.
     */
    private fun onTagClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (viewModel.tags.size < 1) {
            return
        }
        if (viewModel.tags[position].isChecked) {
            return
        }
        for (faceMergeTag in viewModel.tags) {
            faceMergeTag.isChecked = false
        }
        viewModel.tags[position].isChecked = true
        tagAdapter.notifyDataSetChanged()
        rvModels.scrollToPosition(1)
        this.adapter.setEnableLoadMore(true)
        viewModel.refresh()
    }

    /**
     * Called by the adapter when the grid scrolls near its end; results arrive through the loading
     * callback in onCreate.
     */
    private fun loadMoreModels() {
        viewModel.nextPage()
    }



    /**
     * Runs whenever a merge finishes, even one that left mergedBitmap null, which then falls
     * through to the pick prompt. An interstitial ad is shown before the watermark is applied.
     */
    fun applyWatermark() {
        if (FaceOffViewModel.mergedBitmap == null) {
            requestPickImage()
            return
        }
        showInterstitial()
        val joinImage: String? = viewModel.selectedModel.joinImage
        if (joinImage != null && joinImage.length != 0) {
            var joinImageUrl: String = viewModel.selectedModel.joinImage
            // 非 http 开头的地址带有两位前缀
            if (!joinImageUrl.startsWith("http")) {
                joinImageUrl = joinImageUrl.substring(2)
                try {
                    Integer.parseInt(joinImageUrl.substring(0, 1))
                } catch (e: Exception) {
                }
            }
            if (mContext.isDestroyed()) {
                return
            }
            // With a join image set, the watermark is drawn only after that image finishes loading
            // into the bitmap target; the loaded resource itself is not drawn.
            Glide.with(ivBig).asBitmap().load(joinImageUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (mContext.isDestroyed()) {
                        return
                    }
                    val watermark: Bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_face_watermark)
                    // The watermark is scaled against the screen width in pixels, and the
                    // watermarked bitmap replaces the shared one.
                    FaceOffViewModel.mergedBitmap = ImageUtils.drawWatermark(FaceOffViewModel.mergedBitmap, watermark, ScreenUtils.getScreenWidth(mContext).toInt())
                    ivBig.setImageBitmap(FaceOffViewModel.mergedBitmap)
                }
            })
        } else {
            // Without a join image, the watermark is drawn at once on the current merged bitmap.
            val base: Bitmap = FaceOffViewModel.mergedBitmap!!
            val watermark: Bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_face_watermark)
            FaceOffViewModel.mergedBitmap = ImageUtils.drawWatermark(base, watermark, ScreenUtils.getScreenWidth(mContext).toInt())
            ivBig.setImageBitmap(FaceOffViewModel.mergedBitmap)
        }
    }

    /**
     * Called by MediaPickHelper with the chosen image; each new pick starts a merge right away
     * with the current model and rate.
     */
    override fun showImage(uri: Uri) {
        selectedUri = uri
        compressSelectedImage()
    }

    /**
     * Shows the picker's error text after a fixed prompt.
     */
    override fun showError(s: String) {
        ToastUtil.showShortToast(mContext, "请选择其他的图片:$s")
    }

    /**
     * Only successful results are handled. Request 567 reads the URI MediaPickHelper stored for
     * the camera; request 568 takes the URI from the returned intent; other codes and null URIs
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                567 -> {
                    val uri: Uri? = MediaPickHelper.getCameraUri()
                    if (uri != null) {
                        showImage(uri)
                    }
                }
                568 -> {
                    if (data != null && data.getData() != null) {
                        showImage(data.getData()!!)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        transparentNavigationbar()
        // ARGB with alpha 00, so the status bar is fully transparent.
        getWindow().setStatusBarColor(Color.parseColor("#00ffffff"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_off)
        rlPBg = findViewById(R.id.rl_p_bg)
        rvTags = findViewById(R.id.rv_tags)
        rvModels = findViewById(R.id.rv_models)
        pbLoading = findViewById(R.id.pb_loading)
        ivBig = findViewById(R.id.iv_big)
        avi = findViewById(R.id.avi)

        // The view model must exist before the callbacks and adapters below, which all read its
        // lists and flags.
        viewModel = FaceOffViewModel(this)
        // The progress bar shows only while page 1 loads, so later pages rely on the adapter's own
        // load-more footer.
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val loading: Boolean = viewModel.loading.get()
                if (loading) {
                    if (viewModel.page == 1) {
                        pbLoading.setVisibility(View.VISIBLE)
                    }
                } else {
                    pbLoading.setVisibility(View.GONE)
                    // hasMore picks between loadMoreComplete, which allows another page, and
                    // loadMoreEnd, which stops further requests.
                    if (viewModel.hasMore()) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                    adapter.notifyDataSetChanged()
                    // Loads a preview only when the list holds at most one page. With pageSize 20,
                    // a first load of 20 models previews model 0, while after a second page of 40
                    // the preview stays unchanged.
                    if (viewModel.models.size <= viewModel.pageSize && viewModel.models.size > 0) {
                        val modelUrl: String? = viewModel.models[0].modelUrl
                        if (modelUrl != null) {
                            loadBigImage(modelUrl)
                        }
                    }
                }
            }
        })
        // The adapter wraps viewModel.models directly, so notifyDataSetChanged after a load shows
        // whatever the view model placed in that list.
        adapter = SimpleBrvahAdapter(R.layout.item_face_off_model, viewModel.models)
        // The activity is passed to the item layout as an extra binding variable.
        adapter.extraVariable = this
        adapter.openLoadAnimation(ScaleInAnimation())
        adapter.setFooterView(TextView(mContext))
        rvModels.setAdapter(adapter)
        // With a horizontal GridLayoutManager, a span count of 5 means five rows that scroll
        // sideways.
        rvModels.setLayoutManager(GridLayoutManager(mContext, 5, RecyclerView.HORIZONTAL, false))
        // refresh is called before the load-more listener is attached; the loading callback above
        // is already registered, so the first page's result is still handled.
        viewModel.refresh()
        val loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadMoreModels()
            }
        }
        adapter.setOnLoadMoreListener(loadMoreListener, rvModels)
        val onItemClickListener: BaseQuickAdapter.OnItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                onModelClick(adapter, view, position)
            }
        }
        adapter.setOnItemClickListener(onItemClickListener)
        // Tags come from the preferences cache, then the bundled asset file, then BusinessUtil's
        // generated list, in that order.
        var json = SharedPreferencesUtil.getString("facemerge_model_tags", "")
        // 本地没有缓存的标签时读取 assets 中的标签数据
        if (json.isEmpty()) {
            json = readAssetText(this, "facemerge_model_tags.json")
        }
        if (json.isNotEmpty()) {
            viewModel.tags = BusinessUtil.getTags(json)
        } else {
            viewModel.tags = BusinessUtil.generateFaceMergeTags()
        }
        // tags must be assigned before this adapter is built, because the adapter takes the list
        // instance.
        tagAdapter = SimpleBrvahAdapter(R.layout.item_face_merge_model_tag, viewModel.tags)
        rvTags.setAdapter(tagAdapter)
        tagAdapter.openLoadAnimation(ScaleInAnimation())
        rvTags.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
        tagAdapter.setOnItemClickListener(tagClickListener)
        // Shows the spinner during a merge and, when it ends, runs applyWatermark on the result.
        viewModel.mergeLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val mergeLoading: Boolean = viewModel.mergeLoading.get()
                if (mergeLoading) {
                    avi.show()
                } else {
                    avi.hide()
                    applyWatermark()
                }
            }
        })
        // The rate is updated on every slider step, but a merge runs only when the finger lifts,
        // so dragging sends one request rather than one per step.
        findViewById<BoxedVertical>(R.id.boxed_vertical).setOnBoxedPointsChangeListener(object : BoxedVertical.OnValuesChangeListener {
            override fun onStartTrackingTouch(view: BoxedVertical) {}
            override fun onPointsChanged(verticalBoxedView: BoxedVertical, value: Int) {
                viewModel.mergeRate = value
            }

            override fun onStopTrackingTouch(view: BoxedVertical) {
                compressSelectedImage()
            }
        })
    }

    /**
     * mergedBitmap is class-level, so recycling and clearing it here keeps the next screen from
     * seeing this screen's result; nothing may draw the old bitmap after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != FaceOffViewModel.mergedBitmap) {
            FaceOffViewModel.mergedBitmap!!.recycle()
        }
        FaceOffViewModel.mergedBitmap = null
    }

    /**
     * With no result yet, the user is prompted to pick a photo, or a merge is retried if a photo
     * is already chosen.
     */
    fun openBigImage(view: View) {
        val bitmap: Bitmap? = FaceOffViewModel.mergedBitmap
        if (null == bitmap) {
            ToastUtil.showShortToast(mContext, getString(R.string.please_select_image))
            if (selectedUri == null) {
                requestPickImage()
            } else {
                compressSelectedImage()
            }
            return
        }
        DisplayBitmapActivity.start(getCtx(), bitmap)
    }

    /**
     * Shows the join image when the model has one, with the same two-character strip for non-http
     * addresses as applyWatermark, else the model URL.
     */
    fun openOriginalImage(view: View) {
        val url: String
        if (TextUtils.isEmpty(viewModel.selectedModel.joinImage)) {
            url = viewModel.selectedModel.modelUrl
        } else {
            if (!viewModel.selectedModel.joinImage.startsWith("http")) {
                url = viewModel.selectedModel.joinImage.substring(2)
            } else {
                url = viewModel.selectedModel.joinImage
            }
        }
        PicPager2Activity.startWithUrlAndDesc(getCtx(), url)
    }

    fun chooseImage(view: View) {
        requestPickImage()
    }


    /**
     * EasyPermissions calls this method again once request 101 is granted, so a pick continues
     * after the permission dialog.
     */
    @AfterPermissionGranted(101)
    fun selectImage() {
        MediaPickHelper(findViewById<BottomSheetLayout>(R.id.bottom_sheet),this).showSheet(false)
    }

    /**
     * Below API 29, the picker sheet opens only if the storage permission is already held;
     * otherwise the request is made and the method returns.
     */
    fun requestPickImage() {
        // From API 29 picking needs no storage permission, and later versions never grant it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(mContext, "需要使用相应权限才能选择图片进行变脸", 101,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        selectImage()
    }

    /**
     * Both share methods need a merged result; the boolean passed to shareBitmap is what separates
     * a friend share from a moments share.
     */
    fun shareWechat(view: View) {
        if (FaceOffViewModel.mergedBitmap == null) {
            ToastUtil.showShortToast(mContext, "请先选择图片变脸")
            requestPickImage()
            return
        }
        WXShareCenter.getInstance(mContext).shareBitmap(FaceOffViewModel.mergedBitmap, false)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信好友")
    }

    fun shareWechatMoment(view: View) {
        if (null == FaceOffViewModel.mergedBitmap) {
            ToastUtil.showShortToast(mContext, getString(R.string.please_select_image))
            requestPickImage()
            return
        }
        WXShareCenter.getInstance(mContext).shareBitmap(FaceOffViewModel.mergedBitmap, true)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", getString(R.string.wechat_moment))
    }

    companion object {
        /**
         * Opens the screen from any context; no extras are passed, since all state is built in
         * onCreate.
         */
        fun start(ctx: Context) {
            val intent = Intent(ctx, FaceOffActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
