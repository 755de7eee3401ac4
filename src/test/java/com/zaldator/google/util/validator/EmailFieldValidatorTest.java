/*
 * Checks under Robolectric that EmailFieldValidator, given a TextInputLayout that holds a
 * TextInputEditText, rejects text that is not an address. It returns false from validate and shows
 * the email_not_valid string as the layout's error. Changing the text to a valid address removes
 * that error before validate runs again, and the next validate returns true.
 */
package com.zaldator.google.util.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailFieldValidatorTest {

    @Test
    public void wrongEmailShowsTheErrorFromResourcesUntilEdited() {
        // The Material text input widgets need a Material Components theme, which the bare
        // Application configured above does not supply.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        TextInputLayout layout = new TextInputLayout(context);
        TextInputEditText field = new TextInputEditText(layout.getContext());
        layout.addView(field);
        EmailFieldValidator validator = new EmailFieldValidator(layout);

        field.setText("not an address");
        assertFalse(validator.validate());
        assertEquals(context.getString(R.string.email_not_valid), layout.getError().toString());

        field.setText("someone@example.com");
        assertNull(layout.getError());
        assertTrue(validator.validate());
    }
}
