/*
 * Shows a DataPicker inside an alert dialog with OK and Cancel buttons. OK reads the amount and
 * unit pickers into originalBytes and unit. Cancel passes those saved values back to
 * DataPicker.initialize, so cancelling returns the picker to what OK last accepted. Before any OK,
 * that is initialBytes with unit 0.
 */
package com.obvivik.networkstat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.maxtotalsecurity.R;

public class DataPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private NumberPicker mNumberPicker;
    private NumberPicker mUnitPicker;
    private long originalBytes;
    private DataPicker.OnDataChangedListener mListener;
    private final DataPicker mDataPicker;
    private int unit;

    public DataPickerDialog(Context context, long initialBytes,
                            DataPicker.OnDataChangedListener listener, String title) {
        super(context);

        mListener = listener;
        originalBytes = initialBytes;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.data_picker_dialog, null);
        setButton(context.getString(R.string.ok), (OnClickListener) this);

        // cancelListener is a field initializer, so it is already set at this point, because
        // initializers run after super() and before the rest of the constructor body.
        setButton2(context.getString(R.string.cancel), this.cancelListener);

        setView(view);
        mDataPicker = (DataPicker) view.findViewById(R.id.data_picker_dialog_picker);
        mDataPicker.init(initialBytes, listener);

        // With a null title the info text keeps whatever the layout gives it.
        if (title != null) {
            TextView info = (TextView) view.findViewById(R.id.data_picker_dialog_info_text);
            info.setText(title);
        }
    }

    public void onClick(DialogInterface arg0, int arg1) {
        mDataPicker.clearFocus();
        // The amount and unit pickers are looked up at click time through the dialog, not kept
        // from the constructor.
        mNumberPicker = (NumberPicker) findViewById(R.id.data_picker_amount);
        mUnitPicker = (NumberPicker) findViewById(R.id.data_picker_unit);
        originalBytes = mNumberPicker.getCurrent();
        unit = mUnitPicker.getCurrent();
    }

    // Restores the picker to the last confirmed values
    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int arg1) {
            mDataPicker.initialize(originalBytes, unit, mListener);
        }
    };
}
