/*
 * Fires on every case because it has no conditions, but concludes nothing itself.
 */
package io.miratix

class NoConclusionRule : Rule(null, null, emptySet())
