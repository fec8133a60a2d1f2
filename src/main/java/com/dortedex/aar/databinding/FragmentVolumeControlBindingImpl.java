/*
 * Binds a volume control layout to a VolumeControlViewModel and keeps eight views in step with the
 * model's config, Wi-Fi access, task flags and volume. Four LiveData sources are registered in
 * slots 0 to 3. A change to any of them, or a call to setViewModel, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and
 * recomputes only the values whose source bits are dirty. Higher bits in its local copy record
 * which branch of each config or flag choice applies, and each view is written only when a bit it
 * depends on was set.
 */
package com.dortedex.aar.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dortedex.aar.R;
import com.dortedex.aar.configuration.CenterConfiguration;
import com.dortedex.aar.configuration.Configuration;
import com.dortedex.aar.configuration.EdgeConfiguration;
import com.dortedex.aar.configuration.RelayConfiguration;
import com.dortedex.aar.configuration.SelectedSiteConfig;
import com.dortedex.aar.model.Volume;
import com.dortedex.aar.ui.PulseAnimationViewKt;
import com.dortedex.aar.ui.circularslider.CircularSlider;
import com.dortedex.aar.ui.circularslider.CircularSliderKt;

/**
 * Bits 0x1 to 0x8 of mDirtyFlags map to LiveData slots 0 to 3, 0x10 to the view model variable and
 * 0x20 to a full invalidation. Masks such as 0x34 combine a slot bit with 0x10 and 0x20, so any of
 * the three triggers that work.
 */
public class FragmentVolumeControlBindingImpl extends FragmentVolumeControlBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expressions, each with its index in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The logo is found only by its id and stored at index 8, where the constructor reads it
        // as the third view argument.
        sViewsWithIds.put(R.id.login_axis_logo, 8);
    }

    public FragmentVolumeControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 9 entries, indices 0 to 8, which the
        // private constructor casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentVolumeControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable local fields, matching the LiveData slots 0 to 3 that
        // executeBindings registers.
        super(bindingComponent, root, 4
            , (com.dortedex.aar.ui.circularslider.CircularSlider) bindings[6]
            , (com.dortedex.aar.ui.PulseAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.csControllerView.setTag(null);
        this.csLoadingView.setTag(null);
        this.muteButton.setTag(null);
        this.volumeControlSiteIcon.setTag(null);
        this.volumeControlSiteName.setTag(null);
        this.volumeControlZoneIcon.setTag(null);
        this.volumeControlZoneName.setTag(null);
        this.volumeFragment.setTag(null);
        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass; 0x20 is inside every mask in executeBindings, so every value
        // is computed and every view written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already covers every dependency.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit, including a branch-free 0x20, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            setViewModel((com.dortedex.aar.sections.volumecontrol.VolumeControlViewModel) variable);
        }
        else {
            // Any id other than the view model returns false, telling the caller this layout has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.aar.sections.volumecontrol.VolumeControlViewModel ViewModel) {
        // The model is stored before the dirty bit is set, so the next executeBindings reads the
        // new model. The old model's LiveData stay registered until that pass replaces them slot
        // by slot.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Announces a change to the bindable property with id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and each case sets
        // that slot's bit, from 0x1 for slot 0 up to 0x8 for slot 3. A true result makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPerformingTasks((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPerformingTasks((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHasWifiAccess((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelVolume((androidx.lifecycle.MutableLiveData<com.dortedex.aar.model.Volume>) object, fieldId);
        }
        // An unknown slot changes no flags and schedules nothing.
        return false;
    }
    // field id 0 means all properties changed
    private boolean onChangeViewModelPerformingTasks(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPerformingTasks, int fieldId) {
        // Only a whole-value change counts; any other field id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPerformingTasks(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsPerformingTasks, int fieldId) {
        // Same pattern for slot 1, bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasWifiAccess(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasWifiAccess, int fieldId) {
        // Same pattern for slot 2, bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolume(androidx.lifecycle.MutableLiveData<com.dortedex.aar.model.Volume> ViewModelVolume, int fieldId) {
        // Same pattern for slot 3, bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes that arrive while binding is
        // in progress set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against a single model even if setViewModel runs at
        // the same time.
        com.dortedex.aar.sections.volumecontrol.VolumeControlViewModel viewModel = mViewModel;
        boolean viewModelPerformingTasksGetValue = false;
        java.lang.String viewModelConfigNiceName = null;
        Drawable viewModelConfigZoneIcon = null;
        java.lang.Boolean viewModelHasWifiAccessGetValue = null;
        boolean viewModelConfigIsEdge = false;
        boolean viewModelConfigIsNotCenter = false;
        java.lang.String viewModelMuteDescription = null;
        int viewModelVolumeMutedTintColor = 0;
        boolean viewModelConfigIsCenter = false;
        java.lang.String viewModelVolumeDescription = null;
        CircularSlider.State viewModelHasWifiAccessState = null;
        Configuration viewModelConfig = null;

        // 0x3f covers all six source bits; with none set, the pass skips every computation.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is slot 0, the model or a full invalidation.
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelPerformingTasks = null;
                if (viewModel != null) {
                    // read viewModel.performingTasks
                    viewModelPerformingTasks = viewModel.isPerformingTasks();
                }
                // Ties slot 0 to this LiveData, so its changes come back through onFieldChange
                // case 0 as bit 0x1. A null model leaves the slot with nothing observed.
                updateLiveDataRegistration(0, viewModelPerformingTasks);

                // read safeUnbox(viewModel.performingTasks.getValue())
                viewModelPerformingTasksGetValue = ViewDataBinding.safeUnbox(viewModelPerformingTasks != null ? viewModelPerformingTasks.getValue() : null);
            }
            // 0x34 is Wi-Fi access, the model or a full invalidation. Config is read here too,
            // because the slider and the mute button depend on both.
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelHasWifiAccess = null;
                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.getConfig();
                    // read viewModel.hasWifiAccess
                    viewModelHasWifiAccess = viewModel.getHasWifiAccess();
                }
                updateLiveDataRegistration(2, viewModelHasWifiAccess);

                // Config is a plain property rather than LiveData, so values derived only from it
                // are recomputed only when the whole model or everything is dirty.
                if ((dirtyFlags & 0x30L) != 0) {
                    boolean viewModelConfigIsRelay = viewModelConfig instanceof RelayConfiguration;
                    viewModelConfigIsEdge = viewModelConfig instanceof EdgeConfiguration;
                    // Branch bits go only into the local copy: 0x800 or 0x400 for relay or not,
                    // and 0x20000 or 0x10000 for edge or not. The edge choice later decides which
                    // zone name is read.
                    if (viewModelConfigIsRelay) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                    if (viewModelConfigIsEdge) {
                            dirtyFlags |= 0x20000L | 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L | 0x100000L;
                    }

                    // A null config leaves the name null, and the zone icon falls to
                    // ic_speaker_group because a null config is not a RelayConfiguration.
                    if (viewModelConfig != null) {
                        // read viewModel.config.niceName
                        viewModelConfigNiceName = viewModelConfig.getNiceName();
                    }

                    // read viewModel.config instanceof RelayConfiguration ? @drawable/ic_speaker : @drawable/ic_speaker_group
                    viewModelConfigZoneIcon = getDrawableFromResource(volumeControlZoneIcon, viewModelConfigIsRelay ? R.drawable.ic_speaker :
                        R.drawable.ic_speaker_group);
                }

                // read viewModel.config instanceof CenterConfiguration
                viewModelConfigIsCenter = viewModelConfig instanceof CenterConfiguration;
                // 0x10000 is set only when the block above found a non-edge config. In that case
                // 0x200 marks a center config, whose zone name comes from its selected site, and
                // 0x100 marks any other config, whose zone name is its niceName.
                if ((dirtyFlags & 0x10000L) != 0) {
                    if (viewModelConfigIsCenter) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // 0x400000, meaning not center, later allows the Wi-Fi value to decide whether the
                // mute button is enabled.
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelConfigIsCenter) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                if (viewModelHasWifiAccess != null) {
                    // read viewModel.hasWifiAccess.getValue()
                    viewModelHasWifiAccessGetValue = viewModelHasWifiAccess.getValue();
                }
                viewModelConfigIsNotCenter = !viewModelConfigIsCenter;

                // read safeUnbox(viewModel.hasWifiAccess.getValue())
                boolean viewModelHasWifiAccessUnboxed = ViewDataBinding.safeUnbox(viewModelHasWifiAccessGetValue);
                // Records the Wi-Fi branch, 0x8000 for true and 0x4000 for false.
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelHasWifiAccessUnboxed) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // A null or false Wi-Fi value unboxes to false and gives ERROR; true gives ACTIVE.
                viewModelHasWifiAccessState = viewModelHasWifiAccessUnboxed ? CircularSlider.State.ACTIVE : CircularSlider.State.ERROR;
            }
            // 0x32 is slot 1, the model or a full invalidation. The result chooses between the
            // loading and idle descriptions for the fragment root.
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelIsPerformingTasks = null;
                if (viewModel != null) {
                    // read viewModel.isPerformingTasks
                    viewModelIsPerformingTasks = viewModel.isPerformingTasks();
                }
                // Slot 1 is registered separately from slot 0, so its changes set 0x2 and refresh
                // only the description.
                updateLiveDataRegistration(1, viewModelIsPerformingTasks);

                // read safeUnbox(viewModel.isPerformingTasks.getValue())
                boolean viewModelIsPerformingTasksGetValue = ViewDataBinding.safeUnbox(viewModelIsPerformingTasks != null ? viewModelIsPerformingTasks.getValue() : null);
                if (viewModelIsPerformingTasksGetValue) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }

                // read safeUnbox(viewModel.isPerformingTasks.getValue()) ? @string/cd_volume_control_loading : @string/cd_volume_control_idle
                viewModelVolumeDescription = volumeFragment.getResources().getString(viewModelIsPerformingTasksGetValue ? R.string.cd_volume_control_loading : R.string.cd_volume_control_idle);
            }
            // 0x38 is volume, the model or a full invalidation.
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<Volume> viewModelVolume = null;
                if (viewModel != null) {
                    // read viewModel.volume
                    viewModelVolume = viewModel.getVolume();
                }
                updateLiveDataRegistration(3, viewModelVolume);

                Volume viewModelVolumeGetValue = null;
                if (viewModelVolume != null) {
                    // read viewModel.volume.getValue()
                    viewModelVolumeGetValue = viewModelVolume.getValue();
                }

                // A null LiveData or a null volume counts as unmuted.
                boolean viewModelVolumeGetValueMuted = false;
                if (viewModelVolumeGetValue != null) {
                    // read viewModel.volume.getValue().muted
                    viewModelVolumeGetValueMuted = viewModelVolumeGetValue.getMuted();
                }
                // Muted gives the unmute label and the accent tint; unmuted gives the mute label
                // and the primary text tint.
                if (viewModelVolumeGetValueMuted) {
                        dirtyFlags |= 0x80L | 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x1000L;
                }

                // read viewModel.volume.getValue().muted ? @string/cd_mute_icon_unmute : @string/cd_mute_icon_mute
                viewModelMuteDescription = muteButton.getResources().getString(viewModelVolumeGetValueMuted ? R.string.cd_mute_icon_unmute : R.string.cd_mute_icon_mute);

                // read viewModel.volume.getValue().muted ? @color/app_accent_color : @color/app_primary_text_color
                viewModelVolumeMutedTintColor = getColorFromResource(muteButton, viewModelVolumeGetValueMuted ? R.color.app_accent_color : R.color.app_primary_text_color);
            }
        }
        // batch finished

        boolean viewModelHasWifiAccessEnabled = (dirtyFlags & 0x400000L) != 0 ? ViewDataBinding.safeUnbox(viewModelHasWifiAccessGetValue) : false;
        // the site views are shown for edge and center configurations
        boolean viewModelConfigShowsSite = false;
        // Example: edge gives true, center gives true, and relay or a null config gives false.
        if ((dirtyFlags & 0x30L) != 0) {
            viewModelConfigShowsSite = viewModelConfigIsEdge ? true : viewModelConfigIsCenter;
        }

        java.lang.String viewModelConfigAsEdgeConfigurationSelectedZoneName = null;
        java.lang.String viewModelConfigSelectedSiteConfigSelectedZoneName = null;
        // 0x20300 is set when the config is edge, center, or some other non-edge type.
        if ((dirtyFlags & 0x20300L) != 0) {
            if (viewModel != null) {
                // read viewModel.config
                viewModelConfig = viewModel.getConfig();
            }
            // The cast cannot fail, because 0x20000 is set only after the instanceof
            // EdgeConfiguration check succeeded.
            if ((dirtyFlags & 0x20000L) != 0) {
                EdgeConfiguration viewModelConfigAsEdgeConfiguration = null;
                if (viewModelConfig != null) {
                    viewModelConfigAsEdgeConfiguration = (EdgeConfiguration) viewModelConfig;
                }
                if (viewModelConfigAsEdgeConfiguration != null) {
                    // read (viewModel.config).selectedZoneName
                    viewModelConfigAsEdgeConfigurationSelectedZoneName = viewModelConfigAsEdgeConfiguration.getSelectedZoneName();
                }
            }
            // For a non-edge, non-center config, niceName is read again to serve as the zone name
            // below.
            if ((dirtyFlags & 0x100L) != 0) {
                if (viewModelConfig != null) {
                    // read viewModel.config.niceName
                        viewModelConfigNiceName = viewModelConfig.getNiceName();
                }
            }
            // 0x200 is set only when instanceof CenterConfiguration held. A null selected site
            // config leaves the zone name null.
            if ((dirtyFlags & 0x200L) != 0) {
                CenterConfiguration viewModelConfigAsCenterConfiguration = null;
                if (viewModelConfig != null) {
                    viewModelConfigAsCenterConfiguration = (CenterConfiguration) viewModelConfig;
                }
                SelectedSiteConfig viewModelConfigAsCenterConfigurationSelectedSiteConfig = null;
                if (viewModelConfigAsCenterConfiguration != null) {
                    // read (viewModel.config).selectedSiteConfig
                    viewModelConfigAsCenterConfigurationSelectedSiteConfig = viewModelConfigAsCenterConfiguration.getSelectedSiteConfig();
                }
                if (viewModelConfigAsCenterConfigurationSelectedSiteConfig != null) {
                    // read (viewModel.config).selectedSiteConfig.selectedZoneName
                    viewModelConfigSelectedSiteConfigSelectedZoneName = viewModelConfigAsCenterConfigurationSelectedSiteConfig.getSelectedZoneName();
                }
            }
        }

        // Example: for a relay config, 0x10000 is set and the config is not center, so the zone
        // name becomes niceName. A center config keeps its site's zone name. When 0x10000 is
        // unset, because the config is edge or the pass had no 0x30 bits, the value is cleared,
        // and edge uses its own name below.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (!viewModelConfigIsCenter) {
                viewModelConfigSelectedSiteConfigSelectedZoneName = viewModelConfigNiceName;
            }
        }
        else {
            viewModelConfigSelectedSiteConfigSelectedZoneName = null;
        }

        boolean viewModelMuteButtonEnabled = false;
        // A center config always enables mute. Otherwise the Wi-Fi value decides, and null counts
        // as false, so a relay with no Wi-Fi access gets a disabled button.
        if ((dirtyFlags & 0x34L) != 0) {
            viewModelMuteButtonEnabled = viewModelConfigIsCenter ? true : viewModelHasWifiAccessEnabled;
        }
        java.lang.String viewModelConfigSelectedZoneName = null;
        // An edge config takes the zone name from EdgeConfiguration; any other type takes the
        // value settled above.
        if ((dirtyFlags & 0x30L) != 0) {
            viewModelConfigSelectedZoneName = viewModelConfigIsEdge ? viewModelConfigAsEdgeConfigurationSelectedZoneName : viewModelConfigSelectedSiteConfigSelectedZoneName;
        }

        // Both the slider state and the mute enable depend on Wi-Fi and config, so they are
        // written together.
        if ((dirtyFlags & 0x34L) != 0) {
            CircularSliderKt.setState(this.csControllerView, viewModelHasWifiAccessState, viewModelConfigIsNotCenter);
            this.muteButton.setEnabled(viewModelMuteButtonEnabled);
        }
        // Only 0x31 drives the pulse animation, from slot 0's value, where null counts as false.
        if ((dirtyFlags & 0x31L) != 0) {
            PulseAnimationViewKt.setAnimating(this.csLoadingView, viewModelPerformingTasksGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The content description needs API level 4. Tint lists need API level 21, so on older
            // releases the tint is not applied.
            if (getBuildSdkInt() >= 4) {
                muteButton.setContentDescription(viewModelMuteDescription);
            }
            if (getBuildSdkInt() >= 21) {
                muteButton.setImageTintList(Converters.convertColorToColorStateList(viewModelVolumeMutedTintColor));
            }
        }
        // Every site and zone view depends only on config, so they are written only when the model
        // changes or everything is invalidated.
        if ((dirtyFlags & 0x30L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.volumeControlSiteIcon, viewModelConfigShowsSite);
            TextViewBindingAdapter.setText(this.volumeControlSiteName, viewModelConfigNiceName);
            BindingAdaptersKt.setVisibleOrGone(this.volumeControlSiteName, viewModelConfigShowsSite);
            ImageViewBindingAdapter.setImageDrawable(this.volumeControlZoneIcon, viewModelConfigZoneIcon);
            TextViewBindingAdapter.setText(this.volumeControlZoneName, viewModelConfigSelectedZoneName);
        }
        // The fragment root's description follows only slot 1.
        if ((dirtyFlags & 0x32L) != 0) {

            if (getBuildSdkInt() >= 4) {
                volumeFragment.setContentDescription(viewModelVolumeDescription);
            }
        }
    }
    /**
     * Starts with all bits set, but invalidateAll at the end of the constructor replaces this with
     * 0x20 before any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
