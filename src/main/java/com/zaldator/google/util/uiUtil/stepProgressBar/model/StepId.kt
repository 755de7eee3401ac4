/*
 * Wraps the list position that identifies a step; it is open so subclasses can override index.
 */
package com.zaldator.google.util.uiUtil.stepProgressBar.model

open class StepId(open val index: Int)
