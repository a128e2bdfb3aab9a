/*
 * Empty result type that the initialize use case passes on success.
 */
package com.seldanex.common.init

import com.seldanex.core.usecase.UsecaseResult

internal class None : UsecaseResult
