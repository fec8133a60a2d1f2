/*
 * Declares the public side of the activity_main binding: final references to six views that have
 * ids, the bound MainViewModel, and static factories. Every inflate overload ends in
 * inflateInternal with R.layout.activity_main. bind goes through the mapper lookup for the same
 * layout id, so the object returned is whatever the mapper builds for that layout. setViewModel is
 * abstract so that the subclass can mark its dirty flags and rebind when the model changes.
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dortedex.aar.MainViewModel;
import com.dortedex.aar.R;

/**
 * Binding base for the activity_main layout. It holds the views that have ids and the bound
 * MainViewModel; the subclass binds the toolbar and the no-Wi-Fi banner.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView disconnectButton;

  @NonNull
  public final ProgressBar loadingProgressWheel;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TextView noWifiBanner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the views arrive already found by the subclass and are stored once.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView disconnectButton, ProgressBar loadingProgressWheel,
      FragmentContainerView navHostFragment, TextView noWifiBanner, Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disconnectButton = disconnectButton;
    this.loadingProgressWheel = loadingProgressWheel;
    this.navHostFragment = navHostFragment;
    this.noWifiBanner = noWifiBanner;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  /**
   * Returns the model last passed to setViewModel, or null before any has been set.
   */
  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_main; the cast in the overload below
   * relies on the mapper building an ActivityMainBinding for that layout id.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
