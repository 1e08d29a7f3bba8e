/*
 * Converts server DTOs into the report screen's view models and formats report text from string
 * resources. Most nullable server strings become empty strings, and flag strings go through
 * isFlagOn. mapToRequest turns the review dialog's data into a request, while toReportData builds
 * that dialog data from a fetched ReviewDetail.
 */
package app.report.mapper

import android.content.Context
import app.chart.Polarity
import app.review.InduceAppReviewPopupData
import app.review.InduceAppReviewPopupDataItem
import app.review.WriteAppReviewDialogRateRow
import app.review.ReviewSentiment
import app.review.WriteAppReviewDialogData
import cb.AppDetail
import cb.AppInfo
import cb.RatingStats
import cb.ReviewDetail
import cb.ReviewDto
import cb.ReviewPage
import cb.ReviewRateRequest
import cb.ReviewRequest
import com.skt.lib_commonmodule.ui.common.isFlagOn
import com.skt.lib_commonmodule.util.DateUtil
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.report.viewmodel.ElapsedTime
import com.skt.tjuniorparents.ui.report.viewmodel.ReportDraft
import com.skt.tjuniorparents.ui.report.viewmodel.ReportItem
import com.skt.tjuniorparents.ui.report.viewmodel.ReportState
import util2.AppSettings
import java.math.BigDecimal
import java.math.RoundingMode

object ReportMapper {
    /**
     * Several fields carry other data: email holds the review date as yyyy.MM.dd and phone the
     * relation formatted through a string resource. agreed is true only when the writer's id
     * equals the id stored in AppSettings.
     */
    private fun mapReview(context: Context, review: ReviewDto): ReportItem {
        val item = ReportItem()
        item.title = review.title ?: ""
        item.description = review.description ?: ""
        item.userName = review.userName ?: ""
        item.email = DateUtil.formatDate(review.date, "yyyy.MM.dd")
        item.phone = context.getString(R.string.report_app_detail_review_parent_relation, review.relation ?: "")
        item.address = review.address ?: ""
        item.reason = Polarity.parse(review.polarity)
        item.urgent = isFlagOn(review.urgent)
        item.memo = review.memo ?: ""
        item.agreed = review.writerZemId == AppSettings.getZemId(context)
        item.visible = isFlagOn(review.visible)
        return item
    }

    /**
     * All fields keep ReportDraft's defaults when appInfo or its report is null. Time strings that
     * aren't valid longs become null, and enabled is read from stats, not from the report.
     */
    fun mapAppDetail(
        appInfo: AppInfo?
    ): ReportDraft {
        val report = appInfo?.report
        val stats = appInfo?.stats
        val draft = ReportDraft()
        if (report != null) {
            draft.code = report.code ?: ""
            draft.title = report.title ?: ""
            draft.subject = report.subject ?: ""
            draft.description = report.description ?: ""
            draft.startTime =report.startTime?.toLongOrNull()
            draft.endTime = report.endTime?.toLongOrNull()
            draft.duration = report.duration?.toLongOrNull()
            draft.enabled = isFlagOn(stats?.enabled)
        }
        return draft
    }

    /**
     * Percentages are whole numbers because values built from longs have scale 0 and this divide
     * keeps it. For example, total 3600000, used 1800000 and remain 900000 give 50, 25 and a rest
     * of 25, stored in hours, minutes and seconds. A zero total yields all zeros instead of
     * dividing by zero. Half-up rounding can push the rest below zero: total 8, used 1 and remain
     * 7 give 13, 88 and -1.
     */
    fun mapRatingStats(stats: RatingStats?): ElapsedTime {
        val total = BigDecimal(stats?.totalMillis?.toLongOrNull() ?: 0L)
        val used = BigDecimal(stats?.usedMillis?.toLongOrNull() ?: 0L)
        val rem = BigDecimal(stats?.remainMillis?.toLongOrNull() ?: 0L)
        val hundred = BigDecimal(100)
        val usedPercent: BigDecimal
        val remPercent: BigDecimal
        val restPercent: BigDecimal
        if (total.toInt() == 0) {
            usedPercent = BigDecimal(0)
            remPercent = BigDecimal(0)
            restPercent = BigDecimal(0)
        } else {
            usedPercent = used.multiply(hundred).divide(total, RoundingMode.HALF_UP)
            remPercent = rem.multiply(hundred).divide(total, RoundingMode.HALF_UP)
            restPercent = hundred.subtract(usedPercent).subtract(remPercent)
        }
        val elapsed = ElapsedTime()
        elapsed.millis = total.toLong()
        elapsed.hours = usedPercent.toInt()
        elapsed.minutes = remPercent.toInt()
        elapsed.seconds = restPercent.toInt()
        return elapsed
    }

    /**
     * A null page gives total 0 and null reviews; reviews is also null when the page has no list,
     * and otherwise an ArrayList in server order.
     */
    fun mapReviewSummary(context: Context, page: ReviewPage?): ReportState {
        val items = page?.reviews
        val total = page?.totalCount ?: 0L
        val reviews = items?.map {
            mapReview(context, it)
        }?.toCollection(ArrayList())
        val hasMore = isFlagOn(page?.hasMore)
        return ReportState(
            total,
            reviews,
            hasMore
        )
    }

    /**
     * Missing fields become empty strings, and a null detail or item list gives an empty list.
     */
    fun mapChildTags(
        childId: String,
        curPackageName: String,
        detail: AppDetail?
    ): InduceAppReviewPopupData {
        return InduceAppReviewPopupData(
            childId = childId,
            reviewPackageName = curPackageName,
            items = detail?.items?.map {
                InduceAppReviewPopupDataItem(
                    packageName = it.packageName ?: "",
                    version = it.version ?: "",
                    appName = it.appName ?: "",
                    thumbnail = it.thumbnail ?: ""
                )
            } ?: emptyList()
        )
    }

    fun mapToRequest(data: WriteAppReviewDialogData): ReviewRequest {
        val writeChildId = data.writeChildId
        val reviewId = data.reviewId
        val packageName = data.packageName
        val review = data.review
        val items = data.rateItems.map {
            ReviewRateRequest(
                id = it.id,
                grade = when (it.type) {
                    ReviewSentiment.POSITIVE -> "G"
                    ReviewSentiment.NORMAL -> "N"
                    ReviewSentiment.NEGATIVE -> "B"
                },
                checked = if (it.checked) {"1"} else { "0" }
            )
        }
        return ReviewRequest(
            reviewId = reviewId,
            writeChildId = writeChildId,
            packageName = packageName
        ).apply {
            // The rate items are appended to the request's own list, and the review is assigned
            // after the request is built from the ids and package name.
            this.items.addAll(items)
            this.review = review
        }
    }

    fun toReportData(
        childId: String,
        reviewId: String?,
        packageName: String,
        detail: ReviewDetail?,
        modifyMode: Boolean
    ): WriteAppReviewDialogData {
        // A null detail yields an empty review and no rate rows, with missing ids and descriptions
        // as empty strings.
        val review = detail?.review ?: ""
        val rateItems = detail?.items?.map {
            WriteAppReviewDialogRateRow(
                id = it.id ?: "",
                type = ReviewSentiment.fromCode(it.type),
                desc = it.desc ?: "",
                checked = isFlagOn(it.checked)
            )
        } ?: emptyList()
        return WriteAppReviewDialogData(
            writeChildId = childId,
            reviewId = reviewId,
            packageName = packageName,
            review = review,
            isModifyMode = modifyMode,
            rateItems = rateItems
        )
    }

    /**
     * Zero millis leaves the placeholder empty instead of formatting a usage time.
     */
    fun formatAvgUsage(context: Context, millis: Long): String {
        return context.getString(
            R.string.report_app_detail_avg_usage,
            if (millis == 0L) "" else report.ReportMapper.formatUsageTime(context, millis)
        )
    }

    /**
     * Only rankings up to 20 are shown, and null also renders as "-": 5 gives "5" and 25 gives
     * "-".
     */
    fun formatRanking(context: Context, ranking: Long?): String {
        return context.getString(
            R.string.report_app_detail_app_ranking,
            if (ranking == null) "-" else {
                if (ranking > 20) "-" else ranking.toString()
            }
        )
    }

    /**
     * A blank version skips the resource and returns an empty string.
     */
    fun formatVersion(context: Context, version: String): String {
        return if (version.isBlank()) {
            ""
        } else {
            context.getString(R.string.report_app_detail_app_version, version)
        }
    }

    /**
     * A null age is shown as 0.
     */
    fun formatChildAge(context: Context, age: Long?): String {
        return context.getString(R.string.report_app_detail_child_age, age ?: 0L)
    }

    /**
     * Only the second character is masked: "A" stays, "AB" becomes "A*" and "ABCD" becomes "A*CD".
     * An empty name is returned unchanged.
     */
    fun maskName(name: String): String {
        return if (name.length <= 1) {
            name
        } else if (name.length == 2) {
            "${name[0]}*"
        } else {
            name.replaceRange(1, 2, "*")
        }
    }

    fun formatRateCount(context: Context, count: Long): String {
        return context.getString(
            R.string.report_app_detail_rate_count,
            count
        )
    }

    fun formatReviewListTitle(context: Context, count: Long): String {
        return context.getString(
            R.string.report_app_detail_review_list_title,
            count
        )
    }
}
