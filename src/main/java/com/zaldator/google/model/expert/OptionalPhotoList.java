package com.zaldator.google.model.expert;

import java.io.Serializable;

/**
 * An expert's further photos. No screen shows them, so no fields are kept.
 */
public class OptionalPhotoList implements Serializable {
}
