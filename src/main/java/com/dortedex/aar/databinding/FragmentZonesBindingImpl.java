/*
 * Keeps the zones fragment's views in step with a ZonesViewModel. Setting the view model, or a
 * change in one of its three observed LiveData sources, sets bits in mDirtyFlags, and
 * requestRebind schedules executeBindings. executeBindings takes and clears those bits, reads only
 * the values the set bits call for, and pushes them into the swipe-to-refresh layout, the zone
 * list and the empty-state views. The LiveData sources are re-registered in slots 0, 1 and 2 on
 * each pass that reads them, so their changes come back to onFieldChange under those same slot
 * numbers. Flag updates are made under the instance lock.
 */
package com.dortedex.aar.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.aar.BR;

@SuppressWarnings("unchecked")
@SuppressLint({"Range", "RestrictedApi"})
public class FragmentZonesBindingImpl extends FragmentZonesBinding {

    // Both lookups are null because the layout has no included layouts and no views that can only
    // be found by id, so mapBindings locates all six views by their binding tags.
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.ImageView mboundView4;
    // listeners
    private com.dortedex.aar.databinding.FragmentZonesBindingImpl.OnRefreshListenerImpl mOnRefreshListener;

    public FragmentZonesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated root into a six-slot view array; the casts in the private constructor
        // depend on these slot indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentZonesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three LiveData slots used by
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        // Clears the binding tags that mapBindings used to find each view, now that the views are
        // held in fields.
        this.mboundView4.setTag(null);
        this.noZonesText.setTag(null);
        this.noZonesViewCircle.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.zonesFragment.setTag(null);
        this.zonesListView.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules a first pass that fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x10 alone. That bit is part of every mask tested
                // in executeBindings, so a single pass rebinds all views and re-reads all three
                // LiveData sources.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dortedex.aar.sections.zones.ZonesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.sections.zones.ZonesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every inner mask in executeBindings (0x19, 0x18, 0x1a and 0x1c), so a
            // new model, or null, causes every value and every LiveData registration to be
            // re-read.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the bindable viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration. For an unknown
        // slot, false is returned and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIdleWithoutData((com.dortedex.aar.MultiSourceBooleanData) object, fieldId);
            case 1 :
                return onChangeViewModelIsPerformingTasks((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelZonesData((androidx.lifecycle.MutableLiveData<java.util.List<com.dortedex.aar.model.Zone>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIdleWithoutData(com.dortedex.aar.MultiSourceBooleanData ViewModelIdleWithoutData, int fieldId) {
        // A LiveData change arrives with BR._all. Only then is bit 0x1 set, and returning true
        // makes the base class schedule a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPerformingTasks(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPerformingTasks, int fieldId) {
        // Follows the same rule as the handler above, using bit 0x2 for isPerformingTasks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelZonesData(androidx.lifecycle.MutableLiveData<java.util.List<com.dortedex.aar.model.Zone>> ViewModelZonesData, int fieldId) {
        // Follows the same rule, using bit 0x4 for zonesData.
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
        // Reads and clears the flags in one locked step. A change that lands while the views are
        // being updated then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIdleWithoutDataGetValue = false;
        boolean viewModelIsPerformingTasksGetValueJavaLangBooleanFalse = false;
        com.dortedex.aar.sections.zones.ZonesViewModel viewModel = mViewModel;
        int viewModelIsPerformingTasksGetValueJavaLangBooleanFalseViewSwipeRefreshLayoutContextViewSwipeRefreshLayoutContextResourcesGetStringViewModelIsPerformingTasksGetValueR0 = 0;
        com.dortedex.aar.MultiSourceBooleanData viewModelIdleWithoutData = null;
        java.lang.String viewModelIsPerformingTasksGetValueJavaLangBooleanFalseViewSwipeRefreshLayoutContextViewSwipeRefreshLayoutContextResourcesGetStringViewModelIsPerformingTasksGetValueR1 = null;
        boolean viewModelZonesDataGetValueFalse = false;
        java.lang.Boolean viewModelIsPerformingTasksGetValue = null;
        java.util.List<com.dortedex.aar.model.Zone> viewModelZonesDataGetValue = null;
        com.dortedex.aar.databinding.FragmentZonesBindingImpl.OnRefreshListenerImpl viewModelOnRefreshLoadZonesAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPerformingTasks = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.dortedex.aar.model.Zone>> viewModelZonesData = null;

        // 0x1f covers all five bits. Each inner block tests its own source bit plus 0x8 and 0x10.
        // Example: when only zonesData changed, the flags are 0x4, which matches 0x1c but not
        // 0x19, 0x18 or 0x1a, so only the list is recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.idleWithoutData
                        viewModelIdleWithoutData = viewModel.getIdleWithoutData();
                    }
                    // Without a view model the value passed here is null, which drops the slot-0
                    // observer so the old model's source is no longer watched.
                    updateLiveDataRegistration(0, viewModelIdleWithoutData);


                    // safeUnbox treats a null value as false, so a missing model or an unset value
                    // counts as false.
                    if (viewModelIdleWithoutData != null) {
                        // read safeUnbox(viewModel.idleWithoutData.getValue())
                        viewModelIdleWithoutDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIdleWithoutData.getValue());
                    }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {



                        // A single listener object is created lazily and reused; setValue
                        // retargets it at the current view model.
                        if (mOnRefreshListener == null) {
                            mOnRefreshListener = new OnRefreshListenerImpl();
                        }
                        // When there is no view model this variable stays null, so
                        // setOnRefreshListener receives null.
                        viewModelOnRefreshLoadZonesAndroidViewViewOnClickListener = mOnRefreshListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPerformingTasks
                        viewModelIsPerformingTasks = viewModel.isPerformingTasks();
                    }
                    // Slot 1 is re-registered in the same way as slot 0 above, including dropping
                    // the observer when there is no model.
                    updateLiveDataRegistration(1, viewModelIsPerformingTasks);


                    if (viewModelIsPerformingTasks != null) {
                        // read viewModel.isPerformingTasks.getValue()
                        viewModelIsPerformingTasksGetValue = viewModelIsPerformingTasks.getValue();
                    }


                    // read safeUnbox(viewModel.isPerformingTasks.getValue())
                    viewModelIsPerformingTasksGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPerformingTasksGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsPerformingTasksGetValueJavaLangBooleanFalse) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isPerformingTasks.getValue() ? R.string.cd_zones_list_loading : R.string.cd_zones_list_idle
                    viewModelIsPerformingTasksGetValueJavaLangBooleanFalseViewSwipeRefreshLayoutContextViewSwipeRefreshLayoutContextResourcesGetStringViewModelIsPerformingTasksGetValueR0 = ((viewModelIsPerformingTasksGetValueJavaLangBooleanFalse) ? (com.dortedex.aar.R.string.cd_zones_list_loading) : (com.dortedex.aar.R.string.cd_zones_list_idle));

                // The content description is resolved from the swipe layout's resources only when
                // the build SDK value is at least 4. Example: a value of true selects
                // cd_zones_list_loading, and false or null selects cd_zones_list_idle.
                if (getBuildSdkInt() >= 4) {

                    // read viewModel.isPerformingTasks.getValue() ? R.string.cd_zones_list_loading : R.string.cd_zones_list_idle
                    // read swipeRefreshLayout.getResources().getString(viewModel.isPerformingTasks.getValue() ? R.string.cd_zones_list_loading : R.string.cd_zones_list_idle)
                    viewModelIsPerformingTasksGetValueJavaLangBooleanFalseViewSwipeRefreshLayoutContextViewSwipeRefreshLayoutContextResourcesGetStringViewModelIsPerformingTasksGetValueR1 = ((com.dortedex.aar.databinding.FragmentZonesBindingImpl) this).swipeRefreshLayout.getResources().getString(viewModelIsPerformingTasksGetValueJavaLangBooleanFalseViewSwipeRefreshLayoutContextViewSwipeRefreshLayoutContextResourcesGetStringViewModelIsPerformingTasksGetValueR0);
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.zonesData
                        viewModelZonesData = viewModel.getZonesData();
                    }
                    updateLiveDataRegistration(2, viewModelZonesData);


                    if (viewModelZonesData != null) {
                        // read viewModel.zonesData.getValue()
                        viewModelZonesDataGetValue = viewModelZonesData.getValue();
                    }


                    // isEmpty is only called on a non-null list, so a null list leaves the flag
                    // false. Example: an empty list passes false to setVisibleOrGone, while a list
                    // of three zones, or a null list, passes true.
                    if (viewModelZonesDataGetValue != null) {
                        // read viewModel.zonesData.getValue().isEmpty()
                        viewModelZonesDataGetValueFalse = viewModelZonesDataGetValue.isEmpty();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.swipeRefreshLayout.setContentDescription(viewModelIsPerformingTasksGetValueJavaLangBooleanFalseViewSwipeRefreshLayoutContextViewSwipeRefreshLayoutContextResourcesGetStringViewModelIsPerformingTasksGetValueR1);
            }
            // The refreshing state follows isPerformingTasks, with null treated as false.
            this.swipeRefreshLayout.setRefreshing(viewModelIsPerformingTasksGetValueJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The listener is set again only when the view model changes or on a full refresh, not
            // when a LiveData value changes.
            this.swipeRefreshLayout.setOnRefreshListener(viewModelOnRefreshLoadZonesAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingAdaptersKt.setVisibleOrGone(this.zonesListView, !viewModelZonesDataGetValueFalse);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // All three empty-state views receive the same idleWithoutData value.
            BindingAdaptersKt.setVisibleOrGone(this.mboundView4, viewModelIdleWithoutDataGetValue);
            BindingAdaptersKt.setVisibleOrGone(this.noZonesText, viewModelIdleWithoutDataGetValue);
            BindingAdaptersKt.setVisibleOrGone(this.noZonesViewCircle, viewModelIdleWithoutDataGetValue);
        }
    }
    // callback impls
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        private com.dortedex.aar.sections.zones.ZonesViewModel value;
        /**
         * Returns this only for a non-null model, so the caller never gets a listener that would
         * call loadZones on null.
         */
        public OnRefreshListenerImpl setValue(com.dortedex.aar.sections.zones.ZonesViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Each refresh gesture calls loadZones on the model stored by the last setValue.
            this.value.loadZones();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.idleWithoutData
        flag 1 (0x2L): viewModel.isPerformingTasks
        flag 2 (0x4L): viewModel.zonesData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel == null
        flag 5 (0x20L): viewModel.isPerformingTasks.getValue() ? R.string.cd_zones_list_loading : R.string.cd_zones_list_idle
        flag 6 (0x40L): viewModel.isPerformingTasks.getValue() ? R.string.cd_zones_list_loading : R.string.cd_zones_list_idle
    flag mapping end*/
}
