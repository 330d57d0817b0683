/* Stand-in for Android-PickerView 3.x (not served in a fitting form): a small working replacement. */
package com.bigkoo.pickerview.adapter;

/** The items of a picker wheel. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
