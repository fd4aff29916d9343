/*
 * Object function that maps a ResBaseModel through its toResBaseModel extension.
 */
package app.data.remote

import com.norvalia.repace.model.ResBaseModel

object BaseModelToResMapper : Function1<ResBaseModel, Any> {
    override fun invoke(model: ResBaseModel) = model.toResBaseModel()
}
