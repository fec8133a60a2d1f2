/*
 * Binds the selector layout to a SelectorViewModel and wires one click callback. That callback
 * sends clicks on controlVolumeButton to the model's navigateToZones. The views are mapped into a
 * six-slot array and passed to the parent class by type. State lives in mDirtyFlags, a bitmask
 * locked with synchronized(this). setViewModel sets 0x1, invalidateAll sets 0x2, and
 * executeBindings copies the mask and clears it before applying it. Only 0x2 leads to any work, so
 * the listener is attached once after construction. Changing the model later only changes what the
 * callback reads when a click happens.
 */
package com.dortedex.aar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;

public class FragmentSelectorBindingImpl extends FragmentSelectorBinding implements com.dortedex.aar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 0 and 1, the root and
        // controlVolumeButton, are found by their binding tags, which the constructor later
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_out_button, 2);
        sViewsWithIds.put(R.id.login_axis_logo, 3);
        sViewsWithIds.put(R.id.selector_title, 4);
        sViewsWithIds.put(R.id.horizontal_center_guideline, 5);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the array, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no LiveData or observable is watched here, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        this.controlVolumeButton.setTag(null);
        this.selectorFragment.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.dortedex.aar.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 so the first executeBindings attaches mCallback4 to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the single bit that
                // means everything.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            setViewModel((com.dortedex.aar.sections.selector.SelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.sections.selector.SelectorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings never tests 0x1, so no view is rebound. The new model is used only
            // when a click reads mViewModel.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the viewModel id that setVariable also uses.
        notifyPropertyChanged(1);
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
            // Copying and clearing under the lock means a change made during binding sets fresh
            // bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.sections.selector.SelectorViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.controlVolumeButton.setOnClickListener(mCallback4);
        }
    }
    /**
     * Reads mViewModel at click time. A click before a model is set, or after it is set to null,
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.dortedex.aar.sections.selector.SelectorViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.navigateToZones();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
