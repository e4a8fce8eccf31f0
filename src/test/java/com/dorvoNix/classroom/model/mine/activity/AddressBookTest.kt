/*
 * Adds, edits and deletes one address through the address screen and checks each change in the
 * list's adapter data. The list is opened with type 1; its confirm button and its rows each start
 * the address screen, which saves or deletes and returns. The city comes from the picker dialog's
 * confirm with nothing changed. The name is made unique so rows left by earlier runs are not
 * matched.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.mine.adapter.AddressAdapter
import com.dorvoNix.classroom.ui.mine.activity.AddressActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The address book from the mine tab: add (city picker), edit and delete an address. */
@RunWith(RobolectricTestRunner::class)
class AddressBookTest {
    /**
     * Resets the tap guard before tapping save, since the add and edit screens are tapped soon
     * after each other.
     */
    private fun save(screen: AddressActivity) {
        ButtonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0) // taps in a row within the guard time count as one
        screen.findViewById<View>(R.id.tv_confirm).performClick()
    }

    /**
     * Polls until done; on failure the message shows the toast count and the latest toast, which
     * usually tells why a save failed.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val ok = Screens.until(done = done)
        assertTrue(what + ": " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast(), ok)
    }

    @Test
    fun anAddressAddedEditedAndDeletedShowsInTheList() {
        Screens.signIn()
        // A name such as "Zhou4821", from the low five digits of nanoTime.
        val name = "Zhou" + System.nanoTime() % 100000
        val list = Screens.open(AddressListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java).putExtra("type", 1))
        // Taken once; its data is read after each change, so the list must refresh this same
        // adapter.
        val book = list.findViewById<RecyclerView>(R.id.rv_address).adapter as AddressAdapter
        list.findViewById<View>(R.id.tv_confirm).performClick()
        val add = Screens.open(AddressActivity::class.java, Screens.next(list))
        add.findViewById<EditText>(R.id.et_consignee).setText(name)
        add.findViewById<EditText>(R.id.et_phone).setText("13900000009")
        add.findViewById<EditText>(R.id.et_detail_add).setText("学院路1号")
        add.findViewById<View>(R.id.cl_city).performClick()
        // Confirming the picker without moving it keeps its default, which the next wait expects
        // as "北京市 北京市 东城区".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_city_confirm).performClick()
        save(add)
        waitFor("added") { book.data.any { it.consignee == name && it.area_name == "北京市 北京市 东城区" } }

        // a tap on the row edits it
        val rows = list.findViewById<RecyclerView>(R.id.rv_address)
        // Finds the first on-screen row with a text starting with the name and a space; the space
        // keeps "Zhou4821" from matching "Zhou4821-2". Only attached children are searched, so the
        // row must be laid out.
        val row = { text: String -> (0 until rows.childCount).map { rows.getChildAt(it) }.first { v -> Screens.texts(v).any { it.startsWith("$text ") } } }
        row(name).performClick()
        val edit = Screens.open(AddressActivity::class.java, Screens.next(list))
        edit.findViewById<EditText>(R.id.et_consignee).setText("$name-2")
        save(edit)
        // The edit must replace the old name, not add a second entry.
        waitFor("edited") { book.data.any { it.consignee == "$name-2" } && book.data.none { it.consignee == name } }

        row("$name-2").performClick()
        val delete = Screens.open(AddressActivity::class.java, Screens.next(list))
        // The address screen opened from a row has a delete action; the dialog's right button
        // confirms it.
        delete.findViewById<View>(R.id.tv_right).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_right).performClick()
        waitFor("deleted") { book.data.none { it.consignee == "$name-2" } }
    }
}
