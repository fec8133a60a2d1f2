/*
 * Gives typed access to the selector screen's layout, R.layout.fragment_selector. It holds six
 * views from that layout and a bindable SelectorViewModel. The static factories either inflate the
 * layout or attach to a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the matching @Deprecated overload, and that overload
 * does the work. setViewModel is left to the subclass; FragmentSelectorBindingImpl stores the
 * model in mViewModel and schedules a rebind. getViewModel returns that field, so it is null until
 * a model is set.
 */
package com.dortedex.aar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;
import com.dortedex.aar.sections.selector.SelectorViewModel;

public abstract class FragmentSelectorBinding extends ViewDataBinding {
  @NonNull
  public final Button callOutButton;

  @NonNull
  public final Button controlVolumeButton;

  @NonNull
  public final Guideline horizontalCenterGuideline;

  @NonNull
  public final ImageView loginAxisLogo;

  @NonNull
  public final RelativeLayout selectorFragment;

  @NonNull
  public final TextView selectorTitle;

  @Bindable
  protected SelectorViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the selector
   * implementation passes 0. Each view reference is assigned once here and never changes
   * afterwards.
   */
  protected FragmentSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button callOutButton, Button controlVolumeButton, Guideline horizontalCenterGuideline,
      ImageView loginAxisLogo, RelativeLayout selectorFragment, TextView selectorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callOutButton = callOutButton;
    this.controlVolumeButton = controlVolumeButton;
    this.horizontalCenterGuideline = horizontalCenterGuideline;
    this.loginAxisLogo = loginAxisLogo;
    this.selectorFragment = selectorFragment;
    this.selectorTitle = selectorTitle;
  }

  public abstract void setViewModel(@Nullable SelectorViewModel viewModel);

  @Nullable
  public SelectorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_selector and returns the binding created for that layout
    // id, typed as this class.
    return ViewDataBinding.<FragmentSelectorBinding>inflateInternal(inflater, R.layout.fragment_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is inflated with no parent, so no parent
    // layout parameters are applied to its root.
    return ViewDataBinding.<FragmentSelectorBinding>inflateInternal(inflater, R.layout.fragment_selector, null, false, component);
  }

  public static FragmentSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The DataBindingComponent instance is passed as type Object.
   */
  @Deprecated
  public static FragmentSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type. The lookup is keyed
    // on the fragment_selector layout id.
    return (FragmentSelectorBinding)bind(component, view, R.layout.fragment_selector);
  }
}
