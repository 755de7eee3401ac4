/*
 * Turns a list index into a key by applying key to that item.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

class ItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
