/*
 * Returns the first element of a collection that passes a predicate, or null when none does.
 */
package com.zaldator.google.util;

import java.util.Collection;

import rx.functions.Func1;

public class CollectionsHelper {

    public static <T> T find(Collection<T> collection, Func1<T, Boolean> check) {

        for (T obj : collection) {
            if (check.call(obj)) return obj;
        }

        return null;
    }
}
