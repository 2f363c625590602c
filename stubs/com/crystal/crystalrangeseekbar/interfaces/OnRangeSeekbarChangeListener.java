package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for the range seek bar library's listener: receives the two thumb values as whole
 * numbers.
 */
public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
