// Stand-in names for Kotlin's reflection entry: eb1.a gives a Java class's KClass.
package unnamed

import kotlin.reflect.KClass

object eb1 {
  fun a(jClass: Class<*>): KClass<*> = jClass.kotlin
}

fun KClass<*>.c(): String? = simpleName
