/*
 * Shows a title resource and a text passed in fragment arguments, which the framework keeps when
 * the fragment is recreated.
 */
package com.obvivik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * A titled page of text for the sections that are one page (help, licence agreement, about,
 * registration logs, call/SMS block).
 */
public class SectionPageFragment extends Fragment {

    static final String ARG_TITLE = "title";
    static final String ARG_TEXT = "text";

    /**
     * onCreateView reads both arguments, so the fragment is meant to be created through here;
     * titleRes is a string resource id, not text.
     */
    static SectionPageFragment newInstance(int titleRes, String text) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleRes);
        args.putString(ARG_TEXT, text);
        SectionPageFragment fragment = new SectionPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ARG_TITLE is read with getInt and passed to setText as a resource id, while ARG_TEXT is
        // shown as given.
        View root = inflater.inflate(R.layout.fragment_section_page, container, false);
        ((TextView) root.findViewById(R.id.section_title)).setText(getArguments().getInt(ARG_TITLE));
        ((TextView) root.findViewById(R.id.section_text)).setText(getArguments().getString(ARG_TEXT));
        return root;
    }
}
