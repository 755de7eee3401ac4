/*
 * Turns a per-item content-type lambda into a lookup by index over items.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

class ContentTypedItems(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int) = contentType(items[index])
}
