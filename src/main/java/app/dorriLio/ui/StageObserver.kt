package app.dorriLio.ui

import fitness.ViewUtils

/** The speed the stage is to be run at: kept and shown as the target. */
class StageObserver(private val fragment: DorriLioOutdoorFragment) : (Double) -> Unit {
    override fun invoke(speed: Double) {
        fragment.defaultSpeed = speed
        ViewUtils.setSpeedText(fragment.binding.tvDefaultSpeed, speed, fragment.unitSystem)
    }
}
