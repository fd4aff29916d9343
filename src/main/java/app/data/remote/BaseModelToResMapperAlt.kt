/*
 * Second object function mapping a ResBaseModel through toResBaseModel.
 */
package app.data.remote

import com.norvalia.repace.model.ResBaseModel

object BaseModelToResMapperAlt : Function1<ResBaseModel, Any> {
    override fun invoke(model: ResBaseModel) = model.toResBaseModel()
}
