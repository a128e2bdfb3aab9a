/*
 * Marker interface with no members, typing the inputs given to use cases.
 */
package com.seldanex.core.usecase

interface UsecaseParam
