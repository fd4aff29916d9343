/*
 * Restyles the three purpose cards of ExercisePrescriptionActivity from a PurposeModelUI. The
 * model is first stored on the activity, then each card's frame, title, content and image get the
 * active or inactive style, decided by one flag per card. The work runs in a coroutine on the
 * activity's lifecycleScope, so it is tied to that activity's lifecycle.
 */
package app.dorriLio.ui

import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity
import com.norvalia.repace.viewModel.PurposeModelUI
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * [PurposeModelUI] handler that applies the active or inactive style to each
 * purpose card of [ExercisePrescriptionActivity].
 */
internal class PurposePopulateHandler(
    private val receiver: ExercisePrescriptionActivity
) : (PurposeModelUI) -> Unit {

    override fun invoke(model: PurposeModelUI) {
        receiver.lifecycleScope.launch {
            // This must come first because the checks below read receiver.purpose, not model; the
            // activity also keeps the latest state.
            receiver.purpose = model
            val b = receiver.binding

            // Recovery ability row
            if (receiver.purpose.enabled) {
                // The active style gets a background drawable plus the normal image, while the
                // inactive call takes no background, only a disabled image.
                ExercisePrescriptionActivity.applyActiveStyle(b.flRecoveryAbility, R.drawable.bg_recovery_ability, b.tvTitleRecoveryAbility,
                    b.tvContentRecoveryAbility, b.imvRecoveryAbility, R.drawable.img_recovery_ability)
            } else {
                ExercisePrescriptionActivity.applyInactiveStyle(b.flRecoveryAbility, b.tvTitleRecoveryAbility,
                    b.tvContentRecoveryAbility, b.imvRecoveryAbility, R.drawable.img_recovery_ability_disable)
            }

            // Weight loss row
            if (receiver.purpose.connected) {
                ExercisePrescriptionActivity.applyActiveStyle(b.flWeightLoss, R.drawable.bg_weight_loss, b.tvTitleWeightLoss,
                    b.tvContentWeightLoss, b.imvWeightLoss, R.drawable.img_weight_loss)
            } else {
                // Example: with enabled=true, connected=false and ready=true, this card is styled
                // inactive with img_weight_loss_disable while the other two are active.
                ExercisePrescriptionActivity.applyInactiveStyle(b.flWeightLoss, b.tvTitleWeightLoss,
                    b.tvContentWeightLoss, b.imvWeightLoss, R.drawable.img_weight_loss_disable)
            }

            // Maximal aerobic performance row
            if (receiver.purpose.ready) {
                ExercisePrescriptionActivity.applyActiveStyle(b.flMaximalAerobicPerformance, R.drawable.bg_maximal_earobic_performance,
                    b.tvTitleMaximalAerobicPerformance, b.tvContentMaximalAerobicPerformance,
                    b.imvMaximalAerobicPerformance, R.drawable.img_maximal_aerobic_performance)
            } else {
                ExercisePrescriptionActivity.applyInactiveStyle(b.flMaximalAerobicPerformance, b.tvTitleMaximalAerobicPerformance,
                    b.tvContentMaximalAerobicPerformance, b.imvMaximalAerobicPerformance,
                    R.drawable.img_maximal_earobic_performance_disable)
            }
        }
    }
}
