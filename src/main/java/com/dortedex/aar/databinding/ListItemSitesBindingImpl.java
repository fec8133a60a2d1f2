/*
 * Binds one site list row to a SitesItemViewModel. Setting the model or invalidating sets a dirty
 * bit, and requestRebind schedules executeBindings. That pass reads the model's site and writes
 * its name and organization name into the two text views. No LiveData is observed, so the texts
 * change only when a model is set again.
 */
package com.dortedex.aar.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.aar.BR;
import com.dortedex.aar.R;

@SuppressWarnings("unchecked")
@SuppressLint({"Range", "RestrictedApi"})
public class ListItemSitesBindingImpl extends ListItemSitesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon has an id but no binding expression, so mapBindings finds it by id and places
        // it in slot 3. For that reason it is not among the views untagged in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zones_list_item_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListItemSitesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemSitesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sitesItemNiceName.setTag(null);
        this.sitesItemSublabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first pass sets both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dortedex.aar.sections.sites.SitesItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.sections.sites.SitesItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Any new model, including null, sets bit 0x1, and both texts are rebound.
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
            // Reads and clears the flags in one locked step so that no change is lost while
            // binding runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.sections.sites.SitesItemViewModel viewModel = mViewModel;
        java.lang.String viewModelSiteOrganizationName = null;
        java.lang.String viewModelSiteName = null;
        com.dortedex.aar.model.Site viewModelSite = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model or a null site leaves both strings null, and null is then passed to
            // setText for both views.
            if (viewModel != null) {
                // read viewModel.site
                viewModelSite = viewModel.getSite();
            }


                if (viewModelSite != null) {
                    // read viewModel.site.organizationName
                    viewModelSiteOrganizationName = viewModelSite.getOrganizationName();
                    // read viewModel.site.name
                    viewModelSiteName = viewModelSite.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The site name goes to the nice-name view and the organization name goes to the
            // sublabel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sitesItemNiceName, viewModelSiteName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sitesItemSublabel, viewModelSiteOrganizationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel == null
    flag mapping end*/
}
