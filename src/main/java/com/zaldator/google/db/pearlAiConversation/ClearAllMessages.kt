/*
 * Deletes every stored chatbot message by calling deleteAll on the repository's DAO.
 */
package com.zaldator.google.db.pearlAiConversation

suspend fun clearAllMessages(repo: PearlChatBotMessagesRepo){
    repo.dao.deleteAll()
}
