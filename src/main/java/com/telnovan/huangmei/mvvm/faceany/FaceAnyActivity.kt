/*
 * Lets the user pick a photo, compresses it, sends it as base64 with a template image URL to the
 * face-merge call of FacePpService, and shows the watermarked result so it can be saved or shared.
 * Control runs from pickImageWithPermission to selectImage and the MediaPickHelper sheet, back
 * through onActivityResult or showImage, then compressAndUpload, prepareMergeImage and
 * requestFaceMerge. Releasing the slider reruns the chain from compressAndUpload with the new
 * mergeRate. rawImageUri, mergeBase64, mergeRate and mergedBitmap are state shared by these steps,
 * and mergedBitmap stays null until a merge succeeds.
 */
package com.telnovan.huangmei.mvvm.faceany

import abak.tr.com.boxedverticalseekbar.BoxedVertical
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.flipboard.bottomsheet.BottomSheetLayout
import com.github.florent37.glidepalette.GlidePalette
import com.umeng.analytics.MobclickAgent
import com.wang.avi.AVLoadingIndicatorView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.gson.FacePpEntity
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.MediaPickHelper
import com.telnovan.huangmei.mvvm.image.BigBitmapHolder
import com.telnovan.huangmei.retrofit.FacePpApi
import com.telnovan.huangmei.retrofit.FacePpService
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ScopedStorageUtils
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.isChannel
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.wxapi.WXShareCenter
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class FaceAnyActivity : BaseActivity(), MediaPickHelper.ImagePickPage {

    private lateinit var bigImage: ImageView
    private lateinit var downloadText: TextView
    private lateinit var downloadIcon: ImageView
    private lateinit var loadingIndicator: AVLoadingIndicatorView
    /**
     * These two hold the layout's original download text and icon. showDownloaded swaps them out,
     * requestFaceMerge puts them back after each new result, and downloadBitmap compares the text
     * to tell whether the current result was already saved.
     */
    private var downloadLabel: CharSequence = ""
    private var downloadIconDrawable: Drawable? = null
    /**
     * Comes from the "url" extra. Calling toString on a missing extra gives the text "null" rather
     * than null, and start() never launches with a blank URL.
     */
    private var templateUrl = ""
    /**
     * First holds the picked Uri, then is overwritten with a file Uri of the compressed copy. A
     * slider release therefore recompresses the already-compressed file instead of the original.
     */
    private var rawImageUri: Uri? = null
    private var mergeBase64 = ""
    private var faceService: FacePpService? = FacePpApi.getInstance().service
    private var mergedBitmap: Bitmap? = null
    /**
     * Sent as merge_rate, starting at 50. It is updated on every slider move but only used when
     * the touch ends.
     */
    private var mergeRate = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_face_any)
        bigImage = findViewById(R.id.iv_big)
        downloadText = findViewById(R.id.tv_pic_download)
        downloadIcon = findViewById(R.id.iv_pic_download)
        loadingIndicator = findViewById(R.id.avi)
        downloadLabel = downloadText.text
        downloadIconDrawable = downloadIcon.drawable
        templateUrl = intent.getStringExtra("url").toString()
        // GlidePalette takes a palette from the template image as it loads. The light vibrant
        // colour, falling back to black, tints the background and the loading indicator.
        Glide.with(this)
                .load(templateUrl)
                .listener(GlidePalette.with(templateUrl)
                        .use(3)
                        .intoCallBack { palette ->
                            if (palette != null) {
                                val lightVibrantColor = palette.getLightVibrantColor(ContextCompat.getColor(mContext, R.color.black))
                                findViewById<RelativeLayout>(R.id.rl_bg).setBackgroundColor(lightVibrantColor)
                                loadingIndicator.setIndicatorColor(lightVibrantColor)
                            }
                        })
                .into(bigImage)
        // Picking starts as soon as the screen opens, so the user lands straight in the image
        // sheet.
        pickImageWithPermission()
        findViewById<BoxedVertical>(R.id.boxed_vertical).setOnBoxedPointsChangeListener(object : BoxedVertical.OnValuesChangeListener {
            override fun onPointsChanged(boxedPoints: BoxedVertical, points: Int) {
                mergeRate = points
            }

            override fun onStartTrackingTouch(boxedPoints: BoxedVertical) {

            }

            // merge again once the user releases the slider
            override fun onStopTrackingTouch(boxedPoints: BoxedVertical) {
                compressAndUpload()
            }

        })
    }


    /**
     * Needs a Uri with a non-empty path; without one it reopens the picker instead of uploading.
     * Luban leaves files below the ignoreBy threshold of 1000 (KB in Luban) uncompressed, and its
     * filter skips GIF paths.
     */
    private fun compressAndUpload() {
        if (rawImageUri == null || rawImageUri!!.path.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, "请选择图片!")
            pickImageWithPermission()
            return
        }
        // The indicator shown here is hidden again on every failure path below and when the merge
        // response arrives.
        loadingIndicator.show()
        if (mContext == null || mContext.isDestroyed) return
        Luban.with(mContext)
                .load(rawImageUri)
                .ignoreBy(1000)
                // skip GIFs
                .filter { path -> !TextUtils.isEmpty(path) && !path.lowercase().endsWith(".gif") }
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File) {
                        if (mContext == null || mContext.isDestroyed) return
                        // Later steps and later slider releases read the compressed file through
                        // this Uri.
                        rawImageUri = Uri.fromFile(file)
                        prepareMergeImage()
                    }

                    override fun onError(e: Throwable) {
                        loadingIndicator.hide()
                        if (mContext == null || mContext.isDestroyed) return
                        ToastUtil.showShortToast(mContext, "图片压缩失败，请选择其他的图片")
                    }

                    override fun onStart() {}
                }).launch()
    }

    /**
     * Reads the current Uri as base64. ImageUtils signals failure with an empty string, which
     * stops the chain before any network call.
     */
    private fun prepareMergeImage() {
        mergeBase64 = ImageUtils.getImageBase64From(rawImageUri, mContext)
        if (mergeBase64 == "") {
            ToastUtil.showShortToast(mContext, "解析图片出错，请更换其他的图片")
            loadingIndicator.hide()
            return
        }
        requestFaceMerge()
    }

    private fun requestFaceMerge() {
        // The request carries the template URL, the base64 photo and the rate as a decimal string,
        // for example "50". The response's result field is expected to be a base64 image.
        val params: MutableMap<String, String> = HashMap()
        params["api_key"] = "YOUR_FACEPP_API_KEY"
        params["api_secret"] = "YOUR_FACEPP_API_SECRET"
        params["template_url"] = templateUrl
        params["template_rectangle"] = ""

        params["merge_base64"] = mergeBase64
        params["merge_rate"] = mergeRate.toString()
        faceService!!.mergeFace(params).enqueue(object : Callback<FacePpEntity?> {
            override fun onFailure(call: Call<FacePpEntity?>, t: Throwable) {
                loadingIndicator.hide()
                if ((ctx as Activity).isDestroyed) return
                ToastUtil.showShortToast(ctx, "变装失败，请更换其他图片或稍后重试:" + t.message)
            }

            override fun onResponse(call: Call<FacePpEntity?>, response: Response<FacePpEntity?>) {
                loadingIndicator.hide()
                val body = response.body()
                // A null body covers HTTP error responses, whose error body is only logged. A body
                // with an empty result is treated as the same failure.
                if (body == null || body.result.isEmpty()) {
                    val errorBody = response.errorBody()
                    LogUtil.debug(">>>$errorBody")
                    if ((ctx as Activity).isDestroyed) return
                    ToastUtil.showShortToast(ctx, "变装失败，请更换其他图片或稍后重试")
                } else {
                    // The base64 result is decoded, then the watermark drawable is added, with the
                    // screen width as the size argument.
                    var decodeBitmap = BusinessUtil.base64ToBitmap(body.result)
                    if (decodeBitmap != null) {
                        val waterBitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_face_watermark)
                        decodeBitmap = ImageUtils.addWatermark(decodeBitmap, waterBitmap, ScreenUtils.getScreenWidth(mContext).toInt())
                        if (decodeBitmap != null) {
                            // mergedBitmap changes only when both decoding and watermarking return
                            // a bitmap; otherwise the previous result stays shown and saveable.
                            mergedBitmap = decodeBitmap
                            bigImage.setImageBitmap(decodeBitmap)
                            // Restoring the original label clears the saved state, so
                            // downloadBitmap will save the new result.
                            downloadText.text = downloadLabel
                            downloadIcon.setImageDrawable(downloadIconDrawable)
                        }
                    }
                    LogUtil.debug("" + body)
                }
            }
        })
    }

    private fun showDownloaded() {
        downloadIcon.setImageResource(R.drawable.ic_downloaded_white)
        downloadText.text = getString(R.string.downloaded)
    }

    /**
     * Called by MediaPickHelper and by onActivityResult. Each new image triggers a fresh
     * compress-and-merge run at the current rate.
     */
    override fun showImage(uri: Uri) {
        rawImageUri = uri
        compressAndUpload()
    }

    /**
     * 101 matches the request code in pickImageWithPermission, so EasyPermissions calls
     * selectImage again once the permission is granted.
     */
    @AfterPermissionGranted(101)
    fun selectImage() {
        val bottomSheetLayout = findViewById<BottomSheetLayout>(R.id.bottom_sheet)
        MediaPickHelper(bottomSheetLayout, this).showSheet(false)
    }


    override fun showError(str: String) {
        ToastUtil.showShortToast(ctx, "变装失败，请更换其他图片或稍后重试:$str")
    }

    fun pickImageWithPermission() {
        // From API 29 picking needs no storage permission, and later versions never grant it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            selectImage()
        } else {
            EasyPermissions.requestPermissions(mContext, "需要使用相应权限才能选择图片进行变脸", 101, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * On the HUAWEI channel an explanation dialog comes before the first pick. The flag is stored
     * only when the user accepts, so declining shows the dialog again next time.
     */
    fun chooseImage(view: View) {
        if (isChannel(this, Channel.HUAWEI) && !SharedPreferencesUtil.getBoolean("huawei_image_permission", false)) {
            AlertDialog.Builder(mContext)
                    .setTitle("权限申请")
                    .setMessage("需要您允许访问您设备上的照片我们才有权限选择图片，如需要上传头像请允许访问相册")
                    .setPositiveButton("✅允许") { dialog, which ->
                        SharedPreferencesUtil.putBoolean("huawei_image_permission", true)
                        pickImageWithPermission()
                    }
                    .setNegativeButton("放弃") { dialog, which -> }
                    .show()
        } else {
            pickImageWithPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // For 567 the Uri comes from MediaPickHelper.getCameraUri rather than from the result
            // intent. For 568 it comes from the intent's data, and the result is ignored when that
            // is null.
            if (requestCode == 567) {
                MediaPickHelper.getCameraUri()?.also {
                    showImage(it)
                }
            } else if (requestCode == 568) {
                if (data != null && data.data != null) {
                    showImage(data.data!!)
                }
            }
        }
    }

    fun downloadBitmap(view: View) {
        // Comparing the label with the downloaded string keeps a second tap from saving the same
        // result twice.
        if (downloadText.text == getString(R.string.downloaded)) return
        // From API 29 the bitmap goes through ScopedStorageUtils, and below that through
        // ImageUtils.saveImageToGallery. In both branches nothing happens while mergedBitmap is
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mergedBitmap?.also {
                val saved = ScopedStorageUtils.saveBitmap(ctx, it, "")
                if (saved) {
                    showDownloaded()
                } else {
                    showToast("保存失败")
                }
            }

        } else {
            mergedBitmap?.also {
                if (ImageUtils.saveImageToGallery(it)) showDownloaded() else showToast("保存失败")
            }
        }
    }

    fun shareWechat(view: View) {
        // mergedBitmap is passed as is, even before any merge succeeded. The boolean picks chat
        // here and moments in shareWechatMoment, and each share is logged under the same event
        // name with a different label.
        WXShareCenter.getInstance(mContext).shareBitmap(mergedBitmap, false)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", getString(R.string.wechat))
    }

    fun shareWechatMoment(view: View) {
        WXShareCenter.getInstance(mContext).shareBitmap(mergedBitmap, true)
        MobclickAgent.onEvent(mContext, "enter_face_merge_share", getString(R.string.wechat_moment))
    }

    companion object {
        /**
         * Blank URLs are dropped here, so the activity is only opened with a template to load.
         */
        fun start(ctx: Context, url: String) {
            if (url.isBlank()) return
            Intent(ctx, FaceAnyActivity::class.java).also {
                it.putExtra("url", url)
                ctx.startActivity(it)
            }
        }
    }
}
