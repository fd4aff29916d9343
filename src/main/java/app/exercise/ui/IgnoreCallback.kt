package app.exercise.ui

/**
 * Singleton callback that discards every event it receives.
 */
object IgnoreCallback : Function1<ub.b_2, Unit> {
    override fun invoke(event: ub.b_2) = Unit
}
