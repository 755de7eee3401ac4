package com.zaldator.google.network.logs

import javax.inject.Qualifier

/*
 * Qualifier marking dependencies used for API logs.
 */
@Qualifier
annotation class ApiLogsQualifier
