/*
 * Three single-letter period codes, D, W and M, with no attached behavior.
 */
package app.chart

enum class PeriodCode {
    D,
    W,
    M
}
