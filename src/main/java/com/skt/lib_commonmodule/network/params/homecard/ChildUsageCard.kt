/*
 * Models the child app-usage home card as Gson-mapped classes nested under one response type. The
 * card holds a data object, which holds the day usage texts, an update time string and a list of
 * per-app entries, and each entry may carry a review with a grade and a count. Fields are private
 * and read through getters; only the day texts also have setters. getType returns the CHILD_USAGE
 * flag, which tells this card apart from the other HomeCardResponse kinds.
 */
package com.skt.lib_commonmodule.network.params.homecard

import app.home.card.CardConstants
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ChildUsageCard : HomeCardResponse() {
    class ChildUsageData {
        /**
         * Keys missing from the JSON leave these fields at their initial null, so callers must
         * null-check each getter before use.
         */
        @SerializedName("usageDay")
        private var usageDay: UsageDay? = null

        @SerializedName("updateTime")
        private var updateTime: String? = null

        @SerializedName("applicationUsage")
        private var applicationUsage: ArrayList<ChildAppUsage>? = null

        fun getUsageDay(): UsageDay? {
            return usageDay
        }

        fun getUpdateTime(): String? {
            return updateTime
        }

        fun getApplicationUsage(): ArrayList<ChildAppUsage>? {
            return applicationUsage
        }
    }

    class UsageDay {
        @SerializedName("today")
        private var today: String? = null

        /**
         * The JSON key is spelled yesterDay; getYesterday and setYesterday read and write this
         * field under that key.
         */
        @SerializedName("yesterDay")
        private var yesterDay: String? = null

        fun getToday(): String? {
            return today
        }

        fun getYesterday(): String? {
            return yesterDay
        }

        /**
         * These setters let the day texts be replaced after parsing, which no other class in this
         * card allows.
         */
        fun setToday(value: String?) {
            this.today = value
        }

        fun setYesterday(value: String?) {
            this.yesterDay = value
        }
    }

    class ChildAppUsage {
        @SerializedName("image")
        private var image: String? = null

        @SerializedName("name")
        private var name: String? = null

        @SerializedName("packageName")
        private var packageName: String? = null

        @SerializedName("review")
        private var review: ChildUsageReview? = null

        @SerializedName("usage")
        private var usage: String? = null

        @SerializedName("version")
        private var version: String? = null

        fun getImage(): String? {
            return image
        }

        fun getName(): String? {
            return name
        }

        fun getPackageName(): String? {
            return packageName
        }

        fun getReview(): ChildUsageReview? {
            return review
        }

        fun getUsage(): String? {
            return usage
        }

        fun getVersion(): String? {
            return version
        }
    }

    class ChildUsageReview {
        @SerializedName("grade")
        private var grade: String? = null

        /**
         * Stays 0 when the review has no count key, so a zero cannot be told apart from a missing
         * value.
         */
        @SerializedName("count")
        private var count: Int = 0

        fun getGrade(): String? {
            return grade
        }

        fun getCount(): Int {
            return count
        }
    }

    @SerializedName("data")
    private var data: ChildUsageData? = null

    fun getData(): ChildUsageData? {
        return data
    }

    override fun getType(): Int {
        return CardConstants.CardFlag.CHILD_USAGE.value
    }
}
