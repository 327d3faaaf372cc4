/*
 * Shows one button that toggles the device torch through CameraManager. The first click that finds
 * a camera with a flash unit keeps its id in cameraId, and torchOn holds the state the app last
 * set. Back opens the exit screen and finishes this one.
 */
package com.belvoza.flashlight.activities;

import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoza.flashlight.AppExitActivity;
import com.belvoza.flashlight.R;

/** The flashlight: its button turns the torch of the first camera with a flash unit on and off. */
public class MainActivity extends AppCompatActivity {
    private CameraManager cameraManager;
    private String cameraId;
    private boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        Button torchBtn = findViewById(R.id.torch_btn);
        torchBtn.setOnClickListener(v -> {
            try {
                // Once cameraId is set, looping over an empty array skips the search. Until then
                // each click scans every id in order and takes the first whose
                // FLASH_INFO_AVAILABLE is true. For example, "0" without flash and "1" with flash
                // gives "1".
                for (String id : cameraId != null ? new String[0] : cameraManager.getCameraIdList()) {
                    if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        cameraId = id;
                        break;
                    }
                }
                // With no camera that has a flash, a click does nothing and the label stays.
                if (cameraId != null) {
                    cameraManager.setTorchMode(cameraId, !torchOn);
                    // This is flipped only after setTorchMode returns, so a CameraAccessException
                    // leaves torchOn and the label unchanged.
                    torchOn = !torchOn;
                    torchBtn.setText(torchOn ? R.string.torch_off : R.string.torch_on);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AppExitActivity.class));
        finish();
    }
}
