/*
 * Nested data classes hold a search list whose entries carry a type and a content id.
 */
package com.telnovan.huangmei.gather

data class PvdList(
    private var searchList: List<Search>?
) {
    data class Search(
        private var contInfo: ContInfo?,
        private var otype: String?
    ) {
        data class ContInfo(
            private var contId: String?
        )
    }
}
