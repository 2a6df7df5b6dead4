package parameters

import qa.c_2

import z9.p_2

open class DefinitionParameters(private val _values: List<Any?> = ArrayList()) {

     /**
      * Null entries never match; returns null when no value is accepted by clazz.
      */
     open fun find(clazz: c_2): Any? = _values.firstNotNullOfOrNull { if (clazz.f(it)) it else null }

     override fun toString(): String = "DefinitionParameters" + p_2.e0(_values)

      companion object
}
