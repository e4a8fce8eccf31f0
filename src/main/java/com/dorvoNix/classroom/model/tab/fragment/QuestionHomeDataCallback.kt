/*
 * Takes the question home response and applies it to the owning QuestionCommonFragment by writing
 * shared fields on the fragment and setting its views. The category id from the response decides
 * the mode: ids listed in the question bank category get the CET layout, and all others get the
 * regular layout. The regular layout is filled with progress numbers, an exam countdown and the
 * VIP and easy-error cards, and the card flags are also saved through SPUtil. The callback then
 * looks up the matching child category in the cached category list to decide whether to show the
 * mini-program popup. Every view access goes through requireView(), so the response must arrive
 * while the fragment still has its view.
 */
package com.dorvoNix.classroom.model.tab.fragment

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.pop.GlobalGetLiveFloatInfo
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.model.question.bean.QuestionMainBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil
import unnamed.MyCallBack

class QuestionHomeDataCallback(
    private val fragment: QuestionCommonFragment,
    activity: FragmentActivity
) : MyCallBack<QuestionMainBean>(activity) {

    override fun onSuccess(response: QuestionMainBean?) {
        // A null response or a null home section ends the callback before any fragment field or
        // view is touched.
        val home = response?.home ?: return

        // The id is stored on the fragment before anything else, because the popup request and the
        // question bank check below both read it.
        fragment.categoryIdComputer = home.category_id

        // The fragment flag limits the live ad popup request to the first successful response;
        // later refreshes, such as the one after a data reset, skip it.
        if (fragment.isFirstGetQuestionHomeData) {
            GlobalGetLiveFloatInfo.getLiveAdPopData(
                1, fragment.categoryIdComputer, 0,
                fragment.requireContext(), fragment.requireView().findViewById<ConstraintLayout>(R.id.mroot)
            )
            fragment.isFirstGetQuestionHomeData = false
        }

        // Example: if question_bank holds [5, 9] and the home category_id is 9, the CET branch
        // runs. That branch needs response.category.cet to be non-empty, because first() throws on
        // an empty list.
        if (response.category.question_bank.contains(fragment.categoryIdComputer)) {
            fragment.questionType = 2
            // the CET banks' category on the CET side, as the course detail pairs them: every CET entry sends it as category_id
            fragment.categoryIdCet = response.category.cet.first()
            fragment.requireView().findViewById<TextView>(R.id.tv_classify_name_cet).text =
                home.category_name
            // In CET mode, the study data and the CET course recommendations are loaded instead of
            // the regular progress block filled below.
            fragment.homeStudyData()
            fragment.questionCetCourseRecommend()
            fragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_question).visibility =
                View.GONE
            fragment.requireView().findViewById<ConstraintLayout>(R.id.ll_question_cet).visibility =
                View.VISIBLE
        } else {
            fragment.questionType = 1
            fragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_question).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(R.id.ll_question_cet).visibility =
                View.GONE

            // Any value other than 1 gets the three-mode layout. Only 1 turns on the four-mode
            // layout and the guide.
            if (home.open_real_exam != 1) {
                fragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_four_mode).visibility =
                    View.GONE
                fragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_three_mode).visibility =
                    View.VISIBLE
            } else {
                fragment.initGuide(home.category_name)
                fragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_four_mode).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<LinearLayoutCompat>(R.id.layout_three_mode).visibility =
                    View.GONE
            }

            // The home bean and the daily question numbers are kept on the fragment, and the child
            // lookup further down compares against questionBean.category_id.
            fragment.questionBean = home
            fragment.minNumber = home.everyday_question_number
            fragment.maxNumber = home.everyday_question_max_number
            fragment.realNumber = home.everyday_question_real_number

            fragment.requireView().findViewById<TextView>(R.id.tv_classify_name).text =
                home.category_name
            fragment.requireView().findViewById<TextView>(R.id.tv_finish_num).text =
                home.answer_number.toString()
            val tvTotalNum = fragment.requireView().findViewById<TextView>(R.id.tv_total_num)
            // A null total_number is shown as "/100".
            tvTotalNum.text = "/" + (home.total_number ?: 100)
            val progressBar = fragment.requireView().findViewById<ProgressBar>(R.id.progress_bar)
            // A null answer_ratio gives a progress of 0. A non-null ratio must be a whole-number
            // string, because toInt() throws on values such as "12.5".
            progressBar.progress = (home.answer_ratio ?: "0").toInt()

            fragment.requireView().findViewById<TextView>(R.id.tv_finish_percent).text =
                "已完成${home.answer_ratio}%"
            fragment.requireView().findViewById<TextView>(R.id.tv_right_percent).text =
                home.right_ratio +"%"
            fragment.requireView().findViewById<TextView>(R.id.tv_undo).text =
                home.unanswered_number.toString()
            fragment.requireView().findViewById<TextView>(R.id.tv_false_num).text =
                home.wrong_number.toString()
            // A last_exam_days value of 0 shows a fixed slogan in place of the day countdown.
            if (home.last_exam_days==0){
                fragment.requireView().findViewById<TextView>(R.id.tv_last_exam_days).text =
                    "学好技能 顺带考证"
            }else{
                fragment.requireView().findViewById<TextView>(R.id.tv_last_exam_days).text =
                "距离考试还有${home.last_exam_days}天"
            }

            // Both arrows are hidden and ll_jump is shown before the branch below, so each case
            // only turns on what it uses. The case where both flags are 0 hides ll_jump again.
            fragment.requireView().findViewById<ImageView>(R.id.iv_easy_error_right_arrow).visibility =
                View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.iv_vip_right_arrow).visibility =
                View.GONE
            fragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_jump).visibility =
                View.VISIBLE
            // Any non-zero flag is saved as true, not only 1.
            if (home.is_winnow_show != 0)
                SPUtil.put("is_winnow_show", true)
            else
                SPUtil.put("is_winnow_show", false)
            if (home.is_fallibility_show != 0)
                SPUtil.put("is_fallibility_show", true)
            else
                SPUtil.put("is_fallibility_show", false)

            // The first three cases match the exact 0/1 pairs, so any other combination falls to
            // the show-both case. Example: is_winnow_show = 2 with is_fallibility_show = 0 shows
            // both cards.
            when {
                (home.is_winnow_show == 0 && home.is_fallibility_show == 0) -> {
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_vip).visibility =
                        View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_esay_error).visibility =
                        View.GONE
                    fragment.requireView().findViewById<LinearLayoutCompat>(R.id.ll_jump).visibility =
                        View.GONE
                }
                (home.is_winnow_show == 1 && home.is_fallibility_show == 0) -> {//会员题
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_vip).visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_esay_error).visibility =
                        View.GONE
                    /** 精选精选中*/
                    if (home.is_activate_winnow != 0) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_title_vip).text =
                            "精选${home.winnow_question_number}题"
                        fragment.requireView().findViewById<TextView>(R.id.tv_intro_vip).text =
                            "包含${home.winnow_question_number}道选择题，强化复习，快速提升"
                    }
                    /** 非精选中*/
                    else {
                        fragment.requireView().findViewById<TextView>(R.id.tv_title_vip).text =
                            "精选${home.winnow_question_number_template}题"
                        fragment.requireView().findViewById<TextView>(R.id.tv_intro_vip).text =
                            "包含${home.winnow_question_number_template}道选择题，关注公众号免费下载"
                    }
                    // When a card is shown alone, it uses the long background. In the show-both
                    // case, both cards switch to the short backgrounds.
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_vip)
                        .setBackgroundResource(R.mipmap.question_vip_bg_long)
                    fragment.requireView().findViewById<ImageView>(R.id.iv_vip_right_arrow).visibility =
                        View.VISIBLE
                }
                (home.is_winnow_show == 0 && home.is_fallibility_show == 1) -> {//易错题
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_vip).visibility =
                        View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_esay_error).visibility =
                        View.VISIBLE

                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_esay_error)
                        .setBackgroundResource(R.mipmap.easy_error_bg_long)
                    fragment.requireView().findViewById<TextView>(R.id.tv_title_easy_error).text =
                        "易错${home.question_fallibility_number}题"
                    fragment.requireView().findViewById<TextView>(R.id.tv_intro_easy_error).text =
                        "精选${home.question_fallibility_number}道易错题，巩固练习，避坑提分"
                    fragment.requireView().findViewById<ImageView>(R.id.iv_easy_error_right_arrow).visibility =
                        View.VISIBLE
                }
                else -> {
                    /** 全部显示*/
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_vip).visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_esay_error).visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_esay_error)
                        .setBackgroundResource(R.mipmap.easy_error_bg_short)
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_jump_vip)
                        .setBackgroundResource(R.mipmap.question_vip_bg_short)

                    /** 易错区域文字转换*/
                    fragment.requireView().findViewById<TextView>(R.id.tv_title_easy_error).text =
                        "易错${home.question_fallibility_number}题"
                    // With both cards visible, the intros drop the question counts and keep only
                    // the short tagline, while the titles still carry the counts.
                    fragment.requireView().findViewById<TextView>(R.id.tv_intro_easy_error).text =
                        "巩固练习，避坑提分"

                    /** 会员区域文字转换*/
                    if (home.is_activate_winnow != 0) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_title_vip).text =
                            "精选${home.winnow_question_number}题"
                        fragment.requireView().findViewById<TextView>(R.id.tv_intro_vip).text =
                            "强化复习，快速提升"
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.tv_title_vip).text =
                            "精选${home.winnow_question_number_template}题"
                        fragment.requireView().findViewById<TextView>(R.id.tv_intro_vip).text =
                            "关注公众号免费下载"
                    }
                }
            }
            // The regular layout loads its own course recommendations here, in place of the CET
            // recommendations used in the other branch.
            fragment.questionCourseRecommend()
            // The category tree is parsed from the JSON cached under "question_category", not
            // taken from this response.
            val list = GsonUtil.GsonToBean(
                SPUtil.getString("question_category"),
                QuestionListBean::class.java
            ).list

            // Clearing the field first keeps a child found on an earlier response from carrying
            // over when the new category has no match.
            fragment.currentChild = null
            if (!list.isNullOrEmpty()) {
                // Every child is scanned, so if several share the id the last one is kept; with no
                // match, currentChild stays null.
                for (i in 0 until list.size) {
                    // Every top-level entry must have a non-null children list, because the !!
                    // throws otherwise.
                    for (j in list[i].children?.indices!!) {
                        if (list[i].children?.get(j)?.id == fragment.questionBean?.category_id) {
                            fragment.currentChild = list[i].children?.get(j)
                        }
                    }
                }
            }
            // A null currentChild or a null params makes this check false, so the mini-program
            // popup opens only for a matched child whose type is "1".
            if (fragment.currentChild?.params?.type == "1")
                fragment.jumpMiniProgramPop()
        }
    }
}
