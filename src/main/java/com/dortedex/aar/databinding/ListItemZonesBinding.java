/*
 * Abstract binding for the list_item_zones layout. It exposes the icon, the nice-name view and the
 * sublabel view along with a ZonesListItemViewModel, while setViewModel is left to a subclass. The
 * static inflate and bind methods give the layout id to ViewDataBinding, which returns the
 * concrete binding for that layout, using the default DataBindingComponent unless one is passed
 * in.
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
import com.dortedex.aar.sections.zones.ZonesListItemViewModel;

public abstract class ListItemZonesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView zonesListItemIcon;

  @NonNull
  public final TextView zonesListItemNiceName;

  @NonNull
  public final TextView zonesListItemSublabel;

  /**
   * Stored by the subclass's setViewModel. getViewModel returns it as is, and it is null until a
   * model is set.
   */
  @Bindable
  protected ZonesListItemViewModel mViewModel;

  protected ListItemZonesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView zonesListItemIcon, TextView zonesListItemNiceName, TextView zonesListItemSublabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zonesListItemIcon = zonesListItemIcon;
    this.zonesListItemNiceName = zonesListItemNiceName;
    this.zonesListItemSublabel = zonesListItemSublabel;
  }

  public abstract void setViewModel(@Nullable ZonesListItemViewModel viewModel);

  @Nullable
  public ZonesListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ListItemZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row joins root. With attachToRoot false, a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<ListItemZonesBinding>inflateInternal(inflater, R.layout.list_item_zones, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's root view has no container layout parameters until it is added to
    // a container.
    return ViewDataBinding.<ListItemZonesBinding>inflateInternal(inflater, R.layout.list_item_zones, null, false, component);
  }

  @NonNull
  public static ListItemZonesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemZonesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated list_item_zones layout, and the result is cast to
    // this type.
    return (ListItemZonesBinding)bind(component, view, R.layout.list_item_zones);
  }
}
