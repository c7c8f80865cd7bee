package org.dorvavan.dsl.biceps

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.reflect.KProperty
import org.apache.logging.log4j.CloseableThreadContext
import org.apache.logging.log4j.kotlin.KotlinLogger
import org.apache.logging.log4j.kotlin.loggerOf
import org.apache.logging.log4j.spi.ExtendedLogger

/**
 * Helper class to generate class specific loggers and add given loggerVariables to the scope of the logger.
 *
 * This class makes heavy use of delegates.
 */
internal class InstanceLogger(vararg loggerVariables: Pair<String, String>) {
    /**
     * With duplicate keys the last pair wins.
     */
    private val loggerVariables = loggerVariables.associate { it.first to it.second }

    operator fun getValue(thisRef: Any, property: KProperty<*>): KotlinLogger {
        // Builds a new wrapped logger on every read, named after the runtime class of the owner.
        return wrap(loggerOf(thisRef.javaClass), loggerVariables)
    }

    companion object {
        /**
         * Wrap given logger and add loggerVariables to its scope.
         *
         * @param logger the logger to enrich with loggerVariables
         * @param loggerVariables the loggerVariables that shall be added to the logger scope
         * @return wrapped KotlinLogger reflecting API of base logger::class
         */
        fun wrap(logger: KotlinLogger, loggerVariables: Map<String, String>): KotlinLogger {
            // The proxy exposes only ExtendedLogger, so every call made through the returned
            // KotlinLogger goes through invoke.
            val proxy = Proxy.newProxyInstance(
                InstanceLogger::class.java.classLoader,
                arrayOf(ExtendedLogger::class.java),
                InstanceLoggerInvocationHandler(logger.delegate, loggerVariables)
            )
            return KotlinLogger(proxy as ExtendedLogger)
        }

        private class InstanceLoggerInvocationHandler(
            private val logger: ExtendedLogger,
            private val loggerVariables: Map<String, String>
        ) : InvocationHandler {
            // args is null for methods without parameters
            override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
                // The variables sit in the thread context only while the delegated call runs;
                // closing removes them again, also when the call throws.
                return CloseableThreadContext.putAll(loggerVariables).use {
                    method.invoke(logger, *args.orEmpty())
                }
            }
        }
    }
}
