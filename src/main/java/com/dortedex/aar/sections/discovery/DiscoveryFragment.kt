/*
 * Shows a vertical, divided list of discovered devices, driven by DiscoveryViewModel. onCreateView
 * inflates a data-bound layout and builds the adapter, whose item callback goes to the view
 * model's onLeaderSelected. It then observes two LiveData streams: one pushes list contents into
 * the adapter, and the other shows or hides a progress wheel that belongs to the host activity.
 * onResume calls the view model on every return to the foreground.
 */
package com.dortedex.aar.sections.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.aar.BaseFragment
import com.dortedex.aar.R
import com.dortedex.aar.databinding.FragmentDiscoveryBinding
import com.dortedex.aar.services.analytics.AnalyticsAPIClient

class DiscoveryFragment : BaseFragment() {

    private lateinit var adapter: DiscoveryRecyclerViewAdapter

    override val analyticsScreenName: AnalyticsAPIClient.ScreenName = AnalyticsAPIClient.ScreenName.DISCOVERY

    override val viewModel: DiscoveryViewModel by lazy { ViewModelProvider(this).get(DiscoveryViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentDiscoveryBinding>(inflater,
                        R.layout.fragment_discovery,
                        container,
                        false).apply {
            // The qualified reference is needed because inside apply the binding has its own
            // viewModel property; it also first touches the lazy view model here.
            adapter = DiscoveryRecyclerViewAdapter(this@DiscoveryFragment.viewModel::onLeaderSelected)
            viewModel = this@DiscoveryFragment.viewModel
            // This binds to the view's lifecycle, not the fragment's, so updates stop when the
            // view is destroyed while the fragment stays on the back stack.
            lifecycleOwner = this@DiscoveryFragment.viewLifecycleOwner
            discoveryListView.adapter = adapter
            discoveryListView.layoutManager = LinearLayoutManager(context)
            discoveryListView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // This must run after inflate, because the adapter is lateinit and only assigned there;
        // viewLifecycleOwner stops recreated views from stacking duplicate observers.
        viewModel.discoveryData.observe(viewLifecycleOwner, Observer {
            adapter.updateDevices(it)
        })

        // The wheel lives in the activity layout; if the fragment is detached or the view is
        // absent, nothing happens. true gives VISIBLE, false gives GONE.
        viewModel.ongoingWithData.observe(viewLifecycleOwner, Observer {
            activity
                    ?.findViewById<ProgressBar>(R.id.loading_progress_wheel)
                    ?.let { progressBar -> progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        })

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The view model is called after super.onResume, on each resume and not only the first.
        viewModel.onResume()
    }
}
