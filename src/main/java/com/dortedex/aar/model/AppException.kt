/*
 * Throwable carrier for an AppError, defaulting to UNSPECIFIED with no message or cause.
 */
package com.dortedex.aar.model

data class AppException(
    val error: AppError = AppError.UNSPECIFIED,
    override val message: String? = null,
    override val cause: Throwable? = null,
): Exception(message, cause)
