/*
 * Builds and runs paged Bmob queries for operas, narrowed by the checked tag, the chosen artist,
 * the selected genre and a keyword, and gathers the results into `operas`. refresh restarts at
 * page 0, and loadNextPage moves one page forward. A page-0 result replaces the list, while later
 * pages are appended. `loading` is true from the start of a request until its callback finishes.
 * hasMore judges whether more data exists only from the size of the last batch received.
 */
package com.telnovan.huangmei.mvvm.opera

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.genre.Genre
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.utils.isChuanInAllOpera
import com.telnovan.huangmei.utils.isGenreFilterEnabled
import com.telnovan.huangmei.utils.isVoiceTuneFilterEnabled

class OperasViewModel {

    /**
     * Zero-based page index; the query skips `pageSize * page` rows.
     */
    var page = 0
        private set
    val operas = arrayListOf<Opera>()
    /**
     * Holds only the most recent batch; hasMore reads it.
     */
    var loadedOperas = arrayListOf<Opera>()
    private val pageSize = 30
    val loading = ObservableBoolean(false)
    /**
     * Only the "全部" tag starts out checked. A tag's id becomes a query condition only when its
     * field is "type"; for example, checking "折子戏" adds type == 7.
     */
    val tags = ArrayList<SimpleTag>().apply {
        add(SimpleTag("全部", 0, "all", 0, true))
        add(SimpleTag("艺术家▼", 4, "artist", 0, false))
        if (isGenreFilterEnabled) {
            add(SimpleTag("流派▼", 5, "genre", 0, false))
        }
        if (isVoiceTuneFilterEnabled) {
            add(SimpleTag("声腔▼", 6, "vt", 0, false))
        }
        add(SimpleTag("全本", 1, "type", 0, false))
        add(SimpleTag("折子戏", 7, "type", 1, false))
        add(SimpleTag("节目", 2, "type", 0, false))
        add(SimpleTag("戏歌", 5, "type", 0, false))
        add(SimpleTag("教学", 3, "type", 0, false))
    }
    var genres = arrayListOf<Genre>()
    var artist: Artist? = null
    var keyword: String = ""

    val styles = arrayListOf<String>("高腔", "昆腔", "胡琴", "弹戏", "灯调")

    /**
     * The first entry, "全部", is followed by the individual names; each name becomes a SimpleTag
     * built from the name alone.
     */
    val singers: ArrayList<SimpleTag> = ArrayList<SimpleTag>().let {
        ("全部,严凤英,马兰,韩再芬,黄新德,张辉,吴琼,王少舫,潘启才,吴美莲,"
            + "济霖,刘国平,吴亚玲,李文,程丞,左胜利,杨俊,谢思琴,陈霈然,陈小芳,"
            + "董家林,斯淑娴,蒋建国,熊辰龙,王刚,陈燕,孙娟,赵媛媛,周莉,潘璟琍,"
            + "王琴,何云,周源源,刘华,林蜜蜜,周洪年,余顺,张小萍,郭宵珍,李萍,仝婷,"
            + "曹祝来,丁同,陈小成,李恋,汪菱花,熊少云,刘广慧,潘文格,央视,方宝玲,"
            + "郭幼华,鲍晓霞,范卫红,白燕升,查瑞和,金菊,黄宗毅,王佩瑜,袁媛,赵章伟,"
            + "董文霞,龙宝玲,董小满,张银旺,潘雪萍,丁兰,周珊,严艺丹,严桂兰,麻彩楼,"
            + "李迎春,陈兆舜,梅院君,孙建武,彭玲玲,马丁,田玉莲,何英,吴凤花,陈雪萍,"
            + "候婷婷,查江剑,潘璟俐,潘柠静,李龙斌,周燕,童丽,夏承平,韩军,杨满生,"
            + "邓丽君,徐小凤,卓依婷,方清平,满玲玲,慕容晓晓,汪莉,许自友").split(",").forEach { s ->
            it.add(SimpleTag(s))
        }
        it
    }

    private fun loadOperas() {
        loading.set(true)
        val q = BmobQuery<Opera>()
        // The leading minus sorts by sortOrder in descending order.
        q.order("-sortOrder")
        q.addWhereEqualTo("isDeleted", false)
        q.addWhereExists("url")
        q.addWhereExists("title")
        q.addWhereExists("avatar")
        q.setLimit(pageSize)
        // Example: with page 2, the first 60 rows are skipped and rows 61–90 are fetched.
        q.setSkip(pageSize * page)
        q.include("sns,acc")
        // Only the first checked tag in list order is applied.
        val tag: SimpleTag? = tags.firstOrNull { it.isChecked }
        if (tag?.field == "type") {
            q.addWhereEqualTo("type", tag.id)
        }
        // The artist name "全部唱段" means no artist filter. isChuanInAllOpera switches between a
        // substring match and an exact match on the simplified name.
        if (artist != null && artist!!.name != "全部唱段") {
            if (isChuanInAllOpera) {
                q.addWhereContains("artist", artist?.name.convertToSimplified())
            } else
                q.addWhereEqualTo("artist", artist?.name.convertToSimplified())
        }
        // An opera matches the selected genre if either its genre or its genre2 field equals the
        // selected genre name, so the two sub-queries are OR-ed together.
        val list = ArrayList<BmobQuery<Opera>>()
        val genre = genres.firstOrNull { it.isSelected }
        if (genre != null) {
            val q1 = BmobQuery<Opera>()
                .addWhereEqualTo("genre", genre.name.convertToSimplified())
            list.add(q1)
            val q2 = BmobQuery<Opera>()
                .addWhereEqualTo("genre2", genre.name.convertToSimplified())
            list.add(q2)
            q.or(list)
        }
        // The keyword is matched only against the vTune field.
        if (keyword.isNotBlank())
            q.addWhereContains("vTune", keyword.convertToSimplified())
        q.findObjects(object : FindListener<Opera>() {
            override fun done(
                list: MutableList<Opera>?,
                e: BmobException?
            ) {
                // The list is cleared on page 0 before the result is checked, so a failed refresh
                // leaves the list empty.
                if (page == 0) {
                    operas.clear()
                }
                if (e == null && list != null) {
                    // map is used only for its side effect: it converts each opera's display text
                    // in place according to the current language.
                    list.map {
                        it.title = it.title.convertByLanguage()
                        it.artist = it.artist.convertByLanguage()
                        it.genre = it.genre.convertByLanguage()
                        it.genre2 = it.genre2.convertByLanguage()
                        it.playName = it.playName.convertByLanguage()
                    }
                    loadedOperas = list as ArrayList<Opera>
                    operas.addAll(list)
                    loading.set(false)
                } else {
                    // A failed page is asked for again on the next call.
                    if (page > 0) page--
                    loading.set(false)
                }
            }
        })
    }

    /**
     * Example: a batch of 30 returns true, while 17 or 0 returns false. If the total count is an
     * exact multiple of 30, one extra request that comes back empty is needed before this turns
     * false.
     */
    fun hasMore() =
        loadedOperas.size != 0 && loadedOperas.size % pageSize == 0

    fun loadNextPage() {
        // The page number advances before the request; a failed request steps it back.
        page += 1
        loadOperas()
    }

    /**
     * Page 0 clears the current results once the response arrives.
     */
    fun refresh() {
        page = 0
        loadOperas()
    }

}
