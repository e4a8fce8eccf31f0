/*
 * Concrete binding for activity_tab that collects the layout's views into an array once, hands
 * them to the inherited fields, and wraps an included tips view when one is present. The layout
 * has no variables or observed fields, so the dirty-flag cycle only sets and clears a single bit.
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.dorvoNix.classroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoNix.classroom.R;

public class ActivityTabBindingImpl extends ActivityTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.rgTools, 4);
        sViewsWithIds.put(R.id.rbMain, 5);
        sViewsWithIds.put(R.id.rbMyStudy, 6);
        sViewsWithIds.put(R.id.rbQuestion, 7);
        sViewsWithIds.put(R.id.rbWelfare, 8);
        sViewsWithIds.put(R.id.rbMine, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @Nullable
    private final com.dorvoNix.classroom.databinding.LayoutTipsBinding mboundView11;

    public ActivityTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 10-entry array whose slot numbers the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 2 may be null; in that case the field stays null, otherwise LayoutTipsBinding.bind
        // wraps that view.
        this.mboundView11 = bindings[2] != null ? com.dorvoNix.classroom.databinding.LayoutTipsBinding.bind((android.view.View) bindings[2]) : null;
        // The tags are cleared because the mapping step has already read them; setRootTag then
        // stores this binding on root so later binding lookups on that view find it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Stores nothing and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, since no fields are registered for observation.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        	}
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
