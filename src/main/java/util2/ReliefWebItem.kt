package util2

/**
 * ReliefWeb 항목 (도메인, URL)
 */
data class ReliefWebItem(
    @d9.c_2("domain")
    val domain: String,
    @d9.c_2("url")
    val url: String
)
