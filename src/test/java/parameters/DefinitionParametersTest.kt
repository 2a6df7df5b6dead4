/*
 * Checks that find returns the first value that is an instance of the class, skipping nulls, so
 * Number gives 1 and a class with no match gives null.
 */
package parameters

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DefinitionParametersTest {

    @Test
    fun findGivesTheFirstValueOfTheClassAndToStringListsTheValues() {
        val parameters = DefinitionParameters(listOf(null, 1, "first", "second"))
        assertEquals("first", parameters.find(String::class))
        assertEquals(1, parameters.find(Number::class))
        assertNull(parameters.find(Double::class))
        assertEquals("DefinitionParameters[null, 1, first, second]", parameters.toString())
    }
}
