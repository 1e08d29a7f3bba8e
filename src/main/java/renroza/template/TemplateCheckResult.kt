package renroza.template

import java.io.Serializable

/**
 * Both results carry the template index and product key; only NeedCrop adds ratioX and ratioY.
 */
sealed class TemplateCheckResult : Serializable {
    data class NeedCrop(
        val templateIdx: String,
        val snowProductKey: String,
        val ratioX: Int,
        val ratioY: Int
    ) : TemplateCheckResult()

    data class Normal(
        val templateIdx: String,
        val snowProductKey: String
    ) : TemplateCheckResult()
}
