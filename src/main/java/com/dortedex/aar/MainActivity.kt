/*
 * Hosts the app's navigation screens under one toolbar and ties them to MainViewModel. onCreate
 * inflates the bound layout and wires the toolbar to the NavHostFragment's controller. It then
 * sets up a loop: each destination change goes into the view model, whose currentDestinationID
 * LiveData calls back into updateViewState to restyle the toolbar and status bar. Disconnecting
 * runs the other way: the dialog's confirm button calls the view model, and its
 * navigationDisconnect event makes the activity clear the back stack and restart the graph.
 */
package com.dortedex.aar

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.dortedex.aar.databinding.ActivityMainBinding
import com.dortedex.lib.ui.fragments.DialogManager

class MainActivity : AppCompatActivity() {


    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Resolved lazily, so the ViewModelProvider lookup runs on first access. The provider hands
     * back the same instance after a configuration change.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are locked to portrait, while devices whose is_tablet resource is true can rotate
        // freely.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val bind : ActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        bind.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData expressions in the layout update their views.
        bind.lifecycleOwner = this

        // If the host fragment is not found, none of the toolbar or navigation wiring below runs.
        val navHostFragment = supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment) as NavHostFragment?

        navHostFragment?.let { navHost ->
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

            supportActionBar?.let { actionBar ->
                actionBar.setDisplayShowTitleEnabled(false)
            }
            val navController = navHost.navController
            // These four destinations count as top-level, so the toolbar shows no Up arrow on
            // them. Every other destination gets one.
            appBarConfiguration = AppBarConfiguration.Builder(
                        setOf(
                            R.id.landingFragment,
                            R.id.sitesFragment,
                            R.id.selectorFragmentEdge,
                            R.id.volumeControlFragment
                        )
                    )
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener {
                        // There is no openable layout, so returning false means an Up press with
                        // no parent in the graph goes no further.
                        false
                    }
                    .build()
            findViewById<Toolbar>(R.id.toolbar).setupWithNavController(navController, appBarConfiguration)

            viewModel.currentDestinationID.observe(this, { destID ->
                updateViewState(destID)
            })

            // Pops everything up to and including the graph, then navigates to the graph again.
            // The back stack then holds only the start destination, so Back cannot return to
            // screens shown before the disconnect.
            viewModel.navigationDisconnect.observe(this, {
                val options = NavOptions.Builder()
                        .setPopUpTo(R.id.navigation_graph, true)
                        .build()
                navController.navigate(R.id.navigation_graph, null, options)
            })

            // Every destination change goes through the view model, which then drives
            // updateViewState through the currentDestinationID observer above.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                viewModel.updateDestination(destination.id)
            }
        }

    }

    /**
     * The volume control screen gets a transparent toolbar and status bar with the title hidden.
     * Every other destination gets the accent color and a visible title.
     */
    private fun updateViewState(destID: Int) {
        if (destID != R.id.volumeControlFragment) {
            findViewById<Toolbar>(R.id.toolbar)?.apply {
                background = ColorDrawable(getColor(R.color.app_accent_color))
            }
            findViewById<TextView>(R.id.toolbar_title)?.apply {
                visibility = View.VISIBLE
            }

            window?.apply {
                statusBarColor = getColor(R.color.app_accent_color )
                // Clearing all flags undoes the light-status-bar flag that the volume control
                // branch may have set.
                decorView.systemUiVisibility = 0
            }

        } else {
            findViewById<Toolbar>(R.id.toolbar)?.apply {
                background = ColorDrawable(Color.TRANSPARENT)
            }
            findViewById<TextView>(R.id.toolbar_title)?.apply {
                visibility = View.INVISIBLE
            }
            window?.apply {
                statusBarColor = Color.TRANSPARENT
                // If any link in this chain is null the result is null, which fails the day-mode
                // check and leaves the flags unchanged.
                val nightModeFlags: Int? = AarApplication.context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                // Dark status bar icons on the transparent bar in day mode
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    /**
     * The View parameter is not read, and the signature fits a click handler. Confirming calls
     * disconnect, which leads to the navigationDisconnect observer in onCreate.
     */
    fun disconnectWithDialog(unused: View) {
        showAlertDialog(DialogManager.TwoButtonDialogData(
                titleId = R.string.disconnect_dialog_title,
                textId = R.string.disconnect_dialog_message,
                okButtonId = R.string.disconnect_dialog_confirm,
                nokButtonId = R.string.disconnect_dialog_cancel,
                okCallback = { viewModel.disconnect() }
        ))
    }

    fun showAlertDialog(dialogData: DialogManager.DialogData) {
        // The activity's simple class name is passed as the tag.
        DialogManager.showDialog(this, supportFragmentManager, this::class.java.simpleName, dialogData)
    }


}
