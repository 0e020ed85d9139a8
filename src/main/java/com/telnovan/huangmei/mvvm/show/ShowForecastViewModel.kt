/*
 * Loads show records from Bmob, filters them by the checked city tag, and splits them into a
 * sorted list of operas and a list of exhibitions. fetchShows reads the checked tag in locations
 * to build the query. Its callback normalizes text and times and orders operas as ongoing, then
 * upcoming, then ended. When no city filter was applied, it also rebuilds the city tags from the
 * results. loading is raised for the request and lowered in the callback, and locationsUpdated
 * pulses after the tags change.
 */
package com.telnovan.huangmei.mvvm.show

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.convertByLanguage

@StabilityInferred(parameters = 0)
class ShowForecastViewModel {

    val shows = ArrayList<HmShow>()
    val exhibitionShows = ArrayList<HmShow>()
    /**
     * These are the starting tags. "全部" (id 0) is checked, and "其他" (id 100) selects cities that
     * are not among the tags.
     */
    val locations = buildLocationTags()

    private var pageSize = 100
    private var _page = 1
    val page get() = _page
    /**
     * True when the last query had no city filter; only then are the tags rebuilt from its
     * results.
     */
    private var _allCities = false
    val allCities get() = _allCities

    var loading = ObservableBoolean(false)
    val locationsUpdated = ObservableBoolean(false)

    private fun buildLocationTags(): ArrayList<SimpleTag> {
        val tags = ArrayList<SimpleTag>()
        tags.add(SimpleTag("全部", 0, isChecked = true))
        tags.add(SimpleTag("北京", 3))
        tags.add(SimpleTag("上海", 9))
        tags.add(SimpleTag("天津", 10))
        tags.add(SimpleTag("武汉", 4))
        tags.add(SimpleTag("深圳", 7))
        tags.add(SimpleTag("其他", 100))
        return tags
    }

    // 只刷新城市TAG，并不刷新演出
    private fun refreshLocations(list: ArrayList<HmShow>) {
        //更新locations
        locations.clear()

        val filtered = ArrayList<HmShow>()
        list.forEach {
            // Exhibitions (type 1) always count toward their city. Other shows count only while
            // their status is 0 (not started) or 1 (ongoing).
            if (it.type != 1) {
                if (BizUtil.getOperaStatus(it.startTime, it.expireTime) == 0 || BizUtil.getOperaStatus(it.startTime, it.expireTime) == 1)
                    filtered.add(it)
            } else {
                filtered.add(it)
            }
        }
        filtered.groupBy { it.city }.forEach {
            // One tag is made per city, badged with its show count; three Beijing shows give badge
            // "3".
            val cityTag = SimpleTag(it.key, 1, "", 0, false)
            cityTag.badge = "${it.value.size}"
            locations.add(cityTag)
        }
        if (locations.size > 1)
            locations.sortByDescending { it.badge.toInt() }
        // "全部" is put back in front after sorting and checked, so every rebuild resets the
        // selection to all cities.
        locations.add(0, SimpleTag("全部", 0, isChecked = true))
        // Setting true then false notifies observers twice and leaves the flag false, so the next
        // rebuild notifies again.
        locationsUpdated.set(true)
        locationsUpdated.set(false)
    }

    fun fetchShows() {
        loading.set(true)
        val query = BmobQuery<HmShow>()
        query.order("-order")
        query.setLimit(pageSize)
        query.include("organization")
        // With pageSize 100, page 1 skips 0 records and page 2 skips 100.
        query.setSkip(pageSize * (page - 1))
        query.addWhereEqualTo("isDeleted", false)


        val current = locations.firstOrNull { it.isChecked }
        if (current == null || current.id == 0) {
            // 全部
            _allCities = true
        } else if (current.id != 100) {
            // 市
            _allCities = false
            query.addWhereEqualTo("city", current.text)
        } else {
            // 其他：排除已列出的城市
            _allCities = false
            val otherCities = ArrayList<String>()
            locations.forEach {
                // Every tag's text is excluded, including "全部" and "其他" themselves.
                otherCities.add(it.text)
            }
            query.addWhereNotContainedIn("city", otherCities)
        }

        query.findObjects(object : FindListener<HmShow>() {
            override fun done(result: MutableList<HmShow>?, e: BmobException?) {
                if (result != null && e == null) {
                    // The first page replaces both lists, and later pages append to them.
                    if (page == 1) {
                        shows.clear()
                        exhibitionShows.clear()
                    }

                    result.forEach {
                        it.title = it.title.convertByLanguage()
                        it.orgName = it.orgName.convertByLanguage()
                        it.theater = it.theater.convertByLanguage()
                    }

                    val operaShows = ArrayList<HmShow>()
                    // Only type 0 records become operas in shows. Type 1 records go to
                    // exhibitionShows below, and other types are dropped.
                    result.forEach {
                        if (it.type == 0) {
                            operaShows.add(it)
                        }
                    }

                    operaShows.forEach {
                        // A missing start time falls back to the expire time, so a show with only
                        // an end date is placed by that date.
                        if (it.startTime.isEmpty()) {
                            if (it.expireTime.isNotEmpty()) {
                                it.startTime = DateTimeUtil.parseTime(it.expireTime).toString()
                            } else {
                                it.startTime = ""
                            }
                        } else {
                            it.startTime = DateTimeUtil.parseTime(it.startTime).toString()
                        }
                        if (it.expireTime.isNotEmpty()) {
                            it.expireTime = DateTimeUtil.parseTime(it.expireTime).toString()
                        }
                        // The parsed times are stored back as text, and the status grouping and
                        // sorts below read them as numbers.
                        it.state = BizUtil.getOperaStatus(it.startTime, it.expireTime)
                        // A "免费" ticket label is blanked.
                        if (it.ticketInfo == "免费") {
                            it.ticketInfo = ""
                        }
                        if (it.orgName.isEmpty()) {
                            // The organization is fetched with the include above, so its name can
                            // fill a blank orgName.
                            if (!it.organization?.name.isNullOrEmpty())
                                it.orgName = it.organization!!.name
                        }
                    }

                    val showsByStatus = operaShows.groupBy { BizUtil.getOperaStatus(it.startTime, it.expireTime) }
                    // 正在演出
                    if (showsByStatus.containsKey(1)) {
                        // Ongoing shows come newest start first. Upcoming ones come soonest first,
                        // with unparsable starts counted as 0 and thus first. Ended ones come most
                        // recently expired first.
                        shows.addAll(showsByStatus.getValue(1).sortedByDescending { show -> show.startTime.toLong() })
                    }
                    // 未开始
                    if (showsByStatus.containsKey(0)) {
                        shows.addAll(showsByStatus.getValue(0).sortedBy { show -> show.startTime.toLongOrNull() ?: 0L })
                    }
                    // 已结束
                    if (showsByStatus.containsKey(2)) {
                        shows.addAll(showsByStatus.getValue(2).sortedByDescending { show -> show.expireTime.toLongOrNull() ?: 0L })
                    }

                    exhibitionShows.addAll(result.filter { it.type == 1 })

                    loading.set(false)
                    if (allCities) {
                        // Tags are rebuilt only from unfiltered results, so the badges count shows
                        // across all cities.
                        refreshLocations(result as ArrayList<HmShow>)
                    }
                } else {
                    // On an error or a null result, both lists keep their contents and only
                    // loading is cleared.
                    loading.set(false)
                }
            }
        })
    }
}
