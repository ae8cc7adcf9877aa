package app.coroutine

import p1.CallbackScope

internal class ActivityBlock(val index: Int, private val scope: CallbackScope) : (Any?) -> Unit {
    override fun invoke(value: Any?) { scope.trySend(value) }
}
