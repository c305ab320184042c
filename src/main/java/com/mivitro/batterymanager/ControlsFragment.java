/*
 * Shows the controls screen. It inflates the layout and binds its rows, and on each resume it
 * rewrites the temperature-unit symbol and the on/off summaries of the three switch modes from
 * stored preferences, then attaches the row click handlers. The temperature-unit dialog preselects
 * the stored unit and hands its OK and item events to separate listener classes, each given this
 * fragment. showFragment swaps the hosting container's content for a mode screen and records the
 * change on the back stack. bindViews runs in onCreateView and has to run before onResume touches
 * any row or label.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class ControlsFragment extends Fragment {

    private RelativeLayout powerModeRow;
    private RelativeLayout timeModeRow;
    private RelativeLayout chargedModeRow;
    private RelativeLayout tempUnitRow;

    private TextView timeModeText;
    private TextView chargedModeText;

    ViewGroup container;
    Context context;
    View rootView;
    Button actionButton;
    TextView powerValueText;
    SeekBar seekBar;

    TextView powerSummaryText;
    TextView tempUnitText;
    ToggleButton powerModeToggle;

    TextView powerModeText;

    String selectedMode;
    String lowPowerModeLabel;
    int selectedTempIndex;

    /**
     * Every preference read in this class goes through this helper with the context captured in
     * onCreateView.
     */
    PreferenceHelper settings = new PreferenceHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.controls, container, false);
        getActivity().setTitle(getString(R.string.controls));
        AppUtils.applyStyle(rootView);
        // Kept because preference reads and dialogs happen after this method returns, in onResume
        // and the click paths.
        context = rootView.getContext();
        // Stored so that showFragment can replace content inside this same parent by its id.
        this.container = container;

        bindViews();

        return rootView;
    }

    private View.OnClickListener tempUnitClickListener = new TempUnitRowClickListener(this);

    @Override
    public void onResume()
    {
        super.onResume();
        // Handlers are attached on each resume, which works only because onCreateView has already
        // bound these views.
        tempUnitRow.setOnClickListener(tempUnitClickListener);
        String temp_value = settings.getString2(context, "temp_selected", "0");

        // "1" selects Fahrenheit and "0", the default, selects Celsius. Any other stored value
        // leaves the label as it was.
        if (temp_value.equals("1"))
        {
            tempUnitText.setText("\u2109");
        }
        else if (temp_value.equals("0"))
        {
            tempUnitText.setText("\u2103");
        }

        // Each mode flag defaults to false, so a mode that was never saved shows the off summary.
        if (settings.getBoolean2(context, "control_mode_power", false))
        {
            powerModeText.setText(getString(R.string.summary_on));
        }
        else
        {
            powerModeText.setText(getString(R.string.summary_off));
        }

        if (settings.getBoolean2(context, "control_mode_charged", false))
        {
            chargedModeText.setText(getString(R.string.summary_on));
        }
        else
        {
            chargedModeText.setText(getString(R.string.summary_off));
        }

        if (settings.getBoolean2(context, "control_mode_time", false))
        {
            timeModeText.setText(getString(R.string.summary_on));
        }
        else
        {
            timeModeText.setText(getString(R.string.summary_off));
        }
        powerModeRow.setOnClickListener(new PowerModeClickListener(this));
        chargedModeRow.setOnClickListener(new ChargingModeRowClickListener(this));
        timeModeRow.setOnClickListener(new TimeModeRowClickListener(this));
    }

    public void showTempUnitDialog(View v)
    {
        CharSequence options[] = new CharSequence[] {"\u2103", "\u2109"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.choose_tempunit));

        String temp_value = settings.getString2(context, "temp_selected", "0");
        // A stored value other than "0" or "1" keeps the index from the previous call, which is 0
        // on first use because int fields start at 0.
        if(temp_value.equals("0"))
            selectedTempIndex = 0;
        else if(temp_value.equals("1"))
            selectedTempIndex = 1;

        builder.setPositiveButton(getString(R.string.ok_msg), new TemperatureUnitOkListener(this));

        // The index refers to the options array above: 0 is Celsius and 1 is Fahrenheit, so the
        // dialog opens with the stored unit marked.
        builder.setSingleChoiceItems(options, selectedTempIndex, new TemperatureUnitChoiceListener(this));
        builder.show();
    }

    private void bindViews()
    {
        powerModeRow = (RelativeLayout) rootView.findViewById(R.id.rlmodebypower);
        timeModeRow = (RelativeLayout)rootView.findViewById(R.id.rlmodebytime);
        chargedModeRow = (RelativeLayout) rootView.findViewById(R.id.rlmodebycharged);

        powerModeText = (TextView) rootView.findViewById(R.id.control_switchmodebypowercheck);
        timeModeText = (TextView) rootView.findViewById(R.id.control_switchmodebytimecheck);
        chargedModeText = (TextView) rootView.findViewById(R.id.control_switchmodebychargedcheck);
        tempUnitRow = (RelativeLayout)rootView.findViewById(R.id.choosetempunit);
        tempUnitText = (TextView) rootView.findViewById(R.id.changetempunit);
    }

    public void showFragment(int frag_id)
    {
        // Any id other than 1 or 2 leaves this plain Fragment, which still replaces the current
        // screen.
        Fragment frag = new Fragment();

        if(frag_id == 1)
        {
            frag = new ChargingModeFragment();
        }
        else if(frag_id == 2)
        {
            frag = new ModeTimeFragment();
        }

        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // container is the parent passed to onCreateView, so the new screen takes this one's
        // place, and addToBackStack lets Back return here.
        transaction.replace(container.getId(), frag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
