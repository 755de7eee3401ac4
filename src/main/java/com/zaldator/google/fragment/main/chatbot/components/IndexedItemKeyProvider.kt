/*
 * Adapts an (index, element) key function to an index-only one by looking up items[index].
 */
package com.zaldator.google.fragment.main.chatbot.components

class IndexedItemKeyProvider(
    private val key: (index: Int, elem: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key(index, items[index])
}
