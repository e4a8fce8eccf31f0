/*
 * Binds a two-type home list. Type 0 is a header that fills several nested lists (today's live, a
 * banner carousel, flash sales, a category grid and hot courses) from one recommend object. Type 1
 * is a category section with a two-column course grid. Each nested list's layout manager is chosen
 * from the size of its data, and the header also reads currentOrient, which setCurrentOrient
 * changes before rebinding every row. Nested clicks either start detail or category activities
 * directly, or are passed to the two callbacks registered through the setters. Nested adapters are
 * rebuilt on every bind.
 */
package com.dorvoNix.classroom.model.tab.adapter

import android.content.Intent
import android.content.res.Configuration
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
import com.dorvoNix.classroom.model.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.model.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.UmengEvent
import com.youth.banner.Banner
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class MainMultAdapter(mData: List<MultMainBean>, val activity: FragmentActivity) :
    BaseMultiItemQuickAdapter<MultMainBean, BaseViewHolder>(mData) {
    /**
     * The lateinit adapter fields are overwritten on each header bind, so they only hold the
     * adapters from the most recent bind.
     */
    private lateinit var adapter: ModelAdapter

    private lateinit var hotHorAdapter: CoursesHotHorAdapter
    private lateinit var typeOneAdapter: LiveTypeOneAdapter
    private lateinit var typeTwoAdapter: LiveTypeTwoAdapter
    private lateinit var typeThreeAdapter: LiveTypeThreeAdapter
    private lateinit var specialAdapter: FlashSalesAdapter
    private var hotAdapter: CoursesCommonAdapter? = null
    private lateinit var hotVerAdapter: CoursesHotVerAdapter
    /**
     * Receives the header row's position, captured at bind time, and the index within today's live
     * list when a tv_live_screen view in that list is tapped.
     */
    private var todayLiveClickListener: ((model: Int, childModel: Int) -> Unit)? = null
    /**
     * Receives the category row's adapter position, captured at bind time, and the index of the
     * tapped course inside that row's grid.
     */
    private var childClickListener: ((model: Int, childModel: Int) -> Unit)? = null
    /**
     * Starts at 0, which matches neither ORIENTATION_PORTRAIT nor ORIENTATION_LANDSCAPE. Until
     * setCurrentOrient supplies a real orientation, the header skips banner and flash-sale setup
     * and uses 4 category columns.
     */
    private var currentOrient = 0

    /**
     * Stores the callback for taps on a live item's tv_live_screen view. Passing null turns the
     * forwarding off, because the call site uses ?.invoke.
     */
    fun setOntodayLiveClickListener(todayLiveListener: ((model: Int, childModel: Int) -> Unit)?) {
        this.todayLiveClickListener = todayLiveListener
    }

    /**
     * Stores the callback for course taps inside category rows. Passing null turns the forwarding
     * off.
     */
    fun setOnChildClickListener(childListener: ((model: Int, childModel: Int) -> Unit)?) {
        this.childClickListener = childListener
    }

    init {
        // View type 0 is the header layout and type 1 is a category section. The itemType on each
        // MultMainBean selects which layout and which convert branch apply.
        addItemType(0, R.layout.item_recommend_main)
        addItemType(1, R.layout.item_courses_home_classify)
    }

    override fun convert(helper: BaseViewHolder, item: MultMainBean?) {
        // If item is null, no branch matches and the holder is left untouched.
        when (item?.itemType) {
            0 -> {
                val bannerBean = item.mainBean.recommend
                // The header is bound only when a recommend object is present.
                if (bannerBean != null) {
                    // Captured once here, so every click lambda created below reports the position
                    // the row had when it was bound.
                    val model = helper.position
                    val bannerLayouts =
                        helper.getView<Banner<BannerBean, BannerImage2Adapter<BannerBean>>>(R.id.bannerLayout1)
                    val recyclerViewLive = helper.getView<RecyclerView>(R.id.recycler_view_live)
                    val cl_today_live = helper.getView<ConstraintLayout>(R.id.cl_today_live)
                    val todayLiveBean = bannerBean.todayLiveBean
                    val recyclerViewHotCourses =
                        helper.getView<RecyclerView>(R.id.recyclerView_hot_courses)
                    // The title text depends on two AuditUtil checks. The first title is used only
                    // when both checks are true. Otherwise the second title is shown.
                    if (AuditUtil.isHuaweiOrHonorDevices()) {
                        if (AuditUtil.isHuaweiAudit()) {
                            helper.getView<TextView>(R.id.tv_live_title)?.text = "今日课程"
                        } else {
                            helper.getView<TextView>(R.id.tv_live_title)?.text = "今日直播"
                        }
                    } else {
                        helper.getView<TextView>(R.id.tv_live_title)?.text = "今日直播"
                    }
                    var tv_limit_course = helper.getView<TextView>(R.id.tv_limit_course)
                    // The flash-sale heading is visible only when the special course list is
                    // non-null and non-empty.
                    if ((bannerBean.specialCourseBeans?.size ?: 0) > 0) {
                        tv_limit_course.visibility = View.VISIBLE
                    } else {
                        tv_limit_course.visibility = View.GONE
                    }
                    // The layout depends on how many live items there are. Three or more scroll
                    // horizontally, exactly 2 fill a two-column grid, and exactly 1 uses a
                    // vertical list. A null or empty list hides the whole section.
                    if ((todayLiveBean?.size ?: 0) >= 3) {
                        cl_today_live.visibility = View.VISIBLE
                        typeOneAdapter =
                            LiveTypeOneAdapter(todayLiveBean!!)
                        recyclerViewLive.layoutManager =
                            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                        recyclerViewLive.adapter = typeOneAdapter
                        // Row taps open the course detail page. The lambda reads course_id from
                        // the bound list at the tapped index.
                        typeOneAdapter.setOnItemClickListener { _, _, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                bannerBean.todayLiveBean?.get(position)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                        // Only taps on tv_live_screen are forwarded. Other child views registered
                        // by the nested adapter are ignored here.
                        typeOneAdapter.setOnItemChildClickListener { adapter, view, position ->
                            when (view.id) {
                                R.id.tv_live_screen -> {
                                    todayLiveClickListener?.invoke(model, position)
                                }
                            }
                        }
                    } else if ((todayLiveBean?.size ?: 0) == 2) {
                        cl_today_live.visibility = View.VISIBLE
                        typeTwoAdapter =
                            LiveTypeTwoAdapter(todayLiveBean!!)
                        recyclerViewLive.layoutManager = GridLayoutManager(mContext, 2)
                        recyclerViewLive.adapter = typeTwoAdapter
                        typeTwoAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                bannerBean.todayLiveBean?.get(position)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                        typeTwoAdapter.setOnItemChildClickListener { adapter, view, position ->
                            when (view.id) {
                                R.id.tv_live_screen -> {
                                    todayLiveClickListener?.invoke(model, position)
                                }
                            }
                        }
                    } else if ((todayLiveBean?.size ?: 0) == 1) {
                        cl_today_live.visibility = View.VISIBLE
                        typeThreeAdapter =
                            LiveTypeThreeAdapter(todayLiveBean!!)
                        recyclerViewLive.layoutManager = LinearLayoutManager(mContext)
                        recyclerViewLive.adapter = typeThreeAdapter
                        typeThreeAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                bannerBean.todayLiveBean?.get(position)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                        typeThreeAdapter.setOnItemChildClickListener { adapter, view, position ->
                            when (view.id) {
                                R.id.tv_live_screen -> {
                                    todayLiveClickListener?.invoke(model, position)
                                }
                            }
                        }
                    } else {
                        cl_today_live.visibility = View.GONE
                    }
                    // The column count for the category grid: 4 in portrait, 8 in landscape. It
                    // stays 4 when the orientation is unknown.
                    var columnPosition = 4

                    when (currentOrient) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            columnPosition = 4
                            // In portrait the banner uses a gallery item width of 40 and a page
                            // margin of 24. The landscape branch uses 220 and 24.
                            initBanner(bannerLayouts, bannerBean.bannerBeans, 40, 24)
                            val recyclerViewLimitCourses =
                                helper.getView<RecyclerView>(R.id.recyclerView_limit_courses)
                            specialAdapter =
                                FlashSalesAdapter(bannerBean.specialCourseBeans)
                            recyclerViewLimitCourses.layoutManager =
                                LinearLayoutManager(mContext)
                            recyclerViewLimitCourses.adapter = specialAdapter
                            // Tapping a flash-sale row opens course detail using course_id from
                            // specialCourseBeans at that index.
                            specialAdapter.setOnItemClickListener { adapter, view, position ->
                                val intent = Intent(activity, CoursesDetailActivity::class.java)
                                intent.putExtra(
                                    "course_id",
                                    bannerBean.specialCourseBeans?.get(position)?.course_id
                                )
                                activity.startActivity(intent)
                            }
                        }
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            columnPosition = 8
                            initBanner(bannerLayouts, bannerBean.bannerBeans, 220, 24)
                            val recyclerViewLimitCourses =
                                helper.getView<RecyclerView>(R.id.recyclerView_limit_courses)
                            specialAdapter =
                                FlashSalesAdapter(bannerBean.specialCourseBeans)
                            // An even count, including zero, uses a two-column grid, so 4 specials
                            // show as 2 rows of 2. An odd count such as 3 falls back to a single
                            // vertical column.
                            if ((bannerBean.specialCourseBeans?.size ?: 0) % 2 == 0) {
                                recyclerViewLimitCourses.layoutManager =
                                    GridLayoutManager(mContext, 2)
                            } else {
                                recyclerViewLimitCourses.layoutManager =
                                    LinearLayoutManager(mContext)
                            }
                            recyclerViewLimitCourses.adapter = specialAdapter
                            specialAdapter.setOnItemClickListener { adapter, view, position ->
                                val intent = Intent(activity, CoursesDetailActivity::class.java)
                                intent.putExtra(
                                    "course_id",
                                    bannerBean.specialCourseBeans?.get(position)?.course_id
                                )
                                activity.startActivity(intent)
                            }
                        }
                    }
                    val recyclerViewType = helper.getView<RecyclerView>(R.id.recyclerView_type)
                    adapter =
                        ModelAdapter(bannerBean.classifyBeans)
                    // Uses the column count chosen above. For example, 10 categories in portrait
                    // fill rows of 4, 4 and 2.
                    recyclerViewType.layoutManager = GridLayoutManager(activity, columnPosition)
                    recyclerViewType.adapter = adapter
                    // isBannerJump is false when classifyBeans is null or the entry at position is
                    // null. Either case takes the second-level branch.
                    adapter.setOnItemClickListener { adapter, _, position ->
                        val isBannerJump =
                            bannerBean.classifyBeans?.get(position)?.let { it.template_id == 0 }
                                ?: false
                        //模板ID为0跳转课程分类页，否则跳转二级分类页
                        if (isBannerJump) {
                            val intent = Intent(activity, CoursesClassifyActivity::class.java)
                            intent.putExtra(
                                "catalog_id",
                                bannerBean.classifyBeans!![position].id
                            )
                            intent.putExtra(
                                "catalog_name",
                                bannerBean.classifyBeans!![position].name
                            )
                            activity.startActivity(intent)
                        } else {
                            val intent = Intent(activity, CoursesClassifyLevelTwoActivity::class.java)
                            intent.putExtra(
                                "catalog_id",
                                bannerBean.classifyBeans!![position].id
                            )
                            intent.putExtra(
                                "catalog_name",
                                bannerBean.classifyBeans!![position].name
                            )
                            activity.startActivity(intent)
                        }
                        // Records the category click after navigation starts. A null name is sent
                        // as an empty string.
                        UmengEvent.recordCategory(
                            bannerBean.classifyBeans!![position].id,
                            bannerBean.classifyBeans!![position].name?:"",activity)
                    }

                    // This uses the same parity rule as landscape flash sales. An even count,
                    // including zero, gets the horizontal-style adapter in two columns. An odd
                    // count such as 5 gets the vertical adapter in one column.
                    if ((bannerBean.hotCourseBeans?.size ?: 0) % 2 == 0) {
                        hotHorAdapter =
                            CoursesHotHorAdapter(bannerBean.hotCourseBeans)
                        recyclerViewHotCourses.adapter = hotHorAdapter
                        recyclerViewHotCourses.layoutManager = GridLayoutManager(mContext, 2)
                        // Both hot-course branches open course detail with course_id taken from
                        // hotCourseBeans at the tapped index.
                        hotHorAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                bannerBean.hotCourseBeans?.get(position)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                    } else {
                        hotVerAdapter = CoursesHotVerAdapter(bannerBean.hotCourseBeans)
                        recyclerViewHotCourses.adapter = hotVerAdapter
                        recyclerViewHotCourses.layoutManager = LinearLayoutManager(mContext)
                        hotVerAdapter.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(activity, CoursesDetailActivity::class.java)
                            intent.putExtra(
                                "course_id",
                                bannerBean.hotCourseBeans?.get(position)?.course_id
                            )
                            activity.startActivity(intent)
                        }
                    }

                    var tv_hot_course = helper.getView<TextView>(R.id.tv_hot_course)
                    // The hot course heading is hidden when the list is null or empty.
                    if ((bannerBean.hotCourseBeans?.size ?: 0) > 0) {
                        tv_hot_course.visibility = View.VISIBLE
                    } else {
                        tv_hot_course.visibility = View.GONE
                    }
                }
            }
            1 -> {
                // Category rows read homeCourse. When it is null, the name view is fetched but not
                // updated.
                val bean = item?.mainBean?.homeCourse
                // Captured at bind time and passed as the first argument to childClickListener, so
                // the callback sees the row position from when the row was bound.
                val adapterPosition = helper.bindingAdapterPosition
                val tv_classifyName =
                    helper.getView<TextView>(R.id.classify_name)
                if (bean != null) {
                    tv_classifyName.text = bean.name
                    val recyclerViewChild =
                        helper.getView<RecyclerView>(R.id.recycler_view_child)
                    // This local adapter shadows the ModelAdapter field. Each category row gets
                    // its own grid adapter over that category's courses.
                    val adapter =
                        CoursesCommon2Adapter(bean.courses)
                    recyclerViewChild.adapter = adapter
                    recyclerViewChild.layoutManager = GridLayoutManager(mContext, 2)
                    // Course taps are not handled here. They are forwarded with the row and course
                    // indices so the owner decides what to open.
                    adapter.setOnItemClickListener { adapter, view, position ->
                        childClickListener?.invoke(adapterPosition, position)
                    }
                    // Registers iv_more with this outer adapter's item-child click mechanism, so
                    // its taps reach whatever child click listener is set on MainMultAdapter.
                    helper.addOnClickListener(R.id.iv_more)
                }
            }
        }
    }

    /**
     * Called on every header bind in a known orientation, so the indicator, adapter and click
     * listener are applied again each time; the lifecycle observer is added once per banner view.
     */
    private fun initBanner(
        bannerLayouts: Banner<BannerBean, BannerImage2Adapter<BannerBean>>,
        datas: List<BannerBean>?,
        itemWidth: Int,
        pageMargin: Int
    ) {
        // Applies the gallery spacing passed in by the caller, which differs between portrait and
        // landscape.
        bannerLayouts.setBannerGalleryEffect(itemWidth, pageMargin)
        // The view's own tag, keyed by R.id.bannerLayout1, marks a banner that already has the
        // observer. A recycled holder reusing the same view skips adding it again.
        if (bannerLayouts.getTag(R.id.bannerLayout1) == null) {
            bannerLayouts.setTag(R.id.bannerLayout1, true)
            bannerLayouts.addBannerLifecycleObserver(activity)
        }
        // Corner radius is 8dp converted to pixels for the banner's screen density.
        bannerLayouts.setBannerRound(DensityUtil.dip2px(bannerLayouts.context, 8f).toFloat())
        bannerLayouts.setIndicator(CircleIndicator(activity))
        // A new adapter wraps datas on every call, replacing the previous one. When datas is null,
        // the banner gets a null list.
        bannerLayouts.setAdapter(object : BannerImage2Adapter<BannerBean>(datas, mContext) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: BannerBean,
                position: Int,
                size: Int
            ) {
                // The image URL is the stored picture_prefix string followed by the item's
                // img_url. The same default drawable serves as placeholder and error image.
                Glide.with(activity)
                    .load(SPUtil.getString("picture_prefix") + data.img_url)
                    .error(R.mipmap.default_load_pic)
                    .placeholder(R.mipmap.default_load_pic)
                    .into(holder.imageView)
            }
        })
        // A banner tap navigates using the item's params and then records the tap. A null
        // params.page is sent as an empty string.
        bannerLayouts.setOnBannerListener { data, position ->
            JumpUtils.jump(data.params, bannerLayouts.context, activity)
            UmengEvent.recordBanner(
                data.id,
                data.name,
                "首页轮播广告",
                data.params.page ?: "",
                data.style,activity)
        }
    }

    /**
     * The new orientation takes effect only through the full rebind. notifyDataSetChanged reruns
     * convert for every visible row, and the header chooses its banner width, flash-sale layout
     * and category column count from the updated value.
     */
    fun setCurrentOrient(orientation: Int) {
        currentOrient = orientation
        notifyDataSetChanged()
    }
}
