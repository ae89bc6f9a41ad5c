package com.bytedance.ies.bullet.core.model.context

/**
 * Type-keyed holder of shared instances. An instance not held here is looked up in the merged
 * factories, in the order they were merged.
 */
class ContextProviderFactory {
    private val holders = mutableMapOf<Class<*>, Any?>()
    private val parents = mutableListOf<ContextProviderFactory>()

    fun <T> registerHolder(clazz: Class<T>, instance: T?) {
        holders[clazz] = instance
    }

    /**
     * A held null falls through to the parents, like a missing entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> provideInstance(clazz: Class<T>): T? =
        holders[clazz] as T? ?: parents.firstNotNullOfOrNull { it.provideInstance(clazz) }

    fun merge(other: ContextProviderFactory) {
        // Merging itself, or a factory already merged, is ignored.
        if (other !== this && other !in parents) parents.add(other)
    }
}
