/*
 * Binds the login screen to a LoginViewModel in both directions. Five LiveData values (nice name,
 * username, can-perform-login, is-performing-tasks and password) are observed in slots 0 to 4,
 * each setting its own dirty bit, while setViewModel sets 0x20 and invalidateAll sets 0x40.
 * executeBindings snapshots these bits and updates only the views whose masks they hit. Text typed
 * into the username and password fields flows back into the view model through two inverse-binding
 * listeners. The login button and the password field's done action both end in
 * LoginViewModel.login, the latter through the reusable Function0Impl wrapper.
 */
package com.dortedex.aar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.aar.generated.callback.OnClickListener;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.dortedex.aar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds all nine views through their layout tags, filling
        // slots 0 to 8.
        sViewsWithIds = null;
    }
    /**
     * Created the first time it is needed and then reused; each pass through the 0x64 branch
     * points it at the current view model.
     */
    @Nullable
    private Function0Impl mViewModelLoginKotlinJvmFunctionsFunction0;
    // listeners
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginPasswordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the password field's text changes, and writes the text read from the field
        // into viewModel.password.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPasswordInput);
            com.dortedex.aar.sections.login.LoginViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Text typed while there is no view model, or while its password LiveData is null, is
            // dropped rather than stored.
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // setValue updates the LiveData at once on the calling thread and notifies
                    // slot 4, which sets 0x10 and rebinds the password text from this same value.
                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener loginUsernameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Example: typing "a" in the username field stores "a" in viewModel.username; slot 1 then
        // sets bit 0x2, and the next executeBindings runs only the 0x62 branch, writing "a" back
        // into the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.username.getValue()
            //         is viewModel.username.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginUsernameInput);
            com.dortedex.aar.sections.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel.username
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Same null rules as the password listener: nothing is stored unless both the view
            // model and its username LiveData exist.
            if (viewModelJavaLangObjectNull) {


                viewModelUsername = viewModel.getUsername();

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    viewModelUsername.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 9 slots and passes the array to the private constructor, which
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData slots, one per case in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        // mapBindings needed these tags only to find the views, so all nine are cleared.
        this.loginAxisLogo.setTag(null);
        this.loginButton.setTag(null);
        this.loginFragment.setTag(null);
        this.loginLoadingWheel.setTag(null);
        this.loginNiceName.setTag(null);
        this.loginPasswordInput.setTag(null);
        this.loginSignInInfo.setTag(null);
        this.loginSpeakerIcon.setTag(null);
        this.loginUsernameInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Leaves only bit 0x40 set, which the first executeBindings needs in order to install the
        // click listener and the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x40 passes every mask tested in executeBindings
                // (0x60, 0x61, 0x62, 0x64, 0x68, 0x70 and 0x40 itself), so no other bit is needed
                // for a full refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, means a bind is
            // still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id returns false without
        // changing state.
        if (1 == variableId) {
            setViewModel((com.dortedex.aar.sections.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.aar.sections.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 alone makes executeBindings re-read every view-model property and move all
            // five LiveData registrations to the new view model. It does not reinstall the
            // listeners, which are tied to 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings;
        // each known slot maps to one dirty bit, and unknown slots return false so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNiceName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCanPerformLogin((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPerformingTasks((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNiceName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNiceName, int fieldId) {
        // LiveData changes arrive with fieldId 0; slot 0 (nice name) sets 0x1, which reaches only
        // the nice-name text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        // Slot 1 (username) sets 0x2, selecting only the username text update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanPerformLogin(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelCanPerformLogin, int fieldId) {
        // Slot 2 (canPerformLogin) sets 0x4, selecting the button's enabled state and the password
        // field's done action.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPerformingTasks(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPerformingTasks, int fieldId) {
        // Slot 3 (isPerformingTasks) sets 0x8, selecting the alpha, enabled and loading-wheel
        // updates.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        // Slot 4 (password) sets 0x10, selecting only the password text update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so changes made during the view
            // updates set new bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.sections.login.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelNiceNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
        boolean viewModelCanPerformLoginGetValue = false;
        float viewModelIsPerformingTasksViewAlpha05fViewAlpha10f = 0.0f;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPerformingTasks = null;
        boolean viewModelLeaderIsEdge = false;
        com.dortedex.aar.model.DiscoveredLeader viewModelLeader = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNiceName = null;
        java.lang.String viewModelUsernameGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelCanPerformLogin = null;
        java.lang.Boolean viewModelCanPerformLoginValue = null;
        boolean viewModelPerformingTasksGetValueViewEnabledBooleanFalseViewEnabledBooleanTrue = false;
        java.lang.Boolean viewModelPerformingTasksValue = null;
        Function0Impl viewModelLoginKotlinJvmFunctionsFunction0 = null;
        android.graphics.drawable.Drawable viewModelLeaderIsEdgeDrawable = null;
        boolean viewModelPerformingTasksGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGetValue = null;

        // Bits 0x40 and 0x20 are in every mask below, so either one re-reads everything, while a
        // single LiveData bit re-reads only its own value.
        if ((dirtyFlags & 0x7fL) != 0) {



                // The leader is not LiveData and has no slot, so its icon is refreshed only when
                // the view model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.leader
                            viewModelLeader = viewModel.getLeader();
                        }


                        // A null view model or leader leaves isEdge false, which selects the
                        // ic_speaker drawable.
                        if (viewModelLeader != null) {
                            // read viewModel.leader.isEdge()
                            viewModelLeaderIsEdge = viewModelLeader.isEdge();
                        }
                    if((dirtyFlags & 0x60L) != 0) {
                        if(viewModelLeaderIsEdge) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read viewModel.leader.isEdge() ? @drawable/ic_site : @drawable/ic_speaker
                    viewModelLeaderIsEdgeDrawable = getDrawableFromResource(loginSpeakerIcon, (viewModelLeaderIsEdge) ? (com.dortedex.aar.R.drawable.ic_site) : (com.dortedex.aar.R.drawable.ic_speaker));
                }
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.niceName
                            viewModelNiceName = viewModel.getNiceName();
                        }
                        // Registering a null LiveData clears slot 0; the nice-name text is then
                        // set to null and no longer triggers rebinds.
                        updateLiveDataRegistration(0, viewModelNiceName);


                        if (viewModelNiceName != null) {
                            // read viewModel.niceName.getValue()
                            viewModelNiceNameGetValue = viewModelNiceName.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.username
                            viewModelUsername = viewModel.getUsername();
                        }
                        updateLiveDataRegistration(1, viewModelUsername);


                        if (viewModelUsername != null) {
                            // read viewModel.username.getValue()
                            viewModelUsernameGetValue = viewModelUsername.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.canPerformLogin
                            viewModelCanPerformLogin = viewModel.getCanPerformLogin();
                            // The wrapper is set up only when a view model exists; with none, the
                            // local function stays null and the done action receives null.
                            if (mViewModelLoginKotlinJvmFunctionsFunction0 == null) {
                                mViewModelLoginKotlinJvmFunctionsFunction0 = new Function0Impl();
                            }
                            // read viewModel::login
                            viewModelLoginKotlinJvmFunctionsFunction0 = mViewModelLoginKotlinJvmFunctionsFunction0.setValue(viewModel);
                        }
                        updateLiveDataRegistration(2, viewModelCanPerformLogin);


                        if (viewModelCanPerformLogin != null) {
                            // read viewModel.canPerformLogin.getValue()
                            viewModelCanPerformLoginValue = viewModelCanPerformLogin.getValue();
                        }
                        // A null canPerformLogin value unboxes to false, which keeps the login
                        // button disabled.
                        viewModelCanPerformLoginGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanPerformLoginValue);
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isPerformingTasks
                            viewModelPerformingTasks = viewModel.isPerformingTasks();
                        }
                        updateLiveDataRegistration(3, viewModelPerformingTasks);


                        if (viewModelPerformingTasks != null) {
                            // read viewModel.isPerformingTasks.getValue()
                            viewModelPerformingTasksValue = viewModelPerformingTasks.getValue();
                        }
                        // A null value unboxes to false, leaving the inputs enabled, the alpha at
                        // 1.0 and the wheel passed false.
                        viewModelPerformingTasksGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPerformingTasksValue);
                    if((dirtyFlags & 0x68L) != 0) {
                        if(viewModelPerformingTasksGetValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read !viewModel.isPerformingTasks.getValue()
                    viewModelPerformingTasksGetValueViewEnabledBooleanFalseViewEnabledBooleanTrue = !viewModelPerformingTasksGetValue;
                    // read viewModel.isPerformingTasks.getValue() ? 0.5f : 1.0f
                    viewModelIsPerformingTasksViewAlpha05fViewAlpha10f = ((viewModelPerformingTasksGetValue) ? (0.5f) : (1.0f));
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.getPassword();
                        }
                        updateLiveDataRegistration(4, viewModelPassword);


                        if (viewModelPassword != null) {
                            // read viewModel.password.getValue()
                            viewModelPasswordGetValue = viewModelPassword.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.loginSpeakerIcon, viewModelLeaderIsEdgeDrawable);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The button's enabled state follows canPerformLogin only; isPerformingTasks changes
            // the inputs, not the button.
            this.loginButton.setEnabled(viewModelCanPerformLoginGetValue);
            // setActionAndCloseOnDone receives the same flag plus the login function, which is
            // null when no view model is set.
            BindingAdaptersKt.setActionAndCloseOnDone(this.loginPasswordInput, viewModelCanPerformLoginGetValue, viewModelLoginKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The click listener and text watchers are installed only on a full invalidation; the
            // inverse listeners read mViewModel when they fire, so they keep working after
            // setViewModel.
            this.loginButton.setOnClickListener(mCallback3);
            // Only the final argument is given, so the watcher forwards text changes to the
            // inverse listener and runs no before, on or after callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPasswordInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginUsernameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginUsernameInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginNiceName, viewModelNiceNameGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The password text is written back after every password change, including the changes
            // the inverse listener itself caused.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPasswordInput, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // setAlpha exists only from API 11; older builds skip the fade but still get the wheel
            // and enabled updates.
            if (getBuildSdkInt() >= 11) {
                this.loginAxisLogo.setAlpha(viewModelIsPerformingTasksViewAlpha05fViewAlpha10f);
                this.loginNiceName.setAlpha(viewModelIsPerformingTasksViewAlpha05fViewAlpha10f);
                this.loginPasswordInput.setAlpha(viewModelIsPerformingTasksViewAlpha05fViewAlpha10f);
                this.loginSignInInfo.setAlpha(viewModelIsPerformingTasksViewAlpha05fViewAlpha10f);
                this.loginSpeakerIcon.setAlpha(viewModelIsPerformingTasksViewAlpha05fViewAlpha10f);
                this.loginUsernameInput.setAlpha(viewModelIsPerformingTasksViewAlpha05fViewAlpha10f);
            }
            // Example: isPerformingTasks becomes true and bit 0x8 is set, so this branch dims six
            // views to 0.5, passes true to setVisibleOrGone and disables both text fields.
            BindingAdaptersKt.setVisibleOrGone(this.loginLoadingWheel, viewModelPerformingTasksGetValue);
            this.loginPasswordInput.setEnabled((viewModelPerformingTasksGetValueViewEnabledBooleanFalseViewEnabledBooleanTrue));
            this.loginUsernameInput.setEnabled((viewModelPerformingTasksGetValueViewEnabledBooleanFalseViewEnabledBooleanTrue));
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUsernameInput, viewModelUsernameGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dortedex.aar.sections.login.LoginViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // login is called whatever sourceId is, since the login button's listener is the only
            // click source; with no view model the click is ignored.
            viewModel.login();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Adapts LoginViewModel.login to Kotlin's Function0 so it can be passed to
     * setActionAndCloseOnDone; one instance is reused and pointed at the current view model.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private com.dortedex.aar.sections.login.LoginViewModel value;

        public Function0Impl setValue(com.dortedex.aar.sections.login.LoginViewModel value) {
            this.value = value;
            // Returns null for a null view model, so callers get no function rather than one with
            // nothing to call.
            return value == null ? null : this;
        }

        @Override
        public kotlin.Unit invoke() {
            value.login();
            return null;
        }
    }
}
