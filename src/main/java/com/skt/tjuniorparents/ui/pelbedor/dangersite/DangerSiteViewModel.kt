/*
 * Holds the edit state of an iOS child's web filter. setChildId fetches the policy, and savePolicy
 * copies the server's allow and block lists into allItems and specificItems. applyPolicy then
 * selects the matching filter type, which drives contentState through showContent. addItem and
 * deleteItem change only the list of the selected type and post ListEvents carrying copies, and
 * every change recomputes applyEnabled through hasChanges, which compares the screen with
 * selPolicy. save sends the screen as a new policy object, and a SUCCESS in submitStatus becomes
 * SaveResult.Success.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite

import android.app.Application
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.callback.KidzApi
import com.skt.tjuniorparents.R
import net.eltaria.CallManager
import util2.ReliefIosWebResponse
import util2.ReliefWebItem

/**
 * The web filter of an iOS child: loads the child's policy, lets the parent pick the filter type
 * and edit the site lists, and sends the policy back on save. "Apply" is enabled while the screen
 * differs from the saved policy.
 */
class DangerSiteViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each type keeps the policy id the server uses for it; save sends policyId, and hasChanges
     * maps the server's id back to a type.
     */
    enum class RadioType(val policyId: String) {
        TYPE_ALL("1"), TYPE_AUTO("2"), TYPE_SPECIFIC("3");

        companion object {
            /**
             * A null or unknown id falls back to TYPE_AUTO, so "1" gives TYPE_ALL while "9" or
             * null gives TYPE_AUTO.
             */
            fun of(policyId: String?): RadioType = values().firstOrNull { it.policyId == policyId } ?: TYPE_AUTO
        }
    }

    /**
     * Empty is shown for TYPE_AUTO, which has no list; Loaded carries the allow list and Specific
     * the block list, each with its title.
     */
    sealed class ContentState {
        object Empty : ContentState()
        data class Loaded(val title: String, val items: List<ReliefWebItem>) : ContentState()
        data class Specific(val title: String, val items: List<ReliefWebItem>) : ContentState()
    }

    /** The filter type and both lists as the screen shows them. */
    data class PolicyState(
        val radioType: RadioType,
        val allItems: List<ReliefWebItem>,
        val specificItems: List<ReliefWebItem>
    )

    /**
     * Added and Removed carry a copy of the edited list; Removed also carries the index the item
     * had, and Reset carries the live state.
     */
    sealed class ListEvent {
        data class Added(val title: String, val items: List<ReliefWebItem>) : ListEvent()
        data class Removed(val title: String, val items: List<ReliefWebItem>, val position: Int) : ListEvent()
        data class Reset(val state: PolicyState) : ListEvent()
    }

    enum class SaveResult { Nothing, Invalid, Duplicate, Success }

    sealed class DeleteEvent {
        data class Request(val messageResId: Int, val item: ReliefWebItem) : DeleteEvent()
    }

    enum class Status { SUCCESS }

    sealed class PolicyEvent {
        data class SubmitEvent(val policy: ReliefIosWebResponse) : PolicyEvent()
    }

    /**
     * Kept so that save addresses the policy to the child that was loaded.
     */
    private var childId: String = ""
    /**
     * The working allow and block lists; they are edited in place, and hasChanges compares them
     * with selPolicy's lists.
     */
    private val allItems = ArrayList<ReliefWebItem>()
    private val specificItems = ArrayList<ReliefWebItem>()

    /** The policy as the server holds it. */
    var selPolicy: ReliefIosWebResponse = ReliefIosWebResponse()
        private set

    private val _radioType = MutableLiveData<RadioType>()
    val radioType: LiveData<RadioType> = _radioType

    private val _contentState = MutableLiveData<ContentState>()
    val contentState: LiveData<ContentState> = _contentState

    private val _deleteEvent = MutableLiveData<DeleteEvent>()
    val deleteEvent: LiveData<DeleteEvent> = _deleteEvent

    /** Set by the save request's callback. */
    val submitStatus = MutableLiveData<Status>()
    val listState = MutableLiveData<Unit>()
    val policyEvent = MutableLiveData<PolicyEvent>()
    val loadingState = MutableLiveData<PolicyState>()

    /**
     * A MediatorLiveData follows its sources only while it has an active observer; here any new
     * policyEvent value resets the lists to currentPolicies().
     */
    private val _listEvent = MediatorLiveData<ListEvent>().apply {
        addSource(policyEvent) { value = ListEvent.Reset(currentPolicies()) }
    }
    val listEvent: LiveData<ListEvent> = _listEvent

    private val _saveResult = MediatorLiveData<SaveResult>().apply {
        // Only SUCCESS becomes SaveResult.Success; the other results are set directly by addItem
        // and save.
        addSource(submitStatus) { if (it == Status.SUCCESS) value = SaveResult.Success }
    }
    val saveResult: LiveData<SaveResult> = _saveResult

    private val _applyEnabled = MediatorLiveData<Boolean>().apply {
        // Each value set on loadingState recomputes the Apply flag; the value itself is ignored.
        addSource(loadingState) { value = hasChanges() }
    }
    val applyEnabled: LiveData<Boolean> = _applyEnabled

    /**
     * The same LiveData object as listState, exposed read-only.
     */
    val clearEvent: LiveData<Unit> = listState

    fun setChildId(id: String) {
        childId = id
        // setChildId stores the id before the request so save uses it; the response goes to
        // PolicyResponseCallback with this view model.
        CallManager.enqueue(
            KidzApi.apiService.service.getReliefIosWeb(mapOf("childId" to id)),
            PolicyResponseCallback(this)
        )
    }

    /** Keeps a loaded or saved policy as the server's state and shows its lists. */
    fun savePolicy(policy: ReliefIosWebResponse) {
        // Null lists become empty; neither the filter type nor contentState changes here, so
        // applyPolicy is needed to show the result.
        selPolicy = policy
        allItems.clear()
        allItems.addAll(policy.allowList ?: emptyList())
        specificItems.clear()
        specificItems.addAll(policy.blockList ?: emptyList())
    }

    fun applyPolicy(policyId: String?) {
        // Sets the type even when it is unchanged, so observers always receive the loaded type.
        val type = RadioType.of(policyId)
        _radioType.value = type
        showContent(type)
        _applyEnabled.value = hasChanges()
    }

    /**
     * Returns the working lists themselves, not copies; the type defaults to TYPE_AUTO while none
     * is set.
     */
    fun currentPolicies(): PolicyState =
        PolicyState(_radioType.value ?: RadioType.TYPE_AUTO, allItems, specificItems)

    fun setRadioType(type: RadioType) {
        // Setting only on a real change spares radioType observers a repeat; content and Apply are
        // refreshed either way.
        if (_radioType.value != type) {
            _radioType.value = type
        }
        showContent(type)
        _applyEnabled.value = hasChanges()
    }

    private fun showContent(type: RadioType) {
        _contentState.value = when (type) {
            RadioType.TYPE_AUTO -> ContentState.Empty
            RadioType.TYPE_ALL -> ContentState.Loaded(title(type), allItems)
            RadioType.TYPE_SPECIFIC -> ContentState.Specific(title(type), specificItems)
        }
    }

    /**
     * TYPE_ALL titles the allowed list; any other type gets the blocked title.
     */
    private fun title(type: RadioType): String = getApplication<Application>().getString(
        if (type == RadioType.TYPE_ALL) R.string.ios_web_list_title_allowed else R.string.ios_web_list_title_blocked
    )

    /**
     * Null while TYPE_AUTO or no type is selected, which makes addItem and deleteItem do nothing.
     */
    private fun currentList(): ArrayList<ReliefWebItem>? = when (_radioType.value) {
        RadioType.TYPE_ALL -> allItems
        RadioType.TYPE_SPECIFIC -> specificItems
        else -> null
    }

    /** Adds a typed site to the shown list, unless it is empty, not a web address or listed. */
    fun addItem(text: String) {
        val list = currentList() ?: return
        // Surrounding spaces are dropped, so an input of only spaces counts as empty.
        val input = text.trim()
        if (input.isEmpty()) {
            _saveResult.value = SaveResult.Nothing
            return
        }
        // Input failing Android's WEB_URL pattern is rejected before any parsing.
        if (!Patterns.WEB_URL.matcher(input).matches()) {
            _saveResult.value = SaveResult.Invalid
            return
        }
        val domain = (Uri.parse(if (input.contains("://")) input else "http://$input").host ?: input).lowercase()
        if (list.any { it.domain == domain }) {
            _saveResult.value = SaveResult.Duplicate
            return
        }
        // The item keeps both the domain and the input as typed.
        list.add(ReliefWebItem(domain, input))
        // _radioType.value is non-null here because currentList returned a list only for TYPE_ALL
        // or TYPE_SPECIFIC.
        _listEvent.value = ListEvent.Added(title(_radioType.value!!), ArrayList(list))
        _applyEnabled.value = hasChanges()
    }

    fun onItemClick(item: ReliefWebItem) {
        // Only asks the screen to confirm; the item is removed when deleteItem is called.
        _deleteEvent.value = DeleteEvent.Request(R.string.ios_web_delete_message, item)
    }

    fun deleteItem(item: ReliefWebItem) {
        val list = currentList() ?: return
        // indexOf finds the first item equal to this one; -1 means it is not in the selected list,
        // and nothing changes.
        val position = list.indexOf(item)
        if (position < 0) {
            return
        }
        list.removeAt(position)
        _listEvent.value = ListEvent.Removed(title(_radioType.value!!), ArrayList(list), position)
        _applyEnabled.value = hasChanges()
    }

    fun hasChanges(): Boolean {
        // With no type selected yet there is nothing to apply.
        val type = _radioType.value ?: return false
        // Lists are compared element by element in order, and both lists count whatever the type.
        // Example: server id "2" with unchanged lists gives false on TYPE_AUTO and true once
        // TYPE_ALL is picked.
        return type != RadioType.of(selPolicy.policyId)
                || allItems != (selPolicy.allowList ?: emptyList<ReliefWebItem>())
                || specificItems != (selPolicy.blockList ?: emptyList<ReliefWebItem>())
    }

    /** Sends the shown policy; an unchanged one is not sent. */
    fun save() {
        if (!hasChanges()) {
            _saveResult.value = SaveResult.Nothing
            return
        }
        // A fresh object with copied lists is sent, so later edits do not alter the request;
        // selPolicy is left as it was.
        val policy = ReliefIosWebResponse().apply {
            childId = this@DangerSiteViewModel.childId
            setPolicyId((_radioType.value ?: RadioType.TYPE_AUTO).policyId)
            allowList = ArrayList(allItems)
            blockList = ArrayList(specificItems)
        }
        // SubmitResponseCallback receives the sent policy along with this view model.
        CallManager.enqueue(KidzApi.apiService.service.editReliefIosWeb(policy), SubmitResponseCallback(this, policy))
    }
}
