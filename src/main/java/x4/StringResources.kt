package x4

/** The widget's texts: Chinese for "zh", else English. */
object StringResources {
    /**
     * Exact match: only "zh" gets Chinese, every other code English.
     */
    fun viewMoreText(lang: String) = if (lang == "zh") "查看更多" else "View more"

    fun notQueriedText(lang: String) = if (lang == "zh") "尚未查询" else "Not queried yet"

    fun noTrackingInfoText(lang: String) = if (lang == "zh") "暂无物流信息" else "No tracking information"
}
