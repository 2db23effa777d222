/*
 * A Case that only supplies its name. Reading or updating its data is not implemented.
 */
package io.miratix.server

import io.miratix.Case
import kotlin.reflect.KClass

class RestCase(private val name: String) : Case {

    override fun name(): String {
        return name
    }

    override fun <D : Any, R : Any> data(d: KClass<D>, r: KClass<R>): Map<D, R> {
        TODO("not implemented")
    }

    override fun <D : Any, R : Any> update(d: KClass<D>, r: KClass<R>, m: Map<D, R>): Case {
        TODO("not implemented")
    }

    /**
     * Returns this same instance rather than a new object.
     */
    override fun copy(): Case {
        return this
    }
}
