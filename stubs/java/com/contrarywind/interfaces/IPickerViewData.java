// Replacement written for this project: an option that tells the picker the text to show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
