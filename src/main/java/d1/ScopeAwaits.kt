package d1

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.awaitClose
import p1.CallbackScope

object ScopeAwaits {
    fun suspendUntilClosed(scope: CallbackScope, block: () -> Unit, continuation: Continuation<Unit>): Any? =
        suspend { scope.awaitClose(block) }.startCoroutineUninterceptedOrReturn(continuation)
}
