package com.obvivik;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.db.chart.model.LineSet;
import com.db.chart.view.LineChartView;
import com.maxtotalsecurity.R;

/**
 * Battery history chart: the battery level at the last six recorded hours (AppServices writes one
 * row an hour to HourlyBatteryTracking), grown in by ChartSeries. A tap on an entry shows its
 * value in a tooltip; a tap on the tooltip or on another entry closes or moves it.
 */
public class ChartView extends Fragment {

    static final int POINTS = 6;

    static ViewGroup container;
    static float displayedSeries1, displayedSeries2, displayedSeries3, displayedSeries4,
            displayedSeries5, displayedSeries6;
    static float pendingSeries1, pendingSeries2, pendingSeries3, pendingSeries4,
            pendingSeries5, pendingSeries6;
    static String[] labels = {"", "", "", "", "", ""};

    View chartView;
    View tooltipView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, parent, false);
        container = (ViewGroup) view.findViewById(R.id.chart_container);
        LineChartView line = (LineChartView) view.findViewById(R.id.chart_line);
        line.setAxisBorderValues(0, 100);
        line.addData(new LineSet(labels, displayed()));
        line.setOnEntryClickListener(new ChartClickHandler(this));
        line.show();
        chartView = line;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new ChartSeries(this).load();
    }

    static float[] displayed() {
        return new float[]{displayedSeries1, displayedSeries2, displayedSeries3, displayedSeries4,
                displayedSeries5, displayedSeries6};
    }

    /** Redraws the line with the displayed values. */
    void refresh() {
        LineChartView line = (LineChartView) chartView;
        line.updateValues(0, displayed());
        line.notifyDataUpdate();
    }

    void showTooltip(int setIndex, int entryIndex, Rect rect) {
        TextView tip = new TextView(getActivity());
        tip.setBackgroundColor(Color.DKGRAY);
        tip.setTextColor(Color.WHITE);
        tip.setText(getString(R.string.battery_chart_tooltip, labels[entryIndex],
                Math.round(displayed()[entryIndex])));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        tip.setOnClickListener(new OverlayDismissListener(this));
        container.addView(tip, params);
        tooltipView = tip;
    }

    /** Closes the open tooltip; with an entry index it then opens one at that entry. */
    void dismissTooltip(int setIndex, int entryIndex, Rect rect) {
        container.post(new OverlayRemover(this, entryIndex, setIndex, rect));
    }
}
