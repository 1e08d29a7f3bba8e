package com.skt.tjuniorparents.ui.relief

import com.skt.lib_commonmodule.ui.reliefphonebook.view.ReliefPhonebookBaseActivity

/**
 * The parents app's relief phonebook screen: the common phonebook screen as it is.
 */
class ReliefPhonebookParentsActivity : ReliefPhonebookBaseActivity()
