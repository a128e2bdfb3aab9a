/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.seldanex.feature.base

import androidx.core.content.FileProvider

class UbFileProvider : FileProvider()
