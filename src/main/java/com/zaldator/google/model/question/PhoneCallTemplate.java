package com.zaldator.google.model.question;

/**
 * An entry of the phone-call catalogue. Nothing reads its fields, so none are kept.
 */
public class PhoneCallTemplate {
}
