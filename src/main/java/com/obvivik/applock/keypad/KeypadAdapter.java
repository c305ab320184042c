/*
 * Supplies the twelve keys of the password keypad to an AdapterView, inflating keypad_item views
 * and reusing recycled ones through their tag. Digit keys show their label text, while the back
 * and OK keys show an icon followed by a localized label.
 */
package com.obvivik.applock.keypad;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.maxtotalsecurity.R;

public class KeypadAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    public KeypadAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * This order fixes the positions PasswordKeypadListener acts on (9 for back, 10 for zero, 11
     * for OK), so reordering it breaks key handling.
     */
    public String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "BACK", "0", "OK"};

    public int getCount() {
        return keys.length;
    }

    public Object getItem(int position) {
        return keys[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView keyText;
        View view = convertView;
        // The TextView is stored as the view's tag, so recycled views skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.keypad_item, parent, false);
            keyText = (TextView) view.findViewById(R.id.xTvText);
            view.setTag(keyText);
        } else {
            keyText = (TextView) view.getTag();
        }

        if(position == 9){

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(" ");
            // The ImageSpan replaces the single space just appended, covering the range from
            // length minus one to length.
            ssb.setSpan(new ImageSpan(context, R.drawable.ic_key_back_grey), ssb.length()-1, ssb.length(), 0);
            ssb.append(" ").append(context.getString(R.string.applock_key_delete));
            keyText.setText(ssb);

        } else if(position == 11){

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(" ");
            ssb.setSpan(new ImageSpan(context, R.drawable.ic_key_ok_green), ssb.length()-1, ssb.length(), 0);
            ssb.append(" ").append(context.getString(R.string.ok));
            keyText.setText(ssb);

        } else {

            keyText.setText(keys[position]);

        }

        return view;
    }
}
