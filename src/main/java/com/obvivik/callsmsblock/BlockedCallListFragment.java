/*
 * Shows and edits one CallDatabase block list, picked by the "blocklistype" argument and kept in
 * blockType. onCreateView wires the Block button to blockNumber and a long press on a row to
 * removeBlockedNumber. After each change, refresh reloads the whole list from the database into
 * the numbers list that the adapter displays.
 */
package com.obvivik.callsmsblock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.maxtotalsecurity.R;
import com.obvivik.CallDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the call and SMS block screen: the numbers blocked for calls or for messages
 * (argument "blocklistype", "call" or "sms"). A number typed in is added to the list; a long
 * press on a number takes it off.
 */
public class BlockedCallListFragment extends Fragment {

    /**
     * Stays the call list when there are no arguments or they lack "blocklistype".
     */
    String blockType = CallDatabase.TYPE_CALL;
    CallDatabase callDatabase;
    EditText numberInput;
    ListView numberList;
    TextView emptyText;
    /**
     * The adapter reads this same list object, so refresh refills it in place instead of replacing
     * it.
     */
    final List<String> numbers = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blocked_list, container, false);
        if (getArguments() != null) {
            blockType = getArguments().getString("blocklistype", CallDatabase.TYPE_CALL);
        }
        callDatabase = CallDatabase.getInstance(getActivity());
        numberInput = (EditText) root.findViewById(R.id.edt_block_number);
        numberList = (ListView) root.findViewById(R.id.list_blocked_numbers);
        emptyText = (TextView) root.findViewById(R.id.txt_blocked_empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, numbers);
        numberList.setAdapter(adapter);
        // While numbers is empty, the list is hidden and emptyText is shown instead.
        numberList.setEmptyView(emptyText);
        root.findViewById(R.id.btn_block_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockNumber(numberInput.getText().toString());
            }
        });
        numberList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes numbers directly, because that list is exactly what the adapter
                // shows.
                callDatabase.removeBlockedNumber(numbers.get(position), blockType);
                Toast.makeText(getActivity(), R.string.number_unblocked, Toast.LENGTH_SHORT).show();
                refresh();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        refresh();
        return root;
    }

    void blockNumber(String number) {
        // Input that normalize turns into null is refused before the database is touched.
        if (CallDatabase.normalize(number) == null) {
            Toast.makeText(getActivity(), R.string.enter_valid_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // A false result is reported as already blocked, and the typed text stays in the box.
        if (!callDatabase.addBlockedNumber(number, blockType)) {
            Toast.makeText(getActivity(), R.string.number_already_blocked, Toast.LENGTH_SHORT).show();
            return;
        }
        // The box is cleared only after a successful add.
        numberInput.setText("");
        Toast.makeText(getActivity(), R.string.number_blocked, Toast.LENGTH_SHORT).show();
        refresh();
    }

    void refresh() {
        // Clear-then-add makes refresh a full reload, so the list mirrors getBlockedNumbers for
        // blockType, removals included.
        numbers.clear();
        numbers.addAll(callDatabase.getBlockedNumbers(blockType));
        // Needed because the list was changed directly rather than through the adapter's own add
        // or remove methods.
        adapter.notifyDataSetChanged();
    }
}
