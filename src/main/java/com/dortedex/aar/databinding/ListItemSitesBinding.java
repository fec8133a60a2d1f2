/*
 * Abstract binding for the list_item_sites layout. It exposes the name and sublabel text views,
 * the icon view and a SitesItemViewModel, and a subclass implements setViewModel. The inflate and
 * bind factories hand the layout id to ViewDataBinding, which builds the subclass for that layout
 * using the default DataBindingComponent unless a caller supplies one.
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
import com.dortedex.aar.sections.sites.SitesItemViewModel;

public abstract class ListItemSitesBinding extends ViewDataBinding {
  @NonNull
  public final TextView sitesItemNiceName;

  @NonNull
  public final TextView sitesItemSublabel;

  @NonNull
  public final ImageView zonesListItemIcon;

  /**
   * Written by the subclass's setViewModel. getViewModel returns it, which is null before any
   * model is set.
   */
  @Bindable
  protected SitesItemViewModel mViewModel;

  protected ListItemSitesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sitesItemNiceName, TextView sitesItemSublabel, ImageView zonesListItemIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sitesItemNiceName = sitesItemNiceName;
    this.sitesItemSublabel = sitesItemSublabel;
    this.zonesListItemIcon = zonesListItemIcon;
  }

  public abstract void setViewModel(@Nullable SitesItemViewModel viewModel);

  @Nullable
  public SitesItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ListItemSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the row is added to root. If it is false, a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<ListItemSitesBinding>inflateInternal(inflater, R.layout.list_item_sites, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no layout parameters are taken from a container.
    return ViewDataBinding.<ListItemSitesBinding>inflateInternal(inflater, R.layout.list_item_sites, null, false, component);
  }

  @NonNull
  public static ListItemSitesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSitesBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated list_item_sites layout, and casts the result to this
    // type.
    return (ListItemSitesBinding)bind(component, view, R.layout.list_item_sites);
  }
}
