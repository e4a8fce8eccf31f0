/*
 * Calls Api endpoints through HttpClient with MyCallBack or BaseCallBack against BackendStub,
 * which the @Before method starts once and follows by storing the token type and session token in
 * SPUtil. await turns a callback into a return value by idling the main looper until the callback
 * reports. The address test chains add, list, modify and delete on one address id. The other two
 * tests check that a failure code reaches onFail with the server's toast, and that a missing
 * session token yields the server's refusal code.
 */
package com.dorvoNix.classroom.net

import android.os.Looper
import backendstub.BackendStub
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.AddressIdBean
import com.dorvoNix.classroom.utils.SPUtil
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import unnamed.MyCallBack

/** The network layer against the backend stand-in: Api, HttpClient, HeaderInterceptor, MyCallBack. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    /**
     * A getter, so the application is read on each use rather than captured when the test instance
     * is built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        BackendStub.startOnce()
        // Both keys are written before every test, so the test that clears the token does not
        // affect the others.
        SPUtil.put("tokenType", "Bearer")
        SPUtil.put("Tokegn", SIGNED_IN_TOKEN)
    }

    /** Runs the main looper until the callback has answered. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // NOTHING marks "no answer yet" because the modify and delete calls complete with null,
        // which a null marker could not tell apart from an answer.
        var result: Any? = NOTHING
        start { result = it }
        val end = System.currentTimeMillis() + 10_000
        // Each pass runs the queued main-looper tasks, which is where the callbacks are delivered,
        // then sleeps 5 ms; after 10 s the loop ends and the assert below fails.
        while (result === NOTHING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no answer from the backend", result !== NOTHING)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun list(): List<AddressBean> = await { done ->
        HttpClient.request(Api.getInstance().userAddressList(), object : MyCallBack<BaseListBean<AddressBean>>(context) {
            override fun onSuccess(data: BaseListBean<AddressBean>) = done(data.list)
        })
    }

    @Test
    fun addressBookKeepsWhatIsAddedChangedAndDeleted() {
        val address = JSONObject()
        address["consignee"] = "Lin"
        address["phone"] = "13800000001"
        address["address"] = "1 Garden Road"
        address["is_default"] = 1
        val id = await<AddressIdBean> { done ->
            HttpClient.request(Api.getInstance().addUserAddress(address), object : MyCallBack<AddressIdBean>(context) {
                override fun onSuccess(data: AddressIdBean) = done(data)
            })
        }.user_address_id
        // The list carries ids as strings, hence toString; single fails if the id appears zero
        // times or more than once.
        assertEquals("1 Garden Road", list().single { it.user_address_id == id.toString() }.address)

        val change = JSONObject()
        change["user_address_id"] = id
        change["address"] = "2 River Road"
        await<Any?> { done ->
            HttpClient.request(Api.getInstance().modifyUserAddress(change), object : MyCallBack<Void>(context) {
                override fun onSuccess(data: Void?) = done(null)
            })
        }
        assertEquals("2 River Road", list().single { it.user_address_id == id.toString() }.address)

        // The change object already carries the id, so it doubles as the delete request.
        await<Any?> { done ->
            HttpClient.request(Api.getInstance().deleteUserAddress(change), object : MyCallBack<Void>(context) {
                override fun onSuccess(data: Void?) = done(null)
            })
        }
        assertTrue(list().none { it.user_address_id == id.toString() })
    }

    @Test
    fun aFailureCodeShowsTheServersMessageInsteadOfSuccess() {
        val change = JSONObject()
        // An id the address book does not hold, so the call must end in onFail.
        change["user_address_id"] = -5
        var succeeded = false
        await<Any?> { done ->
            HttpClient.request(Api.getInstance().modifyUserAddress(change), object : MyCallBack<Void>(context) {
                override fun onSuccess(data: Void?) {
                    succeeded = true
                    done(null)
                }

                override fun onFail(message: String?, code: Int) {
                    // super.onFail is what shows the server's message as a toast; done is called
                    // in both callbacks so await returns either way.
                    super.onFail(message, code)
                    done(null)
                }
            })
        }
        assertTrue(!succeeded)
        assertEquals("地址不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutTheSessionHeaderTheServerRefusesWithItsCode() {
        // Only the session token is cleared; tokenType stays set.
        SPUtil.put("Tokegn", null)
        val code = await<Int> { done ->
            HttpClient.request(Api.getInstance().userAddressList(), object : BaseCallBack<BaseModle<BaseListBean<AddressBean>>>(context) {
                // onObtain answers 0, so a success fails the comparison with the refusal code.
                override fun onObtain(response: Response<BaseModle<BaseListBean<AddressBean>>>?) = done(0)
                override fun onLose(response: Response<BaseModle<BaseListBean<AddressBean>>>?, message: String?, failCode: Int) = done(failCode)
            })
        }
        assertEquals(401200, code)
    }

    private companion object {
        val NOTHING = Any()
        /** The session data.json holds for user 1. */
        const val SIGNED_IN_TOKEN = "5f0c3e9a7d2b4c61a8e94d3b2f1a6c07"
    }
}
