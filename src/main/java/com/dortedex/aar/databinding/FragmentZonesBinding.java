/*
 * Declares the view fields and the view model property for the zones layout, plus the static entry
 * points that create it, and leaves setViewModel to a subclass. Every inflate overload inflates
 * R.layout.fragment_zones through ViewDataBinding.inflateInternal, and the bind overloads attach
 * to a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortedex.aar.R;
import com.dortedex.aar.sections.zones.ZonesViewModel;

public abstract class FragmentZonesBinding extends ViewDataBinding {
  @NonNull
  public final TextView noZonesText;

  @NonNull
  public final ImageView noZonesViewCircle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout zonesFragment;

  @NonNull
  public final RecyclerView zonesListView;

  /**
   * The subclass sets this field in setViewModel, and getViewModel returns it unchanged, null
   * until the first set.
   */
  @Bindable
  protected ZonesViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class as the number of observable fields; the views are
   * those found by the subclass.
   */
  protected FragmentZonesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noZonesText, ImageView noZonesViewCircle, SwipeRefreshLayout swipeRefreshLayout,
      ConstraintLayout zonesFragment, RecyclerView zonesListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noZonesText = noZonesText;
    this.noZonesViewCircle = noZonesViewCircle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.zonesFragment = zonesFragment;
    this.zonesListView = zonesListView;
  }

  public abstract void setViewModel(@Nullable ZonesViewModel viewModel);

  @Nullable
  public ZonesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given and attachToRoot is false, root is passed on only as the parent for
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZonesBinding>inflateInternal(inflater, R.layout.fragment_zones, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<FragmentZonesBinding>inflateInternal(inflater, R.layout.fragment_zones, null, false, component);
  }

  @NonNull
  public static FragmentZonesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZonesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_zones.
    return (FragmentZonesBinding)bind(component, view, R.layout.fragment_zones);
  }
}
