/*
 * Binds a home-screen list that mixes two kinds of row: type 0 is a recommendation block built
 * from item.mainBean.recommend, and type 1 is a titled category section built from
 * item.mainBean.homeCourse. The type 0 block holds a banner, a today-live list, a flash-sale list,
 * a category grid, a hot-course list and one ad image. For each row, convert chooses nested
 * adapters and layout managers from list sizes and from currentOrient, which setCurrentOrient
 * stores before rebinding every row. Most nested taps start CoursesDetailActivity or a classify
 * activity with an id extra. Live-button taps and category-section course taps are forwarded as
 * (row position, child position) pairs to lambdas registered through the two setters.
 */
package com.dorvoNix.classroom.ui.tab.adapter

import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesCommon2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.common.adapter.CoursesHotHorAdapter
import com.dorvoNix.classroom.common.adapter.CoursesHotVerAdapter
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.ui.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.widget.RadiusImageView
import com.youth.banner.Banner
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * The activity serves as the Context for every started Intent and as the lifecycle owner for the
 * banners; mData goes straight to the base adapter as its backing list.
 */
class MainMultAdapter(mData: MutableList<MultMainBean>, val activity: FragmentActivity) :
    BaseMultiItemQuickAdapter<MultMainBean, BaseViewHolder>(mData) {

    /**
     * Maps itemType values to layouts, and convert handles only these same two values, so a
     * MultMainBean with any other itemType binds nothing.
     */
    init {
        addItemType(0, R.layout.item_recommend_main)
        addItemType(1, R.layout.item_courses_home_classify)
    }

    /**
     * Called by the base adapter on each bind. A null item, or a row whose section bean is null,
     * returns early and leaves the recycled views with whatever they showed before.
     */
    override fun convert(helper: BaseViewHolder, item: MultMainBean?) {
        when (item?.itemType) {
            0 -> {
                val recommendBean = item.mainBean.recommend
                recommendBean ?: return
                // Captured once at bind time, so the live callback reports the row position as it
                // was when bound, not when tapped.
                val recommendPosition = helper.position
                val bannerLayout1 = helper.getView<Banner<BannerBean, BannerImage2Adapter<BannerBean>>>(
                    R.id.bannerLayout1
                )
                val recyclerviewLive = helper.getView<RecyclerView>(R.id.recycler_view_live)
                val constraintlayoutRoot = helper.getView<ConstraintLayout>(R.id.cl_today_live)
                val todayLiveBean = recommendBean.todayLiveBean
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_hot_courses)
                val tvLiveTitle = helper.getView<TextView>(R.id.tv_live_title)
                //华为审核时标题显示为今日课程
                if (AuditUtil.isHuaweiDevices()) {
                    if (AuditUtil.isHuaweiAudit()) {
                        tvLiveTitle?.text = "今日课程"
                    } else {
                        tvLiveTitle?.text = "今日直播"
                    }
                } else {
                    tvLiveTitle?.text = "今日直播"
                }


                val tvLimitCourse = helper.getView<TextView>(R.id.tv_limit_course)

                //限时抢购个数
                if ((recommendBean.specialCourseBeans?.size ?: 0) > 0) {
                    tvLimitCourse.visibility = View.VISIBLE
                } else {
                    tvLimitCourse.visibility = View.GONE
                }

                //今日直播
                if ((todayLiveBean?.size?:0) >= 3) {
                    constraintlayoutRoot.visibility = View.VISIBLE
                    // This field is overwritten on every bind of a type-0 row, so it always refers
                    // to the adapter of the most recently bound recommend row.
                    typeOneAdapter = LiveTypeOneAdapter(todayLiveBean)
                    recyclerviewLive.layoutManager =
                        LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    recyclerviewLive.adapter = typeOneAdapter
                    // The nested position indexes the same todayLiveBean list that was handed to
                    // the adapter, so position n maps to the nth live course.
                    typeOneAdapter.setOnItemClickListener { adapter, view, position ->
                        val intent = Intent(activity, CoursesDetailActivity::class.java)
                        intent.putExtra(
                            "course_id",
                            recommendBean.todayLiveBean?.get(position)?.course_id
                        )
                        activity.startActivity(intent)
                    }
                    // Only taps on tv_type are forwarded, as (recommendPosition, index in the live
                    // list). The lambda reads todayLiveClickListener at tap time, so a listener
                    // set after binding still receives them.
                    typeOneAdapter.setOnItemChildClickListener { adapter, view, position ->
                        when (view.id) {
                            R.id.tv_type -> {//点击直播
                                todayLiveClickListener?.invoke(recommendPosition, position)
                            }
                        }
                    }

                } else if ((todayLiveBean?.size?:0) == 2) {//显示2个
                    constraintlayoutRoot.visibility = View.VISIBLE
                    typeTwoAdapter = LiveTypeTwoAdapter(todayLiveBean)
                    recyclerviewLive.layoutManager = GridLayoutManager(mContext, 2)
                    recyclerviewLive.adapter = typeTwoAdapter
                    typeTwoAdapter.setOnItemClickListener { adapter, view, position ->
                        val intent = Intent(activity, CoursesDetailActivity::class.java)
                        intent.putExtra(
                            "course_id",
                            recommendBean.todayLiveBean?.get(position)?.course_id
                        )
                        activity.startActivity(intent)
                    }

                    typeTwoAdapter.setOnItemChildClickListener { adapter, view, position ->
                        when (view.id) {
                            R.id.tv_type -> {//点击直播
                                todayLiveClickListener?.invoke(recommendPosition, position)
                            }
                        }
                    }
                } else if ((todayLiveBean?.size?:0) == 1) {//显示1个
                    constraintlayoutRoot.visibility = View.VISIBLE
                    typeThreeAdapter = LiveTypeThreeAdapter(todayLiveBean)
                    recyclerviewLive.layoutManager = LinearLayoutManager(mContext)
                    recyclerviewLive.adapter = typeThreeAdapter
                    typeThreeAdapter.setOnItemClickListener { adapter, view, position ->
                        val intent = Intent(activity, CoursesDetailActivity::class.java)
                        intent.putExtra(
                            "course_id",
                            recommendBean.todayLiveBean?.get(position + 0)?.course_id
                        )
                        activity.startActivity(intent)
                    }

                    typeThreeAdapter.setOnItemChildClickListener { adapter, view, position ->
                        when (view.id) {
                            R.id.tv_type -> {//点击直播
                                todayLiveClickListener?.invoke(recommendPosition, position)
                            }
                        }
                    }
                } else {
                    constraintlayoutRoot.visibility = View.GONE
                }

                // Sets the column count of the category grid below: 4 by default, raised to 8 in
                // the landscape branch.
                var spanCount = 4
                //轮播图
                when (currentOrient) {
                    ORIENTATION_PORTRAIT -> {//竖屏
                        // In portrait, 40 and 24 go to setBannerGalleryEffect as item width and
                        // page margin; landscape uses 220 instead of 40.
                        initBanner(bannerLayout1, recommendBean.bannerBeans, 40, 24)
                        // This local recyclerView holds the flash-sale list; inside this branch it
                        // shadows the hot-course recyclerView fetched earlier.
                        val recyclerView =
                            helper.getView<RecyclerView>(R.id.recyclerView_limit_courses)
                        specialAdapter = FlashSalesAdapter(recommendBean.specialCourseBeans)
                        recyclerView.layoutManager = LinearLayoutManager(mContext)
                        recyclerView.adapter = specialAdapter
                        specialAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                recommendBean.specialCourseBeans?.get(position - 0)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                    }
                    ORIENTATION_LANDSCAPE -> {
                        initBanner(bannerLayout1, recommendBean.bannerBeans, 220, 24)
                        val recyclerView =
                            helper.getView<RecyclerView>(R.id.recyclerView_limit_courses)
                        specialAdapter = FlashSalesAdapter(recommendBean.specialCourseBeans)
                        // In landscape the flash-sale list gets two columns only for an even
                        // count: 4 items give a 2x2 grid, while 3 give one column. A null or empty
                        // list counts as 0, which is even, so it gets an empty grid.
                        if ((recommendBean.specialCourseBeans?.size?:0) % 2 == 0) {
                            recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                        } else {
                            recyclerView.layoutManager = LinearLayoutManager(mContext)
                        }
                        recyclerView.adapter = specialAdapter
                        specialAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                recommendBean.specialCourseBeans?.get(position - 0)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                        spanCount = 8
                    }
                }
                //一级分类
                val recyclerViewType =
                    helper.getView<RecyclerView>(R.id.recyclerView_type)
                // Assigns the shared field; inside the click lambda the parameter named adapter
                // shadows it.
                adapter = ModelAdapter(recommendBean.classifyBeans)
                recyclerViewType.layoutManager = GridLayoutManager(activity,spanCount)
                recyclerViewType.adapter = adapter
                adapter.setOnItemClickListener { adapter, view, position ->
                    if (recommendBean.classifyBeans?.get(position)?.template_id == 0) {
                        val intent = Intent(activity, CoursesClassifyActivity::class.java)
                        intent.putExtra("catalog_id", recommendBean.classifyBeans!![position].id)
                        activity.startActivity(intent)
                    } else {
                        val intent = Intent(activity, CoursesClassifyLevelTwoActivity::class.java)
                        intent.putExtra("catalog_id", recommendBean.classifyBeans!![position].id)
                        activity.startActivity(intent)
                    }

                }
                //课程Grid图
                when ((recommendBean.hotCourseBeans?.size?:0) % 2) {
                    //偶数
                    0 -> {
                        hotHorAdapter = CoursesHotHorAdapter(recommendBean.hotCourseBeans)
                        recyclerView.adapter = hotHorAdapter
                        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                        hotHorAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                recommendBean.hotCourseBeans?.get(position)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                    }

                    else -> {
                        hotVerAdapter = CoursesHotVerAdapter(recommendBean.hotCourseBeans)
                        recyclerView.adapter = hotVerAdapter
                        recyclerView.layoutManager = LinearLayoutManager(mContext)
                        hotVerAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                recommendBean.hotCourseBeans?.get(position)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                    }
                }
                //广告图
                val leftImageView = helper.getView<RadiusImageView>(R.id.iv_left1)
                // Inside run, this is the ad image view. A missing centerAd hands a null URL to
                // ImageUtil. The click handler reads centerAd again at tap time and jumps only
                // when that ad has params.
                leftImageView.run {
                    val centerAd = recommendBean.centerAd
                    ImageUtil.LoadImage(mContext, centerAd?.img_url, this)
                    this.setOnClickListener {
                        recommendBean.centerAd?.params?.let {
                            JumpUtils.jump(it, activity, activity)
                        }
                    }
                }
                var tvHotCourse = helper.getView<TextView>(R.id.tv_hot_course)
                //热门课程个数
                if ((recommendBean.hotCourseBeans?.size ?: 0) > 0) {
                    tvHotCourse.visibility = View.VISIBLE
                } else {
                    tvHotCourse.visibility = View.GONE
                }
            }
            //分类下课程列表
            1 -> {
                // The row position comes from bindingAdapterPosition at bind time and is paired
                // with the nested index. The inner lambda names its index position1 so that this
                // value stays reachable.
                val position =  helper.bindingAdapterPosition
                val tv = helper.getView<TextView>(R.id.tv_title)
                val recommendBean = item.mainBean.homeCourse
                recommendBean ?: return
                tv.text = recommendBean.name
                val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view_child)
                // Each bind creates a fresh CoursesCommon2Adapter held only by the RecyclerView;
                // unlike the type-0 adapters, it is never kept in a field.
                val adapter = CoursesCommon2Adapter(recommendBean.courses)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = GridLayoutManager(mContext,2)
                adapter.setOnItemClickListener { adapter, view, position1 ->
                    childClickListener?.invoke(position,position1)
                }
                // Registers tv_more with the base adapter's child-click handling. Its taps reach
                // whatever item-child listener is set on this outer adapter, not the lambdas in
                // this class.
                helper.addOnClickListener(R.id.tv_more)
            }
        }
    }

    /**
     * Stays null until set, and a null listener makes live-button taps do nothing. The bound
     * lambdas read this field when tapped, so setting it before or after binding both work.
     */
    private var todayLiveClickListener: ((Int,Int)->Unit)? = null;
    fun setOntodayLiveClickListener(todayLiveListener: ((Int,Int) -> Unit)?) {
        todayLiveClickListener = todayLiveListener
    }

    /**
     * Receives (section row position, course index) for course taps in type-1 rows; with no
     * listener set, those taps do nothing.
     */
    private var childClickListener: ((Int,Int)->Unit)? = null
    fun setOnChildClickListener(childListener: ((Int,Int)-> Unit)?) {
        childClickListener = childListener
    }

    /**
     * These lateinit fields are assigned inside convert just before use. Reading one before a
     * type-0 row has bound the matching branch throws UninitializedPropertyAccessException.
     */
    private lateinit var typeOneAdapter: LiveTypeOneAdapter
    private lateinit var typeTwoAdapter: LiveTypeTwoAdapter
    private lateinit var typeThreeAdapter: LiveTypeThreeAdapter
    private lateinit var adapter: ModelAdapter
    private var hotAdapter : CoursesCommonAdapter?= null
    private lateinit var hotHorAdapter: CoursesHotHorAdapter
    private lateinit var hotVerAdapter: CoursesHotVerAdapter
    private lateinit var specialAdapter: FlashSalesAdapter

    /**
     * Runs on every bind of the recommend row. Each call reapplies the gallery effect and an 8dp
     * corner radius converted to pixels by DensityUtil, and installs a new CircleIndicator, a new
     * image adapter and a new click listener.
     */
    private fun initBanner(
        bannerLayout1: Banner<BannerBean, BannerImage2Adapter<BannerBean>>,
        bannerBeanList: List<BannerBean>,
        itemWidth: Int,
        pageMargin: Int
    ) {
        bannerLayout1.setBannerGalleryEffect(itemWidth, pageMargin)
        // A tag keyed by the banner's own view id marks that the activity lifecycle observer has
        // already been added, so rebinding the same Banner view registers it only once.
        if (bannerLayout1.getTag(R.id.bannerLayout1) == null) {
            bannerLayout1.addBannerLifecycleObserver(activity)
            bannerLayout1.setTag(R.id.bannerLayout1, true)
        }
        bannerLayout1.setBannerRound(
            DensityUtil.dip2px(
                bannerLayout1.context,
                8f
            ).toFloat()
        )
        bannerLayout1.indicator = CircleIndicator(activity)
        bannerLayout1.setAdapter(object : BannerImage2Adapter<BannerBean>(bannerBeanList, mContext) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: BannerBean,
                position: Int,
                size: Int
            ) {
                // The image URL is the "picture_prefix" string from SPUtil joined directly to
                // img_url. default_load_pic shows while loading and whenever loading fails.
                Glide.with(activity)
                    .load(
                        SPUtil.getString("picture_prefix") + data.img_url
                    )
                    .error(R.mipmap.default_load_pic)
                    .placeholder(R.mipmap.default_load_pic)
                    .into(holder.imageView)
            }
        })
        // The cast holds because this adapter is built only from bannerBeanList; the jump uses the
        // banner's own context as the Context and the activity as the second argument.
        bannerLayout1.setOnBannerListener { data, _ ->
            val bannerBean = data as BannerBean
            JumpUtils.jump(bannerBean.params, bannerLayout1.context, activity);
        }
    }

    /**
     * Holds a Configuration orientation constant, ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE,
     * once set; convert reads it to choose banner sizes and list layouts.
     */
    private var currentOrient: Int = 0

    /**
     * Calling notifyDataSetChanged after storing the value forces every row to rebind, so convert
     * rebuilds the banner and lists for the new orientation. Any value other than the two
     * orientation constants skips that setup.
     */
    fun setCurrentOrient(currentOrient: Int) {
        this.currentOrient = currentOrient
        notifyDataSetChanged()
    }

}
