package model

/**
 * One entry of the emergency phonebook as the list shows it.
 */
data class ReliefPhonebookItem(
    val category: String,
    val description: String,
    val name: String,
    val openTime: String?,
    val phoneNumber: String?,
    val smsNumber: String?,
)
