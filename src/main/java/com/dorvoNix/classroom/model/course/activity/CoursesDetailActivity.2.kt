package com.dorvoNix.classroom.model.course.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.orhanobut.logger.Logger
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.CourseFloatLayout
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalog2Fragment
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalogFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesDetailVerFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesStudentEvaluateFragment
import com.dorvoNix.classroom.model.course.fragment.OtherCourseFragment
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.TimeUtil

/**
 * Course detail screen that keeps two tab and pager sets in step and drives a VOD player. This
 * activity is itself the click, tap and seek-bar listener for its views.
 */
class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(), View.OnClickListener, CourseFloatLayout.Callback, CustomView.OnDoubleTapClickLisnter, PointSeekBar.OnSeekBarChangeListener, CustomView.OnSingleTapClickLisnter {
    private lateinit var videoView: TXCloudVideoView
    private lateinit var mVodPlayer: TXVodPlayer
    /**
     * Holds whole seconds despite the name, because the progress handler divides by 1000. It stays
     * 0 until the first progress event arrives.
     */
    private var durationMs = 0

    private lateinit var coursesDetailFragment: CoursesDetailVerFragment
    private lateinit var coursesCatalogFragment: CoursesCatalogFragment
    private lateinit var coursesStudentEvaluateFragment: CoursesStudentEvaluateFragment
    private lateinit var otherCoursesFragment: OtherCourseFragment

    private lateinit var coursesDetailFragment2: CoursesDetailFragment
    private lateinit var coursesCatalogFragment2: CoursesCatalog2Fragment
    private lateinit var coursesStudentEvaluateFragment2: CoursesStudentEvaluateFragment
    private lateinit var otherCoursesFragment2: OtherCourseFragment

    private var mFragments: MutableList<Fragment> = java.util.ArrayList()
    private var mFragments2: MutableList<Fragment> = java.util.ArrayList()
    private lateinit var pagerAdapter: BasePagerAdapter
    private lateinit var pagerAdapter2: BasePagerAdapter
    private var mTitles: MutableList<String> = java.util.ArrayList()



    /**
     * Every listed view routes its clicks to this activity's onClick, so each one needs a matching
     * branch there.
     */
    private fun initListener() {
        bind.tvBuy.setOnClickListener(this)
        bind.llBuyHelp.setOnClickListener(this)
        bind.llHelpGetCourse.setOnClickListener(this)
        bind.tvGetCoupon.setOnClickListener(this)
        bind.llBuy.setOnClickListener(this)
        bind.llPintuanBuy.setOnClickListener(this)
        bind.tvZixun.setOnClickListener(this)
        bind.tvBanQun.setOnClickListener(this)
        bind.tvYuYue.setOnClickListener(this)
        bind.tvOfficialAccounts.setOnClickListener(this)

        bind.clQuestion.setOnClickListener(this)
        bind.clGift.setOnClickListener(this)
        bind.clAgreementClass.setOnClickListener(this)
        bind.titleLayout.ibBack.setOnClickListener(this)
        bind.titleLayout.ibRight.setOnClickListener(this)
        bind.titleLayout.ibRight.visibility = View.VISIBLE
        bind.titleLayout.ibRight.setImageResource(R.mipmap.icon_share_black)

        bind.tvGetCouponHor.setOnClickListener(this)
        bind.clQuestionHor.setOnClickListener(this)
        bind.clGiftHor.setOnClickListener(this)
        bind.clAgreementClassHor.setOnClickListener(this)
        bind.llFloatView.setOnClickListener(this)
        bind.llFloatViewHor.setOnClickListener(this)
        bind.ivFullBack.setOnClickListener(this)
        bind.ivFullSound.setOnClickListener(this)

        bind.titleLayout.ibBack.setOnClickListener(this)
        bind.fullSeekbarProgress.setOnSeekBarChangeListener(this)
        bind.customView.setOnDoubleTapClickLisnter(this)
        bind.customView.setOnSingleTapConfirmed(this)


        bind.rlPlay.setOnClickListener(this)

        bind.tvChoosePintuan.setOnClickListener(this)
        bind.tvChooseCoupon.setOnClickListener(this)
        bind.tvChoosePintuanHor.setOnClickListener(this)
        bind.tvChooseCouponHor.setOnClickListener(this)




    }

    /**
     * 初始化单前选择fragment
     */
    private fun initFragment() {
        // 创建fragment  适配器

        coursesDetailFragment = CoursesDetailVerFragment()
        coursesCatalogFragment = CoursesCatalogFragment()
        coursesStudentEvaluateFragment = CoursesStudentEvaluateFragment()
        otherCoursesFragment = OtherCourseFragment()
        // Add order must match the order of mTitles, because each adapter pairs fragment i with
        // title i.
        mFragments.add(coursesDetailFragment)
        mFragments.add(coursesCatalogFragment)
        mFragments.add(coursesStudentEvaluateFragment)
        mFragments.add(otherCoursesFragment)

        coursesDetailFragment2 = CoursesDetailFragment()
        coursesCatalogFragment2 = CoursesCatalog2Fragment()
        coursesStudentEvaluateFragment2 = CoursesStudentEvaluateFragment()
        otherCoursesFragment2 = OtherCourseFragment()
        // This second set backs vPager2. It mirrors the first set page for page, so both pagers
        // share one title list and the same indexes.
        mFragments2.add(coursesDetailFragment2)
        mFragments2.add(coursesCatalogFragment2)
        mFragments2.add(coursesStudentEvaluateFragment2)
        mFragments2.add(otherCoursesFragment2)

        // 创建标题
        mTitles = mutableListOf("详情", "目录", "评价", "推荐")
        // 创建viewPager 适配器
        pagerAdapter = BasePagerAdapter(supportFragmentManager, mFragments, mTitles)
        // Both adapters read the same mTitles list, so changing it affects both tab strips.
        pagerAdapter2 = BasePagerAdapter(supportFragmentManager, mFragments2, mTitles)

        bind.vPager.adapter = pagerAdapter
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // recreate them.
        bind.vPager.offscreenPageLimit = mTitles.size
        bind.upTabLayout.setViewPager(bind.vPager)
        bind.vPager.currentItem = 0
        bind.vPager2.adapter = pagerAdapter2
        bind.vPager2.offscreenPageLimit = mTitles.size
        bind.upTabLayout2.setViewPager(bind.vPager2)
        bind.vPager2.currentItem = 0

        bind.vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the second tab strip on the same index as the first pager.
                bind.upTabLayout2.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        bind.vPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Mirrors the other direction, so either pager can lead.
                bind.upTabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })



    }

    private fun initPlayer() {
        videoView = TXCloudVideoView(this)
        mVodPlayer = TXVodPlayer(this)
        mVodPlayer.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                // 2005: playback progress event
                if (event == 2005) {
                    // Assumes this event always carries a bundle; a null param throws here. Values
                    // become whole seconds, truncated, e.g. 45 900 ms becomes 45.
                    val progressMs = param!!.getInt("EVT_PLAY_PROGRESS_MS") / 1000
                    durationMs =
                        param.getInt("EVT_PLAY_DURATION_MS") / 1000 /*总时间*/
                    bind.tvFullCurrent.text = TimeUtil.formattedTime2(progressMs)
                    bind.tvFullDuration.text = TimeUtil.formattedTime2(durationMs)
                    // This is an integer percent that guards against division by zero before the
                    // duration is known. For example, 45 s of 180 s gives 45 * 100 / 180 = 25.
                    val progress = if (durationMs > 0) progressMs * 100 / durationMs else 0
                    bind.fullSeekbarProgress.progress = progress
                    Logger.e("seekbar -->1  progressMs = " + progressMs  + " durationMs = " + durationMs + "  progress =   " + progress)
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {}
        })

        // This activity receives the float layout's callbacks.
        val floatLayout = findViewById<CourseFloatLayout>(R.id.float_layout)
        floatLayout.setCallback(this)


    }



}
