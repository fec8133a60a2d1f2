/*
 * Declares Retrofit calls that POST GraphQL queries to the graphql path and map the replies onto
 * nested data classes. Each request body carries its query text as a default value. Each response
 * class mirrors the JSON path data, list field, edges, node, so callers read id and name from each
 * edge's node.
 */
package com.dortedex.aar.services.center.internal

import retrofit2.http.Body
import retrofit2.http.POST

@Suppress("unused")
internal interface InventoryAPI {

    @POST("graphql")
    suspend fun getOrganizations(@Body body: OrganizationsRequestBody): OrganizationsResponse

    data class OrganizationsRequestBody(val query: String = "query { listOrganizations { edges { node { id name } } } }")

    data class OrganizationsResponse(
        val data: Data
    ) {
        data class Data(
            val listOrganizations: ListOrganizations
        )

        data class ListOrganizations(
            val edges: List<Edge>
        )

        data class Edge(
            val node: Node
        )

        data class Node(
            val id: String,
            val name: String
        )
    }

    @POST("graphql")
    suspend fun getSites(@Body body: SitesRequestBody): SitesResponse

    data class SitesRequestBody(
        val organizationId: String,
        val query: String = "query { listResourcesBelow(resourceParent: \"$organizationId\") { edges { node { id name } } } }"
    )

    data class SitesResponse(
        val data: Data
    ) {
        data class Data(
            val listResourcesBelow: ListResourcesBelow
        )

        data class ListResourcesBelow(
            val edges: List<Edge>
        )

        data class Edge(
            val node: Node
        )

        data class Node(
            val id: String,
            val name: String
        )
    }
}
