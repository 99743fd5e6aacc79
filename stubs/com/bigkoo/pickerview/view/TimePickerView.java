/*
 * Stand-in for the picker library's TimePickerView (com.bigkoo.pickerview): only the type, as a
 * screen declares a field of it that nothing uses.
 */
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
