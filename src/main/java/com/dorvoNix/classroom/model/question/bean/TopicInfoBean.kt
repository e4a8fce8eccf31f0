/*
 * Flattens a question into a Parcel and rebuilds it. writeToParcel and the Parcel constructor pair
 * up field by field in declaration order, so adding, removing or reordering a property means
 * changing both at the same position.
 */
package com.dorvoNix.classroom.model.question.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One question of the question bank. type "1"/"5" single choice, "2" multiple choice, "3", "4",
 * "6", "7" short answer. It is the "bean" argument of each question page, so it is Parcelable.
 */
data class TopicInfoBean(
    var almost_title: String? = null,
    var answer: MutableList<String>? = null,
    var user_answer: MutableList<String>? = null,
    var explain: String? = null,
    var explain_images: MutableList<String>? = null,
    var result: String? = null,
    var group_id: Int? = null,
    var group_title: String? = null,
    var images: MutableList<String>? = null,
    var is_collect: Int? = null,
    var options: MutableList<Option>? = null,
    var question_id: Int? = null,
    var title: String? = null,
    var translate: String? = null,
    var type: String? = null,
) : Parcelable {

    /**
     * Nullable Ints go through readValue and writeValue so that null survives the trip. String
     * lists use createStringArrayList, which returns null for a list written as null, and options
     * are rebuilt with Option.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(Option.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeTypedList writes each option with Option.writeToParcel, so the option layout is part of
     * this one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(almost_title)
        parcel.writeStringList(answer)
        parcel.writeStringList(user_answer)
        parcel.writeString(explain)
        parcel.writeStringList(explain_images)
        parcel.writeString(result)
        parcel.writeValue(group_id)
        parcel.writeString(group_title)
        parcel.writeStringList(images)
        parcel.writeValue(is_collect)
        parcel.writeTypedList(options)
        parcel.writeValue(question_id)
        parcel.writeString(title)
        parcel.writeString(translate)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion must be named CREATOR so Android can find it when unparcelling a
     * TopicInfoBean, for instance from fragment arguments.
     */
    companion object CREATOR : Parcelable.Creator<TopicInfoBean> {
        override fun createFromParcel(parcel: Parcel): TopicInfoBean = TopicInfoBean(parcel)

        override fun newArray(size: Int): Array<TopicInfoBean?> = arrayOfNulls(size)
    }
}
