package com.zaldator.google.model.question;

import java.io.Serializable;

/**
 * A question's "Preferences" object. No screen reads its fields, so none are kept.
 */
public class Preferences implements Serializable {
}
