/*
 * Declares the login screen's binding: the nine views it exposes, the bindable LoginViewModel, and
 * static factories that inflate or bind R.layout.fragment_login. A subclass supplies setViewModel
 * and keeps the views in step with the view model.
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;
import com.dortedex.aar.sections.login.LoginViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loginAxisLogo;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ConstraintLayout loginFragment;

  @NonNull
  public final ProgressBar loginLoadingWheel;

  @NonNull
  public final TextView loginNiceName;

  @NonNull
  public final EditText loginPasswordInput;

  @NonNull
  public final TextView loginSignInInfo;

  @NonNull
  public final ImageView loginSpeakerIcon;

  @NonNull
  public final EditText loginUsernameInput;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks; each view
   * argument is stored as given, so callers must pass them in the order declared here.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loginAxisLogo, Button loginButton, ConstraintLayout loginFragment,
      ProgressBar loginLoadingWheel, TextView loginNiceName, EditText loginPasswordInput,
      TextView loginSignInInfo, ImageView loginSpeakerIcon, EditText loginUsernameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginAxisLogo = loginAxisLogo;
    this.loginButton = loginButton;
    this.loginFragment = loginFragment;
    this.loginLoadingWheel = loginLoadingWheel;
    this.loginNiceName = loginNiceName;
    this.loginPasswordInput = loginPasswordInput;
    this.loginSignInInfo = loginSignInInfo;
    this.loginSpeakerIcon = loginSpeakerIcon;
    this.loginUsernameInput = loginUsernameInput;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for fragment_login on this view, and the result is
    // cast to this type.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
