/*
 * Binds the rows of a second-level category screen, where each MultMainBean picks one of two
 * layouts by itemType. Type 1 rows show a titled section whose nested list of courses reports taps
 * through childClickListener. Type 2 rows show, in order, an optional banner carousel, an optional
 * hot-course block and an optional grid of category entries. Taps on hot courses open
 * CoursesDetailActivity with the tapped course_id. Taps on category entries open
 * CoursesClassifyLevelThreeActivity and record an analytics event. Nested adapters are created
 * again on every bind, so each one only ever reflects the data of the most recent bind.
 */
package com.dorvoNix.classroom.model.classify.adapter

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
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesCommon2Adapter
import com.dorvoNix.classroom.common.adapter.CoursesHotHorAdapter
import com.dorvoNix.classroom.common.adapter.CoursesHotVerAdapter
import com.dorvoNix.classroom.model.classify.activity.CoursesClassifyLevelThreeActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.home.adapter.CoursesHotHorMoreAdapter
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.UmengEvent
import com.youth.banner.Banner
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * 二级目录多布局adapter
 */
class ClassifyLevelTwoMultAdapter(mData: List<MultMainBean>, private val activity: FragmentActivity): BaseMultiItemQuickAdapter<MultMainBean, BaseViewHolder>(mData) {

    /**
     * Each of these lateinit adapters is replaced on every type-2 bind, so it only holds the
     * instance for the row bound last.
     */
    private lateinit var adapter: ClassifyModelAdapter
    private lateinit var hotVerAdapter: CoursesHotVerAdapter
    private lateinit var hotHorAdapter: CoursesHotHorAdapter
    private var hotHorTwoAdapter: CoursesHotHorTwoAdapter? = null
    private lateinit var hotHorMoreAdapter: CoursesHotHorMoreAdapter
    private var hotVerMoreAdapter: CoursesHotVerMoreAdapter? = null
    private var hdTypeOneAdapter: ClassifyLevelTwoHotTypeOneAdapter? = null
    private var hdTypeTwoAdapter: ClassifyLevelTwoHotTypeTwoAdapter? = null
    private var hdTypeThreeAdapter: ClassifyLevelTwoHotTypeThreeAdapter? = null

    /**
     * Registers type 2 for the full category header layout and type 1 for a titled course section.
     */
    init {
        addItemType(2, R.layout.item_courses_classify_all)
        addItemType(1, R.layout.item_courses_home_classify)
    }

    override fun convert(helper: BaseViewHolder, item: MultMainBean?) {
        // A null item, or an itemType other than 1 or 2, leaves the recycled view exactly as it
        // was.
        when (item?.itemType) {
            1 -> {
                // The row position is captured at bind time, so a child tap reports this section's
                // row together with the child's index.
                val position = helper.position
                val headerText = helper.getView<TextView>(R.id.tv_title)
                // The title and child list are set only when homeCourse is non-null.
                item.mainBean.homeCourse?.let {homeCourse ->
                    headerText.text = homeCourse.name
                    //子item
                    val childRecyclerView = helper.getView<RecyclerView>(R.id.recycler_view_child)
                    val childAdapter = CoursesCommon2Adapter(homeCourse.courses)
                    childRecyclerView.adapter = childAdapter
                    // Tablets lay the section's courses out in two columns, and phones use a
                    // single vertical column.
                    if (DeviceUtil.isTablet(mContext)){
                        childRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
                    }else{
                        childRecyclerView.layoutManager = LinearLayoutManager(mContext)
                    }
                    // Forwards (section row, child index) to the listener set through
                    // setOnChildClickListener, and does nothing while that listener is null.
                    childAdapter.setOnItemClickListener { _, _, childPosition ->
                        this.childClickListener?.invoke(position, childPosition)
                    }
                    // Taps on tv_more (更多) go through this adapter's item-child click listener, not
                    // childClickListener.
                    helper.addOnClickListener(R.id.tv_more)
                }
            }
            2 -> {
                val mainBean = item.mainBean
                val allMainBean = mainBean.allMainBean
                if (allMainBean != null) {
                    val position = helper.position
                    //轮播图
                    val list = allMainBean.bannerBeans?.size ?: 0
                    // A null bannerBeans counts as zero, so the banner area is hidden unless there
                    // is at least one banner.
                    if (list > 0){
                        helper.getView<ConstraintLayout>(R.id.cl_banner).visibility = View.VISIBLE
                        val bannerLayout1 = helper.getView<Banner<BannerBean, BannerImage2Adapter<BannerBean>>>(R.id.bannerLayout1)
                        initBanner(bannerLayout1, allMainBean.bannerBeans)
                    } else {
                        helper.getView<ConstraintLayout>(R.id.cl_banner).visibility = View.GONE
                    }
                    val recyclerViewHot = helper.getView<RecyclerView>(R.id.recyclerView_hot_courses)
                    val linearHot = helper.getView<LinearLayoutCompat>(R.id.ll_hot_course)
                    // The layout for hot courses depends on the device and the count. On a tablet,
                    // 4 courses (even) give a 2-column grid and 3 (odd) give a vertical list. On a
                    // phone, 1 gives a vertical list, 2 give a 2-column grid, and 3 or more give a
                    // horizontal strip.
                    if ((allMainBean.hotCourseBeans?.size ?: 0) == 0){
                        linearHot.visibility = View.GONE
                    }else{
                        linearHot.visibility = View.VISIBLE
                        if (DeviceUtil.isTablet(mContext)){
                            if ((allMainBean.hotCourseBeans?.size ?: 0) %2 == 0){
                                hotHorAdapter = CoursesHotHorAdapter(allMainBean.hotCourseBeans)
                                recyclerViewHot.adapter = hotHorAdapter
                                recyclerViewHot.layoutManager = GridLayoutManager(mContext, 2)
                                // Inside this listener, position is the index within
                                // hotCourseBeans and shadows the row position; it selects the
                                // course_id passed to the detail screen.
                                hotHorAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                    intent.putExtra("course_id", allMainBean.hotCourseBeans?.get(position)?.course_id)
                                    activity.startActivity(intent)
                                }
                            }else{
                                hotVerAdapter = CoursesHotVerAdapter(allMainBean.hotCourseBeans)
                                recyclerViewHot.adapter = hotVerAdapter
                                recyclerViewHot.layoutManager = LinearLayoutManager(mContext)
                                hotVerAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                    intent.putExtra("course_id", allMainBean.hotCourseBeans?.get(position)?.course_id)
                                    activity.startActivity(intent)
                                }
                            }
                        }else{
                            if (allMainBean.hotCourseBeans?.size == 1){
                                hotVerAdapter = CoursesHotVerAdapter(allMainBean.hotCourseBeans)
                                recyclerViewHot.adapter = hotVerAdapter
                                recyclerViewHot.layoutManager = LinearLayoutManager(mContext)
                                hotVerAdapter.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                    intent.putExtra("course_id", allMainBean.hotCourseBeans?.get(position)?.course_id)
                                    activity.startActivity(intent)
                                }
                            }else if (allMainBean.hotCourseBeans?.size == 2){
                                hotHorTwoAdapter = CoursesHotHorTwoAdapter(allMainBean.hotCourseBeans)
                                recyclerViewHot.adapter = hotHorTwoAdapter
                                recyclerViewHot.layoutManager = GridLayoutManager(mContext, 2)
                                hotHorTwoAdapter?.setOnItemClickListener { adapter, view, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                    intent.putExtra("course_id", allMainBean.hotCourseBeans?.get(position)?.course_id)
                                    activity.startActivity(intent)
                                }
                            } else{
                                // The list is copied into a mutable list, with an empty list as
                                // the fallback when hotCourseBeans is null.
                                hotHorMoreAdapter = CoursesHotHorMoreAdapter(allMainBean.hotCourseBeans?.toMutableList() ?: mutableListOf())
                                recyclerViewHot.adapter = hotHorMoreAdapter
                                recyclerViewHot.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                                hotHorMoreAdapter.setOnItemClickListener { _, _, position ->
                                    val intent = Intent(activity, CoursesDetailActivity::class.java)
                                    intent.putExtra("course_id", allMainBean.hotCourseBeans?.get(position)?.course_id)
                                    activity.startActivity(intent)
                                }
                            }
                        }
                    }

                    //模块入口
                    val recyclerViewType = helper.getView<RecyclerView>(R.id.recyclerView_type)
                    // Category entries appear only when children is non-empty, laid out in 8
                    // columns on tablets and 4 on phones.
                    if ((allMainBean.children?.size ?: 0) > 0) {
                        recyclerViewType.visibility = View.VISIBLE
                        adapter = ClassifyModelAdapter(allMainBean.children)
                        if (DeviceUtil.isTablet(activity)){
                            recyclerViewType.layoutManager = GridLayoutManager(activity, 8)
                        }else{
                            recyclerViewType.layoutManager = GridLayoutManager(activity, 4)
                        }
                        recyclerViewType.adapter = adapter
                        // A tap passes the child's name and id as "name" and "course_category_id"
                        // to the level-three screen, then records the tap with 0 and an empty name
                        // as fallbacks.
                        adapter.setOnItemClickListener { _, _, position ->
                            val intent = Intent(activity, CoursesClassifyLevelThreeActivity::class.java)
                            intent.putExtra("name", allMainBean.children?.get(position)?.name)
                            intent.putExtra("course_category_id", allMainBean.children?.get(position)?.id)
                            activity.startActivity(intent)
                            //友盟课程分类点击统计
                            UmengEvent.recordCategory(allMainBean.children?.get(position)?.id ?: 0, allMainBean.children?.get(position)?.name ?: "", activity)
                        }
                    } else {
                        recyclerViewType.visibility = View.GONE
                    }

                }
            }

        }
    }

    /**
     * Receives (row position of a type-1 section, index of the tapped course within that section).
     */
    private var childClickListener: ((Int, Int) -> Unit)? = null
    private var todayLiveClickListener: ((Int, Int) -> Unit)? = null

    /**
     * Passing null removes the listener, and child taps then do nothing.
     */
    fun setOnChildClickListener(childListener: ((Int, Int) -> Unit)?) {
        this.childClickListener = childListener
    }

    /**
     * 初始化Banner
     */
    private fun initBanner(
        bannerLayout: Banner<BannerBean, BannerImage2Adapter<BannerBean>>,
        bannerBeanList: List<BannerBean>?
    ) {
        // Everything after this is configured again on each bind, including a new indicator and a
        // new adapter. Only the lifecycle observer registration is guarded.
        bannerLayout.setBannerGalleryEffect(4,12)
        // The tag stored under R.id.bannerLayout1 marks a Banner view that already has the
        // activity registered as its lifecycle owner. Without this check, every rebind of a
        // recycled row would add one more observer.
        if (bannerLayout.getTag(R.id.bannerLayout1) == null) {
            bannerLayout.addBannerLifecycleObserver(activity)
            bannerLayout.setTag(R.id.bannerLayout1, true)
        }
        //支持圆角
        bannerLayout.setBannerRound(DensityUtil.dip2px(bannerLayout.context, 8f).toFloat())
        //指示器
        bannerLayout.setIndicator(CircleIndicator(activity))
        // Binds each banner image itself. The URL is the "picture_prefix" value from SPUtil
        // followed by img_url, and the default picture is shown if loading fails.
        bannerLayout.setAdapter(object : BannerImage2Adapter<BannerBean>(bannerBeanList, mContext) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: BannerBean,
                position: Int,
                size: Int
            ) {
                //图片加载自己实现
                Glide.with(activity)
                    .load(SPUtil.getString("picture_prefix") + data.img_url)
                    .error(R.mipmap.default_load_pic)
                    .into(holder.imageView)
            }
        })
        // A banner tap navigates through JumpUtils using the bean's params. It then records the
        // banner with the fixed label "二级类目广告" and the target page, which falls back to "" when
        // page is null.
        bannerLayout.setOnBannerListener { bean, position ->
            JumpUtils.jump(bean.params, bannerLayout.context, activity)
            //友盟banner点击统计
            UmengEvent.recordBanner(bean.id,bean.name,"二级类目广告", bean.params.page?:"", bean.style, mContext)
        }
    }

}
