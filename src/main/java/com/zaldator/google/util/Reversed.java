/*
 * A for-each loop over reversed(list) visits the elements backwards, and each iterator() call
 * starts a new ListIterator at the end, so one wrapper can be looped over more than once.
 */
package com.zaldator.google.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Iterates a list from its last element to its first without copying it. A null list iterates as
 * empty.
 */
public class Reversed<T> implements Iterable<T> {
    private final List<T> original;

    public Reversed(List<T> original) {
        this.original = original == null ? Collections.<T>emptyList() : original;
    }

    public static <T> Reversed<T> reversed(List<T> original) {
        return new Reversed<>(original);
    }

    @Override
    public Iterator<T> iterator() {
        // Index size puts the cursor after the last element, so the first previous() returns that
        // element; on an empty list hasPrevious() is false at once.
        final ListIterator<T> iterator = original.listIterator(original.size());
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return iterator.hasPrevious();
            }

            @Override
            public T next() {
                return iterator.previous();
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }
}
