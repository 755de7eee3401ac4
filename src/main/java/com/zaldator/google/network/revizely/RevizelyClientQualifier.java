/*
 * Injection qualifier kept at runtime that marks bindings for the Revizely client apart from other
 * bindings of the same type.
 */
package com.zaldator.google.network.revizely;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RevizelyClientQualifier {
}
