/*
 * Parcel form of a single option: writeToParcel and the Parcel constructor must handle the six
 * fields in the same order and with the same types.
 */
package com.dorvoNix.classroom.model.question.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One option of a choice question. result "1", "0" or "2" marks it right, wrong or not chosen.
 * Parcelable because it travels inside TopicInfoBean.
 */
data class Option(
    var img: String = "",
    var text: String = "",
    var answer: String = "",
    var fontSize: Int = 1,//大小
    var result: String = "2",//1 、0、2选中正确，错误，不做选择
    var isSelect: Boolean = false
) : Parcelable {

    /**
     * Reads the fields back in declaration order. A null string falls back to the field default,
     * "" or "2", and isSelect is rebuilt from the 1 or 0 written for it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "2",
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        parcel.writeString(text)
        parcel.writeString(answer)
        parcel.writeInt(fontSize)
        parcel.writeString(result)
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option = Option(parcel)

        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }
}
