/*
 * Enumerates app screens, each with a string name held in screen.
 */
package com.zaldator.google.network.revizely

enum class AppScreen(val screen: String) {
    LOG_IN("Login"),
    ASK_QUESTION("AskQuestion")
}
