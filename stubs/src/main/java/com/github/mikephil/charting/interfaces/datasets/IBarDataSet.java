// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
