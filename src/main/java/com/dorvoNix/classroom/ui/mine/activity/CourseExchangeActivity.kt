/*
 * Lets the user type a redeem code and exchange it for a course. loadViewLayout sets the layout,
 * restyles the confirm button as the field empties or fills, and filters repeated taps before
 * calling exchangeCourse. exchangeCourse sends the code with a fixed source and routes on the
 * returned status: 0 marks the field and shows a failure toast, 1 opens the success screen, and 2
 * opens the confirm screen along with the code. loadData does nothing, so no request is made until
 * the button is pressed.
 */
package com.dorvoNix.classroom.ui.mine.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ExchangeCourseResBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.ClearEditText
import java.io.Serializable
import unnamed.MyCallBack

/**
 * @Description: 兑换课程页
 */
class CourseExchangeActivity: BaseActivity() {



    override fun loadViewLayout() {
        setTitle("星辰学堂")
        setContentView(R.layout.activity_exchange_course)

        // The button's look follows the field: the eeeeee background with cccccc text when it is
        // empty, the 0ad192 background with white text otherwise. This is styling only, and the
        // click handler runs its own check.
        findViewById<ClearEditText>(R.id.et_exchange_code).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // A null Editable falls to the else branch and gets the active style.
                if (s != null && s.isEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_eeeeee)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc))
                } else {
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_0ad192)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                }
            }

            // Required by TextWatcher; only afterTextChanged does any work.
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Taps that isFastDoubleClick flags for id -1 and 3000 are dropped before any request
            // is built.
            if (!ButtonUtils.isFastDoubleClick(-1, 3000)) {
                val pwd = findViewById<ClearEditText>(R.id.et_exchange_code).text
                // A blank or whitespace-only code does nothing and shows no message.
                if (pwd.trim().isNotEmpty()) {
                    exchangeCourse()
                }
            }
        }
    }

    /*
    * 兑换课程接口
    * */
    private fun exchangeCourse() {
        // The body reads the field's text again at call time.
        var params = JSONObject()
        params.put("redeem_code",findViewById<ClearEditText>(R.id.et_exchange_code).text.toString())
        // source is always sent as the string "6".
        params.put("source","6")
        HttpClient.request(
            loading,
            Api.getInstance().exchangeCourse(params),
            object : MyCallBack<ExchangeCourseResBean>(this){
                override fun onSuccess(response: ExchangeCourseResBean?) {
                    // A null response, or any status other than 0, 1 or 2, leaves the screen
                    // unchanged.
                    if (response != null){
                        if (response.status == 0){
                            // Status 0 switches the field to the ff6161-stroked background before
                            // the failure toast.
                            findViewById<ClearEditText>(R.id.et_exchange_code).setBackgroundResource(R.drawable.shape_corner_25_stroke_ff6161)
                            ToastUtils.showToastSafe("兑换失败")
                        }
                        if (response.status == 1){
                            var intent = Intent(getMContext(),CourseExchangeSuccessActivity::class.java)
                            // The whole response is handed over as the Serializable "bean" extra.
                            intent.putExtra("bean",response as Serializable)
                            startActivity(intent)
                        }
                        if (response.status == 2){
                            var intent = Intent(getMContext(),CourseExchangeConfirmActivity::class.java)
                            intent.putExtra("bean",response as Serializable)
                            // Unlike the success screen, the confirm screen also receives the
                            // code, read again from the field.
                            intent.putExtra("redeem_code",findViewById<ClearEditText>(R.id.et_exchange_code).text.toString())
                            startActivity(intent)
                        }
                    }
                }
            }
        )
    }

    /**
     * Left empty because all network work starts from the confirm button.
     */
    override fun loadData() {
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }
}
