/*
 * Shows the help screen: after the usual toolbar setup, a WebView loads a bundled help page in
 * Russian or English. Its page handling goes through a HelpLinkHandler that holds this activity as
 * host.
 */
package com.renvenor.renvenor;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.HelpLinkHandler;
import app.ui.UiHelper;

import java.util.Locale;

public class Help extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            getWindow().setDecorFitsSystemWindows(false);
        setContentView(R.layout.help);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            UiHelper.makeBarsTransparent(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView mWebView = findViewById(R.id.textView);
        Locale c = Locale.getDefault();
        String lang = c.getLanguage();
        // The page is Russian only when the default language is "ru"; any other, for example "fr",
        // loads the English asset page.
        if (lang.equals(new Locale("ru").getLanguage())) mWebView.loadUrl("file:///android_asset/ru/help.html");
        else mWebView.loadUrl("file:///android_asset/en/help.html");
        HelpLinkHandler helpLinkHandler = new HelpLinkHandler();
        helpLinkHandler.host = this;
        mWebView.setWebViewClient(helpLinkHandler);
    }

}
