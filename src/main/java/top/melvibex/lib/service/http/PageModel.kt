package top.melvibex.lib.service.http

/** One page of a paged list: page number, page size, item total, page total and the items. */
class PageModel<T>(
    val pageNow: Int = 1,
    val pageSize: Int = 0,
    val totalCount: Int = 0,
    val totalPage: Int = 0,
    val dataList: Array<T>? = null
) {
    /** The last page has been reached when the page number is at (or past) the page total. */
    val isLastPage: Boolean
        get() = pageNow >= totalPage
}
