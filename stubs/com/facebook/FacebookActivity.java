// Stand-in for the Facebook SDK's login screen: a user id field and "Log in" / "Cancel" buttons
// that set the activity result and finish. It signs nobody in by itself and reaches no server.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {
    // The result extra holding the user id typed in.
    public static final String EXTRA_USER_ID = "user_id";
    // The start extra holding the permissions asked for.
    public static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText userId = new EditText(this);
        userId.setHint("User id (" + getIntent().getStringExtra(EXTRA_PERMISSIONS) + ")");
        Button logIn = new Button(this);
        logIn.setText("Log in");
        logIn.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, userId.getText().toString()));
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(userId);
        layout.addView(logIn);
        layout.addView(cancel);
        setContentView(layout);
    }
}
