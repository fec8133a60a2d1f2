/*
 * Shows a center's sites in a divided vertical list. The view model is built from the config
 * navigation argument and bound to the inflated layout. Its sitesData feeds the adapter, whose
 * item clicks go back to the view model's onSiteSelected. Returning from the center selector
 * triggers onReturn.
 */
package com.dortedex.aar.sections.sites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.aar.BaseFragment
import com.dortedex.aar.MainActivity
import com.dortedex.aar.R
import com.dortedex.aar.databinding.FragmentSitesBinding
import com.dortedex.aar.services.analytics.AnalyticsAPIClient

class SitesFragment: BaseFragment() {

  /**
   * Created lazily from args.config; the provider reuses an existing instance, so the factory runs
   * only when none is kept.
   */
  override val viewModel: SitesViewModel by lazy {
    ViewModelProvider(this, SitesViewModel.getFactory(args.config))
        .get(SitesViewModel::class.java)
  }

  override val analyticsScreenName: AnalyticsAPIClient.ScreenName =
      AnalyticsAPIClient.ScreenName.SITES

  /**
   * Assigned in onCreateView before the observer that updates it is registered.
   */
  private lateinit var adapter: SitesRecyclerViewAdapter
  private val args: SitesFragmentArgs by navArgs()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    setHasOptionsMenu(true)
    val binding = DataBindingUtil.inflate<FragmentSitesBinding>(
        inflater,
        R.layout.fragment_sites,
        container,
        false
    )
    with(binding) {
      this.viewModel = this@SitesFragment.viewModel
      this.lifecycleOwner = this@SitesFragment.viewLifecycleOwner
      adapter = SitesRecyclerViewAdapter(this@SitesFragment.viewModel::onSiteSelected)
      with(sitesListView) {
        val dividerItemDecoration = DividerItemDecoration(
            this@SitesFragment.context,
            DividerItemDecoration.VERTICAL
        )
        adapter = this@SitesFragment.adapter
        layoutManager = LinearLayoutManager(this@SitesFragment.context)
        addItemDecoration(dividerItemDecoration)
      }
    }

    // Bound to the view lifecycle; null values are skipped and each list goes to the adapter.
    viewModel.sitesData.observe(viewLifecycleOwner, Observer {
      it?.run {
        adapter.updateSites(it)
      }
    })

    // Notify the view model when coming back from the center selector.
    if ((activity as? MainActivity)?.viewModel?.previousDestinationID ==
        R.id.centerSelectorFragment) {
      // If the activity is not a MainActivity, the check compares against null and onReturn is
      // skipped.
      viewModel.onReturn()
    }

    return binding.root
  }
}
