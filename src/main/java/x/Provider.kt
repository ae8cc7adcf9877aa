/*
 * Keeps callbacks as map keys, each with an activity and code pair; registering the same block
 * again replaces its pair.
 */
package x

import android.app.Activity
import b.Request

class Provider {
    private val blocks = mutableMapOf<(Any?) -> Unit, Any>()

    fun register(activity: Activity, request: Request, block: (Any?) -> Unit) { blocks[block] = activity to request.code }

    fun unregister(block: (Any?) -> Unit) { blocks -= block }

    /**
     * filterValues builds a new map, so blocks that unregister while being called do not change
     * this loop.
     */
    fun send(activity: Activity, code: Int, value: Any?) =
        blocks.filterValues { it == activity to code }.keys.forEach { it(value) }
}
