/*
 * Gives typed access to the sites screen's layout, R.layout.fragment_sites. It holds five views
 * and a bindable SitesViewModel. Static factories inflate that layout or bind to a view that is
 * already inflated. Overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and hand off to the @Deprecated overload that takes an Object component. setViewModel is
 * implemented in FragmentSitesBindingImpl, which also watches the model's LiveData. getViewModel
 * returns the stored field, which is null until a model is set.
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
import com.dortedex.aar.sections.sites.SitesViewModel;

public abstract class FragmentSitesBinding extends ViewDataBinding {
  @NonNull
  public final TextView noSitesText;

  @NonNull
  public final ImageView noSitesViewCircle;

  @NonNull
  public final RecyclerView sitesListView;

  @NonNull
  public final ConstraintLayout sitesView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected SitesViewModel mViewModel;

  /**
   * The subclass passes 3 as _localFieldCount, one slot for each LiveData value it observes.
   */
  protected FragmentSitesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noSitesText, ImageView noSitesViewCircle, RecyclerView sitesListView,
      ConstraintLayout sitesView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noSitesText = noSitesText;
    this.noSitesViewCircle = noSitesViewCircle;
    this.sitesListView = sitesListView;
    this.sitesView = sitesView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setViewModel(@Nullable SitesViewModel viewModel);

  @Nullable
  public SitesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller adds the view to root when attachToRoot is false; root then only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_sites through inflateInternal and returns the binding created for that
    // layout.
    return ViewDataBinding.<FragmentSitesBinding>inflateInternal(inflater, R.layout.fragment_sites, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentSitesBinding>inflateInternal(inflater, R.layout.fragment_sites, null, false, component);
  }

  public static FragmentSitesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @Deprecated
  public static FragmentSitesBinding bind(@NonNull View view, @Nullable Object component) {
    // A cast is required because the base bind returns ViewDataBinding. The layout id selects
    // which binding is looked up.
    return (FragmentSitesBinding)bind(component, view, R.layout.fragment_sites);
  }
}
