/*
 * Keeps the landing screen's views in step with a LandingViewModel. A bitmask of dirty bits
 * records what changed, and executeBindings applies only the view updates those bits select.
 * setViewModel, invalidateAll and the two LiveData change callbacks set bits under the object's
 * lock and request a rebind. executeBindings then snapshots and clears the mask, re-registers
 * observers on the view model's isPerformingTasks LiveData, and writes alpha, enabled state and
 * loading-wheel visibility. The two login buttons forward clicks, through OnClickListener source
 * ids 1 and 2, to the view model's localPath and remotePath.
 */
package com.dortedex.aar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.R;
import com.dortedex.aar.generated.callback.OnClickListener;

public class FragmentLandingBindingImpl extends FragmentLandingBinding implements com.dortedex.aar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression go into slots 5, 6 and 7 of the bindings
        // array; slots 0 to 4 hold the views mapBindings finds through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_sign_in_info, 5);
        sViewsWithIds.put(R.id.login_axis_logo, 6);
        sViewsWithIds.put(R.id.horizontal_center_guideline, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public FragmentLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 8 views, one per slot, and hands it to the private
        // constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        // mapBindings located these views by their tags, which are no longer needed and are
        // cleared here.
        this.landingFragment.setTag(null);
        this.localLoginButton.setTag(null);
        this.loginLoadingWheel.setTag(null);
        // The inner ConstraintLayout has no public field; it is kept because executeBindings sets
        // its alpha and enabled state.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.remoteLoginButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Source ids 1 and 2 tell _internalCallbackOnClick which button was pressed; the listeners
        // are attached to the buttons only when executeBindings sees bit 0x8.
        mCallback2 = new OnClickListener(this, 2);
        // Leaves bit 0x8 set, so the first executeBindings reads the view model and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x8 alone passes every mask tested in
                // executeBindings (0xd, 0xe and 0x8), so no other bit is needed for a full
                // refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, means
            // executeBindings still has work to do.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable; any other id is rejected by returning false, leaving
        // this binding unchanged.
        if (1 == variableId) {
            setViewModel((com.dortedex.aar.sections.landing.LandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.aar.sections.landing.LandingViewModel ViewModel) {
        // Only bit 0x4 is set here; observers move to the new view model's LiveData through
        // updateLiveDataRegistration during the next executeBindings, not at this point.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that property 1, the view model, changed, before the
        // rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration; returning true
        // marks the binding dirty so a rebind follows, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPerformingTasks((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPerformingTasks((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPerformingTasks(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPerformingTasks, int fieldId) {
        // A LiveData update arrives with fieldId 0; slot 0's change sets bit 0x1, which selects
        // only the alpha and enabled updates of mboundView1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPerformingTasks(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPerformingTasks, int fieldId) {
        // Slot 1's change sets bit 0x2, which selects only the loading-wheel visibility update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so a change that arrives while
            // views are being updated sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.sections.landing.LandingViewModel viewModel = mViewModel;
        boolean viewModelPerformingTasksGetValue = false;
        float viewModelIsPerformingTasksViewAlpha05fViewAlpha10f = 0.0f;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPerformingTasks = null;
        boolean viewModelPerformingTasksGetValueViewEnabledBooleanFalseViewEnabledBooleanTrue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPerformingTasks = null;
        java.lang.Boolean viewModelPerformingTasksValue = null;
        java.lang.Boolean viewModelIsPerformingTasksValue = null;
        boolean viewModelIsPerformingTasksGetValue = false;

        // Example: after invalidateAll the snapshot is 0x8, which passes both 0xd and 0xe, so both
        // LiveData slots are re-read and registered; a later change on slot 0 gives 0x1, which
        // passes only 0xd.
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isPerformingTasks
                            viewModelIsPerformingTasks = viewModel.isPerformingTasks();
                        }
                        // Registers slot 0 on the current LiveData, or clears it when the view
                        // model or its LiveData is null, so a replaced view model's old LiveData
                        // stops driving this binding.
                        updateLiveDataRegistration(0, viewModelIsPerformingTasks);


                        if (viewModelIsPerformingTasks != null) {
                            // read viewModel.isPerformingTasks.getValue()
                            viewModelIsPerformingTasksValue = viewModelIsPerformingTasks.getValue();
                        }
                        // safeUnbox turns a null value into false, so a missing view model or
                        // unset LiveData leaves the layout at full alpha and enabled.
                        viewModelIsPerformingTasksGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPerformingTasksValue);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelIsPerformingTasksGetValue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read viewModel.isPerformingTasks.getValue() ? 0.5f : 1.0f
                    viewModelIsPerformingTasksViewAlpha05fViewAlpha10f = ((viewModelIsPerformingTasksGetValue) ? (0.5f) : (1.0f));
                    // read !viewModel.isPerformingTasks.getValue()
                    viewModelPerformingTasksGetValueViewEnabledBooleanFalseViewEnabledBooleanTrue = !viewModelIsPerformingTasksGetValue;
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isPerformingTasks
                            viewModelPerformingTasks = viewModel.isPerformingTasks();
                        }
                        // Slot 1 observes the value returned by a second isPerformingTasks call;
                        // its changes drive only the loading wheel.
                        updateLiveDataRegistration(1, viewModelPerformingTasks);


                        if (viewModelPerformingTasks != null) {
                            // read viewModel.isPerformingTasks.getValue()
                            viewModelPerformingTasksValue = viewModelPerformingTasks.getValue();
                        }
                        viewModelPerformingTasksGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPerformingTasksValue);
                }
        }
        // Click listeners are attached only on a full invalidation; they read mViewModel at click
        // time, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.localLoginButton.setOnClickListener(mCallback1);
            this.remoteLoginButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setVisibleOrGone receives the unboxed flag, which is false when the LiveData or its
            // value is null.
            BindingAdaptersKt.setVisibleOrGone(this.loginLoadingWheel, viewModelPerformingTasksGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setAlpha exists only from API 11, so older builds skip the fade but still get the
            // enabled state set below.
            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(viewModelIsPerformingTasksViewAlpha05fViewAlpha10f);
            }
            // Enabled is the negation of the flag: while tasks run, the container is disabled and
            // drawn at 0.5 alpha.
            this.mboundView1.setEnabled((viewModelPerformingTasksGetValueViewEnabledBooleanFalseViewEnabledBooleanTrue));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the listeners built in the constructor: 1 is the local login button
        // and 2 the remote one. mViewModel is read at click time, and a click while no view model
        // is set does nothing.
        switch(sourceId) {
            case 1: {
                com.dortedex.aar.sections.landing.LandingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.localPath();
                }
                break;
            }
            case 2: {
                com.dortedex.aar.sections.landing.LandingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.remotePath();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
