/*
 * Holds the current user's images and calls Bmob to load, soft-delete and re-save them. Loading
 * and deleting both end by setting loading to true; the activity treats this as a finished signal
 * and resets it.
 */
package com.telnovan.huangmei.mvvm.mine

import android.content.Context
import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.utils.ToastUtil

class MyPublishViewModel(private val user: User, val ctx: Context) {

    val images: ArrayList<HmPic> = arrayListOf()
    val loading: ObservableBoolean = ObservableBoolean(false)

    fun loadImages() {
        val query = BmobQuery<HmPic>()
        // Newest first. Records flagged isDeleted are left out, and only those whose user matches
        // this user's objectId are fetched.
        query.order("-createdAt")
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("user", user.objectId)
        query.findObjects(object : FindListener<HmPic>() {
            override fun done(list: MutableList<HmPic>?, e: BmobException?) {
                if (e == null && list != null) {
                    // Appends to the list, so a second loadImages call would list each image
                    // twice.
                    images.addAll(list)
                }
                // Set even on error, so the activity still hides loading and shows the empty view
                // if nothing was loaded.
                loading.set(true)
            }

        })
    }

    fun delete(image: HmPic) {
        // Deletion is a soft flag saved with update. On failure the flag is restored and the image
        // stays in the list.
        image.isDeleted = true
        image.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    image.isDeleted = false
                    ToastUtil.showShortToast(ctx, "删除失败，请稍后重试")
                } else {
                    images.remove(image)
                }
                loading.set(true)
            }
        })
    }

    fun updateDescription(image: HmPic) {
        image.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    ToastUtil.showShortToast(ctx, "修改失败")
                }
            }
        })
    }

}
