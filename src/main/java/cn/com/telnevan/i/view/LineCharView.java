/*
 * Configures a line chart that plots a list of exam history scores as one yellow cubic curve on a
 * fixed 0 to 100 left axis, with white dashed grid lines. Zooming, the description, the legend,
 * the right axis and x labels are all turned off. The first setEntryData call builds and styles
 * the single dataset, and later calls only replace that dataset's values, so the styling carries
 * over. setNullData drops the data so the enlarged no-data text shows, and startAnim replays the
 * reveal animation.
 */
package cn.com.telnevan.i.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.com.telnevan.i.bean.zk.ZKExamHistory;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线统计图
 */

public class LineCharView extends LineChart {

    public LineCharView(@NonNull Context context) {
        this(context, null);
    }

    public LineCharView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView runs after the super constructor, because the axes, legend and paints it
        // adjusts only exist once the chart has initialised.
        initView();
    }

    private void initView() {
        setDrawGridBackground(false);
        getDescription().setEnabled(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        // The info paint draws the no-data text, so this enlarges that message to 30dp, converted
        // to pixels.
        Paint paint = getPaint(Chart.PAINT_INFO);
        paint.setTextSize(Utils.convertDpToPixel(30));
        setPaint(paint, Chart.PAINT_INFO);
        setNoDataText("暂无数据");
        XAxis xAxis = getXAxis();
        //画虚线
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不显示标签
        xAxis.setDrawLabels(false);
        xAxis.setGridColor(Color.WHITE);
        YAxis leftAxis = getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // With this fixed 0 to 100 range and six forced labels, the grid lands on 0, 20, 40, 60,
        // 80 and 100.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        //y轴显示几条线
        leftAxis.setLabelCount(6, true);
        //Y轴所在直线是否显示
        leftAxis.setDrawZeroLine(false);
        //设置y轴的线颜色
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);
        //隐藏图例
        Legend l = getLegend();
        l.setEnabled(false);
        getAxisRight().setEnabled(false);


    }


    /**
     * 设置数据
     */
    public void setEntryData(List<ZKExamHistory> history) {
        ArrayList<Entry> values = new ArrayList<>();

        // x is the position in the list, not a date, so three records plot at x = 0, 1 and 2. An
        // empty list gives an empty dataset.
        for (int i = 0; i < history.size(); i++) {
            float val = history.get(i).getScore();
            values.add(new Entry(i, val, null));
        }


        LineDataSet set1;

        // The reuse path swaps only the values. Both notify calls are needed so that the data
        // bounds and the chart's axis ranges are recomputed for the new entries.
        if (getData() != null && getData().getDataSetCount() > 0) {
            // The cast holds because the only dataset ever added is the LineDataSet built in the
            // else branch.
            set1 = (LineDataSet) getData().getDataSetByIndex(0);
            set1.setValues(values);
            getData().notifyDataChanged();
            notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.setDrawCircles(true);
            set1.setColor(Color.YELLOW);
            set1.setCircleColor(Color.YELLOW);
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(false);
            set1.setValueTextColor(Color.YELLOW);


            set1.setLineWidth(1f);

            set1.setValueTextSize(9f);

            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueFormatter(Utils.getDefaultValueFormatter());

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            data.setHighlightEnabled(false);
            // After setNullData, getData() is null again, so the next setEntryData comes back to
            // this branch and rebuilds the styled dataset.
            setData(data);
        }
    }

    /**
     * 清空数据
     */
    public void setNullData() {
        // Clearing the data sends the next setEntryData down the create path, and invalidate
        // redraws so the no-data text appears.
        setData(null);
        invalidate();
    }

    /**
     * 执行动画
     */
    public void startAnim() {
        // The x reveal takes 1000 ms and the y reveal takes 2000 ms, so points finish rising after
        // the line has spread across.
        animateXY(1000, 2000);
    }


}
