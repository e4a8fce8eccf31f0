package com.dorvoNix.classroom.utils.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import kotlin.jvm.internal.Ref

object CommonPopUtils {
    // Shows the question-setting popup: inflates the layout, applies the day (1) or
    // night (2) theme and the text size choice (1 small, 2 middle, 3 large), and wires up the clicks.
    @SuppressLint("ClickableViewAccessibility", "NewApi")
    fun showQuestionSettingPop(mContext: Context, rootView: View,mode:Int,size:Int) {
        // Shared with the click handlers, which update the current mode and size
        val modeRef = Ref.IntRef()
        // The handlers below change modeRef.element and sizeRef.element, so the value set here is
        // only the starting state; later clicks read the latest choice through the same refs, not
        // the mode and size arguments.
        modeRef.element = mode
        val sizeRef = Ref.IntRef()
        sizeRef.element = size
        // Inflated with no parent, so any size on the layout's root is ignored; the builder's
        // MATCH_PARENT by 238 dp is what gives the popup its size.
        val contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.pop_question_setting, null)

        //处理popWindow 显示内容
        var popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 238f)
            )//显示大小
            .setOutsideTouchable(true)//PopupWindow是否响应点击事件
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)//添加弹出、弹入的动画
            .setView(contentView)//显示的布局
            .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(.7f)//控制亮度
            .create()//创建PopupWindow
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)//显示PopupWindow

        // These lookups run after the window is already shown; they work because contentView is
        // the same object handed to setView, so any view changed here changes on screen.
        var ll_bg_mode = contentView.findViewById<LinearLayoutCompat>(R.id.ll_bg_mode)
        var ll_moon = contentView.findViewById<LinearLayoutCompat>(R.id.ll_moon)
        var ll_sun = contentView.findViewById<LinearLayoutCompat>(R.id.ll_sun)
        var tv_moon = contentView.findViewById<TextView>(R.id.tv_moon)
        var iv_moon = contentView.findViewById<ImageView>(R.id.iv_moon)
        var tv_sun = contentView.findViewById<TextView>(R.id.tv_sun)
        var iv_sun = contentView.findViewById<ImageView>(R.id.iv_sun)
        val ll_close = contentView.findViewById<ImageView>(R.id.ll_close)
        val tv_ziti_moshi = contentView.findViewById<TextView>(R.id.tv_ziti_moshi)
        val tv_zhuti = contentView.findViewById<TextView>(R.id.tv_zhuti)
        // Each call builds its own window, and this listener closes only that one.
        ll_close.setOnClickListener { closePop(popWindow,it) }
        var tv_ziti = contentView.findViewById<TextView>(R.id.tv_ziti)

        var ll_small = contentView.findViewById<LinearLayoutCompat>(R.id.ll_small)
        var ll_middle = contentView.findViewById<LinearLayoutCompat>(R.id.ll_middle)
        var ll_large = contentView.findViewById<LinearLayoutCompat>(R.id.ll_large)
        val tv_small1 = contentView.findViewById<TextView>(R.id.tv_small1)
        val tv_small2 = contentView.findViewById<TextView>(R.id.tv_small2)
        val tv_middle1 = contentView.findViewById<TextView>(R.id.tv_middle1)
        val tv_middle2 = contentView.findViewById<TextView>(R.id.tv_middle2)
        val tv_large1 = contentView.findViewById<TextView>(R.id.tv_large1)
        val tv_large2 = contentView.findViewById<TextView>(R.id.tv_large2)

        // There is no else branch: a mode other than 1 or 2 leaves the layout's own colours and
        // icons untouched, although every click listener is still wired below.
        when(modeRef.element){
            1 -> {
                ll_bg_mode.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                ll_sun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                tv_sun.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                iv_sun.setImageResource(R.mipmap.icon_sun_select_day)
                ll_moon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                tv_moon.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_333333
                    )
                )
                iv_moon.setImageResource(R.mipmap.icon_moon_unselect_day)

                ll_close.setImageResource(R.mipmap.common_pop_close_black)
                tv_ziti_moshi.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level1
                    )
                )
                tv_zhuti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level1
                    )
                )
                tv_ziti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level1
                    )
                )
                Logger.e("mode = 日间")
                // Size styling sits inside each theme branch because its colours depend on the
                // theme. In day mode the chosen pair is text_level1 and the others text_c3c3c7; in
                // night mode they are text_efefef and text_999999. A size outside 1 to 3 leaves
                // all six labels as laid out.
                when(sizeRef.element){
                    1->{
                        // Every size uses two labels (…1 and …2), and the pair is always given the
                        // same state, so exactly one pair is marked as selected.
                        settextMode(tv_small1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                        settextMode(tv_small2, true, ContextCompat.getColor(mContext,R.color.text_level1))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                    }
                    2->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_middle1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                        settextMode(tv_middle2, true, ContextCompat.getColor(mContext,R.color.text_level1))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                    }
                    3->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_c3c3c7))
                        settextMode(tv_large1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                        settextMode(tv_large2, true, ContextCompat.getColor(mContext,R.color.text_level1))
                    }
                }
            }
            // Night mode mirrors the day branch with the roles swapped: moon is highlighted and
            // sun is dimmed, with white close icon and light heading text on the dark background.
            2 -> {
                ll_bg_mode.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                ll_moon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                tv_moon.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                iv_moon.setImageResource(R.mipmap.icon_moon_select_night)
                ll_sun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                tv_sun.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_level3
                    )
                )
                iv_sun.setImageResource(R.mipmap.icon_sun_unselect_day)
                ll_close.setImageResource(R.mipmap.common_pop_close_white)
                tv_ziti_moshi.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_efefef
                    )
                )
                tv_zhuti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_efefef
                    )
                )

                tv_ziti.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_efefef
                    )
                )
                Logger.e("mode = 夜间")
                when(sizeRef.element){
                    1->{
                        settextMode(tv_small1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                        settextMode(tv_small2, true, ContextCompat.getColor(mContext,R.color.text_efefef))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                    }
                    2->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_middle1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                        settextMode(tv_middle2, true, ContextCompat.getColor(mContext,R.color.text_efefef))
                        settextMode(tv_large1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_large2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                    }
                    3->{
                        settextMode(tv_small1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_small2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_middle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                        settextMode(tv_middle2, false, ContextCompat.getColor(mContext,R.color.text_999999))
                        settextMode(tv_large1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                        settextMode(tv_large2, true, ContextCompat.getColor(mContext,R.color.text_efefef))
                    }
                }
            }
        }

        // Moon and sun take the same views with the two theme buttons in swapped order, the one
        // being selected first. Both also get sizeRef and the size labels, since switching theme
        // has to recolour the current size selection.
        ll_moon.setOnClickListener{selectMoonMode(modeRef,ll_bg_mode,ll_moon,tv_moon,mContext,iv_moon,ll_sun,tv_sun,iv_sun,ll_close,
            tv_ziti_moshi,tv_zhuti,tv_ziti,sizeRef,tv_small1,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it)}
        ll_sun.setOnClickListener{selectSunMode(modeRef,ll_bg_mode,ll_sun,tv_sun,mContext,iv_sun,ll_moon,tv_moon,iv_moon,ll_close,
            tv_ziti_moshi,tv_zhuti,tv_ziti,sizeRef,tv_small1,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it)}
        // The size handlers get modeRef because the selected and unselected colours depend on
        // which theme is active at the time of the click.
        ll_small.setOnClickListener { selectSmallSize(sizeRef,modeRef,tv_small1,mContext,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it) }
        ll_middle.setOnClickListener { selectMiddleSize(sizeRef,modeRef,tv_small1,mContext,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it) }
        ll_large.setOnClickListener { selectLargeSize(sizeRef,modeRef,tv_small1,mContext,tv_small2,tv_middle1,tv_middle2,tv_large1,tv_large2,it) }
    }
    /**
     * Dismisses the window passed in, which is the one created by the same showQuestionSettingPop
     * call.
     */
    private fun closePop(popWindow: CustomPopWindow,view: View){
        popWindow.dissmiss()
    }


}
