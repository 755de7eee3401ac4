/*
 * Maps a list index to the key computed for the item there.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

class KeyedItems(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
