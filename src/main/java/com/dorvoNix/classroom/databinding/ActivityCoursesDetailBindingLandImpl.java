/*
 * Turns an inflated view tree into a data-binding object whose fields are that layout's views. A
 * static table maps view ids to slots 0–156. The public constructor has mapBindings fill a
 * 157-slot array from that table, and the private constructor casts each slot and hands it to the
 * superclass in the order that constructor expects. No variables are bound and no fields are
 * observed, so invalidateAll, hasPendingBindings and executeBindings only raise and clear one
 * dirty flag under the object's lock.
 */
package com.dorvoNix.classroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoNix.classroom.R;

/**
 * Supplies the view lookup table and the binding lifecycle methods for one layout, while the views
 * themselves are handed to the ActivityCoursesDetailBinding constructor.
 */
public class ActivityCoursesDetailBindingLandImpl extends ActivityCoursesDetailBinding {

    /**
     * Include table passed to mapBindings; it is set once in the static block and never changed.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup table for mapBindings: each key is a view id, and its value is the index in the
     * bindings array where the view with that id is stored.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind bits. Starting at -1L marks every bit dirty until the constructor's
     * invalidateAll narrows it to bit 0, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // No include table is used; the one included view, in slot 2, is wrapped by hand in the
        // constructor instead.
        sIncludes = null;
        // Slots 0 and 1 get no entry here, so mapBindings finds those two views through the
        // binding tags in the layout, slot 0 being the root.
        sViewsWithIds = new SparseIntArray();
        // Slot 2 holds the root of an included title layout. The constructor wraps it with
        // IncludeTitleLayoutBinding.bind, or passes null if mapBindings found no view with this
        // id.
        sViewsWithIds.put(R.id.title_layout, 2);
        // Slot 3 is cast to CoordinatorLayout in the constructor, so the view with this id must be
        // of that class.
        sViewsWithIds.put(R.id.layout_ver, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        // From here through slot 61, every id given by name has a _hor-suffixed twin exactly 60
        // slots higher, e.g. cl_cover at 5 and cl_cover_hor at 65, or tv_course_status at 8 and
        // tv_course_status_hor at 68. Any slot number here must match the bindings index the
        // constructor reads for that view.
        sViewsWithIds.put(R.id.cl_cover, 5);
        sViewsWithIds.put(R.id.iv_cover, 6);
        sViewsWithIds.put(R.id.ll_count_down, 7);
        sViewsWithIds.put(R.id.tv_course_status, 8);
        sViewsWithIds.put(R.id.tv_day2, 9);
        sViewsWithIds.put(R.id.tv_hour2, 10);
        sViewsWithIds.put(R.id.tv_minute2, 11);
        sViewsWithIds.put(R.id.tv_second2, 12);
        sViewsWithIds.put(R.id.ll_float_view, 13);
        sViewsWithIds.put(R.id.space1, 14);
        sViewsWithIds.put(R.id.cl_coupon, 15);
        // Keys written as int literals are matched against view ids exactly like R.id constants.
        // Each one must equal the id of a view in the inflated layout, or its slot stays null and
        // the field gets null.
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
        // Slot 29, and tv_count_down_hor at slot 89, are cast to CountdownView instead of
        // TextView, so the views with these ids must be CountdownView instances.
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
        // Slots 62 and 63 are cast to SlidingTabLayout and ViewPager, and slots 143 and 144 get
        // the same two types.
        sViewsWithIds.put(2131298841, 62);
        sViewsWithIds.put(2131298863, 63);
        // Slot 64 is cast to NestedScrollView. It opens the _hor range, which mirrors slots 5–61
        // up to cl_agreement_class_hor at 121.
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
        // From slot 122 on, the ids have no _hor twin in this table.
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
        // Slot 145 is cast to CourseFloatLayout, and slots 147 and 154 to CustomView and
        // PointSeekBar. A view of any other class at these ids makes the constructor throw
        // ClassCastException.
        sViewsWithIds.put(2131296758, 145);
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
        // iv_full_back takes the highest slot, 156, which is why the constructor asks mapBindings
        // for an array of 157 entries.
        sViewsWithIds.put(R.id.iv_full_back, 156);
    }

    /**
     * mapBindings walks root and stores each view whose id is in sViewsWithIds, or that carries a
     * binding tag, at its slot in a new 157-element array. Slots for views it does not find stay
     * null. The filled array then goes to the private constructor.
     */
    public ActivityCoursesDetailBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 157, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped array and passes each slot, cast to its view type, to the superclass.
     * The argument order follows the superclass constructor, not the slot numbers, so slot 4 comes
     * first and slot 0 appears far down the list.
     */
    private ActivityCoursesDetailBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange ignoring
        // every change. A cast fails with ClassCastException if a view of the wrong class sits at
        // an id. A null slot passes through as null, and slot 2 is only bound when it is present.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[61]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[121]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[146]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[148]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[56]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[116]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[91]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[81]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[46]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[106]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[51]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[111]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[59]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[119]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[99]
                , (com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView) bindings[147]
                , (com.dorvoNix.classroom.model.course.CourseFloatLayout) bindings[145]
                , (com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar) bindings[154]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[66]
                , (android.widget.ImageView) bindings[156]
                , (android.widget.ImageView) bindings[151]
                , (android.widget.ImageView) bindings[150]
                , (androidx.core.widget.NestedScrollView) bindings[64]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[127]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[134]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[139]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[122]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[67]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[73]
                , (android.widget.LinearLayout) bindings[152]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[138]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[33]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[93]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[140]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[133]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[136]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[142]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[141]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[149]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.legacy.widget.Space) bindings[14]
                , (androidx.legacy.widget.Space) bindings[74]
                , (androidx.legacy.widget.Space) bindings[20]
                , (androidx.legacy.widget.Space) bindings[80]
                , (androidx.legacy.widget.Space) bindings[30]
                , (androidx.legacy.widget.Space) bindings[90]
                , (androidx.legacy.widget.Space) bindings[38]
                , (androidx.legacy.widget.Space) bindings[98]
                , (androidx.legacy.widget.Space) bindings[42]
                , (androidx.legacy.widget.Space) bindings[102]
                , (bindings[2] != null) ? com.dorvoNix.classroom.databinding.IncludeTitleLayoutBinding.bind((View) bindings[2]) : null
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[76]
                , (android.widget.TextView) bindings[131]
                , (android.widget.TextView) bindings[132]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[101]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[100]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[83]
                , (cn.iwgang.countdownview.CountdownView) bindings[29]
                , (cn.iwgang.countdownview.CountdownView) bindings[89]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[77]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[68]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[69]
                , (android.widget.TextView) bindings[123]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[94]
                , (android.widget.TextView) bindings[85]
                , (android.widget.TextView) bindings[153]
                , (android.widget.TextView) bindings[155]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[79]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[118]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[117]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[92]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[109]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[107]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[108]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[70]
                , (android.widget.TextView) bindings[124]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[95]
                , (android.widget.TextView) bindings[86]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[71]
                , (android.widget.TextView) bindings[125]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[96]
                , (android.widget.TextView) bindings[87]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[103]
                , (android.widget.TextView) bindings[130]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[135]
                , (android.widget.TextView) bindings[54]
                , (android.widget.TextView) bindings[114]
                , (android.widget.TextView) bindings[84]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[50]
                , (android.widget.TextView) bindings[110]
                , (android.widget.TextView) bindings[115]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[137]
                , (android.widget.TextView) bindings[82]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[112]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[113]
                , (android.widget.TextView) bindings[60]
                , (android.widget.TextView) bindings[120]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[72]
                , (android.widget.TextView) bindings[126]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[97]
                , (android.widget.TextView) bindings[88]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[105]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[78]
                , (android.widget.TextView) bindings[104]
                , (android.widget.TextView) bindings[129]
                , (android.widget.TextView) bindings[128]
                , (com.flyco.tablayout.SlidingTabLayout) bindings[62]
                , (com.flyco.tablayout.SlidingTabLayout) bindings[143]
                , (androidx.viewpager.widget.ViewPager) bindings[63]
                , (androidx.viewpager.widget.ViewPager) bindings[144]
        );
        // Clears the tags on mroot and rootView after mapping, so the binding markers mapBindings
        // read are not left on those views.
        this.mroot.setTag(null);
        this.rootView.setTag(null);
        // Stores this binding on root, so the data-binding library can later return it for that
        // view instead of building a new one.
        setRootTag(root);
        // Runs last, after every field is in place, to mark the binding dirty and schedule the
        // first executeBindings pass.
        invalidateAll();
    }

    /**
     * Marks the binding dirty and schedules a rebind. With no variables, bit 0 (0x1L) is the only
     * flag in use.
     */
    @Override
    public void invalidateAll() {
        // Java does not guarantee that long writes are atomic, so the flag is only touched under
        // this lock, the same one hasPendingBindings and executeBindings take.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the flag is set, so the scheduled pass finds mDirtyFlags non-zero when it
        // runs.
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after each
     * invalidateAll. For example, right after the constructor mDirtyFlags is 1, so this returns
     * true.
     */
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
        // Returns true for any variableId without storing the value, so no call here can change
        // what executeBindings does.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Only clears mDirtyFlags, because there are no variables or expressions to push into the
     * views. Afterwards hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns false for every field change, so no observable change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
