package com.zaldator.google.model.category;

import java.io.Serializable;

/**
 * An entry of a category's "Optional" list. No screen reads its fields, so none are kept.
 */
public class Optional implements Serializable {
}
