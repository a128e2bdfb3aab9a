/*
 * Empty UsecaseParam with no fields, passed where a parameter carries no data.
 */
package com.seldanex.core.usecase

class None: UsecaseParam
