/*
 * Creates one value on first request using double-checked locking, then returns that same value on
 * every later call.
 */
package com.torrelia.framwork.util

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)?
    @Volatile private var value: T? = null

    /**
     * Only the call that creates the value uses its argument; arguments passed on later calls are
     * ignored.
     */
    fun get(arg: A): T {
        val checkedValue = value
        if (checkedValue != null) {
            return checkedValue
        } else {
            return synchronized(this) {
                val checkedValue2 = value
                if (checkedValue2 != null) {
                    checkedValue2
                } else {
                    val createdValue = creator!!(arg)
                    value = createdValue
                    // Dropping the creator lets anything it captured be released once the value
                    // exists.
                    creator = null
                    createdValue
                }
            }
        }
    }

    init {
        this.creator = creator
    }
}
