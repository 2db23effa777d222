/*
 * Collects the distinct conclusions given for a case; each read returns a snapshot copy.
 */
package io.miratix

class Interpretation {
    private val conclusions = mutableSetOf<Conclusion>()

    fun add(conclusion: Conclusion) {
        conclusions.add(conclusion)
    }

    fun conclusions(): Set<Conclusion> {
        return conclusions.toSet()
    }
}
