package com.dorvoNix.classroom.utils.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import kotlin.jvm.internal.Ref

object CommonPopUtils {

    /**
     * The four listeners are invoked from the click handlers below, so each must be assigned
     * before the user taps the matching control, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var changeAutoModeListener: (Int) -> Unit
    private lateinit var changeSizeModeListener: (Int) -> Unit
    private lateinit var changeVoiceTypeModeListener: (Int) -> Unit
    private lateinit var savaQuestionNumListener: (Int) -> Unit

    /**
     * 设置字体弹窗
     */
    @SuppressLint("SetTextI18n", "InflateParams", "UseSwitchCompatOrMaterialCode")
    fun showWordSettingPop(mContext: Context, rootView: View, changeMode: (Int) -> Unit) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_word_set, null)


        val pop = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .setBgDarkAlpha(0.7f)
            .enableBackgroundDark(true)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val paperTitle = view.findViewById<TextView>(R.id.paperTitle)
        val wordSizeLevel = view.findViewById<TextView>(R.id.wordSizeLevel)

        val tvSmall1 = view.findViewById<TextView>(R.id.tvSmall1)
        val tvSmall2 = view.findViewById<TextView>(R.id.tvSmall2)
        val tvMiddle1 = view.findViewById<TextView>(R.id.tvMiddle1)
        val tvMiddle2 = view.findViewById<TextView>(R.id.tvMiddle2)
        val tvLarge1 = view.findViewById<TextView>(R.id.tvLarge1)
        val tvLarge2 = view.findViewById<TextView>(R.id.tvLarge2)
        val autoSetTv = view.findViewById<TextView>(R.id.autoSetTv)
        val tvSet = view.findViewById<TextView>(R.id.tvSet)
        val moreSetTv = view.findViewById<TextView>(R.id.moreSetTv)
        val voiceSelectHint = view.findViewById<TextView>(R.id.voiceSelectHint)
        val voiceType = view.findViewById<TextView>(R.id.voiceType)
        val voiceOne = view.findViewById<TextView>(R.id.voiceOne)
        val voiceTwo = view.findViewById<TextView>(R.id.voiceTwo)

        val tvSmall_1 = view.findViewById<LinearLayout>(R.id.tvSmall_1)
        val tvMiddle_1 = view.findViewById<LinearLayout>(R.id.tvMiddle_1)
        val tvLarge_1 = view.findViewById<LinearLayout>(R.id.tvLarge_1)
        val ll_auto = view.findViewById<LinearLayout>(R.id.ll_auto)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val wordToggle = view.findViewById<Switch>(R.id.wordToggle)

        val currentSize = Ref.IntRef()
        // The stored value is cast to Int, so each key must hold an Int. Here font_size_mode 1/2/3
        // means small/middle/large and defaults to 2.
        currentSize.element = SPUtil.get("font_size_mode", 2) as Int

        val currentAuto = Ref.IntRef()
        // 1 means auto page turn is on and anything else means off. The default of 2 starts it
        // off.
        currentAuto.element = SPUtil.get("word_auto_mode", 2) as Int

        val currentMode = Ref.IntRef()
        // The handlers below use mode 1 for the default colours and mode 2 for the
        // text_efefef/text_999999 palette; the voice buttons use the _night drawables for any mode
        // other than 1.
        currentMode.element = SPUtil.get("mode", 1) as Int

        val isCheck = Ref.BooleanRef()
        // isCheck mirrors the switch, so a tap on either the switch or its row flips this one
        // shared value.
        isCheck.element = currentAuto.element == 1

        // 1 selects voiceOne and any other value selects voiceTwo, matching the two click handlers
        // further down.
        val currentVoiceType = Ref.IntRef()
        currentVoiceType.element = SPUtil.get("word_voice_mode", 1) as Int

        if (currentVoiceType.element == 1) {
            voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
        } else {
            voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }



        val s: Switch = wordToggle

        if (currentAuto.element == 1) {
            s.isChecked = true
            autoSetTv.text = "自动翻页：开"
        } else {
            s.isChecked = false
            autoSetTv.text = "自动翻页：关"
        }

        // This label stays in place when the stored size is not 1, 2 or 3, and then no size option
        // is highlighted.
        wordSizeLevel.text = "字体大小：默认"

        when (currentSize.element) {
            1 -> {
                settextMode(tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                wordSizeLevel.text = "字体大小：小"
            }

            2 -> {
                settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                wordSizeLevel.text = "字体大小：中"

            }

            3 -> {
                settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                settextMode(tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                settextMode(tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                wordSizeLevel.text = "字体大小：大"
            }
        }

        tvSmall_1.setOnClickListener {
            // A tap on the size already selected does nothing, so the pref and the listener are
            // not hit again for the same value.
            if (currentSize.element != 1) {
                if (currentMode.element == 1) {
                    settextMode(tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                } else if (currentMode.element == 2) {
                    settextMode(tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                }

                // The pref is written and the listener notified before currentSize changes. The
                // guard above therefore still sees the old size until this tap is done.
                SPUtil.put("font_size_mode", 1)
                changeSizeModeListener.invoke(1)
                currentSize.element = 1
            }

        }
        tvMiddle_1.setOnClickListener {
            if (currentSize.element != 2) {
                if (currentMode.element == 1) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                } else if (currentMode.element == 2) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvLarge1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                }

                SPUtil.put("font_size_mode", 2)
                changeSizeModeListener.invoke(2)
                currentSize.element = 2
            }
        }
        tvLarge_1.setOnClickListener {
            if (currentSize.element != 3) {

                if (currentMode.element == 1) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                    settextMode(tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_level1))
                    settextMode(tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_level1))
                } else if (currentMode.element == 2) {
                    settextMode(tvSmall1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvSmall2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle1, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvMiddle2, false, ContextCompat.getColor(mContext, R.color.text_999999))
                    settextMode(tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                    settextMode(tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_efefef))
                }
                SPUtil.put("font_size_mode", 3)
                changeSizeModeListener.invoke(3)
                currentSize.element = 3
            }
        }

        wordToggle.setOnClickListener {
            // The new state comes from isCheck and is pushed into the switch, so the switch and
            // the stored word_auto_mode stay in step whichever control was tapped.
            isCheck.element = !isCheck.element
            s.isChecked = isCheck.element
            if (s.isChecked) {
                SPUtil.put("word_auto_mode", 1)
                currentAuto.element = 1
            } else {
                SPUtil.put("word_auto_mode", 2)
                currentAuto.element = 2
            }
            changeAutoModeListener.invoke(currentAuto.element)
        }

        // The row repeats the switch handler so the whole row acts as the toggle.
        ll_auto.setOnClickListener {
            isCheck.element = !isCheck.element
            s.isChecked = isCheck.element
            if (s.isChecked) {
                SPUtil.put("word_auto_mode", 1)
                currentAuto.element = 1
            } else {
                SPUtil.put("word_auto_mode", 2)
                currentAuto.element = 2
            }
            changeAutoModeListener.invoke(currentAuto.element)
        }

        ivClose.setOnClickListener {
            pop?.dissmiss()
            // changeMode only receives the auto-page value, and only when the close icon is used.
            changeMode.invoke(currentAuto.element)
        }

        voiceOne.setOnClickListener {
            // The pref and the listener are updated even when voice 1 is already selected.
            currentVoiceType.element = 1
            SPUtil.put("word_voice_mode", currentVoiceType.element)
            changeVoiceTypeModeListener.invoke(currentVoiceType.element)

            if (currentMode.element == 1) {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            } else {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
            }
        }

        voiceTwo.setOnClickListener {
            currentVoiceType.element = 2
            SPUtil.put("word_voice_mode", currentVoiceType.element)
            changeVoiceTypeModeListener.invoke(currentVoiceType.element)

            if (currentMode.element == 1) {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                voiceOne.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                voiceOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                voiceTwo.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                voiceTwo.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
            }
        }
    }

    /**
     * 设置字体弹窗-是否选中
     */
    fun settextMode(textView: TextView, isSelect: Boolean, color: Int) {
        // The selected state and the text colour are always set together, so callers pass the
        // highlight colour with true and the dimmed colour with false.
        textView.isSelected = isSelect
        textView.setTextColor(color)
    }


    /**
     * The confirm handler only calls savaQuestionNumListener with a value from minNumber to
     * maxNumber inclusive. Otherwise a toast is shown and the pop stays open.
     */
    fun showQuestionNumPop(mContext: Context?, rootView: View, minNumber: Int, maxNumber: Int, realNumber: Int) {

        // Both stepper handlers change this one counter, so repeated taps add up. For example,
        // realNumber 10 followed by two right taps and one left tap gives 11.
        val realNum = Ref.IntRef()
        realNum.element = realNumber

        val view: View = LayoutInflater.from(mContext).inflate(R.layout.pop_question_num, null)
        val pop = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create().showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val cl_confirm = view.findViewById<ConstraintLayout>(R.id.cl_confirm)

        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tvLeft = view.findViewById<TextView>(R.id.tvLeft)
        val tvRight = view.findViewById<TextView>(R.id.tvRight)

        val etNum = view.findViewById<EditText>(R.id.etNum)
        val tvQuestionNum = view.findViewById<TextView>(R.id.tvQuestionNum)
        tvQuestionNum.text = "每日题目（最少${minNumber}题）"
        etNum.setText(realNum.element.toString())

        // The steppers do not clamp, so the count can go below minNumber or above maxNumber, even
        // negative; the range is checked only on confirm.
        tvLeft.setOnClickListener {
            // The counter does not follow typed text. After typing 30 and tapping left, the field
            // shows the old counter minus one, not 29.
            realNum.element -= 1
            etNum.setText(realNum.element.toString())
        }

        tvRight.setOnClickListener {
            realNum.element += 1
            etNum.setText(realNum.element.toString())
        }

        iv_close.setOnClickListener {
            pop?.dissmiss()
        }
        cl_confirm .setOnClickListener {
            // Empty or non-numeric input is treated as out of range
            val num = etNum.text.toString().toIntOrNull()
            // Example with minNumber 5 and maxNumber 50: "50" is saved and closes the pop, while
            // "51", "" or "abc" only show the toast.
            if(num != null && num >= minNumber && num <= maxNumber){
                savaQuestionNumListener.invoke(num)
                pop?.dissmiss()
            }else{
                ToastUtils.showToastSafe("题目只能设置${minNumber}-${maxNumber}题之间哦")
            }
        }
    }

}
