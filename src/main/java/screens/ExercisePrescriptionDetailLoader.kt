package screens

import android.os.Bundle
import android.widget.TextView
import com.norvalia.library.repace.Externer
import com.norvalia.library.repace.data.LTPrescription
import com.norvalia.library.repace.data.LTTraining
import adapters.TrainingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseSessionModel
import bindings.ExercisePrescriptionDetailBinding
import database.AppPreferences
import helpers.prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/** What the prescription is made from, read from the screen's extras (or the last LT test). */
class PrescriptionInput(val purpose: Int, val protocol: Int, val gender: Int, val onset: Double, val threshold: Double) {
    companion object {
        suspend fun from(extras: Bundle): PrescriptionInput = withContext(Dispatchers.IO) {
            val fromHistory = extras.getBoolean("FROM_HISTORY", false)
            val protocolType = extras.getInt("LTT_PROTOCOL_TYPE", -1)
            PrescriptionInput(
                purpose = extras.getInt("EXERCISE_PURPOSE", 1),
                protocol = if (protocolType > 0) protocolType else AppPreferences.getProtocol().protocol,
                // 1 = man, 2 = woman, as the LT protocol takes it.
                gender = if (AppPreferences.getUserInfo().gender.equals("female", true)) 2 else 1,
                onset = if (fromHistory) extras.getDouble("LTT_DETAIL_ONSET", 0.0) else AppPreferences.getSpeed(),
                threshold = if (fromHistory) extras.getDouble("EXTRA_LTT_DETAIL_THRESHOLD", 0.0)
                else prefs().getString("LT_THRESHOLD", null)?.toDoubleOrNull() ?: 0.0,
            )
        }
    }

    /** The native plan for this purpose: its speeds, session minutes and weeks. */
    fun prescription(): LTPrescription = Externer.getPrescription(protocol, gender, onset, threshold)

    /** The recommended session's sections (time, speed; time 0 is a rest), from the onset speed. */
    fun trainingTable(): List<LTTraining> = Externer.getPrescriptionTable(protocol, gender, onset, threshold)
}

/** Shows the recommended session's sections in [list]. */
fun showTraining(list: RecyclerView, table: List<LTTraining>) {
    list.isNestedScrollingEnabled = false
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = TrainingAdapter(AppPreferences.getUnitSystem(), table)
}

/**
 * The plan's sessions in order, numbered from 1: in each low-intensity week (week to endWeek)
 * [LTPrescription.time] sessions of [LTPrescription.min] minutes at its speed, then in each
 * polarized-training week the same number at the polarized speed and minutes.
 */
fun sessionsOf(p: LTPrescription): ArrayList<ExerciseSessionModel> {
    val sessions = ArrayList<ExerciseSessionModel>()
    for (week in p.week..p.endWeek) {
        repeat(p.time) { sessions += ExerciseSessionModel(sessions.size + 1, p.min, p.speed, 0) }
    }
    for (week in p.polarizedWeek..p.polarizedEndWeek) {
        repeat(p.time) { sessions += ExerciseSessionModel(sessions.size + 1, p.polarizedMin, p.polarizedSpeed, 0) }
    }
    return sessions
}

/** Speeds in km/h with one decimal. */
fun speedText(speed: Double): String = String.format(Locale.US, "%.1f", speed)

/**
 * Fills the plan's views: the purpose title, the low-intensity step (speed, session time, minutes,
 * start and end week) and the polarized-training weeks.
 */
fun showPrescription(
    input: PrescriptionInput, p: LTPrescription, title: TextView, speed: TextView, time: TextView,
    min: TextView, week: TextView, endWeek: TextView, polarizedWeek: TextView, polarizedEndWeek: TextView,
) {
    title.setText(
        when (input.purpose) {
            1 -> R.string.title_recovery_ability
            2 -> R.string.title_weight_loss
            else -> R.string.title_maximal_aerobic_performance
        }
    )
    speed.text = speedText(p.speed)
    time.text = p.time.toString()
    min.text = p.min.toString()
    week.text = p.week.toString()
    endWeek.text = p.endWeek.toString()
    polarizedWeek.text = p.polarizedWeek.toString()
    polarizedEndWeek.text = p.polarizedEndWeek.toString()
}

/**
 * Loads the exercise prescription for the purpose and LT result in [extras] and shows it; the
 * plan to save (exercisePrescription) is then set and Confirm enabled.
 */
fun loadExercisePrescriptionDetail(extras: Bundle, activity: ExercisePrescriptionDetailActivity): suspend CoroutineScope.() -> Unit = {
    val input = PrescriptionInput.from(extras)
    val p = withContext(Dispatchers.IO) { input.prescription() }
    val table = withContext(Dispatchers.IO) { input.trainingTable() }
    val b = activity.binding as ExercisePrescriptionDetailBinding
    showTraining(b.rcvRecommendationDorriLio, table)
    showPrescription(
        input, p, b.tvTitleDorriLio, b.stepsLowIntensity.tvSpeed, b.stepsLowIntensity.tvLeTime,
        b.stepsLowIntensity.tvLeMin, b.stepsLowIntensity.tvLeWeek, b.stepsLowIntensity.tvLeEndWeek,
        b.stepsPolarized.secondView as TextView, b.stepsPolarized.firstView as TextView,
    )
    b.tvSpeedTop.text = speedText(p.speed)
    b.tvLeTimeTop.text = p.time.toString()
    b.tvLeMinTop.text = p.min.toString()
    val sessions = sessionsOf(p)
    activity.exercisePrescription = ExercisePrescriptionModel(
        todaySession = sessions.firstOrNull() ?: ExerciseSessionModel(0, 0, 0.0, 0),
        session = sessions,
        sessionCnt = 0,
        totalSessionCnt = sessions.size,
        leSpeed = p.speed,
        leMin = p.min,
        ptSpeed = p.polarizedSpeed,
        ptMin = p.polarizedMin,
    )
    b.btnConfirm.isEnabled = true
}
