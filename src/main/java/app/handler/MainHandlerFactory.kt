/*
 * Builds a Handler on a given looper whose messages are asynchronous, choosing how by SDK level,
 * and keeps one such handler for the main looper wrapped in AsyncHandler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.handler.AsyncHandler
import app.handler.HandlerProvider
import java.lang.reflect.Constructor

object MainHandlerFactory {
    // Null when the main looper handler could not be created.
    private val main: HandlerProvider? =
        runCatching { AsyncHandler(createMainHandler(Looper.getMainLooper()), null, false) }
            .getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, so invoke gets a null receiver.
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Hidden async constructor; fall back to a plain handler when it is missing.
            val ctor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
            } catch (e: NoSuchMethodException) {
                // Without that constructor, the handler posts ordinary synchronous messages.
                return Handler(looper)
            }
            return ctor.newInstance(looper, null, true)
        }
    }
}
