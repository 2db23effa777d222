/*
 * A yes-or-no test of a case; a rule fires only when all its conditions hold.
 */
package io.miratix

interface Condition {
    fun evaluate(c: Case): Boolean
}
