/*
 * Helpers that tie Android screens to the Bmob backend: login checks, channel and review-build
 * checks read from app meta-data and shared preferences, ad-skipping rules, video launch routing,
 * launcher shortcuts and an admin dialog for editing or soft-deleting records. The admin path
 * starts in showDeleteBmobObjectDialog. For an HmPic it fills an edit panel whose confirm button
 * goes through onPicEditConfirmed to savePicEdits, which writes the fields back and updates the
 * record. Other record kinds get a confirm dialog that sets a deleted flag, updates the record and
 * resets the flag locally if the update fails. isRecentlyActive writes a shared preference on its
 * first call, so shouldSkipAd can change state.
 */
@file:JvmName("BizUtilKt")

package com.telnovan.huangmei.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import cn.bmob.v3.BmobObject
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.incrementReadCount
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.HmAd
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity
import com.telnovan.huangmei.mvvm.drama.DramaListActivity
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel
import com.telnovan.huangmei.mvvm.hmnews.HmNews
import com.telnovan.huangmei.mvvm.opera.OperasActivity
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.mvvm.user.LoginActivity
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.mvvm.video.VideoAlbumActivity
import com.telnovan.huangmei.mvvm.video.VideoPlayActivity

/**
 * True when the channel's name is "com" in any case, or when it equals the UMENG_CHANNEL meta-data
 * value, with "DEVELOP" passed as the fallback. Example: Channel.OPPO matches a build whose
 * meta-data is "oppo".
 */
fun Context.isChannel(channel: Channel): Boolean {
    return (channel.name.lowercase() == "com".lowercase() ||
            channel.name.lowercase() == getMetaData(this, "UMENG_CHANNEL", "DEVELOP")?.lowercase())
}

typealias PicEditListener = DialogInterface.OnClickListener

/**
 * Passes every argument unchanged to the private savePicEdits, so the dialog's positive button can
 * reach that function.
 */
fun onPicEditConfirmed(
    bmobObject: BmobObject, artistEt: EditText?,
    artist2Et: EditText?,
    likeCountEt: EditText?,
    descEt: EditText?,
    characterEt: EditText?,
    sortOrderEt: EditText?,
    delSwitch: SwitchCompat,
    statusEt: EditText?,
    context: Context,
    dialog: DialogInterface,
    which: Int
) {
    savePicEdits(
        bmobObject,
        artistEt,
        artist2Et,
        likeCountEt,
        descEt,
        characterEt,
        sortOrderEt,
        delSwitch,
        statusEt,
        context,
        dialog,
        which
    )
}

/**
 * Returns null when no user is logged in.
 */
fun getCurrentUserId(): String? {
    return BmobUser.getCurrentUser(User::class.java)?.objectId
}

/**
 * When no user is logged in, LoginActivity opens whatever tip is. tip only decides whether the
 * toast is shown, and the false result tells the caller to stop.
 */
fun checkLoggedIn(context: Context, tip: Boolean): Boolean {
    return if (BmobUser.getCurrentUser(User::class.java) != null) {
        // 用户已登录，允许操作
        true
    } else {
        // 用户未登录，跳转登录页
        if (tip) {
            showToastMessage("请先登录")
        }
        LoginActivity.launch(context)
        false
    }
}

fun getCleanFocusNewsTitle(fn: FocusNews): String {
    // Removes every copy of one fixed phrase from the title and then appends the abstract.
    // Example: title "A" and abs "B" give "AB".
    return fn.title.replace("并非传奇的传奇——严凤英", "") + fn.abs
}


fun Context.getDrawableId(name: String): Int {
    // getIdentifier returns 0 when no drawable has that name, so the "logo" drawable is used
    // instead. The result can still be 0 if that is missing too.
    var drawableId = resources.getIdentifier(name, "drawable", packageName)
    if (drawableId <= 0) {
        drawableId = resources.getIdentifier("logo", "drawable", packageName)
    }
    return drawableId
}

fun getAccFileName(acc: Acc): String {
    // The name comes from md5Hash of the URL, so the same accompaniment URL always maps to the
    // same file name.
    return "伴奏_" + md5Hash(acc.url, 6) + ".mp3"
}

fun isChuanInBasicOpera(): Boolean {
    // The list is a constant without "chuan", so this always returns false.
    return listOf("yue", "jing", "yu", "qin", "ping", "guang").contains("chuan")
}

fun isChuanInRegionalOpera(): Boolean {
    // The list is a constant that holds "chuan", so this always returns true. The same holds for
    // the two functions below.
    return listOf("jing", "yu", "qin", "chuan", "kun").contains("chuan")
}

fun isChuanOnlyOpera() = listOf("chuan").contains("chuan")
fun isChuanInAllOpera(): Boolean {
    return listOf("hmm", "hmmi", "yue", "jing", "yu", "qin", "ping", "chuan", "guang", "kun").contains(
        "chuan"
    )
}

fun String.isValidPhoneNumber(): Boolean {
    // An empty string fails at once. Otherwise the whole string must be a listed three-character
    // prefix plus 8 digits. Example: "13812345678" passes, but "15412345678" fails because "15"
    // may not be followed by 4.
    if (isEmpty()) return false
    return Regex("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$").matches(
        this
    )
}

fun Context.isReviewingVersion(): Boolean {
    val v = SharedPreferencesUtil.getInt("reviewing_version_code")
    // A stored 0, which includes a missing key if the helper defaults to 0, counts as reviewing,
    // and so does 185.
    if (v == 0 || v == 185) {
        //185 reviewing
        return true
    }
    // -185 counts as reviewing only when isChannel(Channel.OPPO) holds. Any other value returns
    // false.
    if (v == -185 && isChannel(
            Channel.OPPO
        )
    ) {
        return true
    }
    return false
}

fun isRecentlyActive(): Boolean {
    // One day in milliseconds, which is 86,400,000.
    val d = 24 * 3600 * 1000
    val o = SharedPreferencesUtil.getLong("activeTime")
    val t = System.currentTimeMillis()
    // On the first call the current time is stored and the result is true. Later calls compare
    // against that first stored time, because it is never refreshed here. Example: stored at T, a
    // call at T+23h gives true and a call at T+25h gives false.
    if (o == 0L) {
        SharedPreferencesUtil.putLong("activeTime", t)
        return true
    }
    if (t - o < d) {
        return true
    }
    return false
}

fun Context.playVideo(video: HmVideo?, view: View? = null) {
    // A null video is ignored.
    video ?: return
    // Web videos open in a page and bump the read count without starting any player.
    if (video.sType == "web") {
        openWebPage(this, video.webUrl, video.title)
        video.incrementReadCount()
        return
    }
    // type 1 opens the album screen. Any other type plays directly, and the view is passed on only
    // when a cover image is set.
    if (video.type == 1) {
        VideoAlbumActivity.launch(this, video)
    } else {
        VideoPlayActivity.launch(this, video, if (video.coverImage.isBlank()) null else view)
    }
}

fun createShortcuts(ctx: Context) {
    // Each shortcut uses a fixed id ("artist", "opera", "show"), so repeated calls push the same
    // three ids again.
    val artistShortcut = ShortcutInfoCompat.Builder(ctx, "artist")
        .setShortLabel(ctx.getString(R.string.top_artist))
        .setLongLabel(ctx.getString(R.string.top_artist))
        .setIcon(IconCompat.createWithResource(ctx, R.drawable.ic_home_artist))
        .setIntent(Intent(ctx, ArtistListActivity::class.java).setAction(Intent.ACTION_MAIN))
        .build()
    ShortcutManagerCompat.pushDynamicShortcut(ctx, artistShortcut)
    val operaShortcut = ShortcutInfoCompat.Builder(ctx, "opera")
        .setShortLabel(ctx.getString(R.string.opera_operas))
        .setLongLabel(ctx.getString(R.string.opera_operas))
        .setIcon(IconCompat.createWithResource(ctx, R.drawable.ic_sc_opera))
        .setIntent(Intent(ctx, OperasActivity::class.java).setAction(Intent.ACTION_MAIN)).build()
    ShortcutManagerCompat.pushDynamicShortcut(ctx, operaShortcut)
    val showShortcut = ShortcutInfoCompat.Builder(ctx, "show")
        .setShortLabel(ctx.getString(R.string.classic_drama))
        .setLongLabel(ctx.getString(R.string.classic_drama))
        .setIcon(IconCompat.createWithResource(ctx, R.drawable.ic_sc_show))
        .setIntent(Intent(ctx, DramaListActivity::class.java).setAction(Intent.ACTION_MAIN))
        .build()
    ShortcutManagerCompat.pushDynamicShortcut(ctx, showShortcut)
}

/**
 * Each flag is read from shared preferences on every call.
 */
fun shouldShowArtistFlower() = SharedPreferencesUtil.getBoolean("should_show_artist_flower")
fun shouldShowFaceAi() = SharedPreferencesUtil.getBoolean("should_show_face_ai")
fun shouldShowSplashAd() = SharedPreferencesUtil.getBoolean("should_show_splash_ad")

/**
 * Ads are skipped for reviewing builds or within a day of the stored active time. Because
 * isReviewingVersion runs first, isRecentlyActive, and its first-call write, is reached only when
 * the build is not reviewing.
 */
fun shouldSkipAd(activity: BaseAdActivity): Boolean {
    if (activity.isReviewingVersion()) {
        return true
    }
    if (isRecentlyActive()) {
        return true
    }
    return false
}

fun Context.showDeleteBmobObjectDialog(bmobObject: BmobObject?) {
    // Returns without any message when the object is null, nobody is logged in or the user's level
    // is below 100.
    bmobObject ?: return
    BmobUser.getCurrentUser(User::class.java) ?: return
    if (BmobUser.getCurrentUser(User::class.java).level < 100) {
        return
    }
    if (bmobObject is HmPic) {
        // The receiver must be an Activity, or this cast throws.
        val dialogView = (this as Activity).layoutInflater.inflate(R.layout.panel_pic_detail, null)
        val et_a1 = dialogView.findViewById<EditText>(R.id.et_a1)
        et_a1?.setText(bmobObject.artist)
        val et_a2 = dialogView.findViewById<EditText>(R.id.et_a2)
        et_a2?.setText(bmobObject.artist2)
        val et_like = dialogView.findViewById<EditText>(R.id.et_like)
        et_like?.setText(bmobObject.likeCount.toString())
        val et_desc = dialogView.findViewById<EditText>(R.id.et_desc)
        et_desc?.setText(bmobObject.description)
        val et_character = dialogView.findViewById<EditText>(R.id.et_character)
        et_character?.setText(bmobObject.character)
        val et_order = dialogView.findViewById<EditText>(R.id.et_order)
        et_order?.setText(bmobObject.sort.toString())
        val sw = dialogView.findViewById<SwitchCompat>(R.id.sw)
        // The switch is shown as "kept": checked means not deleted. savePicEdits reverses this
        // when saving.
        sw.setChecked(!bmobObject.isDeleted)
        val et_status = dialogView.findViewById<EditText>(R.id.et_status)
        et_status.setText(bmobObject.status.toString())
        val deleteBtn = dialogView.findViewById<Button>(R.id.btn_delete)
        val faceBtn = dialogView.findViewById<Button>(R.id.btn_face)

        // The negative button has no listener, so it only dismisses the dialog. The positive
        // button saves the fields through onPicEditConfirmed.
        val ad = AlertDialog.Builder(this).setTitle("您好，" + BmobUser.getCurrentUser(User::class.java).displayName + "!")
            .setCancelable(true)
            .setView(dialogView).setNegativeButton("取消", null)
            .setPositiveButton("确定", PicEditListener { dialog, which ->
                onPicEditConfirmed(
                    bmobObject,
                    et_a1,
                    et_a2,
                    et_like,
                    et_desc,
                    et_character,
                    et_order,
                    sw,
                    et_status,
                    this,
                    dialog,
                    which
                )
            }).create()
        // The listeners below are set after show(). This works because they belong to the inflated
        // panel, and the delete handler needs ad to dismiss the dialog.
        ad.show()
        // Marks the picture deleted, records the deleter as "objectId:displayName" plus the time,
        // then updates it. On failure only isDeleted is reset locally, and deleteUser and
        // deleteTime keep their new values.
        deleteBtn?.setOnClickListener {
            val b = bmobObject
            b.isDeleted = true
            b.deleteUser =
                BmobUser.getCurrentUser(User::class.java).objectId + ":" + BmobUser.getCurrentUser(
                    User::class.java
                ).displayName
            b.deleteTime = System.currentTimeMillis()
            b.update(object : UpdateListener() {
                override fun done(e: BmobException?) {
                    if (e == null) {
                        sw.setChecked(false)
                        ad.dismiss()
                        ToastUtil.showShortToast(this@showDeleteBmobObjectDialog, "删除成功")
                    } else b.isDeleted = false
                }
            })
        }
        // Creates a new FaceMergeModel from the picture's URL and description with sortOrder -3000
        // and saves it. The picture itself is not changed.
        fun saveAsFaceMerge(view:View) {

            FaceMergeModel().apply {
                modelUrl =bmobObject.url
                info = bmobObject.description
                sortOrder = -3000
            }.save(object : SaveListener<String>() {
                override fun done(objectId: String?, e: BmobException?) {
                    if (e == null) {
                        showSuccessToast()
                    } else {
                        // On failure a toast appears only when the exception has a message.
                        e.localizedMessage?.let {
                            showToastMessage(it)
                        }
                    }
                }
            })
        }
        faceBtn.setOnClickListener { saveAsFaceMerge(it) }
    } else {
        // Sets the deleted flag for the five known record types. Any other type is updated
        // unchanged. If the update fails, the flag is set back to false on the local object only.
        fun markAsDeleted(dialog: DialogInterface, which: Int): Unit {
            val b = bmobObject
            var u: BmobObject
            when (b) {
                is HmVideo -> {
                    b.setDeleted(true)
                    u = b
                }

                is HmAd -> {
                    b.isDeleted = true
                    u = b
                }

                is HmNews -> {
                    b.setDeleted(true)
                    u = b
                }

                is HmShow -> {
                    b.setDeleted(true)
                    u = b
                }

                is FocusNews -> {
                    b.isDeleted = true
                    u = b
                }

                else -> {
                    u = b
                }
            }
            u.update(object : UpdateListener() {
                override fun done(e: BmobException?) {
                    if (e == null) {
                        ToastUtil.showShortToast(this@showDeleteBmobObjectDialog, "删除成功，感谢！")
                    } else when (b) {
                        is HmVideo -> b.setDeleted(false)
                        is HmAd -> b.isDeleted = false
                        is HmNews -> b.setDeleted(false)
                        is HmShow -> b.setDeleted(false)
                        is FocusNews -> b.isDeleted = false
                    }
                }

            })
        }

        val msg: String = "点击确定可以删除，但请有足够的原因才点击删除，感谢您。"
        AlertDialog.Builder(this).setTitle("您好，" + BmobUser.getCurrentUser(User::class.java).displayName + "!")
            .setMessage(msg).setCancelable(true).setNegativeButton("取消", null)
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                markAsDeleted(dialog, which)
            }).show()
    }
}

private fun savePicEdits(
    bmobObject: BmobObject, artistEt: EditText?,
    artist2Et: EditText?,
    likeCountEt: EditText?,
    descEt: EditText?,
    characterEt: EditText?,
    sortOrderEt: EditText?,
    delSwitch: SwitchCompat,
    statusEt: EditText?,
    context: Context,
    dialog: DialogInterface,
    which: Int
) {
    // The cast holds because this is only reached from the HmPic branch of
    // showDeleteBmobObjectDialog.
    val b = bmobObject as HmPic
    b.let {
        // A missing field clears artist, artist2 and description to "". character instead takes
        // the text as returned, which may be null.
        it.artist = artistEt?.getTrimmedText() ?: ""
        it.artist2 = artist2Et?.getTrimmedText() ?: ""
        // If the field is null, empty or not a number, the current value is kept. The status line
        // below behaves the same way.
        it.likeCount = likeCountEt?.getTrimmedText()?.toIntOrNull() ?: it.likeCount
        it.description = descEt?.getTrimmedText() ?: ""
        it.character = characterEt?.getTrimmedText()
        // A null, empty or non-numeric sort field keeps the current sort value.
        it.sort = sortOrderEt?.getTrimmedText()?.toIntOrNull() ?: it.sort
        // The switch is inverted back: unchecked saves the picture as deleted.
        it.isDeleted = !delSwitch.isChecked
        // deleteTime and, when a user is logged in, deleteUser are set on every save, even when
        // the switch leaves the picture undeleted.
        it.deleteTime = System.currentTimeMillis()
        // Example: "12a" gives null from toIntOrNull, so the stored status is kept.
        it.status = statusEt?.getTrimmedText()?.toIntOrNull() ?: it.status
        val u = BmobUser.getCurrentUser(User::class.java)
        u?.let { user ->
            it.deleteUser = user.objectId + ":" + user.displayName
        }
    }
    // On success a toast is shown and BizUtil.updatePic receives the edited picture. A failure
    // gives no feedback and leaves the local edits in place.
    b.update(object : UpdateListener() {
        override fun done(e: BmobException?) {
            if (e == null) {
                showToast("成功", context)
                BizUtil.updatePic(b)
            }
        }
    })
}
