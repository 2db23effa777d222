/*
 * Conclusions change a case and describe themselves; by default a copy is the same instance.
 */
package io.miratix

interface Conclusion : Transformer {
    fun description(): String

    fun copy(): Conclusion = this
}
