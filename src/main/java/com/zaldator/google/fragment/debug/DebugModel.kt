/*
 * Holds one debug category row; the two-argument constructor sets categoryKey to an empty string.
 */
package com.zaldator.google.fragment.debug

data class DebugModel(
    var type: String,
    var category: String,
    var categoryKey: String,
) {
    constructor(type: String, category: String) : this(type, category, "")
}
