package com.evvitra.tripeaks.card.puzzle.games;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: starts OpMain and forwards the lifecycle to it. The game, which is not in this
 * project, takes over at the MyADListener events; here each is only reported.
 */
public class MainActivity extends Activity implements MyADListener {

    private OpMain opMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OpMain uses the listener without a check, so it is set first.
        OpMain.setOnADListener(this);
        opMain = new OpMain(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        opMain.onResume();
    }

    @Override
    protected void onPause() {
        opMain.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        opMain.onDestroy();
        super.onDestroy();
    }

    public void onStarted() {
        System.out.println("kapai======onStarted");
    }

    public void onClosed() {
        System.out.println("kapai======onClosed");
    }

    public void onRewarded(String rewardType) {
        System.out.println("kapai======onRewarded " + rewardType);
    }

    public void onloadmyins() {
        System.out.println("kapai======onloadmyins");
    }

    public void onloadmyvideo() {
        System.out.println("kapai======onloadmyvideo");
    }
}
