/*
 * Each call to updates returns a callbackFlow whose producer is an ActivitySuspendBlock given this
 * host and the activity.
 */
package v

import android.app.Activity
import app.coroutine.ActivitySuspendBlock
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import x.Provider

class Host(val resolver: Provider = Provider()) {
    fun updates(activity: Activity) =
        callbackFlow(ActivitySuspendBlock(this, activity, null) as suspend ProducerScope<Any?>.() -> Unit)
}
