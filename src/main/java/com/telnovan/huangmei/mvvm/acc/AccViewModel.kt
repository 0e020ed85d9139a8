/*
 * Fetches one Acc again by objectId, including its opera, and counts a read by incrementing
 * readCount and calling incrementCount.
 */
package com.telnovan.huangmei.mvvm.acc

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.bmob.incrementCount

class AccViewModel {
    val loading: ObservableBoolean = ObservableBoolean(false)
    /**
     * Must be assigned before loadAcc runs, since the query reads its objectId.
     */
    lateinit var acc: Acc

    fun loadAcc() {
        loading.set(true)
        val query = BmobQuery<Acc>()
        query.addWhereNotEqualTo("isDeleted", true)
        query.include("opera")
        query.addWhereEqualTo("objectId", acc.objectId)
        query.setLimit(1 )
        query.findObjects(object : FindListener<Acc>() {
            override fun done(data: MutableList<Acc>?, e: BmobException?) {
                if (e == null && data != null && data.isNotEmpty()) {
                    // On success the instance is replaced; on error or no match the old one stays
                    // and only loading resets.
                    acc = data[0]
                    acc.increment("readCount")
                    acc.incrementCount()
                }
                loading.set(false)
            }
        })
    }
}
