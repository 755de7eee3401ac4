/*
 * Passes a PasConversation to the repository's saveOrReplacePASConversation and suspends until
 * that call returns.
 */
package com.zaldator.google.db.pearlAiConversation

suspend fun insertPasConversation(repo: PearlChatBotMessagesRepo,entity: PasConversation) {
    repo.saveOrReplacePASConversation(entity)
}
