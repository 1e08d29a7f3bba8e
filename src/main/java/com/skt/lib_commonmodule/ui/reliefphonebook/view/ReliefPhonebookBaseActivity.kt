/*
 * Sets up a screen that lists contacts, where each row can open the dialer or an SMS composer for
 * its number. onCreate inflates the binding, configures the title bar and list, starts collecting
 * the view model's state and then asks the view model to fetch the list. Success states replace
 * the adapter's list. Error states close the loading dialog and show a popup whose click finishes
 * the activity. Overload states show their popup once until another kind of state arrives.
 */
package com.skt.lib_commonmodule.ui.reliefphonebook.view

import adapter.ReliefPhonebookAdapter
import app.dialog.PopupDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ReliefPhonebookBinding
import com.skt.lib_commonmodule.ui.CommonBaseActivity
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.reliefphonebook.viewmodel.ReliefPhonebookBaseViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.ReliefPhonebookState

open class ReliefPhonebookBaseActivity : CommonBaseActivity() {

    protected val binding: ReliefPhonebookBinding by lazy { ReliefPhonebookBinding.inflate(layoutInflater) }
    private val viewModel: ReliefPhonebookBaseViewModel by viewModels()
    private val adapter = ReliefPhonebookAdapter()
    /**
     * Set when the overload popup is shown and cleared by any non-Overload state, so the sequence
     * Overload, Overload, Success, Overload shows the popup twice.
     */
    private var overloadShown = false

    private fun bindViewModel() {
        viewModel.fetchReliefPhonebookList(this)
    }

    private fun createCallListener(): ReliefPhonebookAdapter.ActionListener {
        return object : ReliefPhonebookAdapter.ActionListener {
            override fun onCall(callNum: String) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$callNum"))
                startActivity(intent)
            }

            override fun onSms(smsNum: String) {
                // Uri.fromParts encodes the number as the scheme-specific part of an smsto URI, so
                // special characters in it cannot break the URI.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", smsNum, null))
                startActivity(intent)
            }
        }
    }

    private fun setupTitleBar() {
        binding.titleBar.apply {
            setItems(1)
            setBackBtnListener(CommonTitleBar.ButtonListener { finish() })
        }
    }

    private fun initObserve() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and started again when it returns to
            // STARTED, so no state is applied to the views while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(StateCollector(this@ReliefPhonebookBaseActivity))
            }
        }
    }

    private fun setupRecyclerView() {
        binding.safeContactList.apply {
            layoutManager = LinearLayoutManager(this@ReliefPhonebookBaseActivity)
            addItemDecoration(SpacingItemDecoration())
            // Inside apply, a bare adapter refers to the RecyclerView's property, so the
            // activity's adapter field is qualified to attach the call and SMS listener before
            // handing it to the list.
            this@ReliefPhonebookBaseActivity.adapter.setListener(createCallListener())
            adapter = this@ReliefPhonebookBaseActivity.adapter
        }
    }

    private fun setupViews() {
        setupTitleBar()
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views and the list adapter exist before collection starts, so the first emitted state
        // can already be shown.
        setupViews()
        initObserve()
        bindViewModel()
    }

    private class StateCollector(
        private val activity: ReliefPhonebookBaseActivity
    ) : FlowCollector<ReliefPhonebookState> {
        override suspend fun emit(value: ReliefPhonebookState) {
            // The flag is reset before the when, so any state other than Overload re-arms the
            // overload popup.
            if (value !is ReliefPhonebookState.Overload) activity.overloadShown = false
            when (value) {
                is ReliefPhonebookState.Success -> {
                    activity.adapter.submitList(value.data)
                }

                is ReliefPhonebookState.Error -> {
                    activity.dismissLoadingDialog()
                    activity.showNetworkErrorPopup(
                        value.message,
                        PopupDialog.DialogClickListener { _, _ ->
                            activity.finish()
                        }
                    )
                }

                is ReliefPhonebookState.Overload -> {
                    // Only the first Overload state in a consecutive run shows the popup; later
                    // ones in the same run do nothing.
                    if (!activity.overloadShown) {
                        activity.overloadShown = true
                        activity.showOverloadErrorPopup()
                    }
                }

                else -> {

                }
            }
        }
    }
}
