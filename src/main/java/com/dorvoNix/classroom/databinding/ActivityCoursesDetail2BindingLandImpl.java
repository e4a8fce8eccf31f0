/*
 * Holds typed references to the views of a screen layout. Construction runs in two stages. The
 * public constructor has mapBindings walk the view tree into a 78-slot array, using the id table
 * built in the static block. The private constructor then casts each slot and hands it to the base
 * class in the order that class expects. The binding has no variables and no observed fields, so
 * its dirty flag only records whether a rebind is pending: invalidateAll raises it, and
 * executeBindings clears it without touching any view.
 */
package com.dorvoNix.classroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvoNix.classroom.R;

public class ActivityCoursesDetail2BindingLandImpl extends ActivityCoursesDetail2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots 0 and 1 have no entry
        // here, so they are not found through this table.
        sViewsWithIds = new android.util.SparseIntArray();
        // The included title layout's root sits in slot 2. Because sIncludes is null, the include
        // is found only by this id, and the constructor wraps it with
        // IncludeTitleLayoutBinding.bind.
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.abl_top, 3);
        sViewsWithIds.put(R.id.cl_cover, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.ll_limit_buy, 6);
        sViewsWithIds.put(R.id.tv_course_status, 7);
        sViewsWithIds.put(R.id.tv_day2, 8);
        sViewsWithIds.put(R.id.tv_hour2, 9);
        sViewsWithIds.put(R.id.tv_minute2, 10);
        sViewsWithIds.put(R.id.tv_second2, 11);
        sViewsWithIds.put(R.id.space1, 12);
        sViewsWithIds.put(R.id.cl_coupon, 13);
        sViewsWithIds.put(R.id.iv_coupon, 14);
        sViewsWithIds.put(R.id.tv_coupon_content, 15);
        sViewsWithIds.put(R.id.ll_coupon, 16);
        sViewsWithIds.put(R.id.tv_get_coupon, 17);
        sViewsWithIds.put(R.id.space2, 18);
        sViewsWithIds.put(R.id.cl_pintuan, 19);
        sViewsWithIds.put(R.id.tv_pintuan_price, 20);
        sViewsWithIds.put(R.id.tv_search, 21);
        sViewsWithIds.put(R.id.tv_pintuan_sold_num, 22);
        sViewsWithIds.put(R.id.tv_pintuan_content, 23);
        sViewsWithIds.put(R.id.tv_pintuan_good_name, 24);
        sViewsWithIds.put(R.id.tv_pintuan_good_price, 25);
        sViewsWithIds.put(R.id.pintuan_countdown, 26);
        sViewsWithIds.put(R.id.countdown_view, 27);
        sViewsWithIds.put(R.id.space3, 28);
        sViewsWithIds.put(R.id.cl_help, 29);
        sViewsWithIds.put(R.id.tv_group_num, 30);
        sViewsWithIds.put(R.id.ll_help_countdown, 31);
        sViewsWithIds.put(R.id.tv_day_help, 32);
        sViewsWithIds.put(R.id.tv_hour_help, 33);
        sViewsWithIds.put(R.id.tv_minute_help, 34);
        sViewsWithIds.put(R.id.tv_second_help, 35);
        sViewsWithIds.put(R.id.space4, 36);
        sViewsWithIds.put(R.id.tv_group_level, 37);
        sViewsWithIds.put(R.id.tv_need_help, 38);
        sViewsWithIds.put(R.id.tv_go_help, 39);
        sViewsWithIds.put(R.id.ll_group_price, 40);
        sViewsWithIds.put(R.id.tv_group_price, 41);
        sViewsWithIds.put(R.id.tv_group_price_suff, 42);
        sViewsWithIds.put(R.id.tv_group_original_price, 43);
        sViewsWithIds.put(R.id.tv_people_num2, 44);
        sViewsWithIds.put(R.id.cl_price_info, 45);
        sViewsWithIds.put(R.id.tv_price, 46);
        sViewsWithIds.put(R.id.tv_price_suff, 47);
        sViewsWithIds.put(R.id.tv_original_price3, 48);
        sViewsWithIds.put(R.id.tv_people_num, 49);
        sViewsWithIds.put(R.id.cl_gift, 50);
        sViewsWithIds.put(R.id.tv_gift_count, 51);
        sViewsWithIds.put(R.id.tv_gift_content, 52);
        sViewsWithIds.put(R.id.cl_question, 53);
        sViewsWithIds.put(R.id.tv_question_content, 54);
        sViewsWithIds.put(R.id.tab_layout, 55);
        sViewsWithIds.put(R.id.v_pager, 56);
        sViewsWithIds.put(R.id.ll_count_down2, 57);
        sViewsWithIds.put(R.id.tv_day3, 58);
        sViewsWithIds.put(R.id.tv_hour3, 59);
        sViewsWithIds.put(R.id.tv_minute3, 60);
        sViewsWithIds.put(R.id.tv_second3, 61);
        sViewsWithIds.put(R.id.ll_courses_desc, 62);
        sViewsWithIds.put(R.id.tv_zixun, 63);
        sViewsWithIds.put(R.id.tv_yu_yue, 64);
        sViewsWithIds.put(R.id.tv_official_accounts, 65);
        sViewsWithIds.put(R.id.tv_buy, 66);
        sViewsWithIds.put(R.id.ll_pintuan, 67);
        sViewsWithIds.put(R.id.ll_buy, 68);
        sViewsWithIds.put(R.id.tv_original_price2, 69);
        sViewsWithIds.put(R.id.ll_pintuan_buy, 70);
        sViewsWithIds.put(R.id.tv_pintuan_price2, 71);
        sViewsWithIds.put(R.id.ll_help, 72);
        sViewsWithIds.put(R.id.ll_buy_help, 73);
        sViewsWithIds.put(R.id.ll_help_get_course, 74);
        sViewsWithIds.put(R.id.ll_help_count_down, 75);
        sViewsWithIds.put(R.id.tab_layout2, 76);
        // v_pager2 takes the highest slot, 77, which is why the constructor asks mapBindings for
        // 78 slots; adding an entry with a higher slot needs a larger count.
        sViewsWithIds.put(R.id.v_pager2, 77);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * mapBindings returns an array in which any slot whose view was not found stays null, which is
     * why slot 2 is checked before being wrapped.
     */
    public ActivityCoursesDetail2BindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 78, sIncludes, sViewsWithIds));
    }
    private ActivityCoursesDetail2BindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order. For example,
        // R.id.abl_top maps to slot 3, so bindings[3] is cast to AppBarLayout and passed first. A
        // view of another type at any slot throws ClassCastException here. The 0 is the number of
        // observed local fields, which matches onFieldChange having no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[40]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[45]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[53]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[68]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[73]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[57]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[72]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[31]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[74]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[67]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[70]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[75]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.legacy.widget.Space) bindings[12]
            , (androidx.legacy.widget.Space) bindings[18]
            , (androidx.legacy.widget.Space) bindings[28]
            , (androidx.legacy.widget.Space) bindings[36]
            , bindings[2] != null ? com.dorvoNix.classroom.databinding.IncludeTitleLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[21]
            , (cn.iwgang.countdownview.CountdownView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[55]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[76]
            , (androidx.viewpager.widget.ViewPager) bindings[56]
            , (androidx.viewpager.widget.ViewPager) bindings[77]
            );
        // Slot 0 is kept in a private field instead of being passed to the base class. Its tag is
        // cleared along with rootView's so the views no longer carry binding tags.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.rootView.setTag(null);
        // setRootTag stores this binding on root, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // Called last so that every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, so hasPendingBindings on one
        // thread sees a change made on another.
        synchronized(this) {
                // Only bit 0 exists, as the flag mapping below shows. Setting it marks the whole
                // binding dirty, and requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings has run and
            // cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held, so every id is reported as accepted while nothing is stored or
        // marked dirty.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no localFieldId can match, so every change report returns
        // false and requests no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated. Clearing the flag is the whole effect, so hasPendingBindings
            // returns false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
