/*
 * Implements the binding for fragment_home_main_old. A static table maps view ids to array slots,
 * and the constructor has ViewDataBinding walk the inflated hierarchy into a fourteen-slot array.
 * Each slot is then passed to the matching view field of the superclass. The layout has no
 * variables or expressions, so invalidateAll sets the dirty flag and executeBindings clears it
 * without updating any view.
 */
package com.dorvoNix.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RollTextView;

public class FragmentHomeMainOldBindingImpl extends FragmentHomeMainOldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot index in the bindings array; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297615, 1);
        sViewsWithIds.put(R.id.cl_top, 2);
        sViewsWithIds.put(R.id.ll_search, 3);
        sViewsWithIds.put(R.id.iv_search, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.iv_tips, 6);
        sViewsWithIds.put(R.id.view_tips, 7);
        sViewsWithIds.put(R.id.up_tabLayout, 8);
        sViewsWithIds.put(R.id.refresh_layout, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.cl_main_ad_pop, 11);
        sViewsWithIds.put(R.id.tv_close_main_ad_pop, 12);
        sViewsWithIds.put(R.id.iv_main_ad, 13);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentHomeMainOldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-element array, one slot per entry in sViewsWithIds plus the root,
        // before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentHomeMainOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (LinearLayoutCompat) bindings[11]
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[13]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (LinearLayoutCompat) bindings[3]
            , (RecyclerView) bindings[10]
            , (SmartRefreshLayout) bindings[9]
            , (LinearLayoutCompat) bindings[1]
            , (TextView) bindings[12]
            , (RollTextView) bindings[5]
            , (TabLayout) bindings[8]
            , (View) bindings[7]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so the binding
        // can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; setting it and then calling requestRebind schedules
                // executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings turns false after a rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
