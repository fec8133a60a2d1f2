/*
 * Base screen that lists zones, with subclasses supplying the ZonesViewModel. onCreateView
 * inflates the data-bound layout and wires a RecyclerView adapter whose taps go to
 * viewModel.onZoneSelected. Each zonesData emission is pushed into that adapter. The view model is
 * also asked to refresh when the activity's previous destination was either volume control screen.
 */
package com.dortedex.aar.sections.zones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.aar.BaseFragment
import com.dortedex.aar.MainActivity
import com.dortedex.aar.R
import com.dortedex.aar.databinding.FragmentZonesBinding
import com.dortedex.aar.model.Zone
import com.dortedex.aar.services.analytics.AnalyticsAPIClient

abstract class ZonesFragment : BaseFragment() {

    override val analyticsScreenName: AnalyticsAPIClient.ScreenName
        get() = AnalyticsAPIClient.ScreenName.ZONES

    abstract override val viewModel: ZonesViewModel

    /**
     * Set in onCreateView; reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ZonesRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentZonesBinding>(inflater, R.layout.fragment_zones, container, false)

        // A new adapter is built each time the view is created, so the observer below always feeds
        // the adapter attached to the current list.
        adapter = ZonesRecyclerViewAdapter(viewModel::onZoneSelected)

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.zonesListView.adapter = adapter
        binding.zonesListView.layoutManager = LinearLayoutManager(context)
        binding.zonesListView.addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // repeated view creation does not stack observers.
        viewModel.zonesData.observe(viewLifecycleOwner, Observer<List<Zone>> { zones ->
            adapter.updateZones(zones)
        })

        // Returning from a volume control screen: let the view model refresh the zones
        val previousDestinationId = (activity as? MainActivity)?.viewModel?.previousDestinationID
        // If the activity is not a MainActivity or has no view model, the id is null and falls to
        // else, so no refresh happens.
        val shouldRefresh = when (previousDestinationId) {
            R.id.volumeControlFragmentEdge -> true
            R.id.volumeControlFragmentCenter -> true
            else -> false
        }

        if (shouldRefresh) {
            viewModel.onReturn()
        }

        return binding.root
    }
}
