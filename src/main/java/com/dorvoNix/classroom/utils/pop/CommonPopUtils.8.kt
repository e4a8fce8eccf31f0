package com.dorvoNix.classroom.utils.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.SPUtil

/**
 * The object outlives any single screen, and its two listener fields keep references supplied by
 * the last caller.
 */
@SuppressLint("StaticFieldLeak")
object CommonPopUtils {

    //模式监听（1=日间，2=夜间）
    private lateinit var changeModeListener: (Int) -> Unit

    //字体大小监听（1=小号，2=中号，3=大号）
    private lateinit var changeSizeModeListener: (Int) -> Unit

    /**
     * 课堂提问的设置界面
     * @param mContext 上下文
     * @param rootView 根布局
     * @param fontListener 字体大小监听
     * @param modeListener 模式监听
     * @param dismissListener 弹框隐藏监听
     * */
    fun showQuestionSettingPop(
        mContext: Context,
        rootView: View,
        fontListener: (Int) -> Unit,
        modeListener: (Int) -> Unit,
        dismissListener: (() -> Unit)? = null
    ) {
        // The listeners are kept in fields of this singleton, and each call overwrites them. They
        // therefore hold whatever the most recent caller's lambdas captured, such as views or a
        // Context, until the next call replaces them.
        changeModeListener = modeListener
        changeSizeModeListener = fontListener
        val popView = createContentView(mContext)
        // Only the left panel is used by this pop. GONE, unlike INVISIBLE, also removes the right
        // panel from layout so it takes no space.
        findViewById<View>(
            popView, "rightContentLayout"
        ).visibility = View.GONE
        // This is set explicitly so the left panel shows whatever visibility the inflated layout
        // gives it.
        findViewById<View>(
            popView, "leftContentLayout"
        ).visibility = View.VISIBLE
        //弹框背景
        val contentLayout =
            findViewById<LinearLayoutCompat>(popView, "contentLayout")
        //标题颜色
        val settingTitle =
            findViewById<TextView>(popView, "settingTitle")
        val dayToNightTitle =
            findViewById<TextView>(popView, "dayToNightTitle")
        val adjustFontSizeTitle =
            findViewById<TextView>(popView, "adjustFontSizeTitle")
        //关闭图标
        val closeIcon: ImageView = findViewById(popView, "closeIcon")
        //日间模式
        val dayModelLayout =
            findViewById<LinearLayoutCompat>(popView, "dayModelLayout")
        val dayModelIcon: ImageView = findViewById<ImageView>(popView, "dayModelIcon")
        val dayModelText =
            findViewById<TextView>(popView, "dayModelText")
        //夜间模式
        val nightModeLayout: LinearLayoutCompat = findViewById(popView, "nightModeLayout")
        val nightModeIcon: ImageView = findViewById(popView, "nightModeIcon")
        val nightModeText: TextView = findViewById(popView, "nightModeText")
        //字符大小大，中，小
        val largeFontLayout: LinearLayoutCompat =
            findViewById(popView, "largeFontLayout")
        val mediumFontLayout: LinearLayoutCompat =
            findViewById(popView, "mediumFontLayout")
        val smallFontLayout: LinearLayoutCompat =
            findViewById(popView, "smallFontLayout")
        //小号
        val tvSmall1 =
            findViewById<TextView>(popView, "smallFontText")
        val tvSmall2: TextView =
            findViewById(popView, "smallFontText1")
        //中号
        val tvMiddle1 =
            findViewById<TextView>(popView, "mediumFontText")
        val tvMiddle2: TextView = findViewById(popView, "mediumFontText1")
        //大号
        val tvLarge1 =
            findViewById<TextView>(popView, "largeFontText")
        val tvLarge2: TextView = findViewById(popView, "largeFontText1")
        // SPUtil.get returns an untyped value, so this cast throws ClassCastException if the key
        // ever holds a non-Int. The default 1 (day) applies only when the key is absent. This is a
        // var because the click listeners below capture it by reference and update it, so every
        // handler sees the latest mode.
        var currentMode = SPUtil.get("day_or_night_mode", 1) as Int
        // The size key defaults to 2 (medium) and is cast the same way. It is also captured by
        // reference, so all three font handlers and both mode handlers read one shared value.
        // Valid values are 1=small, 2=medium, 3=large.
        var currentSize = SPUtil.get("font_size_mode", 2) as Int
        // Both listeners fire with the stored values before the pop is shown, so the caller
        // applies the saved mode and size as soon as the panel opens, even if the user changes
        // nothing.
        modeListener.invoke(currentMode)
        fontListener.invoke(currentSize)
        // Only 1 is treated as day. Any other stored value, not just 2, falls into the night
        // styling below.
        if (currentMode == 1) {
            dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
            dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            dayModelIcon.setImageResource(R.mipmap.icon_sun_select_day)
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
            nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_unselect_day)
            // The close icon follows the mode: black on the day background, white on the night
            // background.
            closeIcon.setImageResource(R.mipmap.common_pop_close_black)
            dayToNightTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_level1
                )
            )
            adjustFontSizeTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_level1
                )
            )
        } else {
            dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
            dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
            dayModelIcon.setImageResource(R.mipmap.icon_sun_unselect_day)
            nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
            nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
            nightModeIcon.setImageResource(R.mipmap.icon_moon_select_night)
            closeIcon.setImageResource(R.mipmap.common_pop_close_white)
            dayToNightTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_efefef
                )
            )
            adjustFontSizeTitle.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.text_efefef
                )
            )
        }
        //默认选中
        when (currentSize) {
            3 -> {
                //大号=3
                settextMode(
                    tvSmall1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvSmall2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge1, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvLarge2, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )

            }

            2 -> {
                //中号=2
                settextMode(
                    tvSmall1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvSmall2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle1, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvMiddle2, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvLarge1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
            }

            1 -> {
                //小号=1
                settextMode(
                    tvSmall1, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvSmall2, true, ContextCompat.getColor(mContext, R.color.text_efefef)
                )
                settextMode(
                    tvMiddle1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvMiddle2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
                settextMode(
                    tvLarge2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999

                    )
                )
            }
        }
        // The pop is created only after every view has its starting style. The click handlers
        // attached afterwards act on the same popView instances.
        createQuickPop(rootView, popView, mContext, dismissListener)
        //关闭
        closeIcon.drawableTintColor()
        closeIcon.setOnClickFastListener {
            // The close icon does not dismiss the view itself. It hands off to popHiddenListener.
            popHiddenListener.invoke()
        }
        //日间-黑夜
        dayModelLayout.paddingAll()
        dayModelLayout.setOnClickFastListener {
            // This guard makes tapping the already-active day option a no-op, so the preference is
            // not rewritten and the listener does not fire again.
            if (currentMode == 2) {
                //日间模式
                currentMode = 1
                // The mode is saved before the listener runs, so a listener that reads the
                // preference sees the new value.
                SPUtil.put("day_or_night_mode", 1)
                changeModeListener.invoke(1)
                //背景
                contentLayout.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_day)
                dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                dayModelIcon.setImageResource(R.mipmap.icon_sun_select_day)
                nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_day)
                nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                nightModeIcon.setImageResource(R.mipmap.icon_moon_unselect_day)
                //关闭图标
                closeIcon.setImageResource(R.mipmap.common_pop_close_black)
                //标题字体颜色
                settingTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                dayToNightTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                adjustFontSizeTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_level1
                    )
                )
                // Label colours depend on the mode, so switching to day repaints the size labels.
                // Unselected labels use text_c3c3c7 and the selected pair uses text_level1. The
                // size itself does not change.
                when (currentSize) {
                    3 -> {
                        //大号=3
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvLarge2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )

                    }

                    2 -> {
                        //中号=2
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                    }

                    1 -> {
                        //小号=1
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7

                            )
                        )
                    }
                }
            }
        }
        nightModeLayout.setOnClickFastListener {
            // This mirrors the day handler. Tapping night while already in night does nothing.
            if (currentMode == 1) {
                //黑夜模式
                currentMode = 2
                // The new night mode is saved before the caller is notified, in the same order as
                // the day branch.
                SPUtil.put("day_or_night_mode", 2)
                changeModeListener.invoke(2)
                //背景
                contentLayout.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                dayModelLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_unselect_night)
                dayModelText.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
                dayModelIcon.setImageResource(R.mipmap.icon_sun_unselect_day)
                nightModeLayout.setBackgroundResource(R.drawable.shape_corner_8_question_zhuti_select_night)
                nightModeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                nightModeIcon.setImageResource(R.mipmap.icon_moon_select_night)
                //关闭图标
                closeIcon.setImageResource(R.mipmap.common_pop_close_white)
                //标题字体颜色
                settingTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef

                    )
                )
                dayToNightTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef

                    )
                )
                adjustFontSizeTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.text_efefef

                    )
                )
                // In night the size labels use text_999999 for unselected and text_efefef for
                // selected, so they are repainted for the current size.
                when (currentSize) {
                    3 -> {
                        //大号=3
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvLarge2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                    }

                    2 -> {
                        //中号=2
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }

                    1 -> {
                        //小号=1
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }
                }
            }
        }
        //字体
        largeFontLayout.setOnClickFastListener {
            // Re-tapping the current size is ignored. Otherwise the choice is saved, the caller is
            // told, the large pair is highlighted, and only then is currentSize updated.
            if (currentSize != 3) {
                SPUtil.put("font_size_mode", 3)
                fontListener.invoke(3)
                settextMode(
                    tvSmall1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvSmall2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvMiddle1, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvMiddle2, false, ContextCompat.getColor(
                        mContext, R.color.text_999999
                    )
                )
                settextMode(
                    tvLarge1, true, ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                settextMode(
                    tvLarge2, true, ContextCompat.getColor(
                        mContext, R.color.text_efefef
                    )
                )
                // Because this assignment comes last, nothing between the save and here can
                // observe the new size through currentSize.
                currentSize = 3
            }
        }
        mediumFontLayout.setOnClickFastListener {
            // The size is stored and saved before the repaint. A currentMode outside 1 or 2 skips
            // the repaint but still saves and notifies.
            if (currentSize != 2) {
                SPUtil.put("font_size_mode", 2)
                currentSize = 2
                fontListener.invoke(2)
                // The selected pair uses text_efefef in both branches. Only the unselected colour
                // differs: text_c3c3c7 for day, text_999999 for night.
                when (currentMode) {
                    1 -> {
                        //日间
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                    }

                    2 -> {
                        //夜间
                        settextMode(
                            tvSmall1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvSmall2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }
                }
            }
        }
        smallFontLayout.setOnClickFastListener {
            // Here the repaint happens first, then the size is saved, the listener is notified,
            // and currentSize is set. The final state matches the other size handlers.
            if (currentSize != 1) {
                when (currentMode) {
                    1 -> {
                        //日间
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_level1
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_c3c3c7
                            )
                        )
                    }

                    2 -> {
                        //夜间
                        settextMode(
                            tvSmall1, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvSmall2, true, ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                        settextMode(
                            tvMiddle1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvMiddle2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge1, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                        settextMode(
                            tvLarge2, false, ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }


                }
                // The save comes after the when block, so a mode outside 1 or 2 still records
                // small even though no labels are repainted.
                SPUtil.put("font_size_mode", 1)
                // This calls the stored field rather than the fontListener parameter used by the
                // other size handlers. It reaches whichever listener the most recent
                // showQuestionSettingPop call stored.
                changeSizeModeListener.invoke(1)
                currentSize = 1
            }
        }
    }
}
