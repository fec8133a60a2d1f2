/*
 * Keeps the sites screen in step with three LiveData values of SitesViewModel: idleWithoutData,
 * isPerformingTasks and sitesData. Each value has a local field slot, 0 to 2. A change in one sets
 * its dirty bit through onFieldChange. setViewModel sets 0x8 and invalidateAll sets 0x10.
 * executeBindings copies and clears the mask, reads again only the values whose masks match, and
 * registers observers again with updateLiveDataRegistration. It then pushes visibility, refresh
 * state, content description and the refresh listener into the views. For example, if only
 * sitesData changes, the mask is 0x4. It matches 0x1f and 0x1c but not 0x19, 0x1a or 0x18, so only
 * the list's visibility is updated.
 */
package com.dortedex.aar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;

public class FragmentSitesBindingImpl extends FragmentSitesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null table means every view is found through its binding tag, not by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Kept between rebinds so one listener object is reused; setValue only swaps the model it
     * calls into.
     */
    @Nullable
    private OnRefreshListenerImpl mViewModelLoadSitesAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener;

    public FragmentSitesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the four other public views, and the unnamed image at index 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSitesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the slots 0 to 2 handled in onFieldChange and registered in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // This image has no public field. It is held here so its visibility can follow
        // idleWithoutData, along with noSitesText and noSitesViewCircle.
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.noSitesText.setTag(null);
        this.noSitesViewCircle.setTag(null);
        this.sitesListView.setTag(null);
        this.sitesView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask that executeBindings tests, so a full invalidation
                // refreshes every view.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            setViewModel((com.dortedex.aar.sections.sites.SitesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.sections.sites.SitesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 also appears in every mask that executeBindings tests. A new model therefore
            // makes all three values be read again and their observers be registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIdleWithoutData((com.dortedex.aar.MultiSourceBooleanData) object, fieldId);
            case 1 :
                return onChangeViewModelIsPerformingTasks((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSitesData((androidx.lifecycle.MutableLiveData<java.util.List<com.dortedex.aar.model.Site>>) object, fieldId);
        }
        return false;
    }
    // field id 0 means all properties changed
    private boolean onChangeViewModelIdleWithoutData(com.dortedex.aar.MultiSourceBooleanData ViewModelIdleWithoutData, int fieldId) {
        // Only fieldId 0 marks a bit; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPerformingTasks(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPerformingTasks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSitesData(androidx.lifecycle.MutableLiveData<java.util.List<com.dortedex.aar.model.Site>> ViewModelSitesData, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSitesListVisible = false;
        boolean viewModelIdleWithoutDataGetValue = false;
        java.lang.CharSequence viewModelIsPerformingTasksViewSwipeRefreshLayoutAndroidStringCdSitesListIdleViewModelIsPerformingTasksCdSitesListLoadingViewModelIsPerformingTasksJavaLangStringViewSwipeRefreshLayoutAndroidStringCdSitesListIdle = null;
        com.dortedex.aar.MultiSourceBooleanData viewModelIdleWithoutData = null;
        boolean viewModelIsPerformingTasksGetValue = false;
        com.dortedex.aar.sections.sites.SitesViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPerformingTasks = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.dortedex.aar.model.Site>> viewModelSitesData = null;
        OnRefreshListenerImpl viewModelLoadSites = null;
        java.util.List<com.dortedex.aar.model.Site> viewModelSitesDataGetValue = null;

        // 0x1f covers bits 0 to 4, so this block is skipped when none of the five input bits is
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1: a full invalidation, a new model, or a change to
            // idleWithoutData.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.idleWithoutData
                    viewModelIdleWithoutData = viewModel.getIdleWithoutData();
                }
                // Registers this value again in slot 0, replacing the previous observer. With no
                // model, null is passed and the slot is cleared. safeUnbox then turns a null value
                // into false.
                updateLiveDataRegistration(0, viewModelIdleWithoutData);

                    // read viewModel.idleWithoutData.getValue()
                    viewModelIdleWithoutDataGetValue = ViewDataBinding.safeUnbox(viewModelIdleWithoutData != null ? viewModelIdleWithoutData.getValue() : null);
            }

            // 0x1a is 0x10, 0x8 and 0x2. The value read here drives setRefreshing. It also picks
            // the loading or idle description string from swipeRefreshLayout's resources: true
            // gives cd_sites_list_loading and false or null gives cd_sites_list_idle.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPerformingTasks
                    viewModelIsPerformingTasks = viewModel.isPerformingTasks();
                }
                updateLiveDataRegistration(1, viewModelIsPerformingTasks);

                    // read viewModel.isPerformingTasks.getValue()
                    viewModelIsPerformingTasksGetValue = ViewDataBinding.safeUnbox(viewModelIsPerformingTasks != null ? viewModelIsPerformingTasks.getValue() : null);


                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsPerformingTasksGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isPerformingTasks.getValue() ? @string/cd_sites_list_loading : @string/cd_sites_list_idle
                    viewModelIsPerformingTasksViewSwipeRefreshLayoutAndroidStringCdSitesListIdleViewModelIsPerformingTasksCdSitesListLoadingViewModelIsPerformingTasksJavaLangStringViewSwipeRefreshLayoutAndroidStringCdSitesListIdle = ((viewModelIsPerformingTasksGetValue) ? (swipeRefreshLayout.getResources().getString(R.string.cd_sites_list_loading)) : (swipeRefreshLayout.getResources().getString(R.string.cd_sites_list_idle)));
            }

            // 0x1c is 0x10, 0x8 and 0x4, so sitesData is read again and registered in slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.sitesData
                    viewModelSitesData = viewModel.getSitesData();
                }
                updateLiveDataRegistration(2, viewModelSitesData);

                // A null LiveData leaves the list null, so the list stays visible. For example, a
                // null list makes viewModelSitesListVisible true, while a list with one site also
                // gives true.
                if (viewModelSitesData != null) {
                    // read viewModel.sitesData.getValue()
                    viewModelSitesDataGetValue = viewModelSitesData.getValue();
                }


                    // the list is hidden only when the data is an empty list
                    viewModelSitesListVisible = !((viewModelSitesDataGetValue != null) ? viewModelSitesDataGetValue.isEmpty() : false);
            }

            // Built only when a model exists. Otherwise viewModelLoadSites stays null and the
            // refresh listener is set to null below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read ViewModel::loadSites
                viewModelLoadSites = (((mViewModelLoadSitesAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener == null) ? (mViewModelLoadSitesAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = new OnRefreshListenerImpl()) : mViewModelLoadSitesAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener).setValue(viewModel));
            }
        }

        // All three empty-state views share the one idleWithoutData flag.
        if ((dirtyFlags & 0x19L) != 0) {

            com.dortedex.aar.databinding.BindingAdaptersKt.setVisibleOrGone(this.mboundView4, viewModelIdleWithoutDataGetValue);
            com.dortedex.aar.databinding.BindingAdaptersKt.setVisibleOrGone(this.noSitesText, viewModelIdleWithoutDataGetValue);
            com.dortedex.aar.databinding.BindingAdaptersKt.setVisibleOrGone(this.noSitesViewCircle, viewModelIdleWithoutDataGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.dortedex.aar.databinding.BindingAdaptersKt.setVisibleOrGone(this.sitesListView, viewModelSitesListVisible);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // getBuildSdkInt() >= 4 guards setContentDescription, which views have only from API
            // level 4.
            if (getBuildSdkInt() >= 4) {
                this.swipeRefreshLayout.setContentDescription(viewModelIsPerformingTasksViewSwipeRefreshLayoutAndroidStringCdSitesListIdleViewModelIsPerformingTasksCdSitesListLoadingViewModelIsPerformingTasksJavaLangStringViewSwipeRefreshLayoutAndroidStringCdSitesListIdle);
            }
            // Shows or hides the refresh spinner to match isPerformingTasks; a null value unboxes
            // to false.
            this.swipeRefreshLayout.setRefreshing(viewModelIsPerformingTasksGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs only for a new model or a full invalidation, so LiveData changes never replace
            // the listener.
            this.swipeRefreshLayout.setOnRefreshListener(viewModelLoadSites);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.idleWithoutData
        flag 1 (0x2L): viewModel.isPerformingTasks
        flag 2 (0x4L): viewModel.sitesData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isPerformingTasks.getValue() is false
        flag 6 (0x40L): viewModel.isPerformingTasks.getValue() is true
    flag mapping end*/
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        /**
         * The model that onRefresh calls into; it is replaced on every setValue.
         */
        private com.dortedex.aar.sections.sites.SitesViewModel value;
        public OnRefreshListenerImpl setValue(com.dortedex.aar.sections.sites.SitesViewModel value) {
            this.value = value;
            // Returns null for a null model, so the listener set on swipeRefreshLayout is cleared
            // rather than left pointing at nothing.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Calls loadSites on whichever model was last passed to setValue.
            this.value.loadSites();
        }
    }
}
