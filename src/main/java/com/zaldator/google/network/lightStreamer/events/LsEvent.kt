/*
 * Common supertype of the event classes, each supplying its own nullable eventUtc value.
 */
package com.zaldator.google.network.lightStreamer.events

abstract class LsEvent {
    abstract val eventUtc: Int?
}
