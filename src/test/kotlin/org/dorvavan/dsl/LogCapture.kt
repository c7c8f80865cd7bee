/*
 * Test-wide log4j appender that records the formatted text of each INFO-or-higher event reaching
 * the root logger. Its init block runs on first access, so a test must touch LogCapture before the
 * code whose logging it checks.
 */
package org.dorvavan.dsl

import java.util.concurrent.CopyOnWriteArrayList
import org.apache.logging.log4j.Level
import org.apache.logging.log4j.core.LogEvent
import org.apache.logging.log4j.core.LoggerContext
import org.apache.logging.log4j.core.appender.AbstractAppender
import org.apache.logging.log4j.core.config.Property

/**
 * Collects the messages logged at INFO and above, so tests can check what the DSL logs.
 */
object LogCapture : AbstractAppender("LogCapture", null, null, true, Property.EMPTY_ARRAY) {
    /**
     * Copy-on-write, so a test can iterate over it while a logger appends. The list is shared, so
     * tests clear it first.
     */
    val messages: MutableList<String> = CopyOnWriteArrayList()

    override fun append(event: LogEvent) {
        messages += event.message.formattedMessage
    }

    init {
        start()
        val context = LoggerContext.getContext(false)
        context.configuration.rootLogger.apply {
            level = Level.INFO
            addAppender(this@LogCapture, Level.INFO, null)
        }
        // Needed so that existing loggers pick up the changed root logger configuration.
        context.updateLoggers()
    }
}
