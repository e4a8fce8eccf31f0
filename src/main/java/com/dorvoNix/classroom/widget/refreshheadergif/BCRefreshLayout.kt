package com.dorvoNix.classroom.widget.refreshheadergif

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * App-wide defaults for every SmartRefreshLayout: the app's header and the classic footer.
 * Called once from the Application, before any refresh layout is inflated.
 */
object BCRefreshLayout {
    fun init() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> BCRefreshHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
