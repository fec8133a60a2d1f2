/*
 * Abstract binding for the list_item_discovery layout. It holds the row's icon, its two text views
 * and a DiscoveryListItemViewModel, and leaves setViewModel to a subclass. The static inflate and
 * bind factories pass the layout id to ViewDataBinding, which returns the concrete subclass
 * registered for that layout.
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;
import com.dortedex.aar.sections.discovery.DiscoveryListItemViewModel;

public abstract class ListItemDiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView discoveryListItemIcon;

  @NonNull
  public final TextView discoveryListItemModel;

  @NonNull
  public final TextView discoveryListItemNiceName;

  /**
   * Protected so that a subclass's setViewModel can store the model here. getViewModel returns it
   * as stored, which is null until a model is set.
   */
  @Bindable
  protected DiscoveryListItemViewModel mViewModel;

  protected ListItemDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView discoveryListItemIcon, TextView discoveryListItemModel,
      TextView discoveryListItemNiceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discoveryListItemIcon = discoveryListItemIcon;
    this.discoveryListItemModel = discoveryListItemModel;
    this.discoveryListItemNiceName = discoveryListItemNiceName;
  }

  public abstract void setViewModel(@Nullable DiscoveryListItemViewModel viewModel);

  @Nullable
  public DiscoveryListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ListItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the deprecated overloads let a caller pass a component of its
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root. When it is false, a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<ListItemDiscoveryBinding>inflateInternal(inflater, R.layout.list_item_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's root view gets no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ListItemDiscoveryBinding>inflateInternal(inflater, R.layout.list_item_discovery, null, false, component);
  }

  @NonNull
  public static ListItemDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscoveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated list_item_discovery layout. The result is cast to
    // this type.
    return (ListItemDiscoveryBinding)bind(component, view, R.layout.list_item_discovery);
  }
}
