/*
 * Marker interface that places command options under the shared UbOption type.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.core.block.option.UbOption

interface UbmcallOption: UbOption
