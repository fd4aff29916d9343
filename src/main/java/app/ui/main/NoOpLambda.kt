package app.ui.main

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * A shared zero-argument callback that does nothing, for callers that need a non-null action.
 */
object NoOpLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
