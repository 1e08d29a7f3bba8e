/*
 * Models the new-app home card as Gson-mapped nested classes. The card holds a data object, the
 * data holds a list of app items, and each item may carry a review with a grade and a count.
 * Fields are private and read through getters. getType returns the NEW_APP flag, which marks this
 * card among the HomeCardResponse kinds.
 */
package com.skt.lib_commonmodule.network.params.homecard

import app.home.card.CardConstants
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class NewAppCard : HomeCardResponse() {
    class NewAppReview {
        @SerializedName("grade")
        private var grade: String? = null

        @SerializedName("count")
        private var count: Int = 0

        fun getGrade(): String? {
            return grade
        }

        fun getCount(): Int {
            return count
        }
    }

    class NewAppItem {
        /**
         * Name and package name start as an empty string rather than null, so their getters have
         * non-null return types.
         */
        @SerializedName("name")
        private var name: String = ""

        @SerializedName("image")
        private var image: String? = null

        @SerializedName("packageName")
        private var packageName: String = ""

        @SerializedName("review")
        private var review: NewAppReview? = null

        @SerializedName("version")
        private var version: String? = null

        fun getName(): String {
            return name
        }

        fun getImage(): String? {
            return image
        }

        fun getPackageName(): String {
            return packageName
        }

        fun getReview(): NewAppReview? {
            return review
        }

        fun getVersion(): String? {
            return version
        }
    }

    class NewAppData {
        /**
         * The JSON key is application, in the singular, while the field and its getter use the
         * plural.
         */
        @SerializedName("application")
        private var applications: ArrayList<NewAppItem>? = null

        fun getApplications(): ArrayList<NewAppItem>? {
            return applications
        }
    }

    @SerializedName("data")
    private var data: NewAppData? = null

    override fun getType(): Int {
        return CardConstants.CardFlag.NEW_APP.value
    }

    fun getData(): NewAppData? {
        return data
    }
}
