package io.miratix.textanalysis.kb

import io.miratix.server.getServer
import io.miratix.tokenCase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class TextKBTest {
    companion object {
        @BeforeAll
        @JvmStatic
        fun clean() = getServer().deleteAll()
    }

    @Test
    fun keepsCases() {
        val kb = getServer().create("cases")
        val a = tokenCase("a")
        kb.addCase(a)
        kb.addCornerstone(tokenCase("b"))
        assertEquals(setOf("a", "b"), kb.cases().map { it.name() }.toSet())
        assertSame(a, kb.getCaseByName("a"))
    }
}
