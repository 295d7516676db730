/*
 * Runs tasks from a growable circular queue and counts users so the loop can shut itself down.
 * Index wrapping uses a bit mask, so the array size must stay a power of two, which doubling
 * keeps. Unconfined users weigh 2^32 and others 1.
 */
package unnamed

abstract class TaskLoop : LoopBase() {

    @JvmField
    var taskQueue: TaskQueue<Task<*>>? = null

    fun enqueue(e: Task<*>) {
        var queue = taskQueue
        if (queue == null) {
            queue = TaskQueue()
            taskQueue = queue
        }
        queue.items[queue.tail] = e
        // Infix and binds looser than arithmetic, so this is (size - 1) and (tail + 1).
        queue.tail = queue.items.size - 1 and (queue.tail + 1)
        // Tail meeting head after an insert means full; with size 8 and head 3, slots 3..7 move to
        // 0..4 and 0..2 to 5..7, then head is 0 and tail 8.
        if (queue.tail == queue.head) {
            // allocate a new array, reset the head
            val oldSize = queue.items.size
            val newSize = oldSize shl 1
            val newItems = arrayOfNulls<Any>(newSize)
            queue.items.copyInto(newItems, startIndex = queue.head)
            queue.items.copyInto(newItems, queue.items.size - queue.head, 0, queue.head)
            queue.items = newItems
            queue.head = 0
            queue.tail = oldSize
        }
    }

    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val task = if (queue.head == queue.tail) null else {
            val result = queue.items[queue.head]
            // The slot is cleared so the queue no longer holds the task.
            queue.items[queue.head] = null
            queue.head = queue.head + 1 and queue.items.size - 1
            result as Task<*>
        }
        if (task != null) {
            task.run()
            return true
        }
        return false
    }

    // once this drops to zero with shutdownPending set, the loop shuts down
    @JvmField
    var useCount: Long = 0

    open fun shutdown() {}

    @JvmField
    var shutdownPending = false

    fun useCountUnit(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    /**
     * True when at least one unconfined user is counted, since one such unit is 4,294,967,296.
     */
    fun isUseCountAboveUnit() = useCount >= useCountUnit(true)

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountUnit(unconfined)
        if (!unconfined) shutdownPending = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountUnit(unconfined)
        if (useCount > 0) return
        if (shutdownPending) shutdown()
    }
}
