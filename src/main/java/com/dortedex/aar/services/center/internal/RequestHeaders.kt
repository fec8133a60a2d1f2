/*
 * Holds the constant header values that InventoryHeadersInterceptor attaches to each request.
 */
package com.dortedex.aar.services.center.internal

internal class RequestHeaders {

    companion object {

        const val CONTENT_TYPE = "application/json"

        const val API_KEY_INVENTORY = "YOUR_INVENTORY_API_KEY"
    }
}
