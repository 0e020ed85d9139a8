/*
 * Holds the fixed list of route path strings, each in /module/page form.
 */
package com.telnovan.huangmei.framework

object RoutePage
{
    // This is a plain ArrayList, so callers can test membership with contains; being mutable and
    // shared on the singleton, any add or remove changes it for every caller.
    val routes = arrayListOf(
        "/acc/accList",
        "/board/boardList",
        "/facemerge/facemerge",
        "/facemerge/faceAny",
        "/live/play",
        "/wechat/mina",
        "/opera/operaCollections",
        "/org/orgList",
        "/org/detail",
        "/search/search",
        "/search/searchResult",
        "/show/showList",
        "/image/tinder",
        "/video/list",
        "/video/videoListTopic",
        "/web/web",
        "/app/store",
        "/artist/list",
        "/artist/rating",
        "/artist/artist",
        "/show/show",
        "/genre/list",
        "/genre/detail",
        "/facepattern/list",
        "/focus/list",
        "/xmly/albumList",
        "/nlg/list",
        "/web/browser",
        "/toast/text",
        "/qqxls/list",
        "/flist/cqyfy",
        "/drama/list",
        "/drama/detail",
        "/mscore/list"
    )
}
