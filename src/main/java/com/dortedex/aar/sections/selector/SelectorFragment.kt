/*
 * Base screen for picking a configuration. It inflates the selector layout through data binding,
 * attaches the subclass's view model and, on creation, decides whether to resume or jump straight
 * to zones. A call-out button is shown only when developer features are enabled.
 */
package com.dortedex.aar.sections.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.dortedex.aar.AarApplication
import com.dortedex.aar.BaseFragment
import com.dortedex.aar.MainActivity
import com.dortedex.aar.R
import com.dortedex.aar.configuration.Configuration
import com.dortedex.aar.databinding.FragmentSelectorBinding
import com.dortedex.aar.services.analytics.AnalyticsAPIClient

abstract class SelectorFragment : BaseFragment() {

    abstract override val viewModel: SelectorViewModel<out Configuration>

    override val analyticsScreenName: AnalyticsAPIClient.ScreenName = AnalyticsAPIClient.ScreenName.SELECTOR

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            DataBindingUtil.inflate<FragmentSelectorBinding>(inflater, R.layout.fragment_selector, container, false).apply {
                // The model is copied to a local because, inside apply, the name viewModel
                // resolves to the binding's property rather than the fragment's.
                val viewModel = this@SelectorFragment.viewModel
                this.viewModel = viewModel

                // Binding to the view lifecycle ties observation to the view rather than to the
                // fragment instance.
                lifecycleOwner = this@SelectorFragment.viewLifecycleOwner

                // This is null when the host is not a MainActivity. A null value falls to the else
                // branch.
                val id = (activity as? MainActivity)?.viewModel?.previousDestinationID

                // Coming back from either zones screen calls onReturn. Any other arrival navigates
                // to zones at once, unless developer features are on.
                if (id == R.id.centerZonesFragment || id == R.id.zonesFragment) {
                    viewModel.onReturn()
                } else {
                    if (!AarApplication.devFeaturesEnabled) {
                        viewModel.navigateToZones()
                    }
                }
            }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips layouts that lack this button.
        view.findViewById<Button>(R.id.call_out_button)?.let {
            it.visibility = if (AarApplication.devFeaturesEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

}
