package picker;

/**
 * Receives the whole-step value chosen on a RulerValuePicker.
 */
public interface ValuePickerListener {
    void onValueChange(int selectedValue);
}
