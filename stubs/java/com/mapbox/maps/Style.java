// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): a loaded map style. Styles are remote; here a style is known by its URI only and has no
// tiles, so the map shows its neutral background.
package com.mapbox.maps;

public class Style {
    public interface OnStyleLoaded { void onStyleLoaded(Style style); }

    private final String styleUri;

    public Style(String styleUri) { this.styleUri = styleUri; }

    public String getStyleURI() { return styleUri; }
}
