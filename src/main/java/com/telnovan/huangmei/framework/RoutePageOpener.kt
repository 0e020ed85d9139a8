/*
 * Turns an in-app route URI into navigation: the URI path picks one of a fixed set of screens or
 * actions, and query parameters supply its arguments. openRoute matches the path against literal
 * strings and calls the target's static start, launch or intoActivity helper. Some routes act
 * directly instead: a toast, a store rating, an external browser or a mini-program. The two Uri
 * extensions at the bottom give each route a non-null argument, so a missing parameter reaches the
 * target as an empty string or zero rather than null.
 */
package com.telnovan.huangmei.framework

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.telnovan.huangmei.mvvm.acc.AccListActivity
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity
import com.telnovan.huangmei.mvvm.artist.ArtistRatingActivity
import com.telnovan.huangmei.mvvm.board.BoardListActivity
import com.telnovan.huangmei.mvvm.drama.DramaDetailActivity
import com.telnovan.huangmei.mvvm.drama.DramaListActivity
import com.telnovan.huangmei.mvvm.faceany.FaceAnyActivity
import com.telnovan.huangmei.mvvm.faceoff.FaceOffActivity
import com.telnovan.huangmei.mvvm.focus.FocusListActivity
import com.telnovan.huangmei.mvvm.focus.FocusSpecialActivity
import com.telnovan.huangmei.mvvm.focus.FocusSpecialYfyActivity
import com.telnovan.huangmei.mvvm.fp.FacePatternListActivity
import com.telnovan.huangmei.mvvm.genre.GenreActivity
import com.telnovan.huangmei.mvvm.genre.GenreListActivity
import com.telnovan.huangmei.mvvm.image.ImageSliderActivity
import com.telnovan.huangmei.mvvm.live.LivePlayActivity
import com.telnovan.huangmei.mvvm.mscore.MScoreListActivity
import com.telnovan.huangmei.mvvm.nlg.NlgListActivity
import com.telnovan.huangmei.mvvm.opera.OperasActivity
import com.telnovan.huangmei.mvvm.organization.OrganizationActivity
import com.telnovan.huangmei.mvvm.organization.OrgsActivity
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.mvvm.show.ShowActivity
import com.telnovan.huangmei.mvvm.show.ShowForecastActivity
import com.telnovan.huangmei.mvvm.video.VideoListActivity
import com.telnovan.huangmei.mvvm.video.VideoListSingleActivity
import com.telnovan.huangmei.mvvm.xmly.XMLYAlbumListActivity
import com.telnovan.huangmei.utils.rateApp
import com.telnovan.huangmei.wxapi.openMina

/**
 * Holds no state, so openRoute can be called from any Activity; that Activity is the context for
 * every page, toast or intent it starts.
 */
object RoutePageOpener {

    /** Opens the page that matches the path of [uri], taking its arguments from the query. */
    fun openRoute(activity: Activity, uri: Uri) {
        // Only the path is compared, so scheme and host play no part, and the match is exact and
        // case-sensitive. A path not listed here, or a null path, falls through every branch and
        // nothing happens.
        when (uri.path) {
            "/toast/text" -> {
                val text = uri.getQueryParameter("text")
                // A missing or whitespace-only text shows no toast, unlike routes that read
                // through getQueryParam and pass an empty default on to their target.
                if (text != null && !text.isBlank()) {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                }
            }
            "/app/store" -> rateApp(activity, uri.getQueryParam("id"))
            "/genre/detail" -> GenreActivity.start(activity, uri.getQueryParam("name"))
            "/genre/list" -> GenreListActivity.start(activity)
            "/drama/list" -> DramaListActivity.start(activity)
            "/drama/detail" -> DramaDetailActivity.start(activity, uri.getQueryParam("dramaName"))
            "/facemerge/faceAny" -> FaceAnyActivity.start(activity, uri.getQueryParam("url"))
            "/facemerge/facemerge" -> FaceOffActivity.start(activity)
            "/image/tinder" -> ImageSliderActivity.start(activity)
            "/xmly/albumList" -> XMLYAlbumListActivity.intoActivity(activity, uri.getQueryParam("keyword"))
            "/web/web" -> WebActivity.start(
                activity,
                uri.getQueryParam("url"),
                uri.getQueryParam("title"),
                uri.getQueryParam("cover"),
                uri.getQueryParam("abs"),
                uri.getQueryIntParam("type"),
                uri.getQueryParam("extra")
            )
            "/web/browser" -> {
                // Without a url parameter the route returns before starting anything.
                val url = uri.getQueryParameter("url") ?: return
                val browserUrl: String
                if (!url.startsWith("http")) {
                    browserUrl = "http://$url"
                }
                else {
                    browserUrl = url
                }
                // Any exception from startActivity, such as no installed app being able to view
                // the URL, is caught and dropped, so the route fails without any message.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)))
                } catch (e: Exception) {
                }
            }
            "/nlg/list" -> NlgListActivity.start(activity)
            "/show/show" -> ShowActivity.start(activity, uri.getQueryParam("id"))
            "/search/search" -> SearchActivity.start(activity)
            "/search/searchResult" -> SearchResActivity.start(
                activity,
                uri.getQueryParam("keyword")
            )
            "/live/play" -> LivePlayActivity.start(activity, uri.getQueryParam("id"))
            "/video/list" -> VideoListActivity.launch(activity)
            "/video/videoListTopic" -> VideoListSingleActivity.start(
                activity,
                uri.getQueryParam("title"),
                uri.getQueryIntParam("vType")
            )
            "/acc/accList" -> AccListActivity.start(activity)
            "/opera/operaCollections" -> OperasActivity.start(activity)
            "/board/boardList" -> BoardListActivity.start(activity)
            "/show/showList" -> ShowForecastActivity.start(activity)
            "/mscore/list" -> MScoreListActivity.start(activity)
            "/facepattern/list" -> FacePatternListActivity.start(activity)
            "/qqxls/list" -> FocusSpecialActivity.start(activity)
            "/org/detail" -> OrganizationActivity.start(
                activity,
                name = uri.getQueryParam("name")
            )
            "/org/orgList" -> OrgsActivity.start(activity)
            "/artist/artist" -> ArtistActivity.start(
                activity,
                name = uri.getQueryParam("name")
            )
            "/artist/list" -> ArtistListActivity.start(activity)
            "/artist/rating" -> ArtistRatingActivity.start(activity)
            "/focus/list" -> FocusListActivity.start(
                activity,
                uri.getQueryParam("keyword"),
                uri.getQueryIntParam("style")
            )
            "/flist/cqyfy" -> FocusSpecialYfyActivity.start(activity)
            "/wechat/mina" -> activity.openMina(
                id = uri.getQueryParam("id"),
                page = uri.getQueryParam("page")
            )
        }
    }

}

/**
 * Non-null accessor for string arguments: a missing key yields "", so targets receive an empty
 * string instead of null.
 */
fun Uri.getQueryParam(key: String): String {
    return getQueryParameter(key) ?: ""
}

/**
 * Parses the parameter as an Int and falls back to 0 when it is absent or not a valid integer: "3"
 * gives 3, while "3.5" or "abc" gives 0.
 */
fun Uri.getQueryIntParam(key: String): Int {
    return getQueryParameter(key)?.toIntOrNull() ?: 0
}
