/*
 * Shows a bitmap full screen after it is handed over through the static BigBitmapHolder, and lets
 * the user save it. start puts the bitmap in the holder before launching, so onCreate can read it
 * back. onDestroy clears the holder unless the activity is only being rebuilt for a configuration
 * change. downloadThis saves through ScopedStorageUtils on Android 10 and later, or ImageUtils on
 * older versions, and on success switches the download button to its downloaded look.
 */
package com.telnovan.huangmei.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.image.BigBitmapHolder
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ScopedStorageUtils
import com.telnovan.huangmei.utils.showToast

class DisplayBitmapActivity : BaseActivity() {

    companion object {
        /**
         * The holder must be set before startActivity, because onCreate reads it and shows
         * whatever it holds.
         */
        fun start(ctx: Activity, bitmap: Bitmap) {
            BigBitmapHolder.bitmap = bitmap
            ctx.startActivity(Intent(ctx, DisplayBitmapActivity::class.java))
        }
    }



    fun downloadThis(view:View){
        // The label text serves as the saved flag, so a tap after a successful save does nothing.
        if(findViewById<TextView>(R.id.tv_pic_download).text == getString(R.string.downloaded))
            return
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            // If the holder is empty on Android 10 or later, nothing is saved and no toast is
            // shown.
            BigBitmapHolder.bitmap?.let {
                if(ScopedStorageUtils.saveBitmap(ctx,it,"")){
                    showDownloaded()
                }else{
                    showToast("保存失败")
                }
            }
        }else{
            if (ImageUtils.saveImage(BigBitmapHolder.bitmap)) showDownloaded() else showToast("保存失败")
        }
    }

    private fun showDownloaded(){
        findViewById<ImageView>(R.id.iv_pic_download).setImageResource(R.drawable.ic_downloaded_white)
        findViewById<TextView>(R.id.tv_pic_download).text = getString(R.string.downloaded)
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition()
        transparentStatusBarFullScreen()
        makeNavigetionBarTransparent()
        setContentView(R.layout.activity_display_bitmap)
        findViewById<ImageView>(R.id.iv_big).setImageBitmap(BigBitmapHolder.bitmap)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeping the bitmap through a rotation lets the recreated activity display it again.
        if (!isChangingConfigurations) BigBitmapHolder.bitmap = null
    }

}
