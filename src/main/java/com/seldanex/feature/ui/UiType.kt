/*
 * Enumerates the UI kinds; Web is the only value.
 */
package com.seldanex.feature.ui

enum class UiType {
    Web
}
