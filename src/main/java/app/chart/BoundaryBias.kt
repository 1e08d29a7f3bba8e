package app.chart

/**
 * @property start i/maxIndex
 * @property end   (i+1)/maxIndex
 */
data class BoundaryBias private constructor(
    val start: Float,
    val end: Float
) {
    companion object {
        /**
         * Returns null when maxIndex is 0.
         */
        fun create(maxIndex: Int, i: Int): BoundaryBias? {
            // Float division by zero would give Infinity or NaN rather than throwing.
            if (maxIndex == 0) return null
            // For example, maxIndex 4 and i 1 give start 0.25 and end 0.5.
            return BoundaryBias(
                start = i / maxIndex.toFloat(),
                end = (i + 1) / maxIndex.toFloat()
            )
        }
    }
}
