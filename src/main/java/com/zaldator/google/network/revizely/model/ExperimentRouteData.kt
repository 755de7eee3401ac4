/*
 * A named list type holding route items that can be used wherever an ArrayList is expected.
 */
package com.zaldator.google.network.revizely.model

import java.util.ArrayList

class ExperimentRouteData : ArrayList<ExperimentRouteDataItem>()
