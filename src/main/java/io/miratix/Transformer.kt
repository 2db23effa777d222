/*
 * Declares one step that maps a Case to another Case.
 */
package io.miratix

interface Transformer {
    fun transform(kase: Case): Case
}
