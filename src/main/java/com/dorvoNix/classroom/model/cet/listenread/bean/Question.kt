/*
 * Carries one listening/reading question between pages as a Parcel. writeToParcel writes every
 * constructor field in declaration order, and the Parcel constructor reads them back in that same
 * order. The nested OptionsTranslation list goes through its own CREATOR. The two sides share no
 * tags, so adding, removing or reordering a field means changing both in step; otherwise every
 * later value lands in the wrong field. CREATOR is what Android uses to rebuild instances and
 * arrays of them.
 */
package com.dorvoNix.classroom.model.cet.listenread.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One question of a listening/reading group. It goes to the child pages as the "bean" argument, so
 * it is Parcelable; isScrollToButtom is screen state and travels with it. result 1 is right, 0
 * wrong and 2 not answered. title and options (option texts, labelled A, B, C... in order) are
 * what the question page shows.
 */
data class Question(
    val id: Int = 0,
    val section_id: Int = 0,
    var type: Int = 0,
    val number: Int = 0,
    var question_sort: Int = 0,
    var question_index: Int = 0,
    var question_page_index: Int = 0,
    var result: Int? = 2,
    var user_answer: MutableList<String>? = null,
    val right_answer: MutableList<String>? = null,
    val explain: String? = null,
    val objective_answer: String? = null,
    val vocabulary: String? = null,
    val title_translation: String? = null,
    val options_translation: MutableList<OptionsTranslation>? = null,
    val source: String? = null,
    var is_collect: Int = 0,
    var is_learned: Int = 0,
    var isScrollToButtom: Boolean = false,
    val title: String? = null,
    val options: MutableList<String>? = null
) : Parcelable {

    /**
     * Reads positionally, so the order must match writeToParcel. The eighth value is result:
     * readValue returns null when null was written, and the safe cast also yields null for any
     * non-Int. String lists written as null come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(OptionsTranslation.CREATOR),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(section_id)
        parcel.writeInt(type)
        parcel.writeInt(number)
        parcel.writeInt(question_sort)
        parcel.writeInt(question_index)
        parcel.writeInt(question_page_index)
        // writeValue tags the value with its type, so a null result survives the trip; writeInt
        // could not carry null.
        parcel.writeValue(result)
        parcel.writeStringList(user_answer)
        parcel.writeStringList(right_answer)
        parcel.writeString(explain)
        parcel.writeString(objective_answer)
        parcel.writeString(vocabulary)
        parcel.writeString(title_translation)
        // Written through OptionsTranslation's own writeToParcel, so the constructor must read it
        // with OptionsTranslation.CREATOR.
        parcel.writeTypedList(options_translation)
        parcel.writeString(source)
        parcel.writeInt(is_collect)
        parcel.writeInt(is_learned)
        // Stored as 1 or 0; the constructor turns it back into a Boolean with readInt() == 1.
        parcel.writeInt(if (isScrollToButtom) 1 else 0)
        parcel.writeString(title)
        parcel.writeStringList(options)
    }

    override fun describeContents(): Int = 0

    /**
     * Must be named CREATOR for Android's Parcelable contract; ListenReadGroupQuestionBean passes
     * Question.CREATOR to rebuild its question list.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question = Question(parcel)

        /**
         * Returns an array of nulls of the requested size, as the Creator contract expects.
         */
        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }

    /**
     * Translation of one option; answer is the option label, which the screen fills in itself.
     */
    data class OptionsTranslation(
        var answer: String = "",
        val translation: String? = null
    ) : Parcelable {

        /**
         * The ?: "" only keeps answer non-null in Kotlin; writeToParcel never writes it as null,
         * while translation stays nullable.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString()
        )

        /**
         * Same order as the constructor reads: answer first, then translation.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(answer)
            parcel.writeString(translation)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<OptionsTranslation> {
            override fun createFromParcel(parcel: Parcel): OptionsTranslation = OptionsTranslation(parcel)

            override fun newArray(size: Int): Array<OptionsTranslation?> = arrayOfNulls(size)
        }
    }
}
