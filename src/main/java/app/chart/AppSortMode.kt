/*
 * Enumerates four app sort modes; the type carries no behavior itself.
 */
package app.chart

enum class AppSortMode {
    RECENT_INSTALL,

    USAGE,

    SORT_IN_WORD,

    CATEGORY
}
