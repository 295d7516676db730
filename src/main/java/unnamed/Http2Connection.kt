/*
 * Holds the tasks an HTTP/2 connection queues to write frames or deliver peer events. Each does
 * one step in runOnce and returns -1L, except PingTask, which returns its interval. A write
 * failure from the connection's writer ends in close with PROTOCOL_ERROR, so it shuts the whole
 * connection. Ping counters, peerSettings and the stream map are touched only while synchronized
 * on the connection. SettingsApplyTask takes the writer lock outside that lock, so the order is
 * writer first.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref

class Http2Connection {

    class PingTask(name: String, taskName: String, val connection: Http2Connection, val interval: Long) : Task2(taskName, true) {

        /**
         * Each run is one keep-alive tick. If a ping from an earlier tick has no pong yet (for
         * example 3 sent and 2 received), the connection is closed. Otherwise the sent count rises
         * before the ping is written.
         */
        override fun runOnce(): Long {
            val failDueToMissingPong: Boolean
            // A ping is only sent while every earlier one has been answered
            synchronized(connection) {
                if (connection.intervalPongsReceived < connection.intervalPingsSent) {
                    failDueToMissingPong = true
                } else {
                    connection.intervalPingsSent++
                    failDueToMissingPong = false
                }
            }

            // Closing and writing both happen after the synchronized block, so frame I/O never
            // runs while the connection monitor is held.
            if (failDueToMissingPong) {
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, null)
                return -1L
            } else {
                connection.writePing(false, 1, 0)
                // interval is the delay before the next tick, while the failure branch returns
                // -1L.
                return interval
            }
        }
    }

    inner class ReaderRunnable {

        inner class ListenerNotifyTask(name: String, cancelable: Boolean, taskName: String, taskCancelable: Boolean, stream: Http2Stream, reader: ReaderRunnable, newStream: Http2Stream, streamId: Int, values: List<*>, finished: Boolean) : Task2(taskName, taskCancelable) {
            private val stream: Http2Stream = stream
            private val reader: ReaderRunnable = reader
            private val values: List<*> = values
            /**
             * Hands a newly opened stream to the connection's listener. An IOException from the
             * listener is logged and the stream is reset with PROTOCOL_ERROR. An IOException from
             * that reset is swallowed, and the connection stays open.
             */
            override fun runOnce(): Long {
                try {
                    this@Http2Connection.listener.onStream(stream)
                } catch (e: IOException) {
                    Platform.log("Http2Connection.Listener failure for ${this@Http2Connection.connectionName}", 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }

                return -1L
            }
        }

        inner class PingAckTask(name: String, cancelable: Boolean, taskName: String, taskCancelable: Boolean, reader: ReaderRunnable, val payload1: Int, val payload2: Int) : Task2(taskName, taskCancelable) {
            private val reader: ReaderRunnable = reader
            override fun runOnce(): Long {
                // Answers a peer ping by echoing both payload values with the ack flag set.
                this@Http2Connection.writePing(true, payload1, payload2)
                return -1L
            }
        }

        inner class SettingsApplyTask(name: String, cancelable: Boolean, taskName: String, taskCancelable: Boolean, reader: ReaderRunnable, clearPrevious: Boolean, settings: Settings) : Task2(taskName, taskCancelable) {
            private val reader: ReaderRunnable = reader
            private val clearPrevious:Boolean = clearPrevious
            private val settings: Settings = settings
            /**
             * The Ref holders carry values computed inside the locks out to the stream loop below.
             * They also reach the queued SettingsTask, which receives the same holder objects.
             */
            override fun runOnce(): Long {
                val delta = Ref.LongRef()
                val streamsToNotify = Ref.ObjectRef<Array<Http2Stream>?>()
                val newPeerSettings = Ref.ObjectRef<Settings>()
                val connection = this@Http2Connection
                // Taking the writer lock first keeps the settings change and the ack written below
                // inside one critical section.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val oldPeerSettings = connection.peerSettings
                        val peerSettings: Settings
                        // clearPrevious replaces the old settings outright. Otherwise the old
                        // settings are merged first and the incoming ones overlay them.
                        if (clearPrevious) {
                            peerSettings = settings
                        } else {
                            peerSettings = Settings()
                            peerSettings.merge(oldPeerSettings)
                            peerSettings.merge(settings)
                        }
                        newPeerSettings.element = peerSettings
                        // Streams only need waking when the initial window size changed
                        delta.element = peerSettings.initialWindowSize().toLong() - oldPeerSettings.initialWindowSize()
                        streamsToNotify.element = if (delta.element != 0L && !connection.streams.isEmpty()) {
                            // The streams are copied to an array under the lock, so the loop below
                            // runs after the locks are released and never touches the live map.
                            connection.streams.values.toTypedArray()
                        } else {
                            null
                        }
                        connection.peerSettings = newPeerSettings.element
                        val queueName = "${connection.connectionName} onSettings"
                        // The listener notification is queued with no delay while still locked,
                        // before the ack is written.
                        connection.settingsListenerQueue.schedule(
                                SettingsTask(queueName, true, queueName, true, reader, newPeerSettings, clearPrevious, settings, delta, streamsToNotify), 0L)
                    }

                    try {
                        // If writing the ack fails, the connection is closed, but the stream
                        // limits below are still adjusted.
                        connection.writer.applyAndAckSettings(newPeerSettings.element)
                    } catch (e: IOException) {
                        connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                    }
                }

                val streams = streamsToNotify.element
                if (streams != null) {
                    for (stream in streams) {
                        synchronized(stream) {
                            // Each stream's write limit moves by delta under that stream's own
                            // monitor. Only growth wakes threads waiting on the stream, since a
                            // shrink gives them nothing new to send.
                            stream.writeBytesMaximum += delta.element
                            if (delta.element > 0L) {
                                (stream as Object).notifyAll()
                            }
                        }
                    }
                }

                return -1L
            }
        }
    }

    class RstStreamTask(name: String, cancelable: Boolean, taskName: String, taskCancelable: Boolean, val connection: Http2Connection, val streamId: Int, val errorCode: ErrorCode) : Task2(taskName, taskCancelable) {
        override fun runOnce(): Long {
            try {
                // Sends a RST_STREAM frame for streamId. A write failure closes the whole
                // connection, not just this stream.
                connection.writer.rstStream(streamId, errorCode)
            } catch (e: IOException) {
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
            }
            return -1L
        }
    }

    class WindowUpdateTask(name: String, cancelable: Boolean, taskName: String, taskCancelable: Boolean, val connection: Http2Connection, val streamId: Int, val increment: Long) : Task2(taskName, taskCancelable) {
        override fun runOnce(): Long {
            try {
                // Grants the peer increment more bytes on streamId. A write failure closes the
                // connection.
                connection.writer.windowUpdate(streamId, increment)
            } catch (e: IOException) {
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
            }

            return -1L
        }
    }
}
