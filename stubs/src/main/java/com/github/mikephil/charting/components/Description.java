// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description text; this app only switches it off.
 */
public class Description extends ComponentBase {
}
