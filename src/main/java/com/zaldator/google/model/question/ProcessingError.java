/*
 * Wraps a single int id, peId, in a Serializable holder with a getter and a setter.
 */
package com.zaldator.google.model.question;

import java.io.Serializable;

public class ProcessingError implements Serializable {
    private int peId;

    public int getPeId() {
        return peId;
    }

    public void setPeId(int peId) {
        this.peId = peId;
    }
}
