package io.miratix

import kotlin.reflect.KClass

/**
 * A case holds one map of data for each domain and range type pair.
 */
interface Case {
    fun name(): String
    fun <D : Any, R : Any> data(d: KClass<D>, r: KClass<R>): Map<D, R>
    fun <D : Any, R : Any> update(d: KClass<D>, r: KClass<R>, m: Map<D, R>): Case
    fun copy(): Case
}
