/*
 * Maps the views of the course detail layout into one typed binding object. A static table links
 * view ids to slots in an array of 157 views. The public constructor has the data binding library
 * fill that array from the inflated tree, and the private constructor casts each slot and passes
 * it to the superclass. The ids ending in _hor take slots 64 to 121 and largely mirror the slots
 * from 3 to 63. The only mutable state is mDirtyFlags: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, always under the instance lock.
 */
package com.dorvoNix.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.model.course.CourseFloatLayout;
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView;
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar;

/**
 * Declares no layout variables and watches no observable fields, so a binding pass here only
 * resets the dirty flag; all views are set up once in the constructor.
 */
public class ActivityCoursesDetailBindingImpl extends ActivityCoursesDetailBinding  {

    /**
     * Left null by the static block, so mapBindings expands no included layouts itself; the title
     * include at slot 2 is bound by hand in the private constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keyed by view id, valued by the slot that view takes in the array returned by mapBindings;
     * slots 0 and 1 are not listed, so those two views must reach the array some other way than by
     * id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot from 2 to 156 is listed exactly once, which is why the bindings array is
        // sized 157 in the public constructor.
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is not cast to a view type; the constructor hands it to
        // IncludeTitleLayoutBinding.bind only when it is non-null.
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.layout_ver, 3);
        // Entries keyed by a literal id work the same way as those keyed by an R.id constant; slot
        // 4 is the one later cast to AppBarLayout, so the id here must belong to that view type or
        // the cast fails at construction.
        sViewsWithIds.put(2131296356, 4);
        sViewsWithIds.put(R.id.cl_cover, 5);
        sViewsWithIds.put(2131296879, 6);
        sViewsWithIds.put(2131297150, 7);
        sViewsWithIds.put(R.id.tv_course_status, 8);
        sViewsWithIds.put(R.id.tv_day2, 9);
        sViewsWithIds.put(R.id.tv_hour2, 10);
        sViewsWithIds.put(R.id.tv_minute2, 11);
        sViewsWithIds.put(R.id.tv_second2, 12);
        sViewsWithIds.put(R.id.ll_float_view, 13);
        sViewsWithIds.put(R.id.space1, 14);
        sViewsWithIds.put(R.id.cl_coupon, 15);
        sViewsWithIds.put(2131297942, 16);
        sViewsWithIds.put(R.id.tv_coupon_content, 17);
        sViewsWithIds.put(2131298693, 18);
        sViewsWithIds.put(R.id.tv_get_coupon, 19);
        sViewsWithIds.put(R.id.space2, 20);
        sViewsWithIds.put(R.id.cl_pintuan, 21);
        sViewsWithIds.put(R.id.tv_pintuan_price, 22);
        sViewsWithIds.put(2131298039, 23);
        sViewsWithIds.put(2131298411, 24);
        sViewsWithIds.put(2131298093, 25);
        sViewsWithIds.put(2131298221, 26);
        sViewsWithIds.put(2131298336, 27);
        sViewsWithIds.put(2131298563, 28);
        sViewsWithIds.put(2131298058, 29);
        sViewsWithIds.put(R.id.space3, 30);
        sViewsWithIds.put(R.id.cl_help, 31);
        sViewsWithIds.put(R.id.tv_group_num, 32);
        sViewsWithIds.put(R.id.ll_help_countdown, 33);
        sViewsWithIds.put(R.id.tv_day_help, 34);
        sViewsWithIds.put(R.id.tv_hour_help, 35);
        sViewsWithIds.put(R.id.tv_minute_help, 36);
        sViewsWithIds.put(R.id.tv_second_help, 37);
        sViewsWithIds.put(R.id.space4, 38);
        sViewsWithIds.put(R.id.cl_tab, 39);
        sViewsWithIds.put(R.id.tv_choose_pintuan, 40);
        sViewsWithIds.put(2131297996, 41);
        sViewsWithIds.put(R.id.space5, 42);
        sViewsWithIds.put(2131298361, 43);
        sViewsWithIds.put(2131298690, 44);
        sViewsWithIds.put(2131298679, 45);
        sViewsWithIds.put(2131296580, 46);
        sViewsWithIds.put(R.id.tv_group_price, 47);
        sViewsWithIds.put(R.id.tv_group_price_suff, 48);
        sViewsWithIds.put(R.id.tv_group_original_price, 49);
        sViewsWithIds.put(2131298433, 50);
        sViewsWithIds.put(R.id.cl_price_info, 51);
        sViewsWithIds.put(2131298463, 52);
        sViewsWithIds.put(R.id.tv_price_suff, 53);
        sViewsWithIds.put(R.id.tv_original_price3, 54);
        sViewsWithIds.put(2131298432, 55);
        sViewsWithIds.put(R.id.cl_gift, 56);
        sViewsWithIds.put(R.id.tv_gift_count, 57);
        sViewsWithIds.put(R.id.tv_gift_content, 58);
        sViewsWithIds.put(R.id.cl_question, 59);
        sViewsWithIds.put(R.id.tv_question_content, 60);
        sViewsWithIds.put(R.id.cl_agreement_class, 61);
        sViewsWithIds.put(2131298841, 62);
        sViewsWithIds.put(2131298863, 63);
        // Slot 64 opens the _hor group and is cast to NestedScrollView, while layout_ver at slot 3
        // is cast to CoordinatorLayout, so the two groups do not use the same container type.
        sViewsWithIds.put(R.id.layout_hor, 64);
        sViewsWithIds.put(R.id.cl_cover_hor, 65);
        sViewsWithIds.put(R.id.iv_cover_hor, 66);
        sViewsWithIds.put(R.id.ll_count_down_hor, 67);
        sViewsWithIds.put(R.id.tv_course_status_hor, 68);
        sViewsWithIds.put(R.id.tv_day2_hor, 69);
        sViewsWithIds.put(R.id.tv_hour2_hor, 70);
        sViewsWithIds.put(R.id.tv_minute2_hor, 71);
        sViewsWithIds.put(R.id.tv_second2_hor, 72);
        sViewsWithIds.put(R.id.ll_float_view_hor, 73);
        sViewsWithIds.put(R.id.space1_hor, 74);
        sViewsWithIds.put(R.id.cl_coupon_hor, 75);
        sViewsWithIds.put(R.id.tv_amount_hor, 76);
        sViewsWithIds.put(R.id.tv_coupon_content_hor, 77);
        sViewsWithIds.put(R.id.tv_time2_hor, 78);
        sViewsWithIds.put(R.id.tv_get_coupon_hor, 79);
        sViewsWithIds.put(R.id.space2_hor, 80);
        sViewsWithIds.put(R.id.cl_pintuan_hor, 81);
        sViewsWithIds.put(R.id.tv_pintuan_price_hor, 82);
        sViewsWithIds.put(R.id.tv_content_hor, 83);
        sViewsWithIds.put(R.id.tv_original_price_hor, 84);
        sViewsWithIds.put(R.id.tv_day_hor, 85);
        sViewsWithIds.put(R.id.tv_hour_hor, 86);
        sViewsWithIds.put(R.id.tv_minute_hor, 87);
        sViewsWithIds.put(R.id.tv_second_hor, 88);
        sViewsWithIds.put(R.id.tv_count_down_hor, 89);
        sViewsWithIds.put(R.id.space3_hor, 90);
        sViewsWithIds.put(R.id.cl_help_hor, 91);
        sViewsWithIds.put(R.id.tv_group_num_hor, 92);
        sViewsWithIds.put(R.id.ll_help_countdown_hor, 93);
        sViewsWithIds.put(R.id.tv_day_help_hor, 94);
        sViewsWithIds.put(R.id.tv_hour_help_hor, 95);
        sViewsWithIds.put(R.id.tv_minute_help_hor, 96);
        sViewsWithIds.put(R.id.tv_second_help_hor, 97);
        sViewsWithIds.put(R.id.space4_hor, 98);
        sViewsWithIds.put(R.id.cl_tab_hor, 99);
        sViewsWithIds.put(R.id.tv_choose_pintuan_hor, 100);
        sViewsWithIds.put(R.id.tv_choose_coupon_hor, 101);
        sViewsWithIds.put(R.id.space5_hor, 102);
        sViewsWithIds.put(R.id.tv_name_hor, 103);
        sViewsWithIds.put(R.id.tv_time_hor, 104);
        sViewsWithIds.put(R.id.tv_teacher_name_hor, 105);
        sViewsWithIds.put(R.id.cl_pintuan_info_hor, 106);
        sViewsWithIds.put(R.id.tv_group_price_hor, 107);
        sViewsWithIds.put(R.id.tv_group_price_suff_hor, 108);
        sViewsWithIds.put(R.id.tv_group_original_price_hor, 109);
        sViewsWithIds.put(R.id.tv_people_num2_hor, 110);
        sViewsWithIds.put(R.id.cl_price_info_hor, 111);
        sViewsWithIds.put(R.id.tv_price_hor, 112);
        sViewsWithIds.put(R.id.tv_price_suff_hor, 113);
        sViewsWithIds.put(R.id.tv_original_price3_hor, 114);
        sViewsWithIds.put(R.id.tv_people_num_hor, 115);
        sViewsWithIds.put(R.id.cl_gift_hor, 116);
        sViewsWithIds.put(R.id.tv_gift_count_hor, 117);
        sViewsWithIds.put(R.id.tv_gift_content_hor, 118);
        sViewsWithIds.put(R.id.cl_question_hor, 119);
        sViewsWithIds.put(R.id.tv_question_content_hor, 120);
        sViewsWithIds.put(R.id.cl_agreement_class_hor, 121);
        // Slots from 122 on sit outside both mirrored groups and have no _hor twin.
        sViewsWithIds.put(R.id.ll_count_down2, 122);
        sViewsWithIds.put(R.id.tv_day3, 123);
        sViewsWithIds.put(R.id.tv_hour3, 124);
        sViewsWithIds.put(R.id.tv_minute3, 125);
        sViewsWithIds.put(R.id.tv_second3, 126);
        sViewsWithIds.put(2131297128, 127);
        sViewsWithIds.put(R.id.tv_zixun, 128);
        sViewsWithIds.put(R.id.tv_yu_yue, 129);
        sViewsWithIds.put(R.id.tv_official_accounts, 130);
        sViewsWithIds.put(R.id.tv_ban_qun, 131);
        sViewsWithIds.put(2131297975, 132);
        sViewsWithIds.put(R.id.ll_pintuan, 133);
        sViewsWithIds.put(R.id.ll_buy, 134);
        sViewsWithIds.put(R.id.tv_original_price2, 135);
        sViewsWithIds.put(R.id.ll_pintuan_buy, 136);
        sViewsWithIds.put(R.id.tv_pintuan_price2, 137);
        sViewsWithIds.put(R.id.ll_help, 138);
        sViewsWithIds.put(R.id.ll_buy_help, 139);
        sViewsWithIds.put(R.id.ll_help_get_course, 140);
        sViewsWithIds.put(2131297349, 141);
        sViewsWithIds.put(2131297295, 142);
        sViewsWithIds.put(2131298842, 143);
        sViewsWithIds.put(R.id.v_pager2, 144);
        sViewsWithIds.put(2131296758, 145);
        // Slots 146 to 156 are the full-screen player views; slot 154 becomes a PointSeekBar and
        // slot 147 a CustomView.
        sViewsWithIds.put(R.id.cl_full_all, 146);
        sViewsWithIds.put(R.id.custom_view, 147);
        sViewsWithIds.put(R.id.cl_full_contain, 148);
        sViewsWithIds.put(2131297606, 149);
        sViewsWithIds.put(2131296991, 150);
        sViewsWithIds.put(R.id.iv_full_sound, 151);
        sViewsWithIds.put(R.id.ll_full_bottom, 152);
        sViewsWithIds.put(R.id.tv_full_current, 153);
        sViewsWithIds.put(R.id.full_seekbar_progress, 154);
        sViewsWithIds.put(R.id.tv_full_duration, 155);
        // Slot 156 is the highest slot; raising it, or adding an entry above it, means changing
        // the array size of 157 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_full_back, 156);
    }

    /**
     * Builds the binding for an already inflated root view by first collecting its views into an
     * array and then delegating to the private constructor.
     */
    public ActivityCoursesDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and stores each view whose id is in sViewsWithIds
        // at its mapped slot; a view it does not find leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 157, sIncludes, sViewsWithIds));
    }
    /**
     * Casts every slot to the type the superclass expects and passes them in the superclass's
     * parameter order, so reordering an argument or changing a slot number moves a view into the
     * wrong field or throws ClassCastException.
     */
    private ActivityCoursesDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding listens to, which matches
        // onFieldChange never reacting to a change.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[4]
            , (LinearLayoutCompat) bindings[61]
            , (LinearLayoutCompat) bindings[121]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[75]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[65]
            , (ConstraintLayout) bindings[146]
            , (ConstraintLayout) bindings[148]
            , (LinearLayoutCompat) bindings[56]
            , (LinearLayoutCompat) bindings[116]
            , (ConstraintLayout) bindings[31]
            , (ConstraintLayout) bindings[91]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[81]
            , (LinearLayoutCompat) bindings[46]
            , (LinearLayoutCompat) bindings[106]
            , (LinearLayoutCompat) bindings[51]
            , (LinearLayoutCompat) bindings[111]
            , (LinearLayoutCompat) bindings[59]
            , (LinearLayoutCompat) bindings[119]
            , (ConstraintLayout) bindings[39]
            , (ConstraintLayout) bindings[99]
            , (CustomView) bindings[147]
            , (CourseFloatLayout) bindings[145]
            , (PointSeekBar) bindings[154]
            , (ImageView) bindings[6]
            , (ImageView) bindings[66]
            , (ImageView) bindings[156]
            , (ImageView) bindings[151]
            , (ImageView) bindings[150]
            , (NestedScrollView) bindings[64]
            , (CoordinatorLayout) bindings[3]
            , (ConstraintLayout) bindings[127]
            , (LinearLayoutCompat) bindings[134]
            , (LinearLayoutCompat) bindings[139]
            , (LinearLayoutCompat) bindings[7]
            , (LinearLayoutCompat) bindings[122]
            , (LinearLayoutCompat) bindings[67]
            , (LinearLayoutCompat) bindings[13]
            , (LinearLayoutCompat) bindings[73]
            , (LinearLayout) bindings[152]
            , (LinearLayoutCompat) bindings[138]
            , (LinearLayoutCompat) bindings[33]
            , (LinearLayoutCompat) bindings[93]
            , (LinearLayoutCompat) bindings[140]
            , (LinearLayoutCompat) bindings[133]
            , (LinearLayoutCompat) bindings[136]
            , (LinearLayoutCompat) bindings[142]
            , (LinearLayoutCompat) bindings[141]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[149]
            , (RelativeLayout) bindings[1]
            , (Space) bindings[14]
            , (Space) bindings[74]
            , (Space) bindings[20]
            , (Space) bindings[80]
            , (Space) bindings[30]
            , (Space) bindings[90]
            , (Space) bindings[38]
            , (Space) bindings[98]
            , (Space) bindings[42]
            , (Space) bindings[102]
            , bindings[2] != null ? IncludeTitleLayoutBinding.bind((View) bindings[2]) : null
            , (TextView) bindings[16]
            , (TextView) bindings[76]
            , (TextView) bindings[131]
            , (TextView) bindings[132]
            , (TextView) bindings[41]
            , (TextView) bindings[101]
            , (TextView) bindings[40]
            , (TextView) bindings[100]
            , (TextView) bindings[23]
            , (TextView) bindings[83]
            , (CountdownView) bindings[29]
            , (CountdownView) bindings[89]
            , (TextView) bindings[17]
            , (TextView) bindings[77]
            , (TextView) bindings[8]
            , (TextView) bindings[68]
            , (TextView) bindings[25]
            , (TextView) bindings[9]
            , (TextView) bindings[69]
            , (TextView) bindings[123]
            , (TextView) bindings[34]
            , (TextView) bindings[94]
            , (TextView) bindings[85]
            , (TextView) bindings[153]
            , (TextView) bindings[155]
            , (TextView) bindings[19]
            , (TextView) bindings[79]
            , (TextView) bindings[58]
            , (TextView) bindings[118]
            , (TextView) bindings[57]
            , (TextView) bindings[117]
            , (TextView) bindings[32]
            , (TextView) bindings[92]
            , (TextView) bindings[49]
            , (TextView) bindings[109]
            , (TextView) bindings[47]
            , (TextView) bindings[107]
            , (TextView) bindings[48]
            , (TextView) bindings[108]
            , (TextView) bindings[26]
            , (TextView) bindings[10]
            , (TextView) bindings[70]
            , (TextView) bindings[124]
            , (TextView) bindings[35]
            , (TextView) bindings[95]
            , (TextView) bindings[86]
            , (TextView) bindings[27]
            , (TextView) bindings[11]
            , (TextView) bindings[71]
            , (TextView) bindings[125]
            , (TextView) bindings[36]
            , (TextView) bindings[96]
            , (TextView) bindings[87]
            , (TextView) bindings[43]
            , (TextView) bindings[103]
            , (TextView) bindings[130]
            , (TextView) bindings[24]
            , (TextView) bindings[135]
            , (TextView) bindings[54]
            , (TextView) bindings[114]
            , (TextView) bindings[84]
            , (TextView) bindings[55]
            , (TextView) bindings[50]
            , (TextView) bindings[110]
            , (TextView) bindings[115]
            , (TextView) bindings[22]
            , (TextView) bindings[137]
            , (TextView) bindings[82]
            , (TextView) bindings[52]
            , (TextView) bindings[112]
            , (TextView) bindings[53]
            , (TextView) bindings[113]
            , (TextView) bindings[60]
            , (TextView) bindings[120]
            , (TextView) bindings[28]
            , (TextView) bindings[12]
            , (TextView) bindings[72]
            , (TextView) bindings[126]
            , (TextView) bindings[37]
            , (TextView) bindings[97]
            , (TextView) bindings[88]
            , (TextView) bindings[45]
            , (TextView) bindings[105]
            , (TextView) bindings[44]
            , (TextView) bindings[18]
            , (TextView) bindings[78]
            , (TextView) bindings[104]
            , (TextView) bindings[129]
            , (TextView) bindings[128]
            , (SlidingTabLayout) bindings[62]
            , (SlidingTabLayout) bindings[143]
            , (ViewPager) bindings[63]
            , (ViewPager) bindings[144])
;
        // Clears the tags on mroot and rootView once mapBindings has read them, so those views'
        // tags are free again.
        mroot.setTag(null);
        rootView.setTag(null);
        // Stores this binding in the root view's tag, so the binding can later be looked up from
        // the root alone.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 1 and schedules the first
        // binding pass.
        invalidateAll();
    }

    /**
     * Marks the binding as needing a full pass and asks the library to run executeBindings later,
     * not right away.
     */
    @Override
    public void invalidateAll() {
        // Locks on this instance, as hasPendingBindings and executeBindings do, so a read never
        // overlaps a write of mDirtyFlags.
        synchronized(this) {
                // Bit 0 is the only flag in use; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling never runs while this instance's monitor is held.
        requestRebind();
    }

    /**
     * Reports whether a binding pass is still owed: true from construction or invalidateAll until
     * executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Compares the whole long with zero, so it does not matter which bits are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only once executeBindings has cleared the flags.
        return false;
    }

    /**
     * Returns true for any variable id and value, but neither stores the value nor changes
     * mDirtyFlags, so a call never triggers a binding pass.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stays true on every path, since the method does no id check.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No field listeners are registered, because the superclass was told there are 0 local fields,
     * so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the caller that nothing changed.
        return false;
    }

    /**
     * Runs the scheduled binding pass; with no variables or expressions to evaluate, its only work
     * is to clear the dirty flags.
     */
    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll, so a request that arrives during the reset is
        // either cleared or kept in full, never half-written.
        synchronized(this) {
            // Once this is zero, hasPendingBindings returns false until invalidateAll sets the
            // flag again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
