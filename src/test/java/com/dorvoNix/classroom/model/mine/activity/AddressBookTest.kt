package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.ui.mine.activity.AddressActivity
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** M1–M2: the address book from the mine tab: add (city picker), edit and delete an address. */
@RunWith(RobolectricTestRunner::class)
class AddressBookTest {
    private fun save(screen: AddressActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // the save button ignores taps within a second of the last one
        screen.findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun anAddressAddedEditedAndDeletedShowsInTheList() {
        Screens.signIn()
        val name = "Zhou" + System.nanoTime() % 100000
        val list = Screens.open(AddressListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java).putExtra("type", 1))
        list.findViewById<View>(R.id.tv_confirm).performClick()
        val add = Screens.open(AddressActivity::class.java, Screens.next(list))
        add.findViewById<EditText>(R.id.et_consignee).setText(name)
        add.findViewById<EditText>(R.id.et_phone).setText("13900000009")
        add.findViewById<EditText>(R.id.et_detail_add).setText("学院路1号")
        add.findViewById<View>(R.id.cl_city).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_city_confirm).performClick()
        save(add)
        assertTrue(ShadowToast.getTextOfLatestToast() + Screens.texts(add) + Screens.texts(list), Screens.until { name in Screens.texts(list) })

        // a tap on the row edits it
        val rows = list.findViewById<RecyclerView>(R.id.rv_address)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { name in Screens.texts(it) }.performClick()
        val edit = Screens.open(AddressActivity::class.java, Screens.next(list))
        edit.findViewById<EditText>(R.id.et_consignee).setText("$name-2")
        save(edit)
        assertTrue(Screens.until { "$name-2" in Screens.texts(list) })

        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "$name-2" in Screens.texts(it) }.performClick()
        val delete = Screens.open(AddressActivity::class.java, Screens.next(list))
        delete.findViewById<View>(R.id.tv_right).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_right).performClick()
        assertTrue(Screens.until { "$name-2" !in Screens.texts(list) })
        assertFalse(Screens.texts(list).any { it.startsWith(name) })
    }
}
