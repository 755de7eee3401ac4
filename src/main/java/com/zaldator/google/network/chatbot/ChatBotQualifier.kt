/*
 * Runtime-retained JSR-330 qualifier that separates injected bindings sharing a type.
 */
package com.zaldator.google.network.chatbot

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ChatBotQualifier
