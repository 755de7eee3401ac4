/*
 * Declares one getter through which implementing types expose a string id.
 */
package com.zaldator.google.model;

public interface IRestCreatedIdentity {

    String getId();
}
