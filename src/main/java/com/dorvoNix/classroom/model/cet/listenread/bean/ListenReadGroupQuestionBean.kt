package com.dorvoNix.classroom.model.cet.listenread.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One group (page) of CET questions: the passage or audio and its questions. type is the question
 * type the page shows (1 listening, 2 word meaning, 3 careful reading, 4 long reading, 5 writing,
 * 6 translation, 7 single sentence). question and answer_right are never null.
 */
data class ListenReadGroupQuestionBean(
    val type: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val translation: String? = null,
    val listen_audio: String? = null,
    val blur_score_audio: String = "",
    val question: MutableList<Question> = mutableListOf(),
    val answer_right: MutableList<AnswerRight> = mutableListOf()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(Question.CREATOR) ?: mutableListOf(),
        parcel.createTypedArrayList(AnswerRight.CREATOR) ?: mutableListOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(translation)
        parcel.writeString(listen_audio)
        parcel.writeString(blur_score_audio)
        parcel.writeTypedList(question)
        parcel.writeTypedList(answer_right)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ListenReadGroupQuestionBean> {
        override fun createFromParcel(parcel: Parcel): ListenReadGroupQuestionBean =
            ListenReadGroupQuestionBean(parcel)

        override fun newArray(size: Int): Array<ListenReadGroupQuestionBean?> = arrayOfNulls(size)
    }

    /**
     * The user's answer for one blank of a word-meaning page.
     */
    data class AnswerRight(
        var my_answer: String? = null
    ) : Parcelable {

        constructor(parcel: Parcel) : this(parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(my_answer)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AnswerRight> {
            override fun createFromParcel(parcel: Parcel): AnswerRight = AnswerRight(parcel)

            override fun newArray(size: Int): Array<AnswerRight?> = arrayOfNulls(size)
        }
    }
}
