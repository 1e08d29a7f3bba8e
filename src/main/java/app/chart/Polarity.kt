/*
 * Maps a nullable one-letter type code to a polarity, defaulting to NONE.
 */
package app.chart

enum class Polarity {
    NORMAL,
    NEGATIVE,
    POSITIVE,
    NONE;

    companion object PolarityParser {
        fun parse(type: String?, accessNetwork: Boolean = true): Polarity {
            // Without network access, parsing is skipped and even valid codes give NONE.
            if (!accessNetwork) return NONE
            return when (type) {
                "N" -> NORMAL
                "B" -> NEGATIVE
                "G" -> POSITIVE
                else -> NONE
            }
        }
    }
}
