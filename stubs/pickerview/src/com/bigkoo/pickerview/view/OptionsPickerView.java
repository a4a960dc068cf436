/* Stand-in for Android-PickerView (com.bigkoo.pickerview): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A three-level linked picker in a Dialog at the bottom of the screen: three Android NumberPickers
 * in a row, and below them the builder's layout (handed to its CustomListener to wire its buttons)
 * or, without one, an OK button. Turning the first wheel refills the second and third with that
 * item's children; turning the second refills the third. {@link #returnData()} reports the three
 * positions to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {
    private final PickerOptions mPickerOptions;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;
    /** The OK button once clicked; null with a custom layout. */
    private View clickView;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(pickerOptions.bgColorWheel);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new Wheel(context, i);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (pickerOptions.layoutRes != 0) {
            LayoutInflater.from(context).inflate(pickerOptions.layoutRes, root, true);
            if (pickerOptions.customListener != null) {
                pickerOptions.customListener.customLayout(root);
            }
        } else {
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView = v;
                    returnData();
                    dismiss();
                }
            });
            root.addView(ok);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(pickerOptions.bgColorWheel));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The items of each level: options2Items.get(i) belongs to options1Items.get(i), and so on.
     * The wildcards let Kotlin pass nested ArrayLists (ArrayList<ArrayList<String>>) as they are.
     */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        bind(wheels[0], options1Items, 0);
        bindSecondAndThird();
    }

    /** Reports the three wheel positions to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(),
                    wheels[2].getValue(), clickView);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * A NumberPicker that refills the wheels after it, both when the user turns it and when its
     * value is set from code.
     */
    private final class Wheel extends NumberPicker {
        private final int level;

        Wheel(Context context, int level) {
            super(context);
            this.level = level;
            setOnValueChangedListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refillAfter(Wheel.this.level);
                }
            });
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (getValue() != old) {
                refillAfter(level);
            }
        }
    }

    private void refillAfter(int level) {
        if (level == 0) {
            bindSecondAndThird();
        } else if (level == 1) {
            bindThird();
        }
    }

    private void bindSecondAndThird() {
        int first = wheels[0].getValue();
        bind(wheels[1], itemAt(options2Items, first), mPickerOptions.isRestoreItem ? 0 : wheels[1].getValue());
        bindThird();
    }

    private void bindThird() {
        List<? extends List<T>> thirdLevel = itemAt(options3Items, wheels[0].getValue());
        bind(wheels[2], itemAt(thirdLevel, wheels[1].getValue()),
                mPickerOptions.isRestoreItem ? 0 : wheels[2].getValue());
    }

    private static <E> E itemAt(List<? extends E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Fills a wheel: a level without lists is hidden, an empty one left blank. */
    private static void bind(NumberPicker wheel, List<?> items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(items == null ? View.GONE : View.INVISIBLE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(selected, labels.length - 1));
        wheel.setVisibility(View.VISIBLE);
    }
}
