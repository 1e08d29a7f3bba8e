/*
 * Builds log messages only while enabled, and prefixes each message with the class, method and
 * line of the code that called verbose or info, found by walking the current thread's stack. Both
 * entry points go through log, which hands the text to dispatch; dispatch does nothing, so no
 * message is ever output. The logger's own class name is computed once and cached.
 */
package app.util2

object Logger {
    val tag: String
        get() = "_SSOCommon_"

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private var className: String? = null

    private fun getClassName(): String? {
        if (className == null) {
            className = Logger::class.java.name
        }
        return className
    }

    private enum class LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    public fun verbose(tag: String, msg: String?) {
        log(LogLevel.VERBOSE, tag, msg)
    }

    public fun info(tag: String, msg: String?) {
        log(LogLevel.INFO, tag, msg)
    }

    private fun log(logLevel: LogLevel, tag: String, msg: String?) {
        if (null == msg) return
        if (!enabled) return

        var fullMsg = ""

        try {
            val st = Thread.currentThread().stackTrace

            // First frame after the logger's own frames; 0 when none is found
            var idx = 0

            var state = 0

            // State 0 skips frames until a Logger frame appears, such as log. State 1 then stops
            // at the first non-Logger frame, which is the caller of verbose or info.
            NV_STACK@ for ((idx1, traceElement) in st.withIndex()) {
                when (state) {
                    0 -> {
                        if (traceElement.className == getClassName()) {
                            state++
                        }
                    }

                    1 -> {
                        if (traceElement.className != getClassName()) {
                            idx = idx1
                            break@NV_STACK
                        }
                    }
                }
            }

            val depth = 1
            // Clamps the count to the frames that remain. For example, with idx 3 in a 10-frame
            // stack, idxEnd is 1, so only st[3] is formatted.
            val idxEnd = if ((st.size - idx) <= depth) st.size - idx else depth
            var traceSummary = ""

            for (i in idx until (idx + idxEnd)) {
                val traceElement: StackTraceElement = st[i]

                val tmpSummary =
                    traceElement.className + "::" + traceElement.methodName + "(" + traceElement.lineNumber + ")"

                traceSummary = if (i == idx) {
                    tmpSummary
                } else {
                    "$traceSummary << $tmpSummary"
                }
            }

            // If no frame was formatted or an exception occurred, fullMsg stays empty and msg
            // itself is not passed on.
            if (traceSummary.isNotEmpty()) {
                fullMsg = "[$traceSummary] $msg"
            }
        } catch (ex: Exception) {
        }

        dispatch(logLevel, tag, fullMsg)
    }

    private fun dispatch(logLevel: LogLevel, tag: String, msg: String) {
        // Messages are not written to any output.
    }

    /**
     * Starts false, so log returns early until setEnabled(true) is called.
     */
    private var enabled = false
}
