// Stand-in for the sign-in service (it can't be had): asks for a user name and signs that user in. The token
// is the name, which is what the lottery server stand-in knows its users by.
package com.signin;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.util.function.Consumer;

public class SignIn {
    public static void show(Context context, Consumer<String> onSignedIn) {
        EditText name = new EditText(context);
        name.setId(android.R.id.edit);
        name.setHint("用户名");
        new AlertDialog.Builder(context).setTitle("登录").setView(name)
                .setPositiveButton("登录", (dialog, which) -> onSignedIn.accept(name.getText().toString()))
                .show();
    }
}
