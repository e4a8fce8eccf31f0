/*
 * Previews a material according to its type code. Type "2" loads the image from its url. Types "5"
 * and "8" render a PDF or show text, both read from a local file named after the material in the
 * app's files directory. Every other type only shows a cover icon beside an open-file button.
 * loadViewLayout must run first because it sets material and file, which loadData and the click
 * handler read. The share button and the open-file button both pass that same local file to
 * FileDownloadHelper, while the PDF listeners track the current page and report page errors.
 */
package com.dorvoNix.classroom.model.datapreview.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import com.bm.library.PhotoView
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
import com.dorvoNix.classroom.utils.FileDownloadHelper
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import kotlinx.android.synthetic.main.activity_mult_preview.*
import java.io.File

/**
 * 文件预览页面
 */
class MultPreviewActivity : BaseActivity(), View.OnClickListener, OnPageChangeListener,
    OnLoadCompleteListener, OnPageErrorListener {
    /**
     * Points at filesDir/<material name>. This activity does not create the file, so the types and
     * buttons that read it need it to exist already.
     */
    private lateinit var file: File
    private lateinit var material:Material
    /**
     * The start page given to the PDF loader; onPageChanged keeps it in step with the page on
     * screen.
     */
    var pageNumber = 0
    private var fileName="";
    override fun loadViewLayout() {
        setContentView(R.layout.activity_mult_preview)
        // The extra must be present and must be a Material, otherwise the cast throws.
        material=intent.getSerializableExtra("bean") as Material
       setTitle("${material.name}")
        fileName=material.name
        file= File(mContext.filesDir,fileName)

        // ib_right is reached through the synthetic layout import and is turned into a share
        // button.
        ib_right.visibility= View.VISIBLE
        ib_right.setImageResource(R.mipmap.icon_share_black)
        initListener()

    }

    private fun initListener() {
        ib_right.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_open_file).setOnClickListener(this)
    }


    override fun loadData() {
        //根据类型设置默认显示
        when(material.type)
        {
            "1"->{
                //文档-word
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_word)
            }
            "2"->{
                //图片
                findViewById<PhotoView>(R.id.photo_view).visibility= View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.ll_open_file).visibility= View.GONE
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_pic)
                findViewById<PhotoView>(R.id.photo_view).enable()
                // Unlike the other types, the image is loaded from material.url, not from the
                // local file.
                ImageUtil.LoadImage(mContext,material.url,findViewById<PhotoView>(R.id.photo_view))
                // Returning true consumes the long press; confirming downloads the image by url
                // only when the url is not empty.
                findViewById<PhotoView>(R.id.photo_view).setOnLongClickListener{
                    val dialog = ConfirmDialog(mContext)
                    dialog.setTitle("是否保存图片到本地?")
                    dialog.setLeftBtn("取消",R.color.base_gray,R.drawable.shape_corner_25_stroke_gray)
                    dialog.setRightBtn("确定",R.color.base_green,R.drawable.shape_corner_25_stroke_green)
                    dialog.setOnLeftClickListener {
                        dialog.dismiss()
                    }
                    dialog.setOnRightClickListener {
                        if (!TextUtils.isEmpty(material.url))
                        {
                            ImageUtil.donwloadImg(mContext,material.url)
                        }
                        dialog.dismiss()
                    }
                    dialog.show()
                    true
                }
            }
            "3"->{
                //音频
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_sound)
            }
            "4"->{
                //视频
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_video)
            }
            "5"->{
                //pdf
                findViewById<PDFView>(R.id.pdfView).visibility= View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.ll_open_file).visibility= View.GONE
                // Loads the local file with 10 dp between pages; load, page change and page error
                // events come back to this activity.
                findViewById<PDFView>(R.id.pdfView).fromFile(file).defaultPage(pageNumber).onPageChange(this)
                    .enableAnnotationRendering(true).onLoad(this)
                    .scrollHandle(DefaultScrollHandle(this)).spacing(10) // in dp
                    .onPageError(this).load()
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_pdf)
            }
            "6"->{
                //文档-word
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_word)
            }

            "7"->{
                //文档-xls
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_excel)
            }
            "8"->{
                //txt
                findViewById<NestedScrollView>(R.id.txtView).visibility= View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.ll_open_file).visibility= View.GONE
                // readText decodes as UTF-8 and reads the whole file at once; it throws if the
                // file is missing.
                val string=file.readText()
                findViewById<TextView>(R.id.tv_content).text=string
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_txt)
            }
            "9"->{
                //zip文件
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_zip)
            }
            else->{
                //其他文件
                findViewById<ImageView>(R.id.iv_cover).setImageResource(R.mipmap.download_project_other)
            }
        }
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColor(R.color.white)//状态栏颜色
            .navigationBarColor(R.color.white)//底部导航栏颜色
            .autoDarkModeEnable(true)
            .init()
    }
    /**
     * mContext!! throws if the context is null; both branches act on the same local file.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ib_right->{
                //分享
                FileDownloadHelper.shareFile(mContext!!,file)
            }
            R.id.tv_open_file->{
               //打开文件
                FileDownloadHelper.openFile(mContext!!,file)
            }
        }
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page

    }

    /**
     * Runs once the PDF is parsed; it reads the metadata and walks the table of contents.
     */
    override fun loadComplete(nbPages: Int) {
        val meta = findViewById<PDFView>(R.id.pdfView).documentMeta
        printBookmarksTree(findViewById<PDFView>(R.id.pdfView).tableOfContents, "-")
    }

    /**
     * Walks the bookmark tree depth first, adding one dash per level, so top entries get "-" and
     * their children "--". It only recurses and reads nothing from the entries.
     */
    private fun printBookmarksTree(tree: List<PdfDocument.Bookmark>, sep: String) {
        for (b in tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.children, "$sep-")
            }
        }
    }

    /**
     * Every failing page shows the same toast; the page number and cause are not shown.
     */
    override fun onPageError(page: Int, t: Throwable?) {
        ToastUtils.showToastSafe("资源异常，请稍后再试")
    }
}
