/*
 * Supplies the concrete binding for activity_courses_detail2. A static table assigns each view id
 * an index, the base class's mapBindings walks the inflated tree into an array by those indexes,
 * and the constructor casts each slot into the matching field of ActivityCoursesDetail2Binding.
 * The layout declares no variables and observes no fields, so the binding cycle only toggles
 * mDirtyFlags: invalidateAll sets a bit and requests a rebind, hasPendingBindings reports whether
 * any bit is set, and executeBindings clears them without touching a view. Each read and write of
 * mDirtyFlags inside these methods holds the instance lock.
 */
package com.dorvoNix.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoNix.classroom.R;

/**
 * Adds the index table and the empty binding cycle to the abstract binding; instances come from
 * the public two-argument constructor.
 */
public class ActivityCoursesDetail2BindingImpl extends ActivityCoursesDetail2Binding {

    /**
     * Always null here, so mapBindings resolves no include table; the title include is instead
     * bound from its own slot in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array. Slot 0 is absent from the
     * table, and the constructor reads bindings[0] as rootView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The included title layout gets slot 1 like an ordinary view; the constructor then wraps
        // that view with IncludeTitleLayoutBinding.bind.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.cl_cover, 3);
        sViewsWithIds.put(R.id.iv_cover, 4);
        sViewsWithIds.put(R.id.ll_count_down, 5);
        sViewsWithIds.put(R.id.tv_course_status, 6);
        sViewsWithIds.put(R.id.tv_day2, 7);
        sViewsWithIds.put(R.id.tv_hour2, 8);
        sViewsWithIds.put(R.id.tv_minute2, 9);
        sViewsWithIds.put(R.id.tv_second2, 10);
        sViewsWithIds.put(R.id.space1, 11);
        sViewsWithIds.put(R.id.cl_coupon, 12);
        sViewsWithIds.put(R.id.tv_amount, 13);
        sViewsWithIds.put(R.id.tv_coupon_content, 14);
        sViewsWithIds.put(R.id.tv_time2, 15);
        sViewsWithIds.put(R.id.tv_get_coupon, 16);
        sViewsWithIds.put(R.id.space2, 17);
        sViewsWithIds.put(R.id.cl_pintuan, 18);
        sViewsWithIds.put(R.id.tv_pintuan_price, 19);
        sViewsWithIds.put(R.id.tv_content, 20);
        sViewsWithIds.put(R.id.tv_original_price, 21);
        sViewsWithIds.put(R.id.tv_day, 22);
        sViewsWithIds.put(R.id.tv_hour, 23);
        sViewsWithIds.put(R.id.tv_minute, 24);
        sViewsWithIds.put(R.id.tv_second, 25);
        sViewsWithIds.put(R.id.tv_count_down, 26);
        sViewsWithIds.put(R.id.space3, 27);
        sViewsWithIds.put(R.id.cl_help, 28);
        sViewsWithIds.put(R.id.tv_group_num, 29);
        sViewsWithIds.put(R.id.ll_help_countdown, 30);
        sViewsWithIds.put(R.id.tv_day_help, 31);
        sViewsWithIds.put(R.id.tv_hour_help, 32);
        sViewsWithIds.put(R.id.tv_minute_help, 33);
        sViewsWithIds.put(R.id.tv_second_help, 34);
        sViewsWithIds.put(R.id.space4, 35);
        sViewsWithIds.put(R.id.tv_name, 36);
        sViewsWithIds.put(R.id.tv_time, 37);
        sViewsWithIds.put(R.id.tv_teacher_name, 38);
        sViewsWithIds.put(R.id.cl_pintuan_info, 39);
        sViewsWithIds.put(R.id.tv_group_price, 40);
        sViewsWithIds.put(R.id.tv_group_price_suff, 41);
        sViewsWithIds.put(R.id.tv_group_original_price, 42);
        sViewsWithIds.put(R.id.tv_people_num2, 43);
        sViewsWithIds.put(R.id.cl_price_info, 44);
        sViewsWithIds.put(R.id.tv_price, 45);
        sViewsWithIds.put(R.id.tv_price_suff, 46);
        sViewsWithIds.put(R.id.tv_original_price3, 47);
        sViewsWithIds.put(R.id.tv_people_num, 48);
        sViewsWithIds.put(R.id.cl_gift, 49);
        sViewsWithIds.put(R.id.tv_gift_count, 50);
        sViewsWithIds.put(R.id.tv_gift_content, 51);
        sViewsWithIds.put(R.id.cl_question, 52);
        sViewsWithIds.put(R.id.tv_question_content, 53);
        sViewsWithIds.put(R.id.upTabLayout, 54);
        sViewsWithIds.put(R.id.vPager, 55);
        sViewsWithIds.put(R.id.ll_count_down2, 56);
        sViewsWithIds.put(R.id.tv_day3, 57);
        sViewsWithIds.put(R.id.tv_hour3, 58);
        sViewsWithIds.put(R.id.tv_minute3, 59);
        sViewsWithIds.put(R.id.tv_second3, 60);
        sViewsWithIds.put(R.id.ll_bottom, 61);
        sViewsWithIds.put(R.id.tv_zixun, 62);
        sViewsWithIds.put(R.id.tv_yu_yue, 63);
        sViewsWithIds.put(R.id.tv_official_accounts, 64);
        sViewsWithIds.put(R.id.tv_buy, 65);
        sViewsWithIds.put(R.id.ll_pintuan, 66);
        sViewsWithIds.put(R.id.ll_buy, 67);
        sViewsWithIds.put(R.id.tv_original_price2, 68);
        sViewsWithIds.put(R.id.ll_pintuan_buy, 69);
        sViewsWithIds.put(R.id.tv_pintuan_price2, 70);
        sViewsWithIds.put(R.id.ll_help, 71);
        sViewsWithIds.put(R.id.ll_buy_help, 72);
        // 73 is the highest slot, which is why the constructor asks mapBindings for 74 entries; a
        // new id with a higher slot needs that size raised to match, and slots must stay unique or
        // one view would overwrite another in the array.
        sViewsWithIds.put(R.id.ll_help_get_course, 73);
    }

    /**
     * Public entry point used when the layout is inflated or bound: it walks the tree once and
     * hands the filled array to the private constructor, so the walk finishes before any field is
     * assigned.
     */
    public ActivityCoursesDetail2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 74 is the array length, covering slots 0 to 73; with sIncludes null the walk resolves no
        // included layouts on its own.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, sIncludes, sViewsWithIds));
    }
    /**
     * Forwards each slot, cast to its field's view type, in the order the superclass constructor
     * declares. For example, slot 65 is registered for R.id.tv_buy, so bindings[65] becomes tvBuy
     * as a TextView.
     */
    private ActivityCoursesDetail2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count matches onFieldChange returning false, since nothing is
        // observed. llRight, upTabLayout2 and vPager2 receive a literal null, and titleLayout is
        // null whenever slot 1 holds no view, which matches the @Nullable marks on those four
        // fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[39]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[44]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[52]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[67]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[72]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[56]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[71]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[73]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[66]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[69]
            , null
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.legacy.widget.Space) bindings[11]
            , (androidx.legacy.widget.Space) bindings[17]
            , (androidx.legacy.widget.Space) bindings[27]
            , (androidx.legacy.widget.Space) bindings[35]
            , (bindings[1] != null) ? com.dorvoNix.classroom.databinding.IncludeTitleLayoutBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[20]
            , (cn.iwgang.countdownview.CountdownView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[54]
            , null
            , (androidx.viewpager.widget.ViewPager) bindings[55]
            , null
        );
        // Clears the plain tag on the root view once the tree has been mapped; the binding is
        // stored on the root in the next step.
        this.rootView.setTag(null);
        // Records this binding on the root view so a later bind or DataBindingUtil lookup on the
        // same view finds this instance instead of building a second one.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and requests the first
        // rebind.
        invalidateAll();
    }

    /**
     * One flag bit is enough because no variables need separate tracking; setting it under the
     * lock keeps it consistent with hasPendingBindings and executeBindings, which take the same
     * lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the synchronized block, so the lock is not held while the base class
        // schedules the rebind.
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, since mDirtyFlags starts as all ones and
     * invalidateAll leaves it at 0x1; afterwards it stays false until the next invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout has no variables, so the id and value are ignored and nothing is stored; the
     * method still returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for every field because none is registered for observation, so no field change
     * can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no binding expressions, the only work is resetting mDirtyFlags to 0 under the lock;
     * views keep whatever state code sets on them directly through the fields.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
