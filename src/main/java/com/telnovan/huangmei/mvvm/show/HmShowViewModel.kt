/*
 * Loads a show's pictures and program images from Bmob as HmPic rows that point at the show, with
 * the two sets differing only in status. Each load raises its flag, runs the query and lowers the
 * flag in the listener, which is where the activity reacts. show must be set before either load,
 * since resetQuery builds the pointer from it.
 */
package com.telnovan.huangmei.mvvm.show

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.utils.LogUtil

class HmShowViewModel {

    lateinit var show: HmShow
    val avLoading = ObservableBoolean(false)
    val progressLoading = ObservableBoolean(false)
    val pics = ArrayList<HmPic>()
    /**
     * A var because loadPrograms swaps in the result list, so readers must fetch it again after
     * progressLoading falls.
     */
    var programs =ArrayList<HmPic>()
    private var query = BmobQuery<HmPic>()

    fun loadPics(){
        avLoading.set(true)
        resetQuery()
        query.addWhereEqualTo("status", 2)
        query.findObjects(object : FindListener<HmPic>(){
            override fun done(list: MutableList<HmPic>?, e: BmobException?) {
                // On failure pics keeps its old contents, but the flag still drops so the spinner
                // stops.
                if(list == null || e != null){
                    LogUtil.logInfoWithTag("life", "查询失败：${e?.message?:""}")
                }else{
                    pics.addAll(list)
                }
                avLoading.set(false)
            }
        })
    }

    fun loadPrograms(){
        progressLoading.set(true)
        resetQuery()
        query.addWhereEqualTo("status", 3)
        query.findObjects(object : FindListener<HmPic>(){
            override fun done(list: MutableList<HmPic>?, e: BmobException?) {
                // A null, empty or failed result leaves programs as it was, which is empty on the
                // first call.
                if(list != null && list.isNotEmpty()) {
                    programs = list as ArrayList<HmPic>
                }
                progressLoading.set(false)
            }
        })
    }

    /**
     * Builds a new query on each call so the other load's status condition does not carry over:
     * rows are sorted by sort descending, deleted rows are excluded, and at most 20 are returned.
     */
    fun resetQuery(){
        query = BmobQuery()
        query.order("-sort")
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("show", BmobPointer(show))
        query.setLimit(20)
    }
}
