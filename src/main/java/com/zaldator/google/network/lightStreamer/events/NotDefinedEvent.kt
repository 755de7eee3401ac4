/*
 * Carries just an LsEventName, so data-class equality compares only name; eventUtc is null.
 */
package com.zaldator.google.network.lightStreamer.events

data class NotDefinedEvent(val name: LsEventName) : LsEvent() {
    override var eventUtc: Int? = null
        private set
}
