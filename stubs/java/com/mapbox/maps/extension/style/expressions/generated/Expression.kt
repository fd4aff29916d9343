// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): a style expression (an operator and its arguments) and its JSON form.
package com.mapbox.maps.extension.style.expressions.generated

class Expression(val operator: String, val arguments: List<Any>) {
    fun toJson(): String = "[" + (listOf<Any>("\"" + operator + "\"") + arguments.map { if (it is Expression) it.toJson() else it }).joinToString(",") + "]"

    open class ExpressionBuilder(val operator: String) {
        protected val arguments = ArrayList<Any>()

        fun literal(value: Double) { arguments += value }
        fun zoom() { arguments += Expression("zoom", emptyList()) }
        fun addArgument(expression: Expression) { arguments += expression }
        /** Adds the arguments [block] builds, in place (an interpolation stop is input then output). */
        fun stop(block: ExpressionBuilder.() -> Unit) { arguments.addAll(ExpressionBuilder("").apply(block).arguments) }
        fun build(): Expression = Expression(operator, arguments.toList())
    }

    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear() { arguments += Expression("linear", emptyList()) }
    }
}
