/*
 * Carries three string values and an enabled flag, with plain accessors and no other logic.
 * enabled is also public, so callers can bypass isEnabled and setEnabled.
 */
package com.obvivik.applock.homewatch;

public class SettingsHolder {

    /**
     * All three strings stay null until set.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    public boolean enabled;
    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
