package com.obvivik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of text rows of which one can be selected (tap or long press); the selected row
 * is shown in full below the list. Subclasses give the title and the rows.
 */
public abstract class SelectableListFragment extends Fragment {

    ListView listView;
    TextView selectionText;
    final List<String> rows = new ArrayList<>();
    /** The selected row, null while none is. */
    Object selection;

    abstract int titleRes();

    abstract List<String> loadRows();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_selectable_list, container, false);
        ((TextView) root.findViewById(R.id.txt_list_title)).setText(titleRes());
        listView = (ListView) root.findViewById(R.id.list_selectable);
        selectionText = (TextView) root.findViewById(R.id.txt_list_selection);
        rows.clear();
        rows.addAll(loadRows());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, rows));
        listView.setEmptyView(root.findViewById(R.id.txt_list_empty));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        return root;
    }

    void onItemSelected(int position) {
        if (position < 0 || position >= rows.size()) {
            return;
        }
        selection = rows.get(position);
        listView.setItemChecked(position, true);
        selectionText.setText((String) selection);
    }
}
