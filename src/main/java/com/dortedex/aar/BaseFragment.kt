/*
 * Base fragment that connects a view model's dialog and navigation events to the host activity and
 * NavController, sends every menu selection to settings and reports its screen to analytics on
 * each resume.
 */
package com.dortedex.aar

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.lib.ui.fragments.DialogManager

abstract class BaseFragment : Fragment() {
    protected abstract val viewModel: BaseViewModel
    protected abstract val analyticsScreenName: AnalyticsAPIClient.ScreenName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicates; if the host is not a MainActivity, the dialog
        // is silently dropped.
        viewModel.dialogData.observe(viewLifecycleOwner, object : Observer<DialogManager.DialogData> {
            override fun onChanged(data: DialogManager.DialogData) {
                (activity as? MainActivity)?.showAlertDialog(data)
            }
        })

        viewModel.navigationData.observe(viewLifecycleOwner, object : Observer<NavDirections> {
            override fun onChanged(event: NavDirections) {
                findNavController().navigate(event)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_menu, menu)
    }

    /**
     * Every item is treated as the settings action and reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel.onSettingsClicked()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this fragment logs the screen again.
        AnalyticsAPIClient.setCurrentScreen(activity,analyticsScreenName, fragment = this)
    }
}
