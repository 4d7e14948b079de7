/*
 * Stand-in for the acs UI library's Field (no registry serves that library): an EditText whose
 * getString() returns its text.
 */
package acs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class Field extends EditText {

    public Field(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getString() {
        return getText().toString();
    }
}
