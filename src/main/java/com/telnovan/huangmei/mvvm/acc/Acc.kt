package com.telnovan.huangmei.mvvm.acc

import cn.bmob.v3.BmobObject
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseApplication

/**
 * An accompaniment: its audio, lyrics (a comma list in lyricString), the opera it comes from and
 * its voice type (1 male, 2 female, 3 duet). Status 1 marks a wish-list entry without audio.
 */
class Acc : BmobObject() {
    var title = ""
    var desc = ""
    var provider = ""
    var user: User? = null
    var url = ""
    var avatar = ""
    var duration = ""
    var lyricString = ""

    /** The lines of lyricString, split on the client. */
    @Transient
    var lyrics: ArrayList<String>? = null
    var opera: Opera? = null
    var sns: SnsInfo? = null
    var scoreId = ""
    var status = 0
    var vocalType = 0
    var order = 0
    var readCount = 0
    var isDeleted = false

    fun getVocalString(): String = when (vocalType) {
        1 -> BaseApplication.context.getString(R.string.male_voice)
        2 -> BaseApplication.context.getString(R.string.female_voice)
        3 -> BaseApplication.context.getString(R.string.duet)
        else -> ""
    }

    /** Name of the downloaded audio file of this accompaniment. */
    fun getAccFileName(): String = com.telnovan.huangmei.utils.getAccFileName(this)

    override fun equals(other: Any?): Boolean =
        other is Acc && objectId != null && objectId == other.objectId

    override fun hashCode(): Int = objectId?.hashCode() ?: 0
}
