package com.zaldator.google.fragment.main.chatbot.initialScreen.components

// Default per-item lambda that ignores the item and yields null.
object NullItemKey : (Any?) -> Any? {
    /**
     * Inferred return type is Nothing?, which still satisfies the Any? contract.
     */
    override fun invoke(ignored: Any?) = null
}
