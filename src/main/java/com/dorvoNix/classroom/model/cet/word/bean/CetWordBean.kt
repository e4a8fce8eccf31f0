package com.dorvoNix.classroom.model.cet.word.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A word list handed to word practice: the words, their total and the index to start at. It is
 * passed as the "bean" extra, so it is Parcelable.
 */
data class CetWordBean(
    var list: MutableList<WordBean> = mutableListOf(),
    var total_number: Int = 0,
    var current_index: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(WordBean.CREATOR) ?: mutableListOf(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(list)
        parcel.writeInt(total_number)
        parcel.writeInt(current_index)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CetWordBean> {
        override fun createFromParcel(parcel: Parcel): CetWordBean = CetWordBean(parcel)

        override fun newArray(size: Int): Array<CetWordBean?> = arrayOfNulls(size)
    }
}
