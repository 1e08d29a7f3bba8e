/*
 * Maps one-letter sentiment codes to values; null or unknown codes become NORMAL.
 */
package app.review

enum class ReviewSentiment { POSITIVE, NORMAL, NEGATIVE;
    companion object {
        fun fromCode(s: String?) = when (s) {
            "G" -> POSITIVE
            "B" -> NEGATIVE
            "N" -> NORMAL
            else -> NORMAL
        }
    }
}
