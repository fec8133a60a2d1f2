/*
 * Builds the landing screen by inflating a data-bound layout and giving it the LandingViewModel
 * scoped to this fragment. It also shows a short toast each time the view model's
 * userCancelledData emits.
 */
package com.dortedex.aar.sections.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dortedex.aar.BaseFragment
import com.dortedex.aar.R
import com.dortedex.aar.databinding.FragmentLandingBinding
import com.dortedex.aar.services.analytics.AnalyticsAPIClient

internal class LandingFragment : BaseFragment() {

    /**
     * The view model is created on first access, and ViewModelProvider(this) ties it to this
     * fragment so it survives configuration changes.
     */
    override val viewModel: LandingViewModel by lazy {
        ViewModelProvider(this).get(LandingViewModel::class.java)
    }

    override val analyticsScreenName = AnalyticsAPIClient.ScreenName.LANDING

    //Fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)

        val binding: FragmentLandingBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_landing, container, false)
        binding.viewModel = viewModel
        // The binding uses the view's lifecycle, so LiveData bindings stop updating once the view
        // is destroyed, even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // Observing with viewLifecycleOwner removes this observer with the view, so a recreated
        // view does not stack duplicate toasts.
        viewModel.userCancelledData.observe(viewLifecycleOwner, Observer<Void> {
            Toast.makeText(activity, R.string.myaxis_login_cancelled_by_user, Toast.LENGTH_SHORT).show()
        })

        return binding.root
    }

}
