package menu

/**
 * What the full menu must reload when it comes back: the child list after a child was edited,
 * and the home cards whose data changed elsewhere (by card code). The menu reads it in onResume
 * and resets it.
 */
class AnalyticsHelper private constructor() {

    companion object {
        private val instance = AnalyticsHelper()

        @JvmStatic
        fun getInstance(): AnalyticsHelper = instance
    }

    private var childListRefresh = false
    private val refreshCardCodes = ArrayList<String>()

    /** The child list changed. */
    fun refresh() {
        childListRefresh = true
    }

    /** The card with this code has new data. */
    fun highlight(cardCode: String) {
        if (!refreshCardCodes.contains(cardCode)) {
            refreshCardCodes.add(cardCode)
        }
    }

    fun onSelectionTypeChanged(cardCode: String) {
        highlight(cardCode)
    }

    fun setCurrentMenu(cardCode: String) {
        highlight(cardCode)
    }

    fun needsChildListRefresh(): Boolean = childListRefresh

    fun needsCardRefresh(): Boolean = refreshCardCodes.isNotEmpty()

    fun getRefreshCardCodes(): ArrayList<String> = ArrayList(refreshCardCodes)

    fun reset() {
        childListRefresh = false
        refreshCardCodes.clear()
    }
}
