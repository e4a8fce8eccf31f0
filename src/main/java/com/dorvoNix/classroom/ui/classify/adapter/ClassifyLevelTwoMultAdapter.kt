/*
 * Binds the rows of a second-level category page, where each row is one of two types. A type 2 row
 * shows an optional banner carousel, then a hot-course section whose item adapter and layout
 * depend on the device type and the number of courses, then a grid of child categories. Tapping a
 * hot course or a child category starts the course detail or the third-level category screen. A
 * type 1 row shows a named course group in a nested list. Taps in that list go to a listener set
 * through setOnChildClickListener, along with the row's position, and its tv_more view is
 * registered as a clickable child.
 */
package com.dorvoNix.classroom.ui.classify.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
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
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesCommon2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesHotVerAdapter
import com.dorvoNix.classroom.model.home.adapter.CoursesHotHorMoreAdapter
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelThreeActivity
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.youth.banner.Banner
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import java.io.Serializable

/**
 * 二级分类主页面
 */
class ClassifyLevelTwoMultAdapter(
    mData: MutableList<MultMainBean>,
    val activity: FragmentActivity
) : BaseMultiItemQuickAdapter<MultMainBean, BaseViewHolder>(mData) {
    /**
     * The fields through hotVerMoreAdapter each hold only the nested adapter built by the latest
     * bind that took that branch. Binding another row overwrites them, so none stays tied to one
     * row.
     */
    private lateinit var adapter: ClassifyModelAdapter
    private lateinit var hotVerAdapter: CoursesHotVerAdapter
    private lateinit var hdTypeOneAdapter: ClassifyLevelTwoHotTypeOneAdapter
    private lateinit var hdTypeTwoAdapter: ClassifyLevelTwoHotTypeTwoAdapter
    private lateinit var hdTypeThreeAdapter: ClassifyLevelTwoHotTypeThreeAdapter

    private lateinit var hotHorAdapter: CoursesHotHorTwoAdapter
    private lateinit var hotHorMoreAdapter: CoursesHotHorMoreAdapter
    private lateinit var hotVerMoreAdapter: CoursesHotVerMoreAdapter
    /**
     * Receives the type 1 row's layout position and the index of the tapped course in that row's
     * nested list. While it is null, course taps in type 1 rows do nothing.
     */
    private var childClickListener:((headerPos:Int, childPos:Int)->Unit)?=null
    private var todayLiveClickListener:((headerPos:Int, childPos:Int)->Unit)?=null
    /**
     * Maps item types to layouts: 2 is the category header with banner, hot courses and child
     * grid, and 1 is a course group row. An item of any other type, or a null item, matches no
     * branch in convert and gets nothing bound.
     */
    init {
        addItemType(2, R.layout.item_courses_classify_all)
        addItemType(1, R.layout.item_courses_home_classify)
    }

    /**
     * This runs on every bind, including for recycled views, so each branch sets visibility both
     * ways and builds fresh nested adapters rather than relying on what a previous row left
     * behind.
     */
    override fun convert(helper: BaseViewHolder, item: MultMainBean?) {
        when (item?.itemType) {
            2 -> {
                val allMainBean = item.mainBean.allMainBean
                if (allMainBean != null) {
                    val headerPos=helper.layoutPosition
                    // A null banner list counts as zero, since ?: binds tighter than >. With no
                    // banners the banner section is hidden.
                    if (allMainBean.bannerBeans?.size ?: 0 > 0) {
                        helper.getView<ConstraintLayout>(R.id.cl_banner).visibility = View.VISIBLE
                        // The same Banner view is reused across binds. initBanner tells a first
                        // setup from a rebind by checking whether the view already has an adapter.
                        val bannerList=helper.getView<Banner<BannerBean, BannerImage2Adapter<BannerBean>>>(R.id.bannerLayout1)
                        initBanner(bannerList, allMainBean.bannerBeans)
                    } else {
                        helper.getView<ConstraintLayout>(R.id.cl_banner).visibility = View.GONE
                    }
                    val recyclerViewHotCourse = helper.getView<RecyclerView>(R.id.recyclerView_hot_courses)
                    val clHot = helper.getView<LinearLayoutCompat>(R.id.cl_hot)
                    // Null or zero hot courses hide the section. Otherwise the count picks the
                    // layout: 1 course gives a vertical list, 2 give a two-column grid, and 3 or
                    // more give a horizontal strip.
                    if (allMainBean.hotCourseBeans?.size ?: 0 == 0) {
                        clHot.visibility = View.GONE
                    } else {
                        clHot.visibility = View.VISIBLE
                        when {
                            // Tablets use the ClassifyLevelTwoHotType adapters and other devices
                            // use the CoursesHot adapters. The count rules are the same in both
                            // branches.
                            DeviceUtil.isTablet(mContext) -> {
                                when {
                                    allMainBean.hotCourseBeans?.size ?: 0 == 1 -> {
                                        hdTypeOneAdapter =
                                            ClassifyLevelTwoHotTypeOneAdapter(allMainBean.hotCourseBeans)
                                        recyclerViewHotCourse.adapter = hdTypeOneAdapter
                                        recyclerViewHotCourse.layoutManager =
                                            LinearLayoutManager(mContext)
                                        // The tapped position indexes hotCourseBeans as it is when
                                        // the tap happens. Tapping position 0 in a one-course list
                                        // sends hotCourseBeans[0].course_id under the key
                                        // course_id. A null id is passed as a null extra.
                                        hdTypeOneAdapter.setOnItemClickListener { adapter, view, position ->
                                            val i = Intent(activity,
                                                CoursesDetailActivity::class.java)
                                            i.putExtra("course_id",
                                                allMainBean.hotCourseBeans?.get(position)?.course_id as Serializable?)

                                            activity.startActivity(i)
                                        }
                                    }
                                    allMainBean.hotCourseBeans?.size ?: 0 == 2 -> {
                                        hdTypeTwoAdapter =
                                            ClassifyLevelTwoHotTypeTwoAdapter(allMainBean.hotCourseBeans)
                                        recyclerViewHotCourse.adapter = hdTypeTwoAdapter
                                        recyclerViewHotCourse.layoutManager =
                                            GridLayoutManager(mContext, 2)
                                        hdTypeTwoAdapter.setOnItemClickListener { adapter, view, position ->
                                            val i = Intent(activity,
                                                CoursesDetailActivity::class.java)
                                            i.putExtra("course_id",
                                                allMainBean.hotCourseBeans?.get(position)?.course_id as Serializable?)

                                            activity.startActivity(i)
                                        }
                                    }
                                    else -> {
                                        hdTypeThreeAdapter =
                                            ClassifyLevelTwoHotTypeThreeAdapter(allMainBean.hotCourseBeans)
                                        recyclerViewHotCourse.adapter = hdTypeThreeAdapter
                                        recyclerViewHotCourse.layoutManager =
                                            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,
                                                false)
                                        hdTypeThreeAdapter.setOnItemClickListener { adapter, view, position ->
                                            val i = Intent(activity,
                                                CoursesDetailActivity::class.java)
                                            i.putExtra("course_id",
                                                allMainBean.hotCourseBeans?.get(position)?.course_id as Serializable?)

                                            activity.startActivity(i)
                                        }
                                    }
                                }
                            }
                            else -> {
                                when {
                                    allMainBean.hotCourseBeans?.size ?: 0 == 1 -> {
                                        hotVerAdapter =
                                            CoursesHotVerAdapter(allMainBean.hotCourseBeans)
                                        recyclerViewHotCourse.adapter = hotVerAdapter
                                        recyclerViewHotCourse.layoutManager =
                                            LinearLayoutManager(mContext)
                                        hotVerAdapter.setOnItemClickListener { adapter, view, position ->
                                            val i = Intent(activity,
                                                CoursesDetailActivity::class.java)
                                            i.putExtra("course_id",
                                                allMainBean.hotCourseBeans?.get(position)?.course_id as Serializable?)

                                            activity.startActivity(i)
                                        }
                                    }
                                    allMainBean.hotCourseBeans?.size ?: 0 == 2 -> {
                                        hotHorAdapter =
                                            CoursesHotHorTwoAdapter(allMainBean.hotCourseBeans)
                                        recyclerViewHotCourse.adapter = hotHorAdapter
                                        recyclerViewHotCourse.layoutManager =
                                            GridLayoutManager(mContext, 2)
                                        hotHorAdapter.setOnItemClickListener { adapter, view, position ->
                                            val i = Intent(activity,
                                                CoursesDetailActivity::class.java)
                                            i.putExtra("course_id",
                                                allMainBean.hotCourseBeans?.get(position)?.course_id as Serializable?)

                                            activity.startActivity(i)
                                        }
                                    }
                                    else -> {
                                        hotHorMoreAdapter =
                                            CoursesHotHorMoreAdapter(allMainBean.hotCourseBeans)
                                        recyclerViewHotCourse.adapter = hotHorMoreAdapter
                                        recyclerViewHotCourse.layoutManager =
                                            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,
                                                false)
                                        hotHorMoreAdapter.setOnItemClickListener { adapter, view, position ->
                                            val i = Intent(activity,
                                                CoursesDetailActivity::class.java)
                                            i.putExtra("course_id",
                                                allMainBean.hotCourseBeans?.get(position)?.course_id as Serializable?)

                                            activity.startActivity(i)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val recyclerViewType=helper.getView<RecyclerView>(R.id.recyclerView_type)
                    // Null is counted as zero, as for the banner. A null or empty children list
                    // hides the grid.
                    if (allMainBean.children?.size?:0 > 0) {
                        recyclerViewType.visibility = View.VISIBLE
                        // A new adapter is built on every bind, and it replaces the one stored in
                        // the field.
                        adapter =
                            ClassifyModelAdapter(allMainBean.children as MutableList<Children>)
                        // Tablets get 8 columns and other devices 4. For example, 10 children on a
                        // phone fill three rows of 4, 4 and 2.
                        when {
                            DeviceUtil.isTablet(activity) -> {
                                recyclerViewType.layoutManager = GridLayoutManager(activity, 8)
                            }
                            else -> {
                                recyclerViewType.layoutManager = GridLayoutManager(activity, 4)
                            }
                        }
                        recyclerViewType.adapter = adapter
                        // The lambda's adapter parameter shadows the field. The position indexes
                        // children, and the name and id are taken from that child when the tap
                        // happens.
                        adapter.setOnItemClickListener { adapter, view, position ->
                            val intent= Intent(activity,
                                CoursesClassifyLevelThreeActivity::class.java)
                            intent.putExtra("name",allMainBean.children?.get(position)?.name)
                            intent.putExtra("course_category_id",allMainBean.children?.get(position)?.id as Serializable?)
                            activity.startActivity(intent)
                        }
                    } else {
                        recyclerViewType.visibility = View.GONE
                    }
                }
            }
            1 -> {
                // 记录父Item的位置
                val headerPos=helper.layoutPosition
                // A row whose homeCourse is null skips all binding below.
                val tv_title = helper.getView<TextView>(R.id.tv_title)
                val homeCourse = item.mainBean.homeCourse
                if (homeCourse != null) {
                    tv_title.text=homeCourse.name
                  // 获取子RecyclerView
                  val childRecyclerView = helper.getView<RecyclerView>(R.id.recycler_view_child)
                  // 创建子Adapter并设置数据
                val childAdapter = CoursesCommon2Adapter(homeCourse.courses)
                  childRecyclerView.adapter =childAdapter
              // Tablets show the group's courses in two columns, and other devices in a single
              // vertical list.
              if (DeviceUtil.isTablet(mContext)) {
                  childRecyclerView.layoutManager=GridLayoutManager(mContext,2)
              } else {
                childRecyclerView.layoutManager =LinearLayoutManager(mContext)
              }
              // 为子Item设置点击监听器
                childAdapter.setOnItemClickListener{ _, _, childPosition ->
                    childClickListener?.invoke(headerPos, childPosition)
                }
                    // Taps on tv_more are not handled in this adapter. They reach whatever
                    // item-child click listener the caller has set on it.
                    helper.addOnClickListener(R.id.tv_more)
                }
            }
        }
    }
    // 暴露给外部的方法，用于设置子Item的点击监听器
    fun setOnChildClickListener(childListener: ((headerPos:Int, childPos:Int)->Unit)?) {
        // This replaces any earlier listener, and passing null stops course taps from being
        // forwarded.
        this.childClickListener = childListener
    }
    /**
     * Runs on every bind of a type 2 row that has banners, so settings applied each time must stay
     * safe to repeat.
     */
    private fun initBanner(
        bannerLayout1: Banner<BannerBean, BannerImage2Adapter<BannerBean>>,
        bannerBeanList: List<BannerBean>
    ) {
        bannerLayout1.setBannerGalleryEffect(4, 12)
        // The lifecycle observer and the indicator are added only when the banner has no adapter
        // yet. That way, rebinding a recycled view does not add them a second time.
        val firstSetup = bannerLayout1.adapter == null
        if (firstSetup) {
            bannerLayout1.addBannerLifecycleObserver(activity)
        }
        // The corner radius is 8 dp, converted to pixels for this banner's context.
        bannerLayout1.setBannerRound(DensityUtil.dip2px(bannerLayout1.context, 8f))
        if (firstSetup) {
            bannerLayout1.setIndicator(CircleIndicator(activity))
        }
        // A new adapter is set with the current banner list on every call, so a rebind always
        // shows the new row's banners.
        bannerLayout1.setAdapter(object : BannerImage2Adapter<BannerBean>(bannerBeanList,mContext) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: BannerBean,
                position: Int,
                size: Int
            ) {
                // The URL is the stored picture_prefix string followed by img_url. For example,
                // prefix "img/" and img_url "a.png" give "img/a.png". Failed loads show
                // default_load_pic.
                Glide.with(activity)
                    .load(SPUtil.getString("picture_prefix") + data.img_url)
                    .error(R.mipmap.default_load_pic)
                    .into(holder.imageView)
            }
        })
        // A tapped banner passes its params, the banner's context and the activity to
        // JumpUtils.jump, which decides where to go.
        bannerLayout1.setOnBannerListener { bean, position ->
            JumpUtils.jump(bean.params,bannerLayout1.context,activity)
        }
    }
}
