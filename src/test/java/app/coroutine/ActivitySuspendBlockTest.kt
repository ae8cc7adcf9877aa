/*
 * Checks that a collector sees only values sent for its activity with code 6, and none once
 * collection is cancelled.
 */
package app.coroutine

import android.app.Activity
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import v.Host

@RunWith(RobolectricTestRunner::class)
class ActivitySuspendBlockTest {
    @Test
    fun updatesCarryCode6UntilCollectionStops() = runBlocking {
        val activity = Activity()
        val host = Host()
        val values = mutableListOf<Any?>()
        // Unconfined runs the collector at once on this thread until it first suspends, before the
        // sends below.
        val job = launch(Dispatchers.Unconfined) { host.updates(activity).collect { values += it } }
        host.resolver.send(activity, 6, "first")
        host.resolver.send(activity, 5, "other")
        job.cancelAndJoin()
        host.resolver.send(activity, 6, "after")
        assertEquals(listOf("first"), values)
    }
}
