// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// the legend (the app only switches it off; the stand-in draws none).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {}
