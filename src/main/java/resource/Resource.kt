package resource

/**
 * What the result view models publish. Observers receive the value itself (a response, a result
 * model or a failure), so a resource is its value.
 */
typealias Resource<T> = T
