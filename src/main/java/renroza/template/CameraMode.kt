package renroza.template

import java.io.Serializable

/**
 * How the photo zone opens the camera: the simple camera for a product (optionally cropping to
 * ratioX:ratioY) or the template camera with the template's mask and image.
 */
sealed class CameraMode : Serializable {
    data class Simple(
        val snowProductKey: String,
        val templateIdx: String,
        val needCrop: Boolean,
        val ratioX: Int,
        val ratioY: Int
    ) : CameraMode()

    data class Template(
        val templateIdx: String,
        val maskPath: String,
        val imagePath: String
    ) : CameraMode()
}
