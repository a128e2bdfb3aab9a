/*
 * Marker interface with no members, typing the outputs that use cases return.
 */
package com.seldanex.core.usecase

interface UsecaseResult
