/*
 * Builds its rows once, in the constructor, from the item's values and their labels, and
 * preselects the current value. A pick is written back only when it differs from the value the
 * camera reports, so one listener handles both the preselection and real user choices.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/** A spinner over the values of one camera setting; picking a value sets it on the camera. */
public final class CameraConfigView extends Spinner {
    public final CameraConfigItem item;

    public CameraConfigView(Context context, CameraConfigItem item) {
        super(context);
        this.item = item;
        // A null value list gives an empty spinner. Labels are built in the same order as values,
        // so a row's position indexes values directly in the listener.
        final List values = item.getValues() != null ? item.getValues() : new ArrayList();
        ArrayList labels = new ArrayList();
        for (Object value : values) {
            labels.add(item.getLabel((String) value));
        }
        setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_item, labels));
        int selected = values.indexOf(item.getValue());
        if (selected >= 0) {
            // Passing false skips the animation. The equality check in the listener stops this
            // preselection, or a repeated pick, from setting the camera's current value again.
            setSelection(selected, false);
        }
        // With no override in the camera, isSettingEnabled returns false, so the spinner starts
        // disabled.
        setEnabled(item.camera.isSettingEditable(item.key));
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                Object value = values.get(position);
                if (!value.equals(CameraConfigView.this.item.getValue())) {
                    CameraConfigView.this.item.setValue((String) value);
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
    }
}
