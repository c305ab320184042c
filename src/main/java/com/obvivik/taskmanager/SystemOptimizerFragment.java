package com.obvivik.taskmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * System optimizer (main list row 6, section 6; argument "container" names the host): a memory
 * gauge over the running apps, which can be ended, and the installed apps, which can be
 * uninstalled.
 */
public class SystemOptimizerFragment extends Fragment {

    volatile boolean animating;
    volatile int progress;
    Dashboard animatedView;
    Handler handler = new Handler(Looper.getMainLooper());
    Thread animator;

    private TextView memoryText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_system_optimizer, container, false);
        Bundle args = getArguments();
        if (args != null && "MaxSecureActivty".equals(args.getString("container"))) {
            // Opened over the main screen's content: cover it and take its touches.
            rootView.setBackgroundColor(Color.WHITE);
            rootView.setClickable(true);
        }
        animatedView = (Dashboard) rootView.findViewById(R.id.tm_gauge);
        animatedView.measureOnAttach = false;
        memoryText = (TextView) rootView.findViewById(R.id.tm_memory_text);
        rootView.findViewById(R.id.tm_show_running).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new ProcessListFragment());
            }
        });
        rootView.findViewById(R.id.tm_show_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new UninstallFragment());
            }
        });
        if (savedInstanceState == null) {
            showPage(new ProcessListFragment());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        measureMemory();
    }

    private void showPage(Fragment page) {
        getChildFragmentManager().beginTransaction().replace(R.id.tm_content, page).commit();
    }

    /**
     * Reads the memory in use and runs the gauge up to it from zero (DelayedAnimator on its own
     * thread), then shows the figure.
     */
    void measureMemory() {
        if (animating) {
            return;
        }
        final int target = Dashboard.usedMemoryPercent(getActivity());
        progress = 0;
        animatedView.setLevel(0);
        animatedView.spin();
        memoryText.setText(R.string.tm_measuring);
        animating = true;
        animator = new Thread(new DelayedAnimator(this, target, new Runnable() {
            @Override
            public void run() {
                animatedView.invalidate();
                if (isAdded()) {
                    memoryText.setText(getString(R.string.tm_memory_in_use, target));
                }
            }
        }));
        animator.start();
    }
}
