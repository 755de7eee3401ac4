// Stand-in for the Talsano survey SDK's user trait (the SDK can't be had): one key and its value,
// as the app and the bundled audience logic read them.
package com.talsano.surveys.traits

data class UserTrait(val key: String, val value: String?)
