// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): the library resource ids the app names. In a merged build these ids are the app's own; the
// puck images, which the library would ship, are framework drawables here.
package com.mapbox.maps;

public final class R {
    private R() {}

    public static final class id {
        public static final int mapView = com.norvalia.repace.R.id.mapView;
        public static final int text = com.norvalia.repace.R.id.text;
    }

    public static final class drawable {
        public static final int mapbox_user_icon = android.R.drawable.ic_menu_mylocation;
        public static final int mapbox_user_bearing_icon = android.R.drawable.ic_menu_compass;
        public static final int mapbox_user_stroke_icon = android.R.drawable.radiobutton_off_background;
    }
}
