package com.dorvoNix.classroom.model.cet.word.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One word of a word list. It travels inside CetWordBean, so it is Parcelable; is_collect changes
 * when the user collects or uncollects it. word, phonetic and translation (its meaning) are what the
 * word lists and word practice show.
 */
data class WordBean(
    val section_id: Int = 0,
    val question_id: Int = 0,
    var is_collect: Int = 0,
    val word: String? = null,
    val phonetic: String? = null,
    val translation: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(section_id)
        parcel.writeInt(question_id)
        parcel.writeInt(is_collect)
        parcel.writeString(word)
        parcel.writeString(phonetic)
        parcel.writeString(translation)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WordBean> {
        override fun createFromParcel(parcel: Parcel): WordBean = WordBean(parcel)

        override fun newArray(size: Int): Array<WordBean?> = arrayOfNulls(size)
    }
}
