/*
 * Splash screen that opens TabMenu two seconds after onCreate, or at once when the intro button is
 * tapped; the tap cancels the pending timer. onDestroy clears pending callbacks so the delayed
 * launch cannot fire after the activity is gone. Back asks for confirmation before sending the
 * user to the home screen.
 */
package com.jalsavio.android.mlbmaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class WebViewContents extends Activity {

    // 중복호출 flag 변수
    Boolean isStart = false;
    /**
     * The handler is created on the main thread in onCreate, so the delayed Runnable and the click
     * handler both run on that thread.
     */
    Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);


        // 2초 후 자동으로 TabMenu 화면으로 이동하는 함수
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {

                // isStart goes back to false right after startActivity, which returns without
                // waiting for TabMenu, so this guard only blocks re-entry during that call.
                if (isStart == false) {
                    isStart = true;

                    Intent intent = new Intent(WebViewContents.this, TabMenu.class);

                    startActivity(intent);

                    isStart = false;

                }

            }
        }, 2000);

        Button btnIntro = (Button) findViewById(R.id.intro);

        btnIntro.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {

                // Removing all callbacks and messages cancels the pending two-second launch, so a
                // tap does not open TabMenu twice.
                mHandler.removeCallbacksAndMessages(null);

                if (isStart == false) {
                    isStart = true;

                    Intent intent = new Intent(WebViewContents.this, TabMenu.class);

                    startActivity(intent);

                    isStart = false;

                }

            }

        });

    }

    @Override
    protected void onDestroy() {
        // Clears the delayed launch when the activity is destroyed within the two seconds.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();
        Log.d("check", "WebViewContents onStop");
    }

    @Override
    public void onBackPressed() {
        // 앱의 바로 종료여부를 묻는 함수


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("종료확인").setMessage("어플을 종료하시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes starts the home screen with ACTION_MAIN and CATEGORY_HOME, then
                        // finishes this activity; No only dismisses the dialog.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("아니오", null).show();

    }
}
