/*
 * A key function that returns null for any item it is given.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

object NoItemKey: (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
