/*
 * Trampoline activity: onCreate at once starts GameUnityActivity and finishes itself, so only the
 * game activity stays on the back stack.
 */
package com.belbevo.xp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainAndroidActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startUnity();
    }

    private void startUnity() {
        Intent intent = new Intent(this, GameUnityActivity.class);
        // putExtras(Intent) copies only the extras of the launching intent; its action and data
        // are not carried over.
        intent.putExtras(getIntent());
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
