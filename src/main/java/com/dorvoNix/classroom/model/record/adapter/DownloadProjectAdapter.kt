package com.dorvoNix.classroom.model.record.adapter

import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * The course materials of the download popup: name, size and state (download_status 0 not
 * downloaded, 1 downloading with progress in percent, 2 downloaded and ready to open).
 */
class DownloadProjectAdapter(mData: List<Material>?) :
    BaseAdapter<Material, BaseViewHolder>(R.layout.item_download_project, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Material) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_size, item.size)
        helper.setText(
            R.id.tv_status, when (item.download_status) {
                1 -> "${item.progress}%"
                2 -> "查看"
                else -> "下载"
            }
        )
        val progress = helper.getView<ProgressBar>(R.id.pb_download)
        progress.progress = item.progress
        progress.visibility = if (item.download_status == 1) View.VISIBLE else View.GONE
    }
}
