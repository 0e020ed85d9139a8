/*
 * Shows a bottom sheet of image tiles and sends the user's choice onward. A picker tile starts the
 * gallery with request code 568, and an image tile hands its uri straight to the ImagePickPage. A
 * camera tile creates a temporary JPEG, publishes its FileProvider uri through the companion's
 * cameraUri and starts capture with code 567. Results for 567 and 568 arrive in the activity's
 * onActivityResult, so the activity must handle those codes, and it can read the photo location
 * through getCameraUri.
 */
package com.telnovan.huangmei.framework

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.commons.ImagePickerSheetView
import com.flipboard.bottomsheet.commons.ImagePickerSheetView.ImagePickerTile
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 从BottomSheetLayout中选择图片或视频的助手类
 */
class MediaPickHelper(private val bottomSheet: BottomSheetLayout,
                      private val imageChoosePage: ImagePickPage)
{
    /**
     * Receives the outcome of a tile choice: either a uri to display or an error message.
     */
    interface ImagePickPage {
        fun showImage(uri: Uri)

        fun showError(message: String = "")
    }

    /**
     * Taken from the bottom sheet's context in init, so that context must be an Activity or the
     * cast throws.
     */
    private val activity: Activity
    private var imageUri: Uri? = null
    private var tempUri: Uri? = null

    /**
     * Returns null when no installed app handles image capture, so callers can hide or skip the
     * camera.
     */
    private fun createCameraIntent(): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    // Called when user selects the "Pick image" tile
    private fun createImageIntent(): Intent? {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    // Called when user selects the "Pick video" tile
    private fun createVideoIntent(): Intent? {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    /**
     * createTempFile adds random digits between the JPEG_<timestamp>_ prefix and the .jpg suffix,
     * so two calls in the same second still get distinct files. It throws IOException when the
     * file cannot be created.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
        tempUri = Uri.fromFile(imageFile)
        return imageFile
    }

    /**
     * The camera option shows only when it is requested and a capture app exists. The picker
     * option shows only when an image picker resolves, even in video mode.
     */
    fun showSheet(showCameraOption: Boolean = false, showVideos: Boolean = false) {
        val builder = ImagePickerSheetView.Builder(activity)
            .setMaxItems(if (showVideos) 0 else 50)
            .setShowPickerOption(createImagePickIntent() != null)
            .setShowCameraOption(showCameraOption && createCameraIntent() != null)
            .setImageProvider { view: ImageView, imageUri: Uri?, size: Int ->
                Glide.with(activity)
                    .load(imageUri)
                    .apply(RequestOptions().centerCrop())
                    .into(view)
            }
            .setOnTileSelectedListener { selectedTile: ImagePickerTile ->
                bottomSheet.dismissSheet()
                // The sheet is dismissed before any branch runs, so every choice closes it.
                if (selectedTile.isPickerTile) {
                    val pickerIntent =
                        if (showVideos) createVideoIntent() else createImageIntent()
                    if (pickerIntent != null) {
                        // If no picker app resolves, nothing starts and no error is reported.
                        activity.startActivityForResult(pickerIntent, 568)
                    }
                } else if (selectedTile.isImageTile) {
                    val imageUri = selectedTile.imageUri
                    if (imageUri != null) {
                        // Stores the chosen uri before passing it to the page.
                        this@MediaPickHelper.imageUri = imageUri
                        imageChoosePage.showImage(imageUri)
                    }
                } else if (selectedTile.isCameraTile) {
                    // The picture is not delivered here; it arrives later through onActivityResult
                    // with code 567.
                    launchCamera()
                } else {
                    // Any other tile kind reports an error with the default message.
                    imageChoosePage.showError()
                }
            }
            .setTitle(if (showVideos) "选择视频..." else "选择图片...")
        bottomSheet.showWithSheetView(builder.create())
    }

    private fun launchCamera() {
        val cameraIntent = createCameraIntent()
        if (cameraIntent != null) {
            try {
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws. The uri is stored before capture starts, so it is ready
                // when the result returns.
                cameraUri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", createImageFile())
                //设置图片的输出位置
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                activity.startActivityForResult(
                    cameraIntent,
                    567
                )
            } catch (e: IOException) {
                // Only an IOException from createImageFile is caught here. In that case the camera
                // does not start and cameraUri keeps its previous value.
                imageChoosePage.showError("Could not create imageFile for camera")
            }
        }
    }

    private fun createImagePickIntent(): Intent? {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return if (intent.resolveActivity(activity.packageManager) != null) intent else null
    }

    init {
        activity = bottomSheet.context as Activity
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares it and each camera launch replaces the
         * last value.
         */
        private var cameraUri: Uri? = null

        fun getCameraUri(): Uri? {
            return cameraUri
        }
    }

}
