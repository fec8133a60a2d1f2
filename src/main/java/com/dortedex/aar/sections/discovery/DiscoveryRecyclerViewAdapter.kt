package com.dortedex.aar.sections.discovery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.dortedex.aar.R
import com.dortedex.aar.databinding.ListItemDiscoveryBinding
import com.dortedex.aar.model.DiscoveredLeader

/**
 * Recycler view adapter for discovered broadcasts on the subnet for compatible devices. This
 * adapter sorts the recycler view based on the device name.
 *
 * @param itemClickCallback The callback trigger by a [DiscoveredLeader] being clicked.
 */
class DiscoveryRecyclerViewAdapter(
    val itemClickCallback: (DiscoveredLeader) -> Unit
) : RecyclerView.Adapter<DiscoveryRecyclerViewAdapter.ItemViewHolder>() {

    /**
     * Holds the map last applied by updateDevices, keyed the same way, so the next call can tell
     * additions from removals.
     */
    private val backingMap = mutableMapOf<String, DiscoveredLeader>()

    /**
     * Sorted list of all discovered devices, sorted by device name.
     *
     * The implementation ensures that the array automatically updates to the correct state. The
     * list add and removes items when items are changed in the backing map.
     */
    private val devices = SortedList(DiscoveredLeader::class.java, object : SortedListAdapterCallback<DiscoveredLeader>(this) {
        override fun areItemsTheSame(
            lhs: DiscoveredLeader?,
            rhs: DiscoveredLeader?
        ): Boolean {
            // Row identity is the MAC address alone.
            return (lhs?.macAddress == rhs?.macAddress)
        }

        override fun areContentsTheSame(
            oldItem: DiscoveredLeader?,
            newItem: DiscoveredLeader?
        ): Boolean {
            return oldItem == newItem
        }

        override fun compare(
            lhs: DiscoveredLeader?,
            rhs: DiscoveredLeader?
        ): Int {

            return when {
                // Null items sort before all others.
                lhs == null -> -1
                rhs == null -> 1
                else -> lhs.name.compareTo(rhs.name)
            }
        }
    })

    /**
     * Adds a new list item to the devices list
     *
     * @param parent The parent view group
     * @param viewType The view type
     *
     * @return The new view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ListItemDiscoveryBinding>(LayoutInflater.from(parent.context),
            R.layout.list_item_discovery, parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * Binds the discovered leader at the given position to the view holder and sets its click
     * listener.
     *
     * @param holder View holder to inflate with the correct
     * @param position Position of the item in the list to inflate
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val leader = devices[position]
        holder.binding.viewModel = DiscoveryListItemViewModel(leader)
        // The click listener captures the leader bound at this position, and a rebind replaces it.
        holder.itemView.setOnClickListener { itemClickCallback(leader) }
    }

    /**
     * Returns the number of items to display in the recycler view.
     *
     * @return the number of discovered devices.
     */
    override fun getItemCount(): Int {
        return devices.size()
    }

    /**
     * Updates the leader backing up the recycler view. Items are added as needed, and items that no longer
     * exist are removed.
     *
     * @param map The updated leaders.
     */
    fun updateDevices(map: Map<String, DiscoveredLeader>) {
        // The lock makes the diff, insert and remove one step for concurrent callers.
        synchronized(backingMap) {
            // Keys present in both maps are left as they are, so a new value under an existing key
            // does not reach the list.
            val added = map.filterNot { backingMap.containsKey(it.key) }
            val removed = backingMap.filterNot { map.containsKey(it.key) }

            backingMap.putAll(added)
            // SortedList sorts the new items by name and sends insert notifications through the
            // callback.
            devices.addAll(added.values)

            removed.forEach {
                backingMap.remove(it.key)
                // SortedList finds the row by name order and then by MAC, so the stored instance
                // is passed.
                devices.remove(it.value)
            }
        }
    }

    /**
     * View holder pattern for views in the list item layout for discovered devices.
     *
     * @param binding Binding for the [ListItemDiscoveryBinding] layout
     */
    class ItemViewHolder(val binding: ListItemDiscoveryBinding) : RecyclerView.ViewHolder(binding.root)
}
