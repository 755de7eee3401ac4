/*
 * A plain list type of log entries, adding nothing beyond ArrayList.
 */
package com.zaldator.google.network.logs

class LogsModel : ArrayList<LogsModelItem>()
