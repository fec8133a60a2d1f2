/*
 * Declares the public side of the discovery binding: the RecyclerView with id discovery_list_view,
 * the bound DiscoveryViewModel, and factories for R.layout.fragment_discovery. All inflate
 * overloads end in inflateInternal, and bind goes through the mapper, which returns the binding
 * only when the root's tag matches this layout. setViewModel is abstract so that the subclass can
 * mark its flags and schedule a rebind.
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.aar.R;
import com.dortedex.aar.sections.discovery.DiscoveryViewModel;

/**
 * Binding base for the fragment_discovery layout. It holds the list view and the bound
 * DiscoveryViewModel; the subclass does all the binding work.
 */
public abstract class FragmentDiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView discoveryListView;

  @Bindable
  protected DiscoveryViewModel mViewModel;

  /**
   * The list is the only view exposed here; the text view bound to the state stays private in the
   * subclass.
   */
  protected FragmentDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView discoveryListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discoveryListView = discoveryListView;
  }

  public abstract void setViewModel(@Nullable DiscoveryViewModel viewModel);

  /**
   * Returns null until setViewModel has run.
   */
  @Nullable
  public DiscoveryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root is still used for layout parameters.
    return ViewDataBinding.<FragmentDiscoveryBinding>inflateInternal(inflater, R.layout.fragment_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiscoveryBinding>inflateInternal(inflater, R.layout.fragment_discovery, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_discovery layout, because the lookup for
   * that layout id checks the root's tag.
   */
  public static FragmentDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscoveryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDiscoveryBinding)bind(component, view, R.layout.fragment_discovery);
  }
}
