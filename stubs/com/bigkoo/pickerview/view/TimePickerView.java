/*
 * Stand-in for the picker library's time picker (com.bigkoo.pickerview): only the type, as
 * EquipmentModifyActivity declares a field of it and never uses it.
 */
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
