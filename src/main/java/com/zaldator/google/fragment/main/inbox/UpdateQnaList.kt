/*
 * A single-method callback that asks its implementer to update or refresh a list.
 */
package com.zaldator.google.fragment.main.inbox

interface UpdateQnaList {
    fun updateOrRefreshList()
}
