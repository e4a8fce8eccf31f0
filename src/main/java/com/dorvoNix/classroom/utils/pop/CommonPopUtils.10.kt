package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import kotlin.jvm.internal.Ref

/**
 * Builds and shows the bottom word-settings popup. The current choices live in local boxes that
 * every click listener in the popup shares.
 */
class CommonPopUtils {

    /**
     * 显示弹窗
     * @param mode:选择的模式， 1:日间 2:夜间
     * @param size:选择的字号大小 1:小 2:中 3:大
     *
     */
    fun showWordSettingPop(
        mContext: Context,
        rootView: View,
        mode: Int,
        size: Int,
        auto: Int,
        voiceType: Int
    ) {

        // 各点击事件之间共享的当前状态
        val currentMode = Ref.IntRef()  //当前选中的模式
        val currentSize = Ref.IntRef()  //当前选中的字号大小
        val currentAuto = Ref.IntRef()  //当前是否自动播放
        val currentVoiceType = Ref.IntRef()   //当前选中的发音类型

        // The incoming values are copied into the shared boxes. The handlers read and update these
        // boxes rather than the parameters, which cannot be reassigned. Every later click
        // therefore starts from the latest choice, not from the value the popup opened with.
        currentMode.element = mode   //当前选中的模式
        currentSize.element = size  //当前选中的字号大小
        currentAuto.element = auto   //当前是否自动播放
        currentVoiceType.element = voiceType  //当前选中的发音类型


        // Ref.BooleanRef starts as false. Unless the auto-play check below sets it, the toggle
        // handler starts from "not checked".
        val isCheck = Ref.BooleanRef() //保存 自动播放的选择状态


        // Declared as a val and assigned exactly once below. The close listener captures this
        // instance, so it must be assigned before that listener is attached.
        val popWindow: CustomPopWindow
        // Inflated with a null parent, so the root's layout_ width and height attributes are
        // ignored. The popup's size comes only from the builder's size() call, which uses full
        // width and a height of 336dp converted by DensityUtil.
        val popDownView = LayoutInflater.from(mContext)
            .inflate(R.layout.pop_word_setting, null)


        /*
         * 创建pop
         */


        popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 336f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(popDownView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(
                rootView,
                Gravity.BOTTOM,
                0,
                0
            )

        // These lookups run after showAtLocation, but they only depend on the inflated view. The
        // popup styling set below is still applied to the views that are already on screen.
        val llBase: LinearLayoutCompat = popDownView.findViewById(R.id.ll_root)

        val llMoon: LinearLayoutCompat = popDownView.findViewById(R.id.ll_moon)  //月亮模式的父布局
        val tvMoon: TextView = popDownView.findViewById(R.id.tv_moon) //月亮模式的文字
        val ivMoon: ImageView = popDownView.findViewById(R.id.iv_moon) //月亮模式的图标

        val llSun: LinearLayoutCompat = popDownView.findViewById(R.id.ll_sun)  //太阳模式的父布局
        val tvSun: TextView = popDownView.findViewById(R.id.tv_sun) //太阳模式的文字
        val ivSun: ImageView = popDownView.findViewById(R.id.iv_sun) //太阳模式的图标

        val ivClose: ImageView = popDownView.findViewById(R.id.iv_close) //关闭图标
        val tvSettings: TextView = popDownView.findViewById(R.id.tv_settings) //文字设置的标题
        val tvMode: TextView = popDownView.findViewById(R.id.tv_zhuti) //主题模式的标题
        val tvSize: TextView = popDownView.findViewById(R.id.tv_ziti) //字体大小的标题
        val tvAuto: TextView = popDownView.findViewById(R.id.tv_fayin) //自动播放的标题
        val tvLang: TextView = popDownView.findViewById(R.id.tv_voice_type) //发音语言的标题

        val llSmall: LinearLayoutCompat = popDownView.findViewById(R.id.ll_small) //小号字体的父布局
        val llMiddle: LinearLayoutCompat = popDownView.findViewById(R.id.ll_middle) //中号字体的父布局
        val llLarge: LinearLayoutCompat = popDownView.findViewById(R.id.ll_large) //大号字体的父布局
        val tvSmall1: TextView = popDownView.findViewById(R.id.tv_small1) //小号字体的第一个文字
        val tvSmall2: TextView = popDownView.findViewById(R.id.tv_small2) //小号字体的第二个文字
        val tvMiddle1: TextView = popDownView.findViewById(R.id.tv_middle1) //中号字体的第一个文字
        val tvMiddle2: TextView = popDownView.findViewById(R.id.tv_middle2) //中号字体的第二个文字
        val tvLarge1: TextView = popDownView.findViewById(R.id.tv_large1) //大号字体的第一个文字
        val tvLarge2: TextView = popDownView.findViewById(R.id.tv_large2) //大号字体的第二个文字

        val switchAutoPlay: Switch = popDownView.findViewById(R.id.switch_auto_voice) //是否自动播放的开关

        val tvAmerican: TextView = popDownView.findViewById(R.id.tv_amarican) //选择美式英语
        val tvEnglish: TextView = popDownView.findViewById(R.id.tv_english) //选择英式英语

        // Only auto == 1 changes anything here. It sets isCheck to true and checks the switch. For
        // any other value, isCheck stays false and the switch keeps whatever state the layout
        // gives it.
        when (currentAuto.element) {
            1 -> {
                isCheck.element = true
                switchAutoPlay.isChecked = isCheck.element
            }
            1 -> {
                isCheck.element = false
                switchAutoPlay.isChecked = isCheck.element
            }
        }
        // The mode decides the whole colour scheme: background, sun and moon selection, close
        // icon, titles, size samples, switch track and voice buttons. Values other than 1 or 2
        // style none of these, and the layout's own defaults remain.
        when (currentMode.element) {
            1 -> {  //如果是日间模式
                llBase.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)

                //太阳模式选中
                llSun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                tvSun.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                ivSun.setImageResource(R.mipmap.icon_sun_select_day)
                //月亮模式不选中
                llMoon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                tvMoon.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                ivMoon.setImageResource(R.mipmap.icon_moon_unselect_day)

                ivClose.setImageResource(R.mipmap.common_pop_close_black)
                tvSettings.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvSize.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvAuto.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                tvLang.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))

                Logger.e("mode = 日间")
                // Each size option shows two sample texts. The selected pair gets true and the
                // primary day colour, and the other four get false and the grey text_c3c3c7. A
                // size outside 1..3 leaves all six untouched.
                when (currentSize.element) {
                    1 -> {  //如果是字号是小号
                        settextMode(
                            tvSmall1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvSmall2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                    }
                    2 -> {  //如果是字号是中号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvMiddle2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                    }
                    3 -> {  //如果是字号是大号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_c3c3c7)
                        )
                        settextMode(
                            tvLarge1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                        settextMode(
                            tvLarge2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_level1)
                        )
                    }
                }

                // The track drawable has to match the theme, so the day and night branches each
                // set their own selector.
                switchAutoPlay.setTrackResource(R.drawable.switch_ios_track_selector_day)
                // Voice type 1 is American and 2 is British. The selected button gets the filled
                // day background with white text, and the other gets the unselected background
                // with text_333333. Any other value leaves both buttons at their layout styling.
                when (currentVoiceType.element) {
                    1 -> {  //如果是美式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                    }
                    2 -> {  //如果是英式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                }
            }

            // This mirrors the day branch with night resources. Selected items use text_efefef and
            // unselected ones use text_level3, or text_999999 for the size samples.
            2 -> {  //如果是夜间模式
                llBase.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)

                //月亮模式选中
                llMoon.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                tvMoon.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                ivMoon.setImageResource(R.mipmap.icon_moon_select_night)
                //太阳模式不选中
                llSun.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                tvSun.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                ivSun.setImageResource(R.mipmap.icon_sun_unselect_day)

                ivClose.setImageResource(R.mipmap.common_pop_close_white)
                tvSettings.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvMode.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvSize.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvAuto.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tvLang.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))

                Logger.e("mode = 夜间")
                // Same selection rule as the day branch: the chosen pair gets true and
                // text_efefef, and the others get false and text_999999.
                when (currentSize.element) {
                    1 -> {  //如果是字号是小号
                        settextMode(
                            tvSmall1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvSmall2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                    }
                    2 -> {  //如果是字号是中号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvMiddle2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvLarge1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                    }
                    3 -> {  //如果是字号是大号
                        settextMode(
                            tvSmall1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvSmall2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle1,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvMiddle2,
                            false,
                            ContextCompat.getColor(mContext, R.color.text_999999)
                        )
                        settextMode(
                            tvLarge1,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                        settextMode(
                            tvLarge2,
                            true,
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                    }
                }
                // The night track selector replaces the day one. The checked state set above is
                // not changed by this.
                switchAutoPlay.setTrackResource(R.drawable.switch_ios_track_selector_night)
                // Same voice rule as the day branch, using the night selected and unselected
                // backgrounds with text_efefef and text_level3.
                when (currentVoiceType.element) {
                    1 -> {  //如果是美式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                    }
                    2 -> {  //如果是英式英语
                        tvAmerican.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                        tvAmerican.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                        tvEnglish.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                        tvEnglish.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                    }
                }

            }
        }

        // The popWindow captured here is the instance returned by showAtLocation.
        ivClose.setOnClickListener {
            closeWordSettingPop(popWindow, it)
        }

        // The moon handler receives the shared mode, size and voice-type boxes together with every
        // themed view, so it can switch the mode and restyle the whole popup. Unlike the sun
        // handler, it is not given switchAutoPlay or isCheck.
        llMoon.setOnClickListener { view ->
            moonModeClickListener(currentMode,llBase,llMoon,
                tvMoon,mContext,ivMoon,llSun,tvSun,ivSun,ivClose,tvSettings,tvMode,
                tvSize,tvAuto,tvLang,currentSize,tvSmall1,tvSmall2,tvMiddle1,tvMiddle2,tvLarge1,tvLarge2,
                currentVoiceType,tvAmerican,tvEnglish,view)
        }
        // The sun handler gets the same views as the moon handler, plus the switch and isCheck.
        // The argument order differs from the moon call: the sun views come before the moon views
        // here.
        llSun.setOnClickListener { view ->
            selectSunMode(
                currentMode, llBase, llSun, tvSun,
                mContext, ivSun, llMoon, tvMoon, ivMoon, ivClose, tvSettings,
                tvMode, tvSize, tvAuto, tvLang, switchAutoPlay,isCheck,currentSize,
                tvSmall1, tvSmall2, tvMiddle1, tvMiddle2, tvLarge1,
                tvLarge2,currentVoiceType,tvAmerican,tvEnglish,view)
        }
        // Each size handler receives currentMode as well as currentSize. All six sample texts are
        // passed so that one handler can update every option, not just the one tapped.
        llSmall.setOnClickListener { view ->
            selectSmallSize(currentSize, currentMode,tvSmall1, mContext, tvSmall2,
                tvMiddle1, tvMiddle2, tvLarge1, tvLarge2, view)
        }
        llMiddle.setOnClickListener { view ->
            selectMiddleSize(currentSize, currentMode,tvSmall1, mContext, tvSmall2,
                tvMiddle1, tvMiddle2, tvLarge1, tvLarge2, view)
        }
        llLarge.setOnClickListener { view ->
            selectLargeSize(currentSize, currentMode,tvSmall1, mContext, tvSmall2,
                tvMiddle1, tvMiddle2, tvLarge1, tvLarge2, view)
        }
        // Auto-play state is kept in two boxes. isCheck holds the switch state and currentAuto
        // holds the integer value; both are passed so the handler can keep them in step.
        switchAutoPlay.setOnClickListener { view ->
            toggleAutoVoice(isCheck,switchAutoPlay,currentAuto,view)
        }
        // Both voice handlers get both buttons and currentMode, so either tap can restyle the pair
        // for the active theme and update currentVoiceType.
        tvAmerican.setOnClickListener { view ->
            selectAmericanVoice(currentVoiceType,currentMode,tvAmerican,mContext,tvEnglish,view)
        }
        tvEnglish.setOnClickListener { view ->
            selectEnglishVoice(currentVoiceType,currentMode,tvAmerican,mContext,tvEnglish,view)
        }
    }


}
