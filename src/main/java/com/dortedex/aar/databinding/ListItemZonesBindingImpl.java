/*
 * Keeps one zone row's two texts in step with its ZonesListItemViewModel. The constructor maps the
 * row's four views, clears their tags and calls invalidateAll, so the first pass always binds.
 * setViewModel and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes the bits and, if either is set, reads the zone name and the sublabel
 * (the muted string or the volume with a percent sign) and writes both TextViews. No observable
 * fields are tracked, so the texts change only when the view model is replaced or everything is
 * invalidated.
 */
package com.dortedex.aar.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.aar.BR;
import com.dortedex.aar.R;

/**
 * Binds a ZonesListItemViewModel to one zone row: the zone name, and as sublabel the volume in
 * percent or the muted text.
 */
@SuppressWarnings("unchecked")
@SuppressLint({"Range", "RestrictedApi"})
public class ListItemZonesBindingImpl extends ListItemZonesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon is static, so it is found by id at index 3 rather than by a tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zones_list_item_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListItemZonesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are the root at 0, the tagged name and sublabel at 1 and 2, and the icon
        // at 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemZonesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the binding tags stops a later mapBindings pass from matching these views
        // again.
        this.mboundView0.setTag(null);
        this.zonesListItemNiceName.setTag(null);
        this.zonesListItemSublabel.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 0x2 alone already passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this is true until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dortedex.aar.sections.zones.ZonesListItemViewModel) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.sections.zones.ZonesListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed in so a pending invalidateAll bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setViewModel during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.sections.zones.ZonesListItemViewModel viewModel = mViewModel;
        java.lang.String viewModelZoneName = null;
        com.dortedex.aar.model.Zone viewModelZone = null;
        java.lang.String viewModelMutedZonesListItemSublabelResourcesGetStringRStringZonesListItemMutedViewModelVolumeJavaLangString = null;

        // Either bit passes; after only setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null view model leaves both texts null, which clears them.
            if (viewModel != null) {
                // read viewModel.zone
                viewModelZone = viewModel.getZone();
                // read viewModel.muted() ? @string/zones_list_item_muted : viewModel.volume() + "%"
                viewModelMutedZonesListItemSublabelResourcesGetStringRStringZonesListItemMutedViewModelVolumeJavaLangString = ((viewModel.muted()) ? (zonesListItemSublabel.getResources().getString(R.string.zones_list_item_muted)) : (viewModel.volume() + "%"));
            }


                // A view model with no zone also leaves the name null.
                if (viewModelZone != null) {
                    // read viewModel.zone.name
                    viewModelZoneName = viewModelZone.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zonesListItemNiceName, viewModelZoneName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zonesListItemSublabel, viewModelMutedZonesListItemSublabelResourcesGetStringRStringZonesListItemMutedViewModelVolumeJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel == null
    flag mapping end*/
}
