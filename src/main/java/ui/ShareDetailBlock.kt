package ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import app.share.ShareRunnable
import binding.ActivityExercisePrescriptionDetailShareBinding
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailShareActivity
import database.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screens.PrescriptionInput
import screens.showPrescription
import screens.showTraining
import screens.speedText
import utils.DateTimeUtils
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Lays out the prescription from [extras] (as the detail screen shows it) with the user's name
 * and today's date, then saves it as an image and offers to share it (ShareRunnable kind 1).
 */
class ShareDetailBlock(
    private val extras: Bundle,
    private val activity: ExercisePrescriptionDetailShareActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val input = PrescriptionInput.from(extras)
        val p = withContext(Dispatchers.IO) { input.prescription() }
        val table = withContext(Dispatchers.IO) { input.trainingTable() }
        val b = activity.binding as ActivityExercisePrescriptionDetailShareBinding
        showPrescription(
            input, p, b.tvTitleDorriLio, b.tvSpeed, b.tvLeTime, b.tvLeMin, b.tvLeWeek, b.tvLeEndWeek,
            b.tvLeWeekPolarized, b.tvLeEndWeekPolarized,
        )
        showTraining(b.rcvRecommendationDorriLio, table)
        b.tvSpeedTop.text = speedText(p.speed)
        b.tvLeTimeTop.text = p.time.toString()
        b.tvLeMinTop.text = p.min.toString()
        b.tvUserName.text = AppPreferences.getUserInfo().nickname
        b.tvTimeResult.text = DateTimeUtils.formatDate(Date(), "MMM dd, yyyy")
        // Captured once laid out: the content (the scroll view's child) at its full height.
        val content = b.rootView.getChildAt(0) as LinearLayout
        content.post {
            val height = Ref.IntRef().apply { element = content.height }
            Handler(Looper.getMainLooper()).post(ShareRunnable(activity, content, height, content.width, 1))
        }
    }
}
