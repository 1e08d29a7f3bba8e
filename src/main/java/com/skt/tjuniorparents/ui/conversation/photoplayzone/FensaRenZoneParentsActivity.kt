/*
 * Parent-side host activity that places fragments into R.id.fragmentContainer. When the base class
 * reports an unknown screen type, it adds a tagged FensaRenZoneFragment. When a message is shown,
 * it pushes a FensaRenMessageFragment onto the back stack. onCreate enables the inherited
 * viewModel once base setup has run.
 */
package com.skt.tjuniorparents.ui.conversation.photoplayzone

import android.os.Bundle

import com.app.jni.NEJni
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenZoneBaseActivity
import com.skt.tjuniorparents.R

import fensaren.FensaRenMessageFragment
import fensaren.FensaRenZoneFragment

class FensaRenZoneParentsActivity : FensaRenZoneBaseActivity() {
    override fun onUnknownScreenType() {
        supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, FensaRenZoneFragment(), NEJni.callProcess("")).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.enabled = true
    }
    override fun onMessageShown() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // The tag lookup picks the branch below. A hidden fragment stays attached, so popping this
        // back stack entry removes the message fragment and shows it again.
        val previousFragment = fragmentManager.findFragmentByTag(NEJni.callProcess(""))
        val backStackName = NEJni.callProcess("")

        // Keep the existing fragment hidden underneath when present, otherwise replace the container
        previousFragment?.let {
            // The message fragment is added without a tag, so a later tag lookup will not find it.
            transaction.add(R.id.fragmentContainer, FensaRenMessageFragment())
            transaction.hide(it)
            transaction.addToBackStack(backStackName)
            transaction.commit()
        } ?: run {
            // With no tagged fragment found, replace removes whatever is in the container; the
            // back stack entry lets back restore it.
            transaction.replace(R.id.fragmentContainer, FensaRenMessageFragment())
            transaction.addToBackStack(backStackName)
            transaction.commit()
        }
    }
}
