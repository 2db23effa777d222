/*
 * Interprets a case by passing it through each simple transformer and then through each rule tree
 * in list order. It also opens rule sessions and keeps cornerstone cases. Transformer output and
 * each tree's conclusions build up on one current case, so a later tree sees what earlier trees
 * concluded.
 */
package io.miratix

abstract class KB {
    private val cornerstones = mutableListOf<Case>()

    abstract fun simpleTransformers(): List<Transformer>

    abstract fun trees(): List<RuleTree>

    /**
     * Each conclusion that a tree gives transforms the case before the next tree is consulted.
     */
    fun interpret(kase: Case): Interpretation {
        var current = kase
        // Transformers all run before the first tree, so every tree sees their output.
        simpleTransformers().forEach { current = it.transform(current) }
        val result = Interpretation()
        trees().forEach { tree ->
            tree.apply(current).conclusions().forEach {
                current = it.transform(current)
                result.add(it)
            }
        }
        return result
    }

    fun startSession(kase: Case, action: AddAction): Session {
        return Session(kase, action)
    }

    open fun addCornerstone(kase: Case) {
        cornerstones.add(kase)
    }
}
