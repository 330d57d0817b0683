/* Stand-in for Android-PickerView 3.x (not served in a fitting form): a small working replacement. */
package com.bigkoo.pickerview.listener;

/** Told the index of the item chosen on a picker wheel. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
