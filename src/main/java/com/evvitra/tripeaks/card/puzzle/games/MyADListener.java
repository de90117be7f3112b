/*
 * Callbacks through which OpMain reports rewarded video events and asks the game for its own
 * fallback ads.
 */
package com.evvitra.tripeaks.card.puzzle.games;

public interface MyADListener {

    public void onStarted() ;
    public void onClosed();
    public void onRewarded(String rewardType) ;
    public void onloadmyins();
    public void onloadmyvideo();

}
