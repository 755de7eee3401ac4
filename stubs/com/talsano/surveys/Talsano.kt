// Stand-in for the Talsano survey SDK's entry point (the SDK and its server can't be had). It keeps
// what the app tells it (the context from init, the user traits, the screens entered and not yet
// left, the events invoked) and the listeners added, and never shows a survey, so no listener is
// ever called.
package com.talsano.surveys

import android.content.Context
import com.talsano.surveys.traits.UserTrait

object Talsano {

    var context: Context? = null
        private set

    var userTraits: List<UserTrait> = emptyList()
        private set

    private val screens = mutableListOf<String>()
    private val events = mutableListOf<String>()
    private val listeners = mutableListOf<TalsanoEventListener>()

    /** Screens entered and not yet left, in the order entered. */
    val activeScreens: List<String>
        @Synchronized get() = screens.toList()

    /** Event names invoked since init or the last reset, oldest first. */
    val invokedEvents: List<String>
        @Synchronized get() = events.toList()

    val eventListeners: List<TalsanoEventListener>
        @Synchronized get() = listeners.toList()

    @Synchronized
    fun init(context: Context) {
        this.context = context
    }

    @Synchronized
    fun enterScreen(screenName: String) {
        screens.add(screenName)
    }

    @Synchronized
    fun leaveScreen(screenName: String) {
        screens.remove(screenName)
    }

    @Synchronized
    fun invokeEvent(eventName: String) {
        events.add(eventName)
    }

    @Synchronized
    fun setUserTraits(traits: List<UserTrait>) {
        // A trait set again replaces the earlier value under its key.
        val keys = traits.map { it.key }.toSet()
        userTraits = userTraits.filter { it.key !in keys } + traits
    }

    /** Forgets the user: traits, screens and events. Listeners stay. */
    @Synchronized
    fun reset() {
        userTraits = emptyList()
        screens.clear()
        events.clear()
    }

    @Synchronized
    fun addEventListener(listener: TalsanoEventListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeEventListener(listener: TalsanoEventListener) {
        listeners.remove(listener)
    }
}
