/*
 * Shows emergency phonebook entries in a RecyclerView list and reports taps on a row's call or
 * message button to one ActionListener. submitList hands the adapter a new list, and DIFF decides
 * which rows move, change or stay. onBindViewHolder fills each row's texts and shows a button only
 * when its number is present. Each click handler keeps the number from the bind that created it.
 * Taps are dropped until setListener has been called.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemReliefPhonebookBinding
import model.ReliefPhonebookItem

/**
 * The emergency phonebook list: per entry its category, name, description and opening hours, with
 * a call and a message button for the numbers it has.
 */
class ReliefPhonebookAdapter :
    ListAdapter<ReliefPhonebookItem, ReliefPhonebookAdapter.ViewHolder>(DIFF) {

    interface ActionListener {
        fun onCall(callNum: String)
        fun onSms(smsNum: String)
    }

    /**
     * Null until setListener runs; the safe calls in the click handlers make taps before that do
     * nothing.
     */
    private var listener: ActionListener? = null

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemReliefPhonebookBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            categoryTv.text = item.category
            departmentNameTv.text = item.name
            departmentDescTv.text = item.description
            // A missing time is written as empty text, so a recycled row does not keep the
            // previous entry's hours.
            operatingTimeTv.text = item.openTime ?: ""
            val phone = item.phoneNumber
            // Visibility is set both ways on every bind because holders are reused; an empty
            // string hides the button just like null.
            callBtn.visibility = if (phone.isNullOrEmpty()) View.GONE else View.VISIBLE
            callBtn.setOnClickListener { if (phone != null) listener?.onCall(phone) }
            val sms = item.smsNumber
            messageBtn.visibility = if (sms.isNullOrEmpty()) View.GONE else View.VISIBLE
            messageBtn.setOnClickListener { if (sms != null) listener?.onSms(sms) }
        }
    }

    class ViewHolder(val binding: ItemReliefPhonebookBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ReliefPhonebookItem>() {
            // Rows are matched by name and category together, so two entries that share both count
            // as one item for move and change animations.
            override fun areItemsTheSame(oldItem: ReliefPhonebookItem, newItem: ReliefPhonebookItem) =
                oldItem.name == newItem.name && oldItem.category == newItem.category

            // Uses the item's equals; when it returns true, DiffUtil leaves the row as drawn and
            // does not rebind it.
            override fun areContentsTheSame(oldItem: ReliefPhonebookItem, newItem: ReliefPhonebookItem) =
                oldItem == newItem
        }
    }
}
