/*
 * Shows the crash details carried by the crash intent, and wires the single button to restart or
 * close the app using the configuration from that same intent.
 */
package com.cyvito.kekeapp.customcrash.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvito.kekeapp.R;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Error activity shown after a crash. Shows the error details and a button
 * that either restarts or closes the app.
 */
public class CustomErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_custom_error);

        TextView errorDetailsText = findViewById(R.id.error_details);
        errorDetailsText.setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));

        TextView restartButton = findViewById(R.id.restart_button);
        // Both the details text and this config are read from the intent the crash library started
        // this activity with.
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Without a config neither restart nor close can be called, so the screen just closes and
        // the details set above are never seen.
        if (config == null) {
            finish();
            return;
        }

        // Restart needs both the flag and a target activity class; otherwise the button keeps its
        // layout label and closes the app.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText("重新应用");
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config));
        } else {
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config));
        }
    }
}
