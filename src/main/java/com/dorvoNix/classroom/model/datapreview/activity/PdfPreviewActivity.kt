/*
 * Downloads the material's PDF into the app's files directory under one fixed name and renders it
 * in a PDFView once the download succeeds. loadViewLayout sets the url, folder and name, loadData
 * starts the download, and onResponse hands the saved path to initpdfView. The PDF listeners then
 * track the page and report errors with the same toast as a failed download.
 */
package com.dorvoNix.classroom.model.datapreview.activity

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.gyf.immersionbar.ImmersionBar
import com.shockwave.pdfium.PdfDocument
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.utils.OkgoUtil
import com.dorvoNix.classroom.utils.ToastUtils
import java.io.File

/**
 * pdf预览
 */
class PdfPreviewActivity : BaseActivity(), OnPageChangeListener,
        OnLoadCompleteListener,
        OnPageErrorListener {
    var pdfFileName: String? = null
    private var mUrl = ""
    private var mPath = ""
    private var mFileName = ""
    var pageNumber = 0
    override fun loadViewLayout() {
        setContentView(R.layout.activity_pdf_preview)
        val bean = intent.getSerializableExtra("bean") as Material
        setTitle("${bean.name}")
        // A null url becomes the text "null" through the template.
        mUrl = "${bean?.url}"
        mPath = mContext.filesDir.path
        // Every material is requested under this same name inside filesDir.
        mFileName = "xhktHDdata"
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)//状态栏颜色
                .navigationBarColor(R.color.white)//底部导航栏颜色
                .autoDarkModeEnable(true)
                .init()
    }

    override fun loadData() {
        OkgoUtil.getInstance().download(this, mUrl, mPath, mFileName, object : OkgoUtil.HttpCallBack {
            override fun onStartDownload(start: String?) {
                // The loading view is shown at the start and cleared on both success and failure.
                loading.showLoading()
            }

            override fun onResponse(filePath: String?) {
                loading.showLoadSuccess()
                // filePath!! throws if the callback passes null.
                initpdfView(filePath!!)
            }

            override fun onFailure(error: String?) {
                loading.showLoadSuccess()
                ToastUtils.showToastSafe("资源异常，请稍后再试")
            }

            override fun onEndDownload(end: String?) {

            }

            override fun onSchedule(schedule: Float) {

            }
        })
    }

    private fun initpdfView(filePath: String) {
        // This local value shadows the pdfFileName property, which this code leaves null.
        val     pdfFileName = filePath

        // pageNumber is 0 on a first load, so the view opens at the first page; pages get 10 dp
        // spacing.
        findViewById<PDFView>(R.id.pdfView).fromFile(File(pdfFileName)).defaultPage(pageNumber).onPageChange(this)
            .enableAnnotationRendering(true).onLoad(this)
            .scrollHandle(DefaultScrollHandle(this)).spacing(10) // in dp
            .onPageError(this).load()
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // Records the page on screen so defaultPage can reuse it.
        pageNumber = page

    }

    override fun loadComplete(nbPages: Int) {
        val meta = findViewById<PDFView>(R.id.pdfView).documentMeta
        printBookmarksTree(findViewById<PDFView>(R.id.pdfView).tableOfContents, "-")

    }

    /**
     * Recurses depth first, one dash longer per level, and reads nothing from the bookmarks.
     */
    private fun printBookmarksTree(tree: List<PdfDocument.Bookmark>, sep: String) {
        for (b in tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.children, "$sep-")
            }
        }
    }

    override fun onPageError(page: Int, t: Throwable?) {
        ToastUtils.showToastSafe("资源异常，请稍后再试")
    }
}
