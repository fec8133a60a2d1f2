/*
 * Declares the public side of the landing binding: seven views with ids, including two login
 * buttons, a progress wheel and the sign-in text, plus the bound LandingViewModel and factories
 * for R.layout.fragment_landing. Inflating through any overload ends in inflateInternal with that
 * layout id, while bind asks the mapper, which checks the root's tag. The view fields are final
 * and are set once in the constructor from the views the subclass found. setViewModel is abstract,
 * so recording the model is left to the subclass.
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;
import com.dortedex.aar.sections.landing.LandingViewModel;

/**
 * Binding base for the fragment_landing layout. It holds the views that have ids and the bound
 * LandingViewModel; the subclass does all the binding work.
 */
public abstract class FragmentLandingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline horizontalCenterGuideline;

  @NonNull
  public final RelativeLayout landingFragment;

  @NonNull
  public final Button localLoginButton;

  @NonNull
  public final ImageView loginAxisLogo;

  @NonNull
  public final ProgressBar loginLoadingWheel;

  @NonNull
  public final TextView loginSignInInfo;

  @NonNull
  public final Button remoteLoginButton;

  @Bindable
  protected LandingViewModel mViewModel;

  /**
   * The arguments follow the field order; _localFieldCount tells the base class how many observed
   * fields the subclass registers.
   */
  protected FragmentLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline horizontalCenterGuideline, RelativeLayout landingFragment, Button localLoginButton,
      ImageView loginAxisLogo, ProgressBar loginLoadingWheel, TextView loginSignInInfo,
      Button remoteLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalCenterGuideline = horizontalCenterGuideline;
    this.landingFragment = landingFragment;
    this.localLoginButton = localLoginButton;
    this.loginAxisLogo = loginAxisLogo;
    this.loginLoadingWheel = loginLoadingWheel;
    this.loginSignInInfo = loginSignInInfo;
    this.remoteLoginButton = remoteLoginButton;
  }

  /**
   * Abstract so that the subclass can record the change and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable LandingViewModel viewModel);

  /**
   * Returns null until a model has been set.
   */
  @Nullable
  public LandingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_landing layout, because the mapper's lookup
   * for that id checks the root's tag.
   */
  public static FragmentLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLandingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLandingBinding)bind(component, view, R.layout.fragment_landing);
  }
}
