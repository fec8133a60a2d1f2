/*
 * Shared base for volume screens: it inflates the data-bound layout and ties it to the view model
 * that each subclass must supply. LiveData observers push volume, maximum volume and cancellation
 * into the slider and loading animation. onViewCreated routes mute taps and slider callbacks back
 * into the view model. viewModel is first read during onCreateView.
 */
package com.dortedex.aar.sections.volumecontrol

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.dortedex.aar.BaseFragment
import com.dortedex.aar.R
import com.dortedex.aar.databinding.FragmentVolumeControlBinding
import com.dortedex.aar.model.Volume
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.ui.PulseAnimationView
import com.dortedex.aar.ui.circularslider.CircularSlider

abstract class VolumeControlFragment : BaseFragment() {

    override val analyticsScreenName: AnalyticsAPIClient.ScreenName
        get() = AnalyticsAPIClient.ScreenName.VOLUME_CONTROL

    abstract override val viewModel: VolumeControlViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentVolumeControlBinding>(inflater, R.layout.fragment_volume_control,
                container, false)
        binding.viewModel = viewModel
        // Uses the view's lifecycle, so bound LiveData stops updating the layout once the view is
        // destroyed, even if the fragment itself remains.
        binding.lifecycleOwner = viewLifecycleOwner

        // Update the slider with the current volume.
        viewModel.volume.observe(viewLifecycleOwner, Observer<Volume> { volume ->
            requireView().findViewById<CircularSlider>(R.id.cs_controller_view)?.volume = volume
        })

        // Stop the progress animation on cancelled.
        viewModel.cancelled.observe(viewLifecycleOwner, Observer<Void> {
            // Observers run only after the view lifecycle starts, which is after onCreateView has
            // returned, so requireView has a view to return here.
            requireView().findViewById<PulseAnimationView>(R.id.cs_loading_view)?.cancel()
        })

        // Set the max value of the slider.
        viewModel.maxVolume.observe(viewLifecycleOwner, Observer<Double> {
            requireView().findViewById<CircularSlider>(R.id.cs_controller_view)?.maxVolume = it
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.mute_button)?.setOnClickListener {
            // Haptic feedback for the mute toggle.
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            viewModel.onMutedChanged()
        }

        // The slider forwards value changes and the start of a touch straight to the view model
        // through method references.
        requireView().findViewById<CircularSlider>(R.id.cs_controller_view)?.onChanged = viewModel::onChanged
        requireView().findViewById<CircularSlider>(R.id.cs_controller_view)?.onInteractionStarted = viewModel::onInteractionStarted
    }
}
