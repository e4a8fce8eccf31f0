package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import kotlin.jvm.internal.Ref

/**
 * Holds the day/night popup styling helpers. As a singleton it keeps one changeModeListener for
 * the whole process, so a later assignment replaces an earlier one.
 */
object CommonPopUtils {

    /**
     * Must be assigned before either mode switch runs. Reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException. The Int passed is 1 for day and 2
     * for night.
     */
    private lateinit var changeModeListener: ((dayOrNightMode: Int) -> Unit)

    /**
     * Only closes the window; clickedView is not read.
     */
    private fun dismissWordSettingPop(window: CustomPopWindow, clickedView: View) {
        window.dissmiss()
    }

    /**
     * Restyles the open popup for night mode and records the change. The Ref parameters are shared
     * cells, so writing element here is visible to the caller that owns them.
     */
    private fun switchToNightMode(
        currentMode: Ref.IntRef,
        nightModeLayout: LinearLayoutCompat,
        nightOptionLayout: LinearLayoutCompat,
        nightModeText: TextView,
        context: Context,
        nightModeIcon: ImageView,
        dayOptionLayout: LinearLayoutCompat,
        dayModeText: TextView,
        dayModeIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        labelText4: TextView,
        labelText5: TextView,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        currentVoiceType: Ref.IntRef,
        voiceOption1: TextView,
        voiceOption2: TextView,
        rootView: View
    ) {
        // Acts only when the current mode is 1 (day). Calling again while already in mode 2, or
        // with any other value, does nothing, so repeated taps neither re-save nor re-notify.
        if (currentMode.element == 1) {
            // The order is state, then stored preference, then listener, then views. Anything the
            // listener triggers already sees mode 2 in currentMode.
            currentMode.element = 2
            SPUtil.put("day_or_night_mode", 2)
            // Throws if changeModeListener was never set. In that case the mode is already saved
            // but no view below gets restyled.
            changeModeListener.invoke(2)
            // nightModeLayout holds the popup's top background in both modes. This method sets it
            // black, and switchToDayMode sets it white.
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
            nightOptionLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
            nightModeText.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_select_night)
            dayOptionLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
            dayModeText.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
            dayModeIcon.setImageResource(R.mipmap.icon_sun_unselect_day)
            // The white close icon keeps it visible on the dark top background.
            closeIcon.setImageResource(R.mipmap.common_pop_close_white)
            labelText1.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText2.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText3.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText4.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            labelText5.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
            // Size 1, 2 and 3 select the small, middle and large pair. The chosen pair gets true
            // and text_efefef, and the others get false and text_999999. Any other value leaves
            // all six labels as they were.
            when (currentSize.element) {
                1 -> {
                    settextMode(
                        tvSmall1,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvSmall2,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                }

                2 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle1,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvMiddle2,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                }

                3 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                    settextMode(
                        tvLarge1,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                    settextMode(
                        tvLarge2,
                        true,
                        ContextCompat.getColor(context, R.color.text_efefef)
                    )
                }
            }
            // Only voice types 1 and 2 are restyled. Any other value keeps the previous
            // backgrounds and colours on both options.
            when (currentVoiceType.element) {
                1 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
                }

                2 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.text_level3))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.text_efefef))
                }
            }
        }
    }

    /**
     * Mirrors switchToNightMode for day mode, with the same Ref sharing and the same order of
     * state, preference, listener and views. Unlike the night path, it also pushes isChecked into
     * switchView.
     */
    private fun switchToDayMode(
        currentMode: Ref.IntRef,
        nightModeLayout: LinearLayoutCompat,
        dayModeLayout: LinearLayoutCompat,
        dayModeText: TextView,
        context: Context,
        dayModeIcon: ImageView,
        nightOptionLayout: LinearLayoutCompat,
        nightModeText: TextView,
        nightModeIcon: ImageView,
        closeIcon: ImageView,
        labelText1: TextView,
        labelText2: TextView,
        labelText3: TextView,
        labelText4: TextView,
        labelText5: TextView,
        switchView: Switch,
        isChecked: Ref.BooleanRef,
        currentSize: Ref.IntRef,
        tvSmall1: TextView,
        tvSmall2: TextView,
        tvMiddle1: TextView,
        tvMiddle2: TextView,
        tvLarge1: TextView,
        tvLarge2: TextView,
        currentVoiceType: Ref.IntRef,
        voiceOption1: TextView,
        voiceOption2: TextView,
        rootView: View
    ) {
        // Acts only when the current mode is 2 (night). A second call in day mode is a no-op, as
        // is any other stored value.
        if (currentMode.element == 2) {
            currentMode.element = 1
            SPUtil.put("day_or_night_mode", 1)
            // Throws if changeModeListener was never set. The preference already holds 1 at that
            // point, and the views stay in night styling.
            changeModeListener.invoke(1)
            // This is the counterpart of the black top background set in switchToNightMode.
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
            dayModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            dayModeText.setTextColor(ContextCompat.getColor(context, R.color.white))
            dayModeIcon.setImageResource(R.mipmap.icon_sun_select_day)
            nightOptionLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            nightModeText.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_unselect_day)
            closeIcon.setImageResource(R.mipmap.common_pop_close_black)
            labelText1.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText2.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText3.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText4.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            labelText5.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
            // Day mode re-applies the switch state from the shared isChecked cell. The night path
            // leaves switchView untouched.
            switchView.isChecked = isChecked.element
            // Same selection rule as the night path: sizes 1, 2 and 3 pick small, middle and
            // large. Here the selected pair uses text_level1 and the others use text_c3c3c7. Other
            // values change nothing.
            when (currentSize.element) {
                1 -> {
                    settextMode(
                        tvSmall1,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvSmall2,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                }

                2 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle1,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvMiddle2,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvLarge1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                }

                3 -> {
                    settextMode(
                        tvSmall1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvSmall2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle1,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvMiddle2,
                        false,
                        ContextCompat.getColor(context, R.color.text_c3c3c7)
                    )
                    settextMode(
                        tvLarge1,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                    settextMode(
                        tvLarge2,
                        true,
                        ContextCompat.getColor(context, R.color.text_level1)
                    )
                }
            }
            // Voice types 1 and 2 swap which option gets the select_day background and white text.
            // Any other value leaves both options unchanged.
            when (currentVoiceType.element) {
                1 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.white))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
                }

                2 -> {
                    voiceOption1.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                    voiceOption1.setTextColor(ContextCompat.getColor(context, R.color.text_333333))
                    voiceOption2.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                    voiceOption2.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        }
    }

}
