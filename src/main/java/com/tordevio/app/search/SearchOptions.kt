package com.tordevio.app.search

/**
 * A corridor search's radius, in miles, and the layers to search.
 */
class SearchOptions(val radius: Float, val layers: List<String>)
