/*
 * Hands each value it is called with to a producer scope via trySend, ignoring whether delivery
 * fails.
 */
package app.coroutine

import kotlinx.coroutines.channels.ProducerScope

internal class ActivityBlock(val index: Int, private val scope: ProducerScope<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) { scope.trySend(value) }
}
