/*
 * Keeps a bitmask of dirty inputs and turns it into view updates in executeBindings. setViewModel
 * and the LiveData callbacks only set bits and request a rebind. executeBindings takes and clears
 * the mask under the lock, then re-reads and re-registers each LiveData whose expressions are
 * affected. After that it calls the static adapters for each group of views whose mask intersects
 * the dirty bits. The constructor goes through invalidateAll, whose 0x10 flag is in every mask, so
 * the first pass binds everything.
 */
package com.dortedex.aar.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.aar.BR;
import com.dortedex.aar.R;

/**
 * Binds the activity layout to the MainViewModel. The current destination picks the toolbar
 * title, font and icon colour, shows the disconnect button and hides the progress wheel; the
 * site name is the title on some destinations; without Wi-Fi the banner shows on the local
 * destinations.
 */
@SuppressWarnings("unchecked")
@SuppressLint({"Range", "RestrictedApi"})
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar and the navigation host have no binding expressions; they are found by id
        // at indices 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.nav_host_fragment, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: slots 0 to 4 hold the views with expressions, as the
        // casts below use them, and slots 5 and 6 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: currentDestinationID 0, hasWifiAccess 1, siteName 2.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The tags that located these views during mapBindings are no longer needed, so they are
        // cleared.
        this.disconnectButton.setTag(null);
        this.loadingProgressWheel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noWifiBanner.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Marks every input dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here because 0x10 is contained in every mask that
                // executeBindings tests.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any flag waits for executeBindings, which resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.dortedex.aar.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask in executeBindings, so a new model refreshes all views and
            // re-registers all three LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids outside 0 to 2 are never registered, so they report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentDestinationID((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelHasWifiAccess((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSiteName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentDestinationID(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentDestinationID, int fieldId) {
        // Only a change of the whole value (BR._all) sets the flag; returning true asks the base
        // class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasWifiAccess(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasWifiAccess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSiteName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSiteName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentDestinationID = null;
        int viewModelCurrentDestinationIDGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasWifiAccess = null;
        boolean viewModelHasWifiAccessGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSiteName = null;
        java.lang.String viewModelSiteNameGetValue = null;

        // Every expression reads the destination, so it is read on any change.
        if ((dirtyFlags & 0x1fL) != 0) {


                if (viewModel != null) {
                    // read viewModel.currentDestinationID
                    viewModelCurrentDestinationID = viewModel.getCurrentDestinationID();
                }
                // This is also called with null when there is no model, which clears slot 0.
                updateLiveDataRegistration(0, viewModelCurrentDestinationID);


                // safeUnbox turns a null Integer into 0, so a missing destination binds as 0.
                if (viewModelCurrentDestinationID != null) {
                    // read safeUnbox(viewModel.currentDestinationID.getValue())
                    viewModelCurrentDestinationIDGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentDestinationID.getValue());
                }
            // 0x1b, the banner's mask: it also reads the destination (0x1).
            if ((dirtyFlags & 0x1bL) != 0) {

                    // 0x1b is 0x1, 0x2, 0x8 and 0x10 together, so only a lone site-name change
                    // (0x4) skips this read, and the banner block below is skipped in the same
                    // case.
                    if (viewModel != null) {
                        // read viewModel.hasWifiAccess
                        viewModelHasWifiAccess = viewModel.getHasWifiAccess();
                    }
                    updateLiveDataRegistration(1, viewModelHasWifiAccess);


                    if (viewModelHasWifiAccess != null) {
                        // read safeUnbox(viewModel.hasWifiAccess.getValue())
                        viewModelHasWifiAccessGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasWifiAccess.getValue());
                    }
            }
            // 0x1d, the title's mask: it also reads the destination (0x1).
            if ((dirtyFlags & 0x1dL) != 0) {

                    // 0x1d leaves out only the Wi-Fi flag, so a lone Wi-Fi change (0x2) skips this
                    // read and also the title block below.
                    if (viewModel != null) {
                        // read viewModel.siteName
                        viewModelSiteName = viewModel.getSiteName();
                    }
                    updateLiveDataRegistration(2, viewModelSiteName);


                    if (viewModelSiteName != null) {
                        // read viewModel.siteName.getValue()
                        viewModelSiteNameGetValue = viewModelSiteName.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // The mask 0x19 leaves out the Wi-Fi and site-name flags, since these four calls use
            // only the destination. Example: a siteName update gives 0x4, and 0x4 & 0x19 = 0, so
            // only the title block runs.
            BindingAdaptersKt.visibleOrGoneOnDestination(this.disconnectButton, viewModelCurrentDestinationIDGetValue);
            BindingAdaptersKt.toolbarIconColor(this.disconnectButton, viewModelCurrentDestinationIDGetValue);
            BindingAdaptersKt.overrideGone(this.loadingProgressWheel, viewModelCurrentDestinationIDGetValue);
            BindingAdaptersKt.toolbarFont(this.toolbarTitle, viewModelCurrentDestinationIDGetValue);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // The banner adapter receives the negated Wi-Fi value together with the destination.
            BindingAdaptersKt.setNoWifiBannerVisibleOrGone(this.noWifiBanner, !viewModelHasWifiAccessGetValue, viewModelCurrentDestinationIDGetValue);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // The title depends on both the destination and the site name, so it reruns when
            // either changes.
            BindingAdaptersKt.toolbarTitle(this.toolbarTitle, viewModelCurrentDestinationIDGetValue, viewModelSiteNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentDestinationID
        flag 1 (0x2L): viewModel.hasWifiAccess
        flag 2 (0x4L): viewModel.siteName
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
