/*
 * Counts the characters after each edit and writes that number into countView as plain digits. The
 * first two callbacks are empty, so nothing happens during the edit itself.
 */
package com.dorvoNix.classroom.model.order.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Shows how many characters the evaluation text holds in countView.
 */
class PinjiaTextWatcher(private val countView: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable shows 0.
        countView.text = "${s?.length ?: 0}"
    }
}
