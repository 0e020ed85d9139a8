/*
 * Holds a paged search response as nested data classes: DmResponse carries the query fields and
 * one PageData, which carries paging counters, a FactMap of facet lists and the ResultData items.
 * Every property is a nullable var with no default, so each constructor call needs every argument
 * and readers must null-check before use.
 */
package com.telnovan.huangmei.gather.show

data class DmResponse(
    var ctyIdx: Int?,
    var currPage: Int?,
    var et: String?,
    var ids: String?,
    var keyword: String?,
    var order: String?,
    var pageData: PageData?,
    var st: String?,
    var tsg: String?
) {
    /**
     * Paging counters are stored as given; none is computed from another, so currentPage,
     * nextPage, previousPage and totalPage are not checked against each other.
     */
    data class PageData(
        var currentPage: Int?,
        var factMap: FactMap?,
        var maxPage: Int?,
        var maxTotalResults: Int?,
        var nextPage: Int?,
        var onePageSize: Int?,
        var previousPage: Int?,
        var resultData: List<ResultData?>?,
        var totalPage: Int?,
        var totalResults: Int?
    ) {
        /**
         * Each facet list is typed List<Any?>, so its elements are not bound to the count/name
         * classes below and need a check or cast when read.
         */
        data class FactMap(
            var categoryname: List<Any?>?,
            var cityname: List<Any?>?,
            var performstarttimelow: List<Any?>?,
            var subcategoryname: List<Any?>?,
            var tag_names: List<Any?>?
        ) {
            data class Categoryname(
                var count: Int?,
                var name: String?
            )

            data class Cityname(
                var count: Int?,
                var name: String?
            )

            data class Performstarttimelow(
                var count: Int?,
                var name: String?
            )

            data class Subcategoryname(
                var count: Int?,
                var name: String?
            )
        }

        /**
         * One element of PageData.resultData; both that list and each element may be null, so
         * reading an item needs two null checks.
         */
        data class ResultData(
            var activityTags: List<ActivityTag?>?,
            var actors: String?,
            var business: Int?,
            var categoryid: Int?,
            var categoryname: String?,
            var cityid: Int?,
            var cityname: String?,
            var couponTags: List<Any?>?,
            var description: String?,
            var id: String?,
            var imgurl: String?,
            var isAtmospheric: Boolean?,
            var iseticket: Int?,
            var isgeneralagent: Int?,
            var issuperticket: Int?,
            var isxuanzuo: Int?,
            var name: String?,
            var nameNoHtml: String?,
            var price: Double?,
            var price_str: String?,
            var pricehigh: Double?,
            var privilegeTags: List<Any?>?,
            var projectid: Long?,
            var promotionTags: List<Any?>?,
            var showstatus: String?,
            var showtag: String?,
            var showtime: String?,
            var sitestatus: Int?,
            var subcategoryid: Int?,
            var subcategoryname: String?,
            var subhead: String?,
            var venue: String?,
            var venuecity: String?,
            var venueid: Int?,
            var verticalPic: String?
        ) {
            /**
             * Element type of activityTags only; the other tag lists here stay List<Any?>.
             */
            data class ActivityTag(
                var id: Int?,
                var name: String?
            )
        }
    }
}
