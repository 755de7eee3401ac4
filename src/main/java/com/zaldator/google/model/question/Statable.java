/*
 * Lets code read a state string and a message list from any implementing model.
 */
package com.zaldator.google.model.question;

import java.util.List;

public interface Statable {
    String getState();
    List<Message> getMessages();
}
