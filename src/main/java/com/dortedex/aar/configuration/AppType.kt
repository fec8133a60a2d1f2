/*
 * Enumerates the apps a configuration can select, currently only volume control.
 */
package com.dortedex.aar.configuration

enum class AppType {
    VOLUME_CONTROL
}
