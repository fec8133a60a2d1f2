package com.dortedex.aar.databinding

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import com.dortedex.aar.R

/**
 * This will encapsulate which view visibility GONE or VISIBLE to be set.
 *
 * @param show [Boolean] decides what visibility. True to be visible
 */
@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Will perform actions on users pressing done on a EditText (IME Key). This allows to reuse same logic in multiple
 * different fragments.
 *
 * @param condition [Boolean] to run action or not
 * @param action [()]} to run -> lambda
 */
@BindingAdapter(value = ["onDoneCondition", "onDoneAction"], requireAll = true)
fun EditText.setActionAndCloseOnDone(condition: Boolean, action: () -> Unit) {
    setOnEditorActionListener(object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // The condition is the value captured when binding ran; a rebind with a new value
            // installs a replacement listener.
            if ((actionId == EditorInfo.IME_ACTION_DONE) && condition) {
                action()
            }
            // Returning false leaves the event unconsumed, so the default Done handling, such as
            // closing the keyboard, still runs.
            return false
        }
    })
}

/**
 * Show NoWifi banner based on if wifi is connected and what fragment is current destination. It shows and hides
 * using animation.
 *
 * @param show [Boolean]
 * @param destID [Int] the current destination id to decide what views to be shown
 */
@BindingAdapter("noWifiBannerVisibleOrGone", "noWifiBannerDestination")
fun View.setNoWifiBannerVisibleOrGone(show: Boolean, destID: Int) {
    when (destID) {
        R.id.discoveryFragment, R.id.volumeControlFragment, R.id.volumeControlFragmentEdge -> {
            val newVisibility = if (show) View.VISIBLE else View.GONE
            // Skips the animation when binding re-runs with an unchanged value, so the banner does
            // not replay it.
            if (newVisibility == visibility) return
            startAnimation(AnimationUtils.loadAnimation(context, if (newVisibility == View.VISIBLE) R.anim.scale_up_from_top else R.anim.scale_down_to_top))
            visibility = newVisibility
        }
        else -> { // No other destination (fragment) should show banner
            // Hidden at once with no animation, even if the banner was showing.
            visibility = View.GONE
        }
    }
}

/**
 * Sets the toolbar font depending on the current destination.
 */
@BindingAdapter("toolbarFont")
fun TextView.toolbarFont(destID: Int) {
    val font = when (destID) {
        R.id.landingFragment, R.id.volumeControlFragmentCenter, R.id.volumeControlFragmentEdge ->
            ResourcesCompat.getFont(context, R.font.lubalin_graph_ecg_demi)
        else -> Typeface.SANS_SERIF
    }
    typeface = font
}

/**
 * Set the correct toolbar title text
 *
 * @param destID [Int] based on the fragment (current destination of navigation controller)
 * @param siteName [String] custom title shown instead on some destinations
 */
@SuppressLint("StringFormatInvalid")
@BindingAdapter("toolbarTitle", "customTitle")
fun TextView.toolbarTitle(destID: Int, siteName: String?) {
    val toolbarTitle = when (destID) {
        R.id.discoveryFragment -> R.string.discovery_title
        R.id.loginFragment -> R.string.login_title
        R.id.sitesFragment -> R.string.sites_title
        else -> R.string.app_name
    }

    // add to list when creating more dest. where they should show customTitle (site or site/zone name) instead
    val usesCustomTitle = when (destID) {
        R.id.centerSelectorFragment, R.id.centerZonesFragment, R.id.selectorFragmentEdge, R.id.zonesFragment -> true
        else -> false
    }

    // text to be set
    val text = if (siteName != null && usesCustomTitle) siteName else context.getString(toolbarTitle)
    setText(text)
}

/**
 * Sets the view visible only when the selector (edge), sites or volume control fragment is the current
 * view in navigation controller.
 *
 * @param destID [Int] the current destination of nav. controller
 */
@BindingAdapter("visibleOrGoneOnDestination")
fun View.visibleOrGoneOnDestination(destID: Int) {
    val relevantDestinations = arrayOf(R.id.selectorFragmentEdge, R.id.sitesFragment,
            R.id.volumeControlFragment)
    // Hide for non-relevant dest, otherwise visible
    visibility = if (destID in relevantDestinations) View.VISIBLE else View.GONE
}

/**
 * Sets the tint for ImageViews in different fragments
 */
@BindingAdapter("toolbarIconColor")
fun ImageView.toolbarIconColor(destID: Int) {
    val color = when (destID) {
        R.id.volumeControlFragment -> R.color.app_primary_text_color
        else -> R.color.axis_white
    }
    imageTintList = ColorStateList.valueOf(resources.getColor(color, null))
}

/**
 * Hides the view when it should. For example when we use same layout in multiple places but we want to show
 * the ImageView only in a particular location.
 *
 * @param destID [Int] the current destination of nav. controller
 */
@BindingAdapter("overrideGone")
fun View.overrideGone(destID: Int) {
    // This never makes the view visible. On discoveryFragment the visibility from the layout or
    // other bindings is kept.
    if (destID != R.id.discoveryFragment) visibility = View.GONE
}
