/*
 * Gives typed access to the volume control screen's layout, R.layout.fragment_volume_control. It
 * holds nine views and a bindable VolumeControlViewModel. Two of the views use this app's own
 * classes, CircularSlider and PulseAnimationView; the rest are platform widgets and a
 * ConstraintLayout. The static factories inflate the layout or attach to a view that is already
 * inflated. Each overload without a component fills in DataBindingUtil.getDefaultComponent() and
 * passes the call to the @Deprecated overload that takes an Object component. setViewModel is
 * abstract, so a subclass decides how a new model reaches the views. getViewModel returns
 * mViewModel, which stays null until a model is set.
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;
import com.dortedex.aar.sections.volumecontrol.VolumeControlViewModel;
import com.dortedex.aar.ui.PulseAnimationView;
import com.dortedex.aar.ui.circularslider.CircularSlider;

public abstract class FragmentVolumeControlBinding extends ViewDataBinding {
  @NonNull
  public final CircularSlider csControllerView;

  @NonNull
  public final PulseAnimationView csLoadingView;

  @NonNull
  public final ImageView loginAxisLogo;

  @NonNull
  public final ImageButton muteButton;

  @NonNull
  public final ImageView volumeControlSiteIcon;

  @NonNull
  public final TextView volumeControlSiteName;

  @NonNull
  public final ImageView volumeControlZoneIcon;

  @NonNull
  public final TextView volumeControlZoneName;

  @NonNull
  public final ConstraintLayout volumeFragment;

  @Bindable
  protected VolumeControlViewModel mViewModel;

  /**
   * Each of the nine views is stored once in a final field. _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected FragmentVolumeControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularSlider csControllerView, PulseAnimationView csLoadingView, ImageView loginAxisLogo,
      ImageButton muteButton, ImageView volumeControlSiteIcon, TextView volumeControlSiteName,
      ImageView volumeControlZoneIcon, TextView volumeControlZoneName,
      ConstraintLayout volumeFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csControllerView = csControllerView;
    this.csLoadingView = csLoadingView;
    this.loginAxisLogo = loginAxisLogo;
    this.muteButton = muteButton;
    this.volumeControlSiteIcon = volumeControlSiteIcon;
    this.volumeControlSiteName = volumeControlSiteName;
    this.volumeControlZoneIcon = volumeControlZoneIcon;
    this.volumeControlZoneName = volumeControlZoneName;
    this.volumeFragment = volumeFragment;
  }

  /**
   * Left abstract; the concrete binding decides what a new model triggers.
   */
  public abstract void setViewModel(@Nullable VolumeControlViewModel viewModel);

  @Nullable
  public VolumeControlViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters, and the caller adds the
    // returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_volume_control and returns the binding created for that
    // layout id, typed as this class.
    return ViewDataBinding.<FragmentVolumeControlBinding>inflateInternal(inflater, R.layout.fragment_volume_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the two-argument overload below, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the root view gets no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentVolumeControlBinding>inflateInternal(inflater, R.layout.fragment_volume_control, null, false, component);
  }

  public static FragmentVolumeControlBinding bind(@NonNull View view) {
    // Fills in the default component and hands the view to the @Deprecated overload, which does
    // the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @Deprecated
  public static FragmentVolumeControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the binding is looked
    // up using the fragment_volume_control layout id.
    return (FragmentVolumeControlBinding)bind(component, view, R.layout.fragment_volume_control);
  }
}
