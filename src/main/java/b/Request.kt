/*
 * Holds a numeric code, which Provider.register stores with the activity as the block's key.
 */
package b

class Request(val code: Int)
