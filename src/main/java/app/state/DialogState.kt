/*
 * Holds the settings for a dialog to be shown, with a listener for when it is cancelled.
 */
package app.state

import android.content.DialogInterface

sealed class DialogState {
    data class Show(
        val backgroundColorInt: Int,
        val dialogStyleResId: Int,
        val windowWidth: Int,
        val windowHeight: Int,
        val gravityInt: Int,
        val isCancelable: Boolean,
        val cancelListener: DialogInterface.OnCancelListener
    ) : DialogState()
}
