/*
 * On a successful catalog response, stores the returned course catalog list on the owning fragment
 * as its catalogList, replacing whatever list it held before.
 */
package com.dorvoNix.classroom.model.record.fragment

import androidx.fragment.app.FragmentActivity
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class CatalogDownloadCallback(
    private val fragment: CoursesCatalogCommonFragment,
    activity: FragmentActivity?
) : MyCallBack<BaseListBean<CourseCatalogBean>>(activity) {

    override fun onSuccess(data: BaseListBean<CourseCatalogBean>?) {
        fragment.catalogList = data?.list as MutableList<CourseCatalogBean>
    }

}
