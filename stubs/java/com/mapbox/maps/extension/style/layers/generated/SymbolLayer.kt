// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): a symbol layer of a style, known by its id (no tiles are drawn here, so it draws nothing).
package com.mapbox.maps.extension.style.layers.generated

class SymbolLayer(val layerId: String, val sourceId: String)
