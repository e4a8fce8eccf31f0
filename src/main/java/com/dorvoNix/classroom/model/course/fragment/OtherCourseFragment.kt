/*
 * Shows, for the course the host activity has loaded, a list of related courses, a list of bound
 * products and one article card. The data comes from a CourseDetailViewModel scoped to the
 * activity, so this fragment makes no request of its own. initView builds both adapters over the
 * fragment's own mutable lists, and createObserver refills those same lists in place on each
 * emission and then notifies the adapters. The view model field is set at the end of initView, so
 * createObserver subscribes only if initView has already run; otherwise the ?. call does nothing.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.adapter.OtherCoursesAdapter
import com.dorvoNix.classroom.bean.OtherCourse
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.FragmentOtherCourseBinding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.BindProductAdapter
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.model.information.activity.InformationDetailActivity
import com.dorvoNix.classroom.bean.BindProduct
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.StringUtils

class OtherCourseFragment : BaseFragment<BaseViewModel, FragmentOtherCourseBinding>() {

    private var coursesAdapter: OtherCoursesAdapter? = null


    private var productsAdapter: BindProductAdapter? = null
    /**
     * Passed to OtherCoursesAdapter by reference, so it must stay this same instance for in-place
     * refills to reach the list view.
     */
    private val courses: MutableList<OtherCourse> = ArrayList()
    private val products: MutableList<BindProduct> = ArrayList()
    /**
     * Null until initView assigns it.
     */
    private var courseDetailViewModel: CourseDetailViewModel? = null
    override fun initView(savedInstanceState: Bundle?) {
        coursesAdapter = OtherCoursesAdapter(courses)
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        bind.recyclerView.adapter = coursesAdapter

        coursesAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, CoursesDetailActivity::class.java)
            // The position indexes courses directly, which relies on the adapter showing exactly
            // this list in this order.
            intent.putExtra("course_id", courses[position].id)
            startActivity(intent)
        }

        productsAdapter = BindProductAdapter(products)
        bind.recyclerViewBindProduct.layoutManager = LinearLayoutManager(context)
        bind.recyclerViewBindProduct.adapter = productsAdapter

        // "1" opens the product in Tmall, "2" in Taobao
        productsAdapter?.setOnItemClickListener { _, _, position ->
            when (products[position].type) {
                "1" -> JudgeApplicationIsExistUtils.gotoTmallShop(requireActivity(),products[position].product_id)
                "2" -> JudgeApplicationIsExistUtils.gotoTaobaoShop(requireActivity(),products[position].product_id)
            }

        }

        // Taking the provider from requireActivity() returns the instance the activity and its
        // other fragments share; it throws if the fragment is not attached.
        courseDetailViewModel = ViewModelProvider(requireActivity())[CourseDetailViewModel::class.java]

    }

    override fun initData() {

    }

    override fun createObserver() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        courseDetailViewModel?.courseDetailBean?.observe(this) {
            courseDetailViewModel?.courseDetailBean?.value?.let {

                // Clearing first keeps a repeated emission from appending duplicates to both
                // lists.
                courses.clear()
                products.clear()

                if (it.other_courses != null) courses.addAll(it.other_courses)
                if (it.bind_product != null) products.addAll(it.bind_product)

                // For example, 0 other courses and 0 products gives an empty view in the course
                // list only; the product list never gets one.
                if (courses.size + products.size == 0) {
                    coursesAdapter?.setEmptyView(
                        R.layout.view_custom_empty_course_top,
                        bind.recyclerView.parent as ViewGroup
                    )
                }

                // The whole content was replaced, so both lists are redrawn in full.
                coursesAdapter?.notifyDataSetChanged()
                productsAdapter?.notifyDataSetChanged()

                // Only the first article is shown, whatever the number returned.
                if (it.articles != null && it.articles.isNotEmpty()) {
                    bind.clArticles.visibility = View.VISIBLE
                    // The leading spaces indent the first line of the title.
                    bind.tvName.text = "        " + it.articles[0].title
                    bind.tvLikes.text = StringUtils.showMoreThan1W(it.articles[0].likes).toString()
                    bind.tvViews.text = StringUtils.showMoreThan1W(it.articles[0].views).toString()
                    bind.tvCreateAt.text = it.articles[0].created_at
                    ImageUtil.LoadImage(requireContext(), it.articles[0].thumbnail, bind.ivCover)
                    // The listener captures this emission's bean, so a later emission replaces it
                    // and the click opens the newest first article.
                    bind.clArticles.setOnClickListener { _ ->
                        val intent = Intent(requireContext(), InformationDetailActivity::class.java)
                        intent.putExtra("article_id", it.articles[0].id)
                        startActivity(intent)
                    }
                } else {
                    // Hides the card when articles is null or empty.
                    bind.clArticles.visibility = View.GONE
                }


            }

        }
    }

}
