/*
 * Callbacks for showing ads and for requesting a high-score name.
 */
package com.alravik.ballgame;

public interface GameEventListener {
    void showAds(boolean show);
    void getHighScoreName();
}
