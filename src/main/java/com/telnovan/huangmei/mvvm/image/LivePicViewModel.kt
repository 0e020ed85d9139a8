package com.telnovan.huangmei.mvvm.image

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.mvvm.show.HmShow

/**
 * The live pictures and videos of one show. sortType 0 lists the latest first, 1 the most liked.
 */
class LivePicViewModel {

    var show = HmShow()
    val pics = ArrayList<HmPic>()
    val loading = ObservableBoolean(false)
    var sortType = 0

    fun queryPics() {
        loading.set(true)
        BmobQuery<HmPic>()
            .addWhereEqualTo("show", BmobPointer(show))
            .addWhereNotEqualTo("isDeleted", true)
            .include("user")
            .order(if (sortType == 1) "-likeCount,-createdAt" else "-createdAt")
            .setLimit(100)
            .findObjects(object : FindListener<HmPic>() {
                override fun done(list: MutableList<HmPic>?, e: BmobException?) {
                    // A failed query keeps the pictures already shown.
                    if (e == null && list != null) {
                        pics.clear()
                        pics.addAll(list)
                    }
                    loading.set(false)
                }
            })
    }
}
