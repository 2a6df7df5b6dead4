/*
 * Holds ordered values; find returns the first non-null value that is an instance of the given
 * class.
 */
package parameters

import kotlin.reflect.KClass

open class DefinitionParameters(private val _values: List<Any?> = ArrayList()) {

     open fun find(clazz: KClass<*>): Any? = _values.firstNotNullOfOrNull { if (clazz.isInstance(it)) it else null }

     override fun toString(): String = "DefinitionParameters" + _values.toList()

      companion object
}
