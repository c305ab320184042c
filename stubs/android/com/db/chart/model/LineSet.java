// Stand-in for WilliamChart 2.x com.db.chart.model.LineSet (the chart library is not served):
// one line of labelled values.
package com.db.chart.model;

public class LineSet {

    private final String[] labels;
    private final float[] values;

    public LineSet(String[] labels, float[] values) {
        this.labels = labels.clone();
        this.values = values.clone();
    }

    public int size() {
        return values.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public float getValue(int index) {
        return values[index];
    }

    public void updateValues(float[] newValues) {
        System.arraycopy(newValues, 0, values, 0, Math.min(values.length, newValues.length));
    }
}
