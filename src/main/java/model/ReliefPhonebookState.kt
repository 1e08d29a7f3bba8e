package model

/**
 * What the emergency phonebook screen shows: nothing yet, the entries, an empty list, or an error.
 */
sealed class ReliefPhonebookState {
    object Initial : ReliefPhonebookState()
    data class Success(val data: List<ReliefPhonebookItem>) : ReliefPhonebookState()
    object Empty : ReliefPhonebookState()
    data class Error(val message: String) : ReliefPhonebookState()
    object Overload : ReliefPhonebookState()
}
