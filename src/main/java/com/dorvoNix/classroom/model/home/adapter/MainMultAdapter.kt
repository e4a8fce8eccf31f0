/*
 * Drives the home list, where each MultMainBean row uses one of the three layouts registered in
 * init: type 0 holds the recommended blocks, type 1 a titled two-column course group, and type 3 a
 * tab strip paired with a ViewPager2 of course fragments. convert rebuilds child adapters and
 * layout managers on every bind, choosing layouts from list sizes and the stored orientation.
 * Child taps either start a detail activity directly or go to host lambdas along with the row
 * position. For type 3, the tabs and the pager drive each other, and the pager height is
 * re-measured from its current page.
 */
package com.dorvoNix.classroom.model.home.adapter

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesCommon2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.common.adapter.CoursesHotHorAdapter
import com.dorvoNix.classroom.common.adapter.CoursesHotVerAdapter
import com.dorvoNix.classroom.common.adapter.FreeCourseSingleAdapter
import com.dorvoNix.classroom.model.classify.activity.CoursesClassifyLevelThreeActivity
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.model.classify.adapter.ClassifyModelAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.information.activity.InformationDetailActivity
import com.dorvoNix.classroom.model.information.activity.InformationMainActivity
import com.dorvoNix.classroom.model.information.fragment.MainChildCourse2Fragment
import com.dorvoNix.classroom.model.tab.adapter.FlashSalesAdapter
import com.dorvoNix.classroom.model.tab.adapter.LiveTypeOneAdapter
import com.dorvoNix.classroom.model.tab.adapter.LiveTypeThreeAdapter
import com.dorvoNix.classroom.model.tab.adapter.LiveTypeTwoAdapter
import com.dorvoNix.classroom.model.tab.adapter.ModelAdapter
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

var mainType: Int = -1

/**
 * activity hosts the started activities, the banner lifecycle observers and the child pager
 * fragments. It is internal so the banner adapter class in this package can load images with it.
 */
class MainMultAdapter(mData: MutableList<MultMainBean>, internal val activity: FragmentActivity) :
    BaseMultiItemQuickAdapter<MultMainBean, BaseViewHolder>(
        mData
    ) {

        /**
         * Holds a Configuration orientation value from setCurrentOrient. It starts at 0, which is
         * neither portrait nor landscape, so until it is set the recommend banner takes the wider
         * non-portrait sizes and the category grid keeps 4 columns.
         */
        private var currentOrient = 0
        /**
         * Host callback for the tv_type button in today's live lists. It is called with the home
         * row position captured at bind time and the tapped child position.
         */
        private var todayLiveClickListener: ((parentPosition: Int, childPosition: Int) -> Unit)? = null
        /**
         * Same as todayLiveClickListener, for the upcoming live lists.
         */
        private var nearLiveClickListener: ((parentPosition: Int, childPosition: Int) -> Unit)? = null
        /**
         * The child adapters below keep only the latest instance built by convert. Each is
         * lateinit and is assigned just before use in its own branch.
         */
        private lateinit var typeOneAdapter: LiveTypeOneAdapter
        private lateinit var typeTwoAdapter: LiveTypeTwoAdapter
        private lateinit var typeThreeAdapter: LiveTypeThreeAdapter
        private lateinit var nearLiveOneAdapter: NearLiveTypeOneAdapter
        private lateinit var nearLiveTwoAdapter: NearLiveTypeTwoAdapter
        private lateinit var nearLiveThreeAdapter: NearLiveTypeThreeAdapter
        private lateinit var specialAdapter: FlashSalesAdapter           //限时特价
        private lateinit var adapter: ModelAdapter
        private lateinit var adapter2: ClassifyModelAdapter
        private lateinit var hotAdapter: CoursesCommonAdapter
        private lateinit var hotVerAdapter: CoursesHotVerAdapter
        private lateinit var hotHorAdapter: CoursesHotHorAdapter
        private lateinit var freeSingleAdapter: FreeCourseSingleAdapter
        private lateinit var freeDoubleAdapter: CoursesHotHorAdapter

        /**
         * Filter label of the most recently bound type 3 row; changeType writes to it and does
         * nothing while it is null.
         */
        private var tvType: TextView? = null
        /**
         * Pager adapter of the most recently bound type 3 row that had matching tabs; changeType
         * forwards the filter type to it.
         */
        private var childAdapter: MainTabChildPagerAdapter? = null

        /**
         * Tab strip of the most recently bound type 3 row that had matching tabs. changeTab and
         * createTab read it, so calling changeTab before such a row is bound throws for the
         * uninitialised lateinit.
         */
        private lateinit var up_tabLayout: TabLayout
        /**
         * Receives taps on courses inside a type 1 group as (row position, course position).
         */
        private var childClickListener: ((parentPosition: Int, childPosition: Int) -> Unit)? = null
        /**
         * Internal so the tab listener class in this package can invoke it; receives the selected
         * tab index.
         */
        internal var changeTabListener: ((parentPosition: Int) -> Unit)? = null

        /**
         * Only item types 0, 1 and 3 get layouts here, and convert handles exactly these three.
         */
        init {
            addItemType(0, R.layout.item_recommend_main)
            addItemType(1, R.layout.item_courses_home_classify)
            addItemType(3, R.layout.item_courses_other)
        }

        /**
         * item may be null, and then no branch runs. For type 0, the recommend blocks are filled
         * first and the allMainBean blocks second, from the same holder. When both carry banners,
         * the second initBanner call replaces the first call's adapter and click handler.
         */
        override fun convert(helper: BaseViewHolder, item: MultMainBean?) {
            when (item?.itemType) {
                0 -> {
                    // All the recommend blocks sit in this let, so a null recommend skips them and
                    // only the allMainBean part runs. clickPosition captures the holder position
                    // once, at bind time.
                    item!!.mainBean.recommend?.let { recommend ->
                        val clickPosition = helper.position
                        //轮播
                        val bannerLayout1: Banner<BannerBean, BannerImage2Adapter<BannerBean>> =
                            helper.getView(R.id.bannerLayout1)
                        val cl_banner: ConstraintLayout = helper.getView(R.id.cl_banner)
                        // A null list counts as size 0, which hides the whole banner container.
                        if ((recommend.bannerBeans?.size ?: 0) > 0) {
                            cl_banner.visibility = View.VISIBLE
                            // Portrait passes item width 40 and every other orientation value
                            // passes 220, both with page margin 24.
                            if (currentOrient == Configuration.ORIENTATION_PORTRAIT) {
                                initBanner(
                                    bannerLayout1,
                                    bannerBeanList = recommend.bannerBeans,
                                    itemWidth = 40,
                                    pageMargin = 24
                                )
                            } else {
                                initBanner(
                                    bannerLayout1,
                                    bannerBeanList = recommend.bannerBeans,
                                    itemWidth = 220,
                                    pageMargin = 24
                                )
                            }
                        } else {
                            cl_banner.visibility = View.GONE
                        }
                        //中部广告
                        val clBannerLayout2: ConstraintLayout =
                            helper.getView(R.id.clBannerLayout2)
                        // Center ads get gallery values 0 and 12 instead of the top banner's
                        // orientation-based width.
                        val bannerLayout2: Banner<BannerBean, BannerImage2Adapter<BannerBean>> =
                            helper.getView(R.id.bannerLayout2)
                        if ((recommend.centerAd?.size ?: 0) > 0) {
                            clBannerLayout2.visibility = View.VISIBLE
                            // The gallery effect, corner radius, indicator, adapter and click
                            // handler are re-applied on every bind; only the lifecycle observer is
                            // added once.
                            bannerLayout2.setBannerGalleryEffect(0, 12)
                            // A tag keyed by this view's id marks that the activity lifecycle
                            // observer is already attached, so rebinding a recycled holder does
                            // not register it again.
                            if (bannerLayout2.getTag(R.id.bannerLayout2) == null) {
                                bannerLayout2.setTag(R.id.bannerLayout2, true)
                                bannerLayout2.addBannerLifecycleObserver(activity)
                            }
                            // 8dp is converted to pixels for the corner radius.
                            bannerLayout2.setBannerRound(DensityUtil.dip2px(bannerLayout2.context, 8f).toFloat())
                            bannerLayout2.setIndicator(CircleIndicator(activity))
                            // A fresh anonymous BannerImage2Adapter over centerAd is installed on
                            // each bind, using the banner's own context.
                            bannerLayout2.setAdapter(
                                object : BannerImage2Adapter<BannerBean>(recommend.centerAd,bannerLayout2.context) {})

                            // A tap runs JumpUtils.jump with the banner's params, then logs the
                            // click with a fixed position label. A null params.page is logged as
                            // an empty string.
                            bannerLayout2.setOnBannerListener { bean, position ->
                                bean.apply {
                                    JumpUtils.jump(params, bannerLayout2.context, activity)
                                    UmengEvent.recordBanner(
                                        id,
                                        name,
                                        "首页中部广告",
                                        params.page ?: "",
                                        style,
                                        activity
                                    )
                                }
                            }


                        } else {
                            clBannerLayout2.visibility = View.GONE
                        }
                        //中部广告2
                        val clBannerLayout3: ConstraintLayout =
                            helper.getView(R.id.clBannerLayout3)
                        val bannerLayout3: Banner<BannerBean, BannerImage2Adapter<BannerBean>> =
                            helper.getView(R.id.bannerLayout3)
                        // Configured like the first center ad, but from centerAd2 and with its own
                        // tag key. Its clicks are logged with the same position label.
                        if ((recommend.centerAd2?.size ?: 0) > 0) {
                            clBannerLayout3.visibility = View.VISIBLE
                            bannerLayout3.setBannerGalleryEffect(0, 12)
                            if (bannerLayout3.getTag(R.id.bannerLayout3) == null) {
                                bannerLayout3.setTag(R.id.bannerLayout3, true)
                                bannerLayout3.addBannerLifecycleObserver(activity)
                            }
                            bannerLayout3.setBannerRound(DensityUtil.dip2px(bannerLayout3.context, 8f).toFloat())
                            bannerLayout3.setIndicator(CircleIndicator(activity))
                            bannerLayout3.setAdapter(
                                object : BannerImage2Adapter<BannerBean>(recommend.centerAd2,bannerLayout3.context) {})
                            bannerLayout3.setOnBannerListener { bean, position ->
                                bean.apply {
                                    JumpUtils.jump(params, bannerLayout3.context, activity)
                                    UmengEvent.recordBanner(
                                        id,
                                        name,
                                        "首页中部广告",
                                        params.page ?: "",
                                        style,
                                        activity
                                    )
                                }
                            }
                        } else {
                            clBannerLayout3.visibility = View.GONE
                        }

                        //今日直播
                        val recyclerViewLive: RecyclerView =
                            helper.getView(R.id.recycler_view_live)
                        val cl_today_live: ConstraintLayout =
                            helper.getView(R.id.cl_today_live)
                        // Today's live list is read once and reused by the size switch and by
                        // every click lambda below.
                        val todayLiveBean = recommend.todayLiveBean

                        // The hot-course list view is fetched here but is filled and shown further
                        // down.
                        val recyclerViewHot: RecyclerView =
                            helper.getView(R.id.recyclerView_hot_courses)

                        val tv_live_title: TextView? = helper.getView(R.id.tv_live_title)
                        // When AuditUtil reports both the device check and the audit check, the
                        // section is titled as today's courses. In every other case it is titled
                        // as today's live.
                        if (AuditUtil.isHuaweiOrHonorDevices()) {
                            if (AuditUtil.isHuaweiAudit()) {
                                tv_live_title?.text = "今日课程"
                            } else {
                                tv_live_title?.text = "今日直播"

                            }
                        } else {
                            tv_live_title?.text = "今日直播"
                        }

                        // The layout follows the list size: 3 or more gives a horizontal strip,
                        // exactly 2 a two-column grid, and exactly 1 a single vertical row. 0 or
                        // null hides the section.
                        when (todayLiveBean?.size ?: 0) {
                            in 3..Int.MAX_VALUE -> {
                                cl_today_live.visibility = View.VISIBLE
                                // 3个以上
                                typeOneAdapter = LiveTypeOneAdapter(todayLiveBean)
                                // Horizontal LinearLayoutManager with reverseLayout false, so
                                // items run from left to right.
                                recyclerViewLive.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false)
                                recyclerViewLive.adapter = typeOneAdapter

                                // 设置点击事件  跳转直播详情
                                typeOneAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java).apply {
                                        // The tapped position indexes the same todayLiveBean list
                                        // the child adapter was built from, and that entry's
                                        // course_id is passed to the detail page.
                                        putExtra("course_id",todayLiveBean?.get(position)?.course_id)
                                    }
                                    activity.startActivity(intent)
                                }
                                typeOneAdapter.setOnItemChildClickListener { _, view, position ->
                                    when (view.id) {
                                        // Taps on the tv_type button go to the host with this
                                        // row's position instead of opening the detail page.
                                        R.id.tv_type -> todayLiveClickListener?.invoke(clickPosition, position)
                                    }
                                }
                            }

                            2 -> {
                                cl_today_live.visibility = View.VISIBLE
                                // 并列2个的排版
                                typeTwoAdapter = LiveTypeTwoAdapter(todayLiveBean)
                                // Two equal columns for exactly two live items.
                                recyclerViewLive.layoutManager = GridLayoutManager(mContext, 2)
                                recyclerViewLive.adapter = typeTwoAdapter
                                //设置点击事件  跳转直播详情
                                typeTwoAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java).apply {
                                        putExtra("course_id",todayLiveBean?.get(position)?.course_id)
                                    }
                                    activity.startActivity(intent)
                                }
                                typeTwoAdapter.setOnItemChildClickListener { _, view, position ->
                                    when (view.id) {
                                        R.id.tv_type -> todayLiveClickListener?.invoke(clickPosition, position)
                                    }
                                }
                            }

                            1 -> {
                                cl_today_live.visibility = View.VISIBLE
                                // 一个的布局
                                typeThreeAdapter = LiveTypeThreeAdapter(todayLiveBean)
                                // Default vertical orientation for a single item.
                                recyclerViewLive.layoutManager = LinearLayoutManager(mContext)
                                recyclerViewLive.adapter = typeThreeAdapter
                                //设置点击事件 跳转直播详情
                                typeThreeAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java).apply {
                                        putExtra("course_id",todayLiveBean?.get(position)?.course_id)
                                    }
                                    activity.startActivity(intent)
                                }
                                typeThreeAdapter.setOnItemChildClickListener { _, view, position ->
                                    when (view.id) {
                                        R.id.tv_type -> todayLiveClickListener?.invoke(clickPosition, position)
                                    }
                                }
                            }

                            else -> {
                                cl_today_live.visibility = View.GONE
                            }
                        }
                        //热门课程
                        val hotCourseBeans = recommend.hotCourseBeans
                        // Hot courses use two columns for an even count and one column for an odd
                        // count, e.g. 4 items form two rows of two and 3 items form a vertical
                        // list. An empty or null list counts as 0 and takes the grid branch; the
                        // section is then hidden further down.
                        when ((hotCourseBeans?.size ?: 0) % 2) {
                            0 -> {
                                // A null list is replaced by an empty one for this adapter.
                                hotHorAdapter = CoursesHotHorAdapter(recommend.hotCourseBeans ?: listOf())
                                recyclerViewHot.adapter = hotHorAdapter
                                recyclerViewHot.layoutManager = GridLayoutManager(mContext, 2)
                                // Taps open the detail page with the course_id of the tapped entry
                                // in the same list.
                                hotHorAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "course_id",
                                                recommend.hotCourseBeans?.get(position)?.course_id
                                            )
                                        }
                                    activity.startActivity(intent)
                                }
                            }

                            1 -> {
                                // Same adapter input as the even branch, but shown as a single
                                // vertical list.
                                hotVerAdapter = CoursesHotVerAdapter(recommend.hotCourseBeans ?: listOf())
                                recyclerViewHot.adapter = hotVerAdapter
                                recyclerViewHot.layoutManager = LinearLayoutManager(mContext)
                                hotVerAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "course_id",
                                                recommend.hotCourseBeans?.get(position)?.course_id
                                            )
                                        }
                                    activity.startActivity(intent)
                                }
                            }
                        }


                        //近期直播
                        val nearLiveBean = recommend.nearLiveBean
                        val recyclerViewNearLive = helper.getView<RecyclerView>(R.id.recycler_view_near_live)
                        val clNearLive = helper.getView<ConstraintLayout>(R.id.cl_near_live)
                        // Same size rules and child-click routing as today's live, but with the
                        // near-live adapters and nearLiveClickListener.
                        when (nearLiveBean?.size ?: 0) {
                            in 3..Int.MAX_VALUE -> {
                                clNearLive.visibility = View.VISIBLE
                                // 3个以上
                                nearLiveOneAdapter = NearLiveTypeOneAdapter(nearLiveBean)
                                recyclerViewNearLive.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false)
                                recyclerViewNearLive.adapter = nearLiveOneAdapter
                                // 设置点击事件  跳转直播详情
                                nearLiveOneAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java).apply {
                                        putExtra("course_id",nearLiveBean?.get(position)?.course_id)
                                    }
                                    activity.startActivity(intent)
                                }


                                // Only the tv_type child reaches nearLiveClickListener; other
                                // child ids are ignored.
                                nearLiveOneAdapter.setOnItemChildClickListener { _, view, position ->
                                    when (view.id) {
                                        R.id.tv_type ->
                                            nearLiveClickListener?.invoke(clickPosition, position)

                                    }
                                }
                            }

                            2 -> {
                                clNearLive.visibility = View.VISIBLE
                                // 并列2个的排版
                                nearLiveTwoAdapter = NearLiveTypeTwoAdapter(nearLiveBean)
                                recyclerViewNearLive.layoutManager = GridLayoutManager(mContext, 2)
                                recyclerViewNearLive.adapter = nearLiveTwoAdapter
                                // 设置点击事件  跳转直播详情
                                nearLiveTwoAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java).apply {
                                        putExtra("course_id",nearLiveBean?.get(position)?.course_id)
                                    }
                                    activity.startActivity(intent)
                                }
                                nearLiveTwoAdapter.setOnItemChildClickListener { _, view, position ->
                                    when (view.id) {
                                        R.id.tv_type ->
                                            nearLiveClickListener?.invoke(clickPosition, position)

                                    }
                                }
                            }

                            1 -> {
                                clNearLive.visibility = View.VISIBLE
                                // 一个的布局
                                nearLiveThreeAdapter = NearLiveTypeThreeAdapter(nearLiveBean)
                                recyclerViewNearLive.layoutManager = LinearLayoutManager(mContext)
                                recyclerViewNearLive.adapter = nearLiveThreeAdapter
                                // 设置点击事件 跳转直播详情
                                nearLiveThreeAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java).apply {
                                        putExtra("course_id",nearLiveBean?.get(position)?.course_id)
                                    }
                                    activity.startActivity(intent)
                                }
                                nearLiveThreeAdapter.setOnItemChildClickListener { _, view, position ->
                                    when (view.id) {
                                        R.id.tv_type ->
                                            nearLiveClickListener?.invoke(clickPosition, position)

                                    }
                                }
                            }

                            else -> {
                                clNearLive.visibility = View.GONE
                            }
                        }

                        //免费好课
                        val clFreeCourse: ConstraintLayout =
                            helper.getView(R.id.cl_free_good_course)
                        val recyclerViewFreeCourse: RecyclerView =
                            helper.getView(R.id.recycler_view_free_good_course)
                        // Visibility depends only on whether the list is empty; the adapter below
                        // is still built for an empty list.
                        if ((recommend.freeGoodCourseBeans?.size ?: 0) > 0) {
                            clFreeCourse.visibility = View.VISIBLE
                        } else {
                            clFreeCourse.visibility = View.GONE
                        }
                        // Even counts, including 0, use CoursesHotHorAdapter in two columns, with
                        // a null list replaced by an empty one. Odd counts use
                        // FreeCourseSingleAdapter in one column.
                        when ((recommend.freeGoodCourseBeans?.size ?: 0) % 2) {
                            0 -> {
                                // 偶数  双列
                                freeDoubleAdapter = CoursesHotHorAdapter(recommend.freeGoodCourseBeans ?: listOf())
                                recyclerViewFreeCourse.adapter = freeDoubleAdapter
                                recyclerViewFreeCourse.layoutManager = GridLayoutManager(mContext, 2)
                                freeDoubleAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "course_id",
                                                recommend.freeGoodCourseBeans?.get(position)?.course_id
                                            )
                                        }
                                    activity.startActivity(intent)
                                }
                            }

                            1 -> {
                                // 奇数 单列
                                freeSingleAdapter = FreeCourseSingleAdapter(recommend.freeGoodCourseBeans)
                                recyclerViewFreeCourse.adapter = freeSingleAdapter
                                recyclerViewFreeCourse.layoutManager = LinearLayoutManager(mContext)
                                freeSingleAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "course_id",
                                                recommend.freeGoodCourseBeans?.get(position)?.course_id
                                            )
                                        }
                                    activity.startActivity(intent)
                                }
                            }
                        }


                        // 分类列数，横竖屏时为8
                        var spanCount = 4
                        //限时特价
                        val tvLimit: TextView = helper.getView(R.id.tv_limit_course)
                        val recyclerViewLimit: RecyclerView =
                            helper.getView(R.id.recyclerView_limit_courses)
                        // The title and the list are shown or hidden together; the adapter below
                        // is still built when the list is empty.
                        if ((recommend.specialCourseBeans?.size ?: 0) > 0) {
                            tvLimit.visibility = View.VISIBLE
                            recyclerViewLimit.visibility = View.VISIBLE
                        } else {
                            tvLimit.visibility = View.GONE
                            recyclerViewLimit.visibility = View.GONE
                        }
                        // Portrait always uses one vertical list, while landscape uses two columns
                        // for an even count and one for an odd count. Both branches raise
                        // spanCount to 8. Any other orientation value builds no flash-sale adapter
                        // and leaves spanCount at 4.
                        when (currentOrient) {
                            Configuration.ORIENTATION_PORTRAIT -> {
                                // A new FlashSalesAdapter is built on each bind, and here it
                                // always goes in a single vertical list.
                                specialAdapter = FlashSalesAdapter(recommend.specialCourseBeans)
                                recyclerViewLimit.layoutManager = LinearLayoutManager(mContext)
                                recyclerViewLimit.adapter = specialAdapter
                                specialAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "course_id",
                                                recommend.specialCourseBeans?.get(position)?.course_id
                                            )
                                        }
                                    activity.startActivity(intent)
                                }
                                spanCount = 8
                            }

                            Configuration.ORIENTATION_LANDSCAPE -> {
                                // The adapter is created before the column choice, so both layout
                                // branches share it.
                                specialAdapter = FlashSalesAdapter(recommend.specialCourseBeans)
                                when ((recommend.specialCourseBeans?.size ?: 0) % 2) {
                                    0 -> {
                                        recyclerViewLimit.layoutManager = GridLayoutManager(mContext, 2)
                                    }

                                    1 -> {
                                        recyclerViewLimit.layoutManager = LinearLayoutManager(mContext)
                                    }
                                }
                                recyclerViewLimit.adapter = specialAdapter
                                specialAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "course_id",
                                                recommend.specialCourseBeans?.get(position)?.course_id
                                            )
                                        }
                                    activity.startActivity(intent)
                                }
                                spanCount = 8
                            }
                        }

                        //分类
                        val recyclerViewType: RecyclerView = helper.getView(R.id.recyclerView_type)
                        // The category grid reads spanCount from the flash-sale step, so that step
                        // has to run first. For example, portrait gives 8 columns and a
                        // currentOrient of 0 gives 4.
                        if ((recommend.classifyBeans?.size ?: 0) > 0) {
                            // A new ModelAdapter over the category list is built on each bind,
                            // with spanCount columns.
                            adapter = ModelAdapter(recommend.classifyBeans)
                            recyclerViewType.layoutManager =
                                GridLayoutManager(activity, spanCount)
                            recyclerViewType.adapter = adapter
                            recyclerViewType.visibility = View.VISIBLE
                            // template_id 0 opens the course list directly. Any other value,
                            // including a null entry, opens the second-level category page. Both
                            // pass catalog_id and catalog_name from the tapped entry.
                            adapter.setOnItemClickListener { adapter, view, position ->
                                //模板(0 直接跳转课程列表)
                                if (recommend.classifyBeans?.get(position)?.template_id == 0) {
                                    val intent = Intent(activity, CoursesClassifyActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "catalog_id",
                                                recommend.classifyBeans!![position].id
                                            )
                                            putExtra(
                                                "catalog_name",
                                                recommend.classifyBeans!![position].name
                                            )
                                        }
                                    activity.startActivity(intent)
                                }else{
                                    val intent = Intent(activity, CoursesClassifyLevelTwoActivity::class.java)
                                        .apply {
                                            putExtra(
                                                "catalog_id",
                                                recommend.classifyBeans!![position].id
                                            )
                                            putExtra(
                                                "catalog_name",
                                                recommend.classifyBeans!![position].name
                                            )
                                        }
                                    activity.startActivity(intent)
                                }
                                // Every category tap is logged after the activity starts,
                                // whichever branch ran. A null name is logged as an empty string.
                                UmengEvent.recordCategory(
                                    recommend.classifyBeans!![position].id,
                                    recommend.classifyBeans!![position].name?:"",
                                    activity
                                )
                            }
                        } else {
                            recyclerViewType.visibility = View.GONE
                        }

                        //热门课程
                        val tvHot: TextView = helper.getView(R.id.tv_hot_course)
                        // Hot-course visibility is decided here, after the list was filled above.
                        // An empty list hides both the title and the list.
                        if ((recommend.hotCourseBeans?.size ?: 0) > 0) {
                            tvHot.visibility = View.VISIBLE
                            recyclerViewHot.visibility = View.VISIBLE
                        } else {
                            tvHot.visibility = View.GONE
                            recyclerViewHot.visibility = View.GONE
                        }


                        // 资讯
                        val clInformation: ConstraintLayout = helper.getView(R.id.cl_information)
                        val tvMoreInformation: TextView = helper.getView(R.id.tv_more)
                        val tvTitle1: TextView = helper.getView(R.id.tv_title1)
                        val tvTitle2: TextView = helper.getView(R.id.tv_title2)
                        val tvViews1: TextView = helper.getView(R.id.tv_views1)
                        val tvViews2: TextView = helper.getView(R.id.tv_views2)
                        val tvLikes1: TextView = helper.getView(R.id.tv_likes1)
                        val tvLikes2: TextView = helper.getView(R.id.tv_likes2)
                        val ivIcon1: ImageView = helper.getView(R.id.iv_icon1)
                        val ivIcon2: ImageView = helper.getView(R.id.iv_icon2)
                        val ivCover1: ImageView = helper.getView(R.id.iv_cover1)
                        val ivCover2: ImageView = helper.getView(R.id.iv_cover2)
                        val ivBg: ImageView = helper.getView(R.id.iv_information_bg)
                        val clInformationOne: View = helper.getView(R.id.cl_information_one)
                        val clInformationTwo: View = helper.getView(R.id.cl_information_two)

                        // The layout params object is edited and then re-assigned so the new
                        // height is applied: 242dp with two or more articles, 153dp with one.
                        val params = clInformation.layoutParams
                        // Icons are cleared first because the badges below are only ever set,
                        // never reset, and a recycled holder could still show a badge from an
                        // earlier bind.
                        ivIcon1.setImageDrawable(null)
                        ivIcon2.setImageDrawable(null)

                        // The more link opens the article list page no matter how many articles
                        // there are.
                        tvMoreInformation.setOnClickListener {
                            val intent = Intent(activity, InformationMainActivity::class.java)
                            activity.startActivity(intent)
                        }

                        // Only the first two articles are shown, even when more exist. One article
                        // uses the shorter card and the second background image; none hides the
                        // block.
                        when ((recommend.hotArticleBeans?.size ?: 0)) {
                            in 2..Int.MAX_VALUE -> {
                                clInformation.visibility = View.VISIBLE
                                // 242dp leaves room for two article cards.
                                params.height = DensityUtil.dip2px(mContext, 242f)
                                clInformation.layoutParams = params
                                ivBg.setImageResource(R.mipmap.information_bg)
                                // A missing title is shown as an empty string.
                                tvTitle1.text = recommend.hotArticleBeans?.get(0)?.title ?: ""
                                tvTitle2.text = recommend.hotArticleBeans?.get(1)?.title ?: ""
                                // In this branch, views and likes go through showMoreThan1W, with
                                // a null count shown as 0.
                                tvViews1.text = StringUtils.showMoreThan1W(
                                    recommend.hotArticleBeans?.get(0)?.views ?: 0
                                ).toString()
                                tvViews2.text = StringUtils.showMoreThan1W(
                                    recommend.hotArticleBeans?.get(1)?.views ?: 0
                                ).toString()
                                tvLikes1.text = StringUtils.showMoreThan1W(
                                    recommend.hotArticleBeans?.get(0)?.likes ?: 0
                                ).toString()
                                tvLikes2.text = StringUtils.showMoreThan1W(
                                    recommend.hotArticleBeans?.get(1)?.likes ?: 0
                                ).toString()
                                // The covers of both cards are loaded from each article's
                                // thumbnail.
                                ImageUtil.LoadImage(
                                    mContext, recommend.hotArticleBeans?.get(0)?.thumbnail,
                                    ivCover1
                                )
                                ImageUtil.LoadImage(
                                    mContext,recommend.hotArticleBeans?.get(1)?.thumbnail,
                                    ivCover2
                                )

                                // Each card's click looks up its article id in the same list when
                                // the card is tapped.
                                clInformationOne.setOnClickListener {
                                    val intent = Intent(
                                        mContext,
                                        InformationDetailActivity::class.java
                                    ).apply { putExtra(
                                        "article_id",
                                        recommend.hotArticleBeans?.get(0)?.id
                                    ) }
                                    activity.startActivity(intent)
                                }
                                clInformationTwo.setOnClickListener {
                                    val intent = Intent(
                                        mContext,
                                        InformationDetailActivity::class.java
                                    ).apply { putExtra(
                                        "article_id",
                                        recommend.hotArticleBeans?.get(1)?.id
                                    ) }
                                    activity.startActivity(intent)
                                }

                                // The hot and top flags are compared with the integer 1.
                                if (recommend.hotArticleBeans?.get(0)?.is_hot == 1) {
                                    ivIcon1.setImageResource(R.mipmap.information_hot)
                                }
                                if (recommend.hotArticleBeans?.get(1)?.is_hot == 1) {
                                    ivIcon2.setImageResource(R.mipmap.information_hot)
                                }
                                // The top badge is checked after the hot badge, so an article with
                                // both flags set shows the top icon.
                                if (recommend.hotArticleBeans?.get(0)?.is_top == 1) {
                                    ivIcon1.setImageResource(R.mipmap.information_top)
                                }
                                if (recommend.hotArticleBeans?.get(1)?.is_top == 1) {
                                    ivIcon2.setImageResource(R.mipmap.information_top)
                                }
                            }

                            // A single article uses the shorter 153dp card with the second
                            // background image.
                            1 -> {
                                clInformation.visibility = View.VISIBLE
                                params.height = DensityUtil.dip2px(mContext, 153f)
                                clInformation.layoutParams = params
                                ivBg.setImageResource(R.mipmap.information_bg2)
                                tvTitle1.text = recommend.hotArticleBeans?.get(0)?.title ?: ""
                                tvViews1.text = recommend.hotArticleBeans?.get(0)?.views.toString()
                                tvLikes1.text = recommend.hotArticleBeans?.get(0)?.likes.toString()
                                ImageUtil.LoadImage(
                                    mContext,
                                    recommend.hotArticleBeans?.get(0)?.thumbnail,
                                    ivCover1
                                )

                                clInformationOne.setOnClickListener {
                                    val intent = Intent(
                                        mContext,
                                        InformationDetailActivity::class.java
                                    ).apply { putExtra("article_id", recommend.hotArticleBeans?.get(0)?.id) }
                                    activity.startActivity(intent)
                                }

                                if (recommend.hotArticleBeans?.get(0)?.is_hot == 1) {
                                    ivIcon1.setImageResource(R.mipmap.information_hot)
                                }
                                if (recommend.hotArticleBeans?.get(0)?.is_top == 1) {
                                    ivIcon1.setImageResource(R.mipmap.information_top)
                                }
                            }

                            else -> {
                                clInformation.visibility = View.GONE
                            }

                        }
                    }
                    // This allMainBean block runs whether or not recommend was present. Its
                    // children fill a second category grid with 8 columns on tablets and 4
                    // otherwise, independent of currentOrient.
                    item.mainBean.allMainBean?.let {
                            allMainBean ->

                        allMainBean.children?.let {    children ->//分类

                            val recyclerViewType2: RecyclerView = helper.getView(R.id.recyclerView_type2)
                            if (children.size > 0) {
                                adapter2 = ClassifyModelAdapter(children.toMutableList())
                                // DeviceUtil.isTablet alone picks 8 or 4 columns here.
                                if (DeviceUtil.isTablet(activity)) {
                                    recyclerViewType2.layoutManager = GridLayoutManager(activity, 8)
                                } else {
                                    recyclerViewType2.layoutManager = GridLayoutManager(activity, 4)
                                }
                                recyclerViewType2.adapter = adapter2
                                recyclerViewType2.visibility = View.VISIBLE
                                // Taps open the third-level category page with the entry's name,
                                // and its id as course_category_id.
                                adapter2.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesClassifyLevelThreeActivity::class.java).apply {
                                        putExtra("name", children[position]?.name)
                                        putExtra("course_category_id", children[position]?.id)
                                    }
                                    activity.startActivity(intent)
                                    // Logged after the activity starts; a null id is logged as 0
                                    // and a null name as an empty string.
                                    UmengEvent.recordCategory(
                                        children[position]?.id ?: 0,
                                        children[position]?.name?:"",
                                        activity
                                    )
                                }
                            } else {
                                recyclerViewType2.visibility = View.GONE
                            }
                        }
                    }
                    // This second pass over allMainBean sets the top banner from its own list.
                    // Because it runs after the recommend block, it overrides any banner set there
                    // on the same holder.
                    item.mainBean.allMainBean?.let {
                            allMainBean ->

                        allMainBean.bannerBeans?.let {
                                bannerBeans ->
                            //轮播
                            val bannerLayout1: Banner<BannerBean, BannerImage2Adapter<BannerBean>> =
                                helper.getView(R.id.bannerLayout1)
                            val cl_banner: ConstraintLayout = helper.getView(R.id.cl_banner)
                            // An empty list hides the banner. A null list skips this block
                            // entirely and leaves the container as the recommend part left it.
                            if (bannerBeans.size > 0) {
                                cl_banner.visibility = View.VISIBLE
                                when (currentOrient) {
                                    Configuration.ORIENTATION_PORTRAIT -> {
                                        initBanner(
                                            bannerLayout1,
                                            bannerBeanList = bannerBeans,
                                            itemWidth = 40,
                                            pageMargin = 24
                                        )
                                    }

                                    Configuration.ORIENTATION_LANDSCAPE -> {
                                        initBanner(
                                            bannerLayout1,
                                            bannerBeanList = bannerBeans,
                                            itemWidth = 220,
                                            pageMargin = 24
                                        )
                                    }
                                }
                            } else {
                                cl_banner.visibility = View.GONE
                            }
                        }
                    }
                }

                // clickPosition is captured at bind time and passed with each course tap to
                // childClickListener.
                1 -> {
                    val clickPosition = helper.position
                    val tvTitle: TextView = helper.getView(R.id.tv_title)

                    item!!.mainBean.homeCourse?.let { courseList ->
                        tvTitle.text = courseList.name
                                // The grid inside a type 1 row is rebuilt with a new
                                // CoursesCommon2Adapter and two columns on every bind.
                                val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view_child)
                                val mAdapter = CoursesCommon2Adapter(courseList.courses)
                                recyclerView.adapter = mAdapter
                                recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                        // Course taps are forwarded rather than handled here; the host gets the
                        // row and course positions.
                        mAdapter.setOnItemClickListener { adapter, view, childPosition ->
                                    childClickListener?.invoke(clickPosition, childPosition)
                                }
                                // 添加更多按钮点击监听器
                                helper.addOnClickListener(R.id.tv_more)
                    }

                }

                // Only this row's tab strip and pager are built here. Its filter label is kept in
                // tvType so changeType can relabel it.
                3 -> {
                    //tabLayout
                    val mainCourseBean: LinearLayoutCompat = helper.getView(R.id.ll_tabLayout)
                    // tvType now points at this row's label, replacing any earlier row's view.
                    tvType = helper.getView(R.id.tv_type)
                    // The filter arrow iv_all is registered as a child-click view, so taps on it
                    // reach the adapter's item-child click listener along with the row position.
                    helper.addOnClickListener(R.id.iv_all)

                    //get tab and page data
                    val mTabTiles = ArrayList<String>()
                    val mTabIds = ArrayList<Int>()
                    // Only classify entries whose name equals this row's title are used, and only
                    // the first of them builds the tabs. With no match, the tab strip and the
                    // pager are not touched.
                    val otherClassifyBeans =
                        item!!.mainBean.recommend?.otherClassifyBeans?.filter { it.name == item.mainBean.title }

                    if (otherClassifyBeans?.isNotEmpty() == true) {
                        up_tabLayout = helper.getView(R.id.up_tabLayout)
                        // The pager is fetched inside the match check, so a row with no matching
                        // classify entry never touches it.
                        val rv_childCourseDetail: ViewPager2 = helper.getView(R.id.rv_childCourseDetail)
                        (up_tabLayout.getTag(R.id.up_tabLayout) as? TabLayout.OnTabSelectedListener)
                            ?.let { up_tabLayout.removeOnTabSelectedListener(it) }
                        // The listener saved in the tag on the previous bind is removed before the
                        // tabs are cleared and rebuilt, so rebinds never stack tab listeners.
                        up_tabLayout.removeAllTabs()
                        otherClassifyBeans[0].let { otherClassifyListsBeans ->
                            // 构建用于viewPager2 的数据
                            mTabTiles.add("全部")
                            // Page 0 is the all tab carrying the parent id, and child i becomes
                            // page i+1, so titles, ids and tabs stay index-aligned. For example,
                            // parent 10 with children 11 and 12 gives ids [10, 11, 12].
                            mTabIds.add(otherClassifyListsBeans.id)
                            // createTab reads up_tabLayout, which was just assigned for this row,
                            // so the tabs are built on the right strip.
                            up_tabLayout.addTab(createTab("全部"))
                            otherClassifyListsBeans.children.forEach {
                                mTabTiles.add(it.name)
                                mTabIds.add(it.id)
                                up_tabLayout.addTab(createTab(it.name))
                            }
                        }
                        // The first tab is styled as selected directly, because no tab listener is
                        // attached at this point. The !! fails if the tab view lacks tab_text.
                        setTabSelect(up_tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tab_text)!!)

                        // A new pager adapter is made on each bind. Its height listener
                        // re-measures the pager whenever a page fragment reports a height change.
                        childAdapter = MainTabChildPagerAdapter(
                            activity,
                            object : MainChildCourse2Fragment.OnFragmentHeightChangeListener {
                                override fun onHeightChanged(height: Int) {
                                    // The reported height is not used; the pager is measured again
                                    // from its current page.
                                    adjustViewPagerHeight(rv_childCourseDetail)
                                }
                            }
                        ).apply {
                            this.setTabTitle(mTabTiles)
                            this.setTabIds(mTabIds)
                        }
                        rv_childCourseDetail!!.adapter = childAdapter
                        (rv_childCourseDetail.getTag(R.id.rv_childCourseDetail) as? ViewPager2.OnPageChangeCallback)
                            ?.let { rv_childCourseDetail.unregisterOnPageChangeCallback(it) }
                        // The previous bind's page callback, saved in the tag, has just been
                        // unregistered, so one callback stays registered on this pager. The new
                        // callback is saved in the tag for the next bind.
                        rv_childCourseDetail!!.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            // Whether the page changed by swipe or by tab tap, every tab is
                            // restyled so that only the one at the page index looks selected. The
                            // height is then re-measured via post.
                            override fun onPageSelected(position: Int) {
                                //---------------------------上方的标签页设置选中----------------------------------------------------------------------------
                                for (i in 0 until up_tabLayout.tabCount) {
                                    val tabView: TextView? =
                                        up_tabLayout.getTabAt(i)?.customView?.findViewById(R.id.tab_text)
                                    if (i == position) {
                                        if (tabView != null) setTabSelect(tabView)
                                    } else {
                                        if (tabView != null) setTabUnSelect(tabView)
                                    }

                                }

                                // post runs the re-measure on a later pass of the main thread
                                // instead of inside the callback.
                                rv_childCourseDetail.post {
                                    adjustViewPagerHeight(rv_childCourseDetail)
                                }
                            }
                        }.also { rv_childCourseDetail.setTag(R.id.rv_childCourseDetail, it) })
                        // 初始化时也设置一次
                        rv_childCourseDetail.postDelayed({
                            // Also measures once, 1000 ms after binding, for the page shown
                            // initially.
                            adjustViewPagerHeight(rv_childCourseDetail)
                        }, 1000)
                        // tabLayout切换监听
                        up_tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            // A tab tap moves the pager, whose callback then restyles the tabs.
                            // The tab index is also passed to the host through changeTabListener.
                            override fun onTabSelected(tab: TabLayout.Tab?) {
                                tab?.let {
                                    rv_childCourseDetail.currentItem = it.position
                                    changeTabListener?.invoke(it.position)
                                }
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab?) {
                            }

                            override fun onTabReselected(tab: TabLayout.Tab?) {
                            }
                        }.also { up_tabLayout.setTag(R.id.up_tabLayout, it) })
                    }
                }
            }
        }

        /**
         * Setter for the tab-change callback; passing null removes it.
         */
        fun setChangeTabListener(changeTabListener: ((parentPosition: Int) -> Unit)?) {
            this.changeTabListener = changeTabListener
        }

        /**
         * Setter for the today-live button callback; null removes it.
         */
        fun setOntodayLiveClickListener(todayLiveListener: ((parentPosition: Int, childPosition: Int) -> Unit)?) {
            todayLiveClickListener = todayLiveListener
        }

        /**
         * Setter for the upcoming-live button callback; null removes it.
         */
        fun setOnNearLiveClickListener(nearLiveListener: ((parentPosition: Int, childPosition: Int) -> Unit)?) {
            nearLiveClickListener = nearLiveListener
        }

        /**
         * Setter for the type 1 course-tap callback; null removes it.
         */
        fun setOnChildClickListener(childListener: ((parentPosition: Int, childPosition: Int) -> Unit)?) {
            childClickListener = childListener
        }

        /**
         * Sets up the top carousel in a fixed order. It applies a gallery effect from the given
         * width and margin, then adds a lifecycle observer once per view, with the tag as a guard.
         * Next come 8dp corners, a circle indicator and a fresh adapter over the list. Last is a
         * click handler that jumps by the banner's params and logs the click under the carousel
         * label.
         */
        private fun initBanner(
            bannerLayout1: Banner<BannerBean, BannerImage2Adapter<BannerBean>>,
            bannerBeanList: List<BannerBean>?,
            itemWidth: Int,
            pageMargin: Int
        ) {
            bannerLayout1.setBannerGalleryEffect(itemWidth, pageMargin)
            // The tag keyed by bannerLayout1's id guards the observer, so a recycled holder or a
            // second initBanner call on the same view adds it only once.
            if (bannerLayout1.getTag(R.id.bannerLayout1) == null) {
                bannerLayout1.setTag(R.id.bannerLayout1, true)
                bannerLayout1.addBannerLifecycleObserver(activity)
            }
            bannerLayout1.setBannerRound(DensityUtil.dip2px(bannerLayout1.context, 8f).toFloat())
            bannerLayout1.setIndicator(CircleIndicator(activity))
            // The adapter is built with the adapter's mContext, unlike the center ads, which use
            // the banner's context.
            bannerLayout1.setAdapter(object : BannerImage2Adapter<BannerBean>(bannerBeanList,mContext) {})


            // The clicked bean supplies the jump params and the logged id, name and style. A null
            // params.page is logged as an empty string.
            bannerLayout1.setOnBannerListener { bean, position ->
                bean.apply {
                    JumpUtils.jump(params, bannerLayout1.context, activity)
                    UmengEvent.recordBanner(
                        id,
                        name,
                        "首页轮播广告",
                        params.page ?: "",
                        style,
                        activity
                    )
                }
            }
        }

        /**
         * Selected style: white text on the green rounded background. setTabUnSelect sets the same
         * size 15 and normal weight, so only the colour and background differ between the two
         * states.
         */
        private fun setTabSelect(textView: TextView) {
            textView.isSelected = true
            textView.textSize = 15f
            // Typeface.create with NORMAL keeps the family of the current typeface but drops any
            // bold style.
            textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL))
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            textView.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            textView.invalidate()
        }

        /**
         * Unselected style: dark text on the white rounded background. It is used for every new
         * tab and for all tabs except the current page.
         */
        private fun setTabUnSelect(textView: TextView) {
            textView.isSelected = false
            textView.textSize = 15f
            textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL))
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            textView.setBackgroundResource(R.drawable.shape_corner_25_ffffff)
            textView.invalidate()
        }

        /**
         * Forwards the filter type to every fragment of the latest pager adapter and relabels the
         * filter view: 0 paid, 1 free, any other value combined. Both targets belong to the most
         * recently bound type 3 row.
         */
        fun changeType(type: Int) {
            childAdapter?.changeType(type)
            when (type) {
                0 -> tvType?.text = "付费"
                1 -> tvType?.text = "免费"
                else -> tvType?.text = "综合"
            }
        }

        /**
         * Selecting the tab triggers the tab listener, which moves the pager and notifies
         * changeTabListener. A type 3 row with tabs must have been bound first.
         */
        fun changeTab(position: Int) {
            up_tabLayout.selectTab(up_tabLayout.getTabAt(position))
        }

        /**
         * Builds a tab with the tab_item_new view, sets its title and applies the unselected
         * style. The !! fails if that layout has no tab_text view.
         */
        private fun createTab(title: String): TabLayout.Tab {
            val newTab = up_tabLayout.newTab()
            newTab.setCustomView(R.layout.tab_item_new)
            val textView = newTab.customView?.findViewById<TextView>(R.id.tab_text)
            textView?.text = title
            // The unselected style is applied at creation, so every tab starts unselected before
            // the first one is picked.
            setTabUnSelect(textView!!)
            return newTab
        }

        /**
         * The first child of a ViewPager2 is its internal RecyclerView. The current page's view is
         * measured at the pager's exact width with unspecified height, and that height becomes the
         * pager's layout height, so the pager fits its current page. If the page view does not
         * exist yet, nothing changes. Any exception is printed and swallowed.
         */
        internal fun adjustViewPagerHeight(viewPager: ViewPager2) {
            try {
                // If the first child is not a RecyclerView, the method returns without changing
                // anything.
                val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return
                val currentFragment =
                    recyclerView.findViewHolderForAdapterPosition(
                        viewPager.currentItem
                    )?.itemView
                currentFragment?.let { fragment ->
                    fragment.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            viewPager.width,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.UNSPECIFIED
                    )
                    // measuredHeight is the page's full content height, because the height spec
                    // was UNSPECIFIED.
                    val desiredHeight = fragment.measuredHeight
                    val params = viewPager.layoutParams
                    params.height = desiredHeight
                    // Re-assigning the params requests a new layout with the new height.
                    viewPager.layoutParams = params
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Stores the orientation and rebinds every row, so banner widths, the flash-sale layout
         * and the category column count follow it.
         */
        fun setCurrentOrient(orientation: Int) {
            currentOrient = orientation
            // notifyDataSetChanged rebinds all rows, which rebuilds every child adapter.
            notifyDataSetChanged()
        }
    }
