package renroza.template

/**
 * Chooses whether to close the activity, the whole process, or only a dialog.
 */
enum class FinishAction {
    FINISH_ACTIVITY,
    FINISH_PROCESS,
    DISMISS_DIALOG;
}
