/*
 * Implements by hand the state machine of a suspend lambda that runs against a ProducerScope. On
 * first entry it registers a block for the activity with the owner's resolver, then suspends until
 * the scope closes. invoke builds a fresh instance through create and runs invokeSuspend on it.
 * label records whether registration has run, so a resume lands in the second branch.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.coroutine

import android.app.Activity
import b.Request
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import v.Host

internal class ActivitySuspendBlock(
    private val owner: Host,
    private val activity: Activity,
    continuation: Continuation<Unit>?
) : SuspendLambda(2, continuation as Continuation<Any?>?),
    Function2<ProducerScope<Any?>, Continuation<Unit>, Any?> {
    /**
     * Starts at 0 and is set to 1 before suspending, so the resumed call skips registration; any
     * other value throws.
     */
    private var label = 0
    private var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ActivitySuspendBlock(owner, activity, completion as Continuation<Unit>).apply {
            // Each invoke gets a fresh instance holding its own scope, which branch 0 casts back
            // to ProducerScope.
            scope = value
        }

    override fun invoke(value: ProducerScope<Any?>, completion: Continuation<Unit>): Any? =
        (create(value, completion) as ActivitySuspendBlock).invokeSuspend(Result.success(Unit))

    // Label 0 registers the block and suspends; label 1 resumes after the suspension.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // Rethrows a failure passed in at start before anything is registered.
                result.getOrThrow()
                val producerScope = scope as ProducerScope<Any?>
                val block = ActivityBlock(0, producerScope)
                owner.resolver.register(
                    activity,
                    Request(6),
                    block
                )

                // awaitClose runs this when the scope closes, and it is given the same block that
                // was registered.
                val onClose = ActivityOwnerBlock(owner, block)
                label = 1
                // If awaitClose finishes without suspending, control falls through and the method
                // returns Unit directly.
                if (suspend { producerScope.awaitClose(onClose) }.startCoroutineUninterceptedOrReturn(this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }

            1 -> {
                // Rethrows any exception the awaitClose suspension resumed with.
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
