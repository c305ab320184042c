package com.obvivik;

/**
 * Second page of the battery pager: the battery history chart.
 */
public class SecondPageFragment extends ChartView {
}
