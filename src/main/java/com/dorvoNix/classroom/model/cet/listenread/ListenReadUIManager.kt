/*
 * A stateless helper that styles the views a caller passes in for a listening/reading question
 * screen. It picks which header to show from a cetType code, scales text sizes from a fontSize
 * level, and paints buttons, play icons, system bars and content sections with day (nightMode 1)
 * or night resources. It keeps no fields, so every method acts only on its arguments, and the
 * caller must call it again whenever the mode, font level or question changes. The bottom buttons
 * read the question position from CetTopicManager, and the play icons read
 * MediaPlayerSingleton.isPlaying. Each day/night section method sends its views through
 * tvShowGreen or tvShowGreenDark, so the sections share one color set per mode.
 */
package com.dorvoNix.classroom.model.cet.listenread

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.utils.MediaPlayerSingleton
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * 听读 UI管理类
 */
class ListenReadUIManager{

    /**
     * Only ever sets one header to VISIBLE and never hides the other, so whatever the layout
     * already shows stays shown. cetType 1, 2, 7 and 8 reveal the timer header, and 3–6, 9 and 10
     * reveal the mode-switch header. Any other value leaves both headers untouched.
     */
    fun updataTitleUi(cetType: Int,
                      layout_time_title: ConstraintLayout,
                      layout_switch_mode_title: LinearLayoutCompat){
        when (cetType) {
            1, 2,7,8 -> {
                layout_time_title?.visibility = View.VISIBLE
            }
            3,4,5,6,9,10 -> {
                layout_switch_mode_title?.visibility = View.VISIBLE
            }

            else -> {

            }
        }
    }

    /**
     * 字体大小更新
     * fontSize 字体大小 2、3 分别加大 2、4，其余不变
     */
    fun changeSizeUI(fontSize: Int,
                     tv_time: TextView,
                     tv_time_player: TextView,
                     tv_title: TextView,
                     tv_explain_title: TextView,
                     tv_explain: HtmlTextView,
                     tv_objective_answer_title: TextView,
                     tv_objective_answer: HtmlTextView,
                     tv_listen_source_title: TextView,
                     tv_listen_source: HtmlTextView,
                     tv_listen_source_tran_title: TextView,
                     tv_listen_source_tran: HtmlTextView,
                     tv_write: TextView,
                     tv_write_tran_tip: TextView){
        // basic_tims is a flat offset added to every base size below. fontSize 2 adds 2 and
        // fontSize 3 adds 4, while 1 and any unknown level add 0.
        var basic_tims = 0f
        basic_tims = when (fontSize) {
            1 -> {
                0f
            }
            2 -> {
                2f
            }
            3 -> {
                4f
            }
            else -> {
                0f
            }
        }
        // Base sizes come in tiers: 16 for the timer, 14 for section titles, 12 for body text and
        // 10 for the translation tip, each plus the offset. TextView.setTextSize(float) reads
        // these as sp. For example, fontSize 3 gives a timer of 20, titles of 18, body text of 16
        // and a tip of 14.
        tv_time.setTextSize((16+basic_tims))
        tv_time_player.setTextSize((12+basic_tims))
        tv_title.setTextSize((12+basic_tims))
        tv_explain_title.setTextSize((14+basic_tims))
        tv_explain.setTextSize((12+basic_tims))
        tv_objective_answer_title.setTextSize((14+basic_tims))
        tv_objective_answer.setTextSize((12+basic_tims))
        tv_listen_source_title.setTextSize((14+basic_tims))
        tv_listen_source.setTextSize((12+basic_tims))
        tv_listen_source_tran_title.setTextSize((14+basic_tims))
        tv_listen_source_tran.setTextSize((12+basic_tims))
        tv_write.setTextSize((12+basic_tims))
        tv_write_tran_tip.setTextSize((10+basic_tims))
    }

    /**
     * 底部按钮UI状态改变
     */
    fun showBottomMultStyle( nightMode: Int,
                             tv_pre: TextView,
                             tv_next: TextView,
                             tv_confirm: TextView,
                             cetType: Int,
                             mContext: Context) {
        // Only nightMode 1 and 2 are handled, so any other value leaves all three buttons exactly
        // as they were, text colors included.
        when (nightMode) {
            1 -> {
                //日间模式
                //绿色按钮 round 25
                tv_pre.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tv_next.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tv_confirm.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tv_confirm.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                // The previous button switches to the _30 drawable while on the first question and
                // to the plain drawable otherwise. Both states are set explicitly, so moving off
                // the first question restores the plain look.
                if (CetTopicManager.isFirstQuestion()){
                    tv_pre.setBackgroundResource(R.drawable.shape_corner_25_base_green_30)
                }else{
                    tv_pre.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                }
                //下一题按钮样式
                if (cetType==1 || cetType==2||cetType==7||cetType==8){
                    // For cetType 1, 2, 7 and 8 the next button always keeps the plain background
                    // whatever the position. Every other type swaps to the _30 drawable when
                    // CetTopicManager reports the last question.
                    tv_next.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                }else {
                    if (CetTopicManager.isLastQuestion()){
                        tv_next.setBackgroundResource(R.drawable.shape_corner_25_base_green_30)
                    }else{
                        tv_next.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                    }
                }
            }
            // Night branch: same structure and conditions as the day branch, using the 007550
            // drawables and text_efefef text instead of the green and white resources.
            2 -> {
                //夜间模式
                //深绿色按钮 round 25
                tv_pre.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tv_next.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tv_confirm.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                tv_confirm.setBackgroundResource(R.drawable.shape_corner_25_007550)
                if (CetTopicManager.isFirstQuestion()){
                    tv_pre.setBackgroundResource(R.drawable.shape_corner_25_30007550)
                }else{
                    tv_pre.setBackgroundResource(R.drawable.shape_corner_25_007550)
                }
                // Same cetType split as the day branch, so a change to which types ignore the
                // last-question state must be made in both places.
                if (cetType==1 || cetType==2||cetType==7||cetType==8){
                    tv_next.setBackgroundResource(R.drawable.shape_corner_25_007550)
                }else {
                    if (CetTopicManager.isLastQuestion()){
                        tv_next.setBackgroundResource(R.drawable.shape_corner_25_30007550)
                    }else{
                        tv_next.setBackgroundResource(R.drawable.shape_corner_25_007550)
                    }
                }
            }
        }
    }

    /**
     * 根据主题设置状态栏与导航栏
     */
    fun initStatuBarByNightMode( nightMode: Int, mContext: Activity) {
        // The test here is nightMode == 1, so 2 and any unknown value both get the night bars.
        // This differs from showBottomMultStyle, where unknown values change nothing. The
        // ImmersionBar chain only takes effect when init() is called at the end.
        if (nightMode == 1) {
            ImmersionBar.with(mContext)
                    .statusBarColor(R.color.trans)
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init()
        } else {
            // Night bars: transparent status bar, dark_bg navigation bar, and light status icons,
            // since statusBarDarkFont is false here.
            ImmersionBar.with(mContext)
                    .statusBarColor(R.color.trans)
                    .navigationBarColor(R.color.dark_bg)
                    .statusBarDarkFont(false)
                    .init()
        }
    }


    //根据主题不同，显示暂停按钮
    fun showPauseByNightMode( nightMode: Int, iv_play: ImageView) {
        // Forces the pause icon for the given theme without checking the player. Use
        // showPlayDayByPlayerStatus or showPlayNightByPlayerStatus when the icon must follow the
        // actual playback state.
        if (nightMode == 1) {
            iv_play.setImageResource(R.mipmap.icon_listen_read_pause)
        } else {
            iv_play.setImageResource(R.mipmap.icon_listen_read_pause_night)
        }
    }


    //根据主题不同，显示播放按钮
    fun showPlayByNightMode( nightMode: Int, iv_play: ImageView) {
        // Counterpart of showPauseByNightMode: 1 picks the day play icon, and any other value
        // picks the night one.
        if (nightMode == 1) {
            iv_play.setImageResource(R.mipmap.icon_listen_read_play)
        } else {
            iv_play.setImageResource(R.mipmap.icon_listen_read_play_night)
        }
    }


    //日间模式根据播放状态，显示播放按钮
    fun showPlayDayByPlayerStatus( player: MediaPlayerSingleton, iv_play: ImageView){
        // While audio is playing the icon shows pause, meaning the next tap stops playback.
        // Otherwise it shows play. The theme is fixed by the method choice, not by an argument.
        if (player.isPlaying()) {
            //播放则显示暂停按钮
            iv_play.setImageResource(R.mipmap.icon_listen_read_pause)
        } else {
            iv_play.setImageResource(R.mipmap.icon_listen_read_play)
        }
    }

    //夜间模式根据播放状态显示播放按钮
    fun showPlayNightByPlayerStatus( player: MediaPlayerSingleton, iv_play: ImageView){
        // Night twin of showPlayDayByPlayerStatus: identical isPlaying logic with the _night icon
        // resources.
        if (player.isPlaying()) {
            //播放则显示暂停按钮
            iv_play.setImageResource(R.mipmap.icon_listen_read_pause_night)
        } else {
            iv_play.setImageResource(R.mipmap.icon_listen_read_play_night)
        }
    }


    //参考题解日间模式
    fun explainDay( view_explain_left: View,
                    tv_explain_title: TextView,
                    tv_explain: org.sufficientlysecure.htmltextview.HtmlTextView,
                    view_line_bottom_explain: View,
                    mContext: Context,
                    visibility:Int
    ){
        // Colors the section first, then applies the caller's visibility (for example View.GONE)
        // to the bottom divider only. Of the section methods, only the two explain variants take
        // this parameter.
        tvShowGreen(view_explain_left,tv_explain_title,tv_explain,view_line_bottom_explain,mContext)
        view_line_bottom_explain.visibility = visibility
    }

    //参考题解夜间模式
    fun explainNight( view_explain_left: View,
                      tv_explain_title: TextView,
                      tv_explain: org.sufficientlysecure.htmltextview.HtmlTextView,
                      view_line_bottom_explain: View,
                      mContext: Context,
                      visibility:Int
    ){
        // Night counterpart: dark coloring, then the same divider visibility step.
        tvShowGreenDark(view_explain_left,tv_explain_title,tv_explain,view_line_bottom_explain,mContext)
        view_line_bottom_explain.visibility = visibility
    }

    //选项答案 日间
    fun objectiveAnswerDay( view_objective_answer_left: View,
                            tv_objective_answer_title: TextView,
                            tv_objective_answer: org.sufficientlysecure.htmltextview.HtmlTextView,
                            view_line_bottom_objective_answer: View,
                            mContext: Context,
    ){
        // Unlike the explain methods, this leaves the divider's visibility unchanged and only
        // recolors it.
        tvShowGreen(view_objective_answer_left,tv_objective_answer_title,tv_objective_answer,view_line_bottom_objective_answer,mContext)
    }

    //选项答案 夜间
    fun objectiveAnswerNight( view_objective_answer_left: View,
                              tv_objective_answer_title: TextView,
                              tv_objective_answer: org.sufficientlysecure.htmltextview.HtmlTextView,
                              view_line_bottom_objective_answer: View,
                              mContext: Context,
    ){
        // Night coloring of the objective answer section via the shared dark helper.
        tvShowGreenDark(view_objective_answer_left,tv_objective_answer_title,tv_objective_answer,view_line_bottom_objective_answer,mContext)
    }

    //听力原文 日间
    fun listenSourceDay( view_listen_source_left: View,
                         tv_listen_source_title: TextView,
                         tv_listen_source: org.sufficientlysecure.htmltextview.HtmlTextView,
                         view_listen_source: View,
                         mContext: Context,
    ){
        // The fourth argument is passed as the helper's viewLine, so it receives the day divider
        // color.
        tvShowGreen(view_listen_source_left,tv_listen_source_title,tv_listen_source,view_listen_source,mContext)
    }

    //听力原文 夜间
    fun listenSourceNight( view_listen_source_left: View,
                           tv_listen_source_title: TextView,
                           tv_listen_source: org.sufficientlysecure.htmltextview.HtmlTextView,
                           view_listen_source: View,
                           mContext: Context,
    ){
        // Night coloring of the listening source section. The last view again gets the night
        // divider color.
        tvShowGreenDark(view_listen_source_left,tv_listen_source_title,tv_listen_source,view_listen_source,mContext)
    }

    //原文翻译 日间
    fun listenSourceTranDay( view_listen_source_tran_left: View,
                             tv_listen_source_tran_title: TextView,
                             tv_listen_source_tran: org.sufficientlysecure.htmltextview.HtmlTextView,
                             view_listen_source_tran: View,
                             mContext: Context,
    ){
        // Day coloring of the source translation section through the shared helper.
        tvShowGreen(view_listen_source_tran_left,tv_listen_source_tran_title,tv_listen_source_tran,view_listen_source_tran,mContext)
    }

    //原文翻译 夜间
    fun listenSourceTranNight( view_listen_source_tran_left: View,
                               tv_listen_source_tran_title: TextView,
                               tv_listen_source_tran: org.sufficientlysecure.htmltextview.HtmlTextView,
                               view_listen_source_tran: View,
                               mContext: Context,
    ){
        // Night coloring of the source translation section through the shared dark helper.
        tvShowGreenDark(view_listen_source_tran_left,tv_listen_source_tran_title,tv_listen_source_tran,view_listen_source_tran,mContext)
    }

    //写作我的翻译 日间
    fun myTranDay(viewMyTranLeft: View,tvMyTranTitle:TextView, clMyTran2:ConstraintLayout, tvMyTran: HtmlTextView, viewLineBottomMyTran: View,mContext: Context){
        // Applies the shared section colors first, then swaps the inner container's rounded
        // background, which the helper does not touch.
        tvShowGreen(viewMyTranLeft,tvMyTranTitle,tvMyTran,viewLineBottomMyTran,mContext)
        // f6f6f6 is the day container background, and myTranNight uses 292b37 in its place.
        clMyTran2.setBackgroundResource(R.drawable.shape_corner_8_f6f6f6)
    }

    //写作我的翻译 夜间
    fun myTranNight(viewMyTranLeft: View,tvMyTranTitle:TextView, clMyTran2:ConstraintLayout, tvMyTran: HtmlTextView, viewLineBottomMyTran: View,mContext: Context){
        tvShowGreenDark(viewMyTranLeft,tvMyTranTitle,tvMyTran,viewLineBottomMyTran,mContext)
        // Same two-step order as myTranDay, with the night container drawable.
        clMyTran2.setBackgroundResource(R.drawable.shape_corner_8_292b37)
    }

    //写作 我的翻译照片 日间
    fun myWriteTranPicDay(viewMyWriteTranPicLeft: View, tvMyWriteTranTitle: TextView, viewLineBottomMyWriteTranPic: View, mContext: Context) {
        // Repeats tvShowGreen without the content text view, since this section has only a title,
        // a marker and a divider.
        viewMyWriteTranPicLeft.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        tvMyWriteTranTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        viewLineBottomMyWriteTranPic.setBackgroundColor(ContextCompat.getColor(mContext, R.color.view_line_day))
    }

    //写作 我的翻译照片 夜间
    fun myWriteTranPicNight(viewMyWriteTranPicLeft: View, tvMyWriteTranTitle: TextView, viewLineBottomMyWriteTranPic: View, mContext: Context) {
        // Night twin of myWriteTranPicDay, using the same resources tvShowGreenDark uses.
        viewMyWriteTranPicLeft.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
        tvMyWriteTranTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        viewLineBottomMyWriteTranPic.setBackgroundColor(ContextCompat.getColor(mContext, R.color.view_line_night))
    }

    //日间改变绿色方法
    fun tvShowGreen(viewLeft: View, tvTitle:TextView, tvContent:TextView, viewLine: View,mContext: Context){
        // The shared day styling behind most section methods: a green rounded marker, text_level1
        // for both title and content, and the day divider color. tvContent is typed as TextView,
        // so HtmlTextView arguments fit.
        viewLeft.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.text_level1))
        tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.text_level1))
        viewLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.view_line_day))
    }

    //夜间改变绿色方法
    fun tvShowGreenDark( viewLeft: View, tvTitle:TextView, tvContent:TextView, viewLine: View,mContext: Context){
        // Night equivalent of tvShowGreen: a dark green marker, white text and the night divider
        // color. Changing this changes every night section at once.
        viewLeft.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
        tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.white))
        tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.white))
        viewLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.view_line_night))
    }

    //答案区域 日间
    fun answerDay(viewAnswerLeft: View, llAnswer: LinearLayoutCompat, tvResult: TextView, tvRightAnswerTitle: TextView, tvMyAnswerTitle: TextView, tvRightAnswer: TextView, tvMyAnswer: TextView, bean: Question?, viewLineBottom: View, mContext: Context) {
        // Styles the answer box. The correct answer is always green, and the user's answer is
        // green or red depending on the question's result.
        viewAnswerLeft.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        llAnswer.setBackgroundResource(R.drawable.shape_corner_8_f7f8fc)
        tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        tvRightAnswerTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        tvMyAnswerTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        tvRightAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
      // The user's answer is green only when bean is non-null and its result equals 1. A null bean
      // or any other result, such as 0, falls through to base_red3.
      if (bean != null){
            if (bean.result==1){
                tvMyAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            }else{
                tvMyAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
            }
        }else{
            tvMyAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.base_red3))
        }
        viewLineBottom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.view_line_day))
    }

    //答案区域 夜间
    fun answerNight(viewAnswerLeft: View, llAnswer: LinearLayoutCompat, tvResult: TextView, tvRightAnswerTitle: TextView, tvMyAnswerTitle: TextView, tvRightAnswer: TextView, tvMyAnswer: TextView, bean: Question?, viewLineBottom: View, mContext: Context) {
        // Night version of answerDay, with text_green_dark for correct answers and a 292b37 box
        // background.
        viewAnswerLeft.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
        llAnswer.setBackgroundResource(R.drawable.shape_corner_8_292b37)
        tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvRightAnswerTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvMyAnswerTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvRightAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
        // Same rule as the day branch: only a non-null bean with result 1 shows green, and
        // everything else shows text_dark_red.
        if (bean != null){
            if (bean.result==1){
                tvMyAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
            }else{
                tvMyAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_red))
            }
        }else{
            tvMyAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_red))
        }
        viewLineBottom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.view_line_night))

    }
}
