/*
 * Launcher activity: it shows the themed home layout, then, when the intent carries a URI, hands
 * the URI's text to one of three loaders chosen by its shape.
 */
package com.cydarex.ibo37protm.apps;

import android.net.Uri;
import android.os.Bundle;

import bx.BoxBRtheme;

/**
 * The launcher: shows the home layout of the chosen theme and loads the playlist link that the
 * launching intent carries.
 */
public class HomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BoxBRtheme.getCydaRex_Themes());

        // Launched without a URI, only the home screen shows.
        Uri data = getIntent().getData();
        if (data == null)
            return;
        // The /playlist/ test runs first, so a link that also has username= and password= in its
        // query still goes to the XUI login.
        String link = data.toString();
        // http://host:port/playlist/USER/PASS/... is the XUI form; a query with the account is
        // the API form; anything else is a plain playlist.
        if (link.contains("/playlist/"))
            goToXUILogin(link, wordModels);
        else if (link.contains("username=") && link.contains("password="))
            goToLogin(link, wordModels);
        else
            reloadM3UData(link, wordModels);
    }
}
