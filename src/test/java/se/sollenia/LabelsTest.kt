package se.sollenia

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class LabelsTest {
    /** No string or plural reads as its resource name (its name's words as its text, or their start before a ":"), but those named after their plain words. */
    @Test
    fun noStringReadsAsItsResourceName() {
        val named = setOf("upcoming_transactions", "something_went_wrong", "we_cannot_load_all_your_transactions", "personal_service_around_the_clock", "demo_mode", "demo", "company", "the_signing_was_cancelled")
        val strings = File("src/main/res").listFiles { dir -> dir.name.startsWith("values") }!!.flatMap { it.listFiles()!!.asList() }
            .flatMap { Regex("<(?:string|plurals) name=\"(\\w+)\"[^>]*>\\s*(?:<item[^>]*>)?([^<]*)<").findAll(it.readText()).map { match -> match.groupValues } }
        assertEquals(emptyList<String>(), strings.filter { (_, name, text) -> text.lowercase().let { it == name.replace('_', ' ') || ':' in it && name.replace('_', ' ').startsWith(it.substringBefore(':')) } && name !in named }.map { it[1] })
    }
}
