/*
 * Holds static helpers called from Java through @JvmStatic and @JvmField. One pads an AnimatorSet
 * with a spacer animator. One resumes a receiver with a task's result or failure, optionally
 * inside the delegate's thread context. Two copy a collection into an array, trusting the iterator
 * over the reported size. The instance methods serve the two implemented interfaces: one reads the
 * current config value, the other releases a resource passed in.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import java.util.Arrays

open class CollectionUtils : AdsModule, Handler2 {
    /**
     * Reads from whatever ConfigStore.instance.current() returns at call time, so each call can
     * see a newer config.
     */
    override fun get() : Any {
        val defaults = ConfigRegistry.defaults
        return ConfigStore.instance.current().value()
    }

    /**
     * Throws on anything that is not a ReleasableResource, and on null as well, because the cast
     * is to a non-null type.
     */
    override fun handle(param: Any?) {
        (param as ReleasableResource).release()
    }


    companion object {
        /** Plays the animators together, led by an empty animator that lasts as long as the longest of them. */
        @JvmStatic
        fun playTogether(set: AnimatorSet, list: MutableList<Animator>) {
            // The span of each animator counts its start delay plus its duration. Example: 300 ms
            // after a 100 ms delay and 200 ms with no delay give 400 ms.
            val size = list.size
            var duration = 0L
            for (i in 0 until size) {
                val animator: Animator = list[i]
                val startDelay = animator.startDelay
                duration = Math.max(duration, animator.duration + startDelay)
            }

            // Animating from 0 to 0 has no visible effect; only the spacer's duration matters.
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.setDuration(duration)
            // The spacer is inserted into the caller's list, which must be mutable and still holds
            // the spacer afterwards.
            list.add(0, spacer)
            set.playTogether(list)
        }

        @JvmStatic
        fun resumeTask(task: ResumableTask, receiver: Resumable, undispatched: Boolean) {
            // The state is taken from the task once. A failure takes precedence over a normal
            // result and is wrapped by ResultFailure.createFailure before being resumed.
            val state: Any? = task.takeState()
            val failure: Throwable? = task.exceptionOf(state)
            val result = if (failure != null) ResultFailure.createFailure(failure) else task.resultOf(state)
            // When undispatched, receiver must be a DispatchedResumable or the cast throws. Its
            // delegate is then resumed on this thread with threadState installed in the delegate's
            // context.
            if (undispatched) {
                val dispatched: DispatchedResumable = receiver as DispatchedResumable
                val delegate: Resumable = dispatched.delegate
                val threadState: Any? = dispatched.threadState
                val context: CallContext = delegate.getContext()
                val oldValue: Any? = ThreadContextUtils.update(context, threadState)
                // NO_UPDATE means the context had nothing to change, so no UndispatchedScope is
                // attached and scope stays null.
                val scope: UndispatchedScope? = if (oldValue !== ThreadContextUtils.NO_UPDATE) {
                    ScopeUtils.attach(delegate, context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.delegate.resume(result)
                } finally {
                    // The finally block puts the thread context back even if resume throws. When a
                    // scope exists, restoring happens only if clearThreadContext() returns true.
                    if (scope == null || scope.clearThreadContext()) {
                        ThreadContextUtils.restore(context, oldValue)
                    }
                }
            } else {
                receiver.resume(result)
            }
        }

        @JvmStatic
        fun isOneOrTwo(value: Int): Boolean {
            return value == 1 || value == 2
        }

        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            // The size is only a first guess; iteration decides the real count. Example: a
            // reported size of 4 that yields 5 elements fills 4 slots, grows to (4*3+1) ushr 1 =
            // 6, stores the fifth element, then trims to 5.
            val size = collection.size
            var result: Array<Any?>
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grows by half when the collection held more than its reported size
                            var newSize = (next * 3 + 1) ushr 1
                            // newSize fails to exceed next only when next*3+1 overflows. It is
                            // then capped at 2147483645, and OutOfMemoryError is thrown once next
                            // has already reached that cap.
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // With fewer elements than reported, the array is trimmed to the
                            // number actually read.
                            result = Arrays.copyOf(result, next)
                            return result
                        }
                        i = next
                    }
                }
            }
            // Reached for a zero size or for an iterator that is empty despite a nonzero size.
            // Both return the shared EMPTY array.
            result = EMPTY
            return result
        }

        @JvmStatic
        fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            // If the elements fit, the caller's array is filled. Otherwise a new array of the same
            // component type and length size is created by reflection.
            val size = collection.size
            var i = 0
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        // When the caller's array is filled exactly, it is returned without a
                        // trailing null because there is no slot for one.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // Only the caller's array gets the null marker; a reflected or grown
                            // array is trimmed to next instead. Example: a 10-slot array given 3
                            // elements has slot 3 set to null and slots 4 to 9 left untouched.
                            if (result === array) {
                                // Marks the end of the elements in the caller's array
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmField
        val EMPTY: Array<Any?> = arrayOfNulls(0)
        @JvmField
        val INSTANCE: CollectionUtils = CollectionUtils()
        @JvmField
        val ACTION: IndexedAction = IndexedAction(1)
        @JvmField
        val DEFAULT_ACTION: DefaultAction = DefaultAction()
        @JvmField
        val SECOND_INSTANCE: CollectionUtils = CollectionUtils()
        @JvmField
        val PROVIDER: IndexedProvider = IndexedProvider(0)

    }
}
