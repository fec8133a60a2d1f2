/*
 * Binds one discovery list row to a DiscoveryListItemViewModel. No LiveData is observed, so the
 * row changes only through setViewModel or invalidateAll. Each of these sets a dirty bit, and
 * requestRebind schedules executeBindings. That pass reads the leader and the extra info from the
 * model, then writes the icon, both texts and the visibility value for the model line in one step.
 */
package com.dortedex.aar.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.aar.BR;

@SuppressWarnings("unchecked")
@SuppressLint({"Range", "RestrictedApi"})
public class ListItemDiscoveryBindingImpl extends ListItemDiscoveryBinding {

    // Both lookups are null, so mapBindings finds all four views by their binding tags.
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListItemDiscoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemDiscoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, consistent with onFieldChange having nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags used to find the views, now that the views are held in fields.
        this.discoveryListItemIcon.setTag(null);
        this.discoveryListItemModel.setTag(null);
        this.discoveryListItemNiceName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask tested in executeBindings, so the first pass fills
                // the whole row.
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
            setViewModel((com.dortedex.aar.sections.discovery.DiscoveryListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.aar.sections.discovery.DiscoveryListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Any new model, including null, sets bit 0x1, and the whole row is rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No sources are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a model set during binding triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.aar.sections.discovery.DiscoveryListItemViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable androidxAppCompatContentResUtilsGetDrawableDiscoveryListItemIconContextViewModelLeaderIsEdgeIDRAWABLEIC_SITEIDRAWABLEIC_SPEAKER = null;
        java.lang.String viewModelLeaderName = null;
        boolean viewModelExtraInfoIsEmpty = false;
        java.lang.String viewModelExtraInfo = null;
        boolean viewModelLeaderIsEdge = false;
        com.dortedex.aar.model.DiscoveredLeader viewModelLeader = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, the leader and the extra info stay null. The row then gets
                // the speaker icon, null texts and a visibility value of true.
                if (viewModel != null) {
                    // read viewModel.leader
                    viewModelLeader = viewModel.getLeader();
                    // read viewModel.extraInfo()
                    viewModelExtraInfo = viewModel.extraInfo();
                }


                // isEdge selects ic_site and otherwise ic_speaker. getDrawableFromResource loads
                // the chosen drawable through the icon view's context.
                if (viewModelLeader != null) {
                    // read viewModel.leader.isEdge()
                    viewModelLeaderIsEdge = viewModelLeader.isEdge();
                    // read viewModel.leader.name
                    viewModelLeaderName = viewModelLeader.getName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelLeaderIsEdge) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.leader.isEdge() ? R.drawable.ic_site : R.drawable.ic_speaker
                androidxAppCompatContentResUtilsGetDrawableDiscoveryListItemIconContextViewModelLeaderIsEdgeIDRAWABLEIC_SITEIDRAWABLEIC_SPEAKER = getDrawableFromResource(discoveryListItemIcon,((viewModelLeaderIsEdge) ? (com.dortedex.aar.R.drawable.ic_site) : (com.dortedex.aar.R.drawable.ic_speaker)));


                // Null extra info is not checked for emptiness, so it passes true just like
                // non-empty text. Example: "" makes isEmpty true, and false is passed to
                // setVisibleOrGone.
                if (viewModelExtraInfo != null) {
                    // read viewModel.extraInfo().isEmpty()
                    viewModelExtraInfoIsEmpty = viewModelExtraInfo.isEmpty();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All four writes share the 0x3 mask, so the row is never left half updated by a pass.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.discoveryListItemIcon, androidxAppCompatContentResUtilsGetDrawableDiscoveryListItemIconContextViewModelLeaderIsEdgeIDRAWABLEIC_SITEIDRAWABLEIC_SPEAKER);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discoveryListItemModel, viewModelExtraInfo);
            BindingAdaptersKt.setVisibleOrGone(this.discoveryListItemModel, !viewModelExtraInfoIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discoveryListItemNiceName, viewModelLeaderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel == null
        flag 2 (0x4L): viewModel.leader.isEdge() ? R.drawable.ic_site : R.drawable.ic_speaker
        flag 3 (0x8L): viewModel.leader.isEdge() ? R.drawable.ic_site : R.drawable.ic_speaker
    flag mapping end*/
}
