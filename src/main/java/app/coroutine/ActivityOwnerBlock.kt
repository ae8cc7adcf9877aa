/*
 * Removes the wrapped block from the owner's resolver each time it is invoked.
 */
package app.coroutine

import v.Host

internal class ActivityOwnerBlock(private val owner: Host, private val block: ActivityBlock) : () -> Unit {
    override fun invoke() = owner.resolver.unregister(block)
}
