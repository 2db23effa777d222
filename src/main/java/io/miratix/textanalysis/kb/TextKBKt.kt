@file:JvmName("TextKBKt")

package io.miratix.textanalysis.kb

import io.miratix.textanalysis.rule.PRule

/**
 * Builds a root rule. The default -1 matches the ID TextKB gives the concept tree root.
 */
fun pRootRule(id: Long = -1L): PRule {
    val root = PRule()
    root.setId(id)
    return root
}
