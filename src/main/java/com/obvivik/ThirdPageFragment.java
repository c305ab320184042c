package com.obvivik;

/**
 * Third page of the battery pager: screen brightness.
 */
public class ThirdPageFragment extends BrightnessFragment {
}
