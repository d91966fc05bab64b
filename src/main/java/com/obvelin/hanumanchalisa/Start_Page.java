/*
 * Shows the start_page layout and gives each of its three track views a click listener. A tap
 * starts MainActivity with the string extra "opt" set to the view's position in the tracks array
 * plus one, so track1 sends "1".
 */
package com.obvelin.hanumanchalisa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Lists the three tracks; a tap opens MainActivity with "opt" set to "1", "2" or "3".
 */
public class Start_Page extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page);
        int[] tracks = {R.id.track1, R.id.track2, R.id.track3};
        for (int i = 0; i < tracks.length; i++) {
            // A final local made on each pass gives each listener its own value.
            final String opt = String.valueOf(i + 1);
            findViewById(tracks[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Start_Page.this, MainActivity.class);
                    intent.putExtra("opt", opt);
                    startActivity(intent);
                }
            });
        }
    }
}
