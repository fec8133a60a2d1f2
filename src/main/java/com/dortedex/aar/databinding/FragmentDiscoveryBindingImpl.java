/*
 * Watches one LiveData and keeps one TextView in step with it. setViewModel and the LiveData
 * callback set bits in mDirtyFlags and request a rebind. executeBindings clears the mask,
 * re-registers viewModel.discoveryState and sets the text from the state's info string resource.
 * invalidateAll in the constructor makes the first pass run with the 0x4 flag.
 */
package com.dortedex.aar.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.aar.BR;
import com.dortedex.aar.R;

/**
 * Binds the discovery layout to a DiscoveryViewModel: the text of the current discovery state
 * above the list of found systems.
 */
@SuppressWarnings("unchecked")
@SuppressLint({"Range", "RestrictedApi"})
public class FragmentDiscoveryBindingImpl extends FragmentDiscoveryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The list has no binding expression; the fragment fills it. It is found by id at index 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.discovery_list_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentDiscoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the state text and 2 the list found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDiscoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: viewModel.discoveryState, local field id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The tags that located the bound views are cleared once the views are stored.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because the only mask used in executeBindings, 0x7, includes
                // it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, since viewModel is this layout's only variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.dortedex.aar.sections.discovery.DiscoveryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.sections.discovery.DiscoveryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is the model flag; a new model makes the next pass read its state and
            // re-register slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDiscoveryState((androidx.lifecycle.MutableLiveData<com.dortedex.aar.sections.discovery.DiscoveryState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDiscoveryState(androidx.lifecycle.MutableLiveData<com.dortedex.aar.sections.discovery.DiscoveryState> ViewModelDiscoveryState, int fieldId) {
        // Only BR._all marks the state dirty; returning true asks the base class to schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen under the lock, so a change during the pass sets new bits
            // and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.sections.discovery.DiscoveryViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.dortedex.aar.sections.discovery.DiscoveryState> viewModelDiscoveryState = null;
        com.dortedex.aar.sections.discovery.DiscoveryState viewModelDiscoveryStateGetValue = null;
        java.lang.String contextGetStringViewModelDiscoveryStateInfo = null;

        // Example: a state update sets 0x1, and 0x1 & 0x7 is nonzero, so the state is read again
        // and the text is reset.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.discoveryState
                    viewModelDiscoveryState = viewModel.getDiscoveryState();
                }
                // This is also called with null when there is no model, which clears slot 0.
                updateLiveDataRegistration(0, viewModelDiscoveryState);


                if (viewModelDiscoveryState != null) {
                    // read viewModel.discoveryState.getValue()
                    viewModelDiscoveryStateGetValue = viewModelDiscoveryState.getValue();
                }


                // With no state the text is null, which clears it.
                if (viewModelDiscoveryStateGetValue != null) {
                    // read context.getString(viewModel.discoveryState.getValue().info)
                    contextGetStringViewModelDiscoveryStateInfo = getRoot().getContext().getString(viewModelDiscoveryStateGetValue.getInfo());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // getInfo is used as a string resource id, resolved with the root view's context; the
            // same mask 0x7 as above means that every dirty flag leads to this call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, contextGetStringViewModelDiscoveryStateInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.discoveryState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
