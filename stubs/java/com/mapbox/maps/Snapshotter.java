// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): an image of a map. The stand-in draws the MapView (background and routes) into a Bitmap
// the view's size and hands it to the callback, or an error when the view has no size yet.
package com.mapbox.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.ExpectedFactory;

public class Snapshotter {
    private final MapView view;
    private SnapshotCompleteCallback pending;

    public Snapshotter(MapView view) { this.view = view; }

    public void start(SnapshotCompleteCallback callback) {
        pending = callback;
        int w = view.getWidth(), h = view.getHeight();
        if (w <= 0 || h <= 0) {
            deliverResult(ExpectedFactory.createError("The map view has no size yet"));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        deliverResult(ExpectedFactory.createValue(bitmap));
    }

    /** Hands a finished snapshot (or its error) to the callback of the pending start, once. */
    public void deliverResult(Expected<?, ?> result) {
        SnapshotCompleteCallback callback = pending;
        pending = null;
        if (callback != null) callback.run(result);
    }
}
