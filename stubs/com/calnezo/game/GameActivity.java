/*
 * Stand-in for the game that this launcher opens (the manifest's TARGET_ACTIVITY): it only says what it is.
 */
package com.calnezo.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Game (stand-in): the game that this launcher opens");
        setContentView(text);
    }
}
