/*
 * Maps a tab position to a new page fragment on every call.
 */
package com.aldevia.gamebox.tool;

import androidx.fragment.app.Fragment;

import com.aldevia.gamebox.fragment.FirstFragment;
import com.aldevia.gamebox.fragment.FirstPageFragmentTwo;
import com.aldevia.gamebox.fragment.GameDownLoadFragment;
import com.aldevia.gamebox.fragment.GameUpdateFragment;

/**
 * The pages of the game tabs: home, rank list, download chart, new games.
 */
public class FindGameFragmentFactory {
    public static Fragment create(int position) {
        switch (position) {
            case 1:
                return new FirstPageFragmentTwo();
            case 2:
                return new GameDownLoadFragment();
            case 3:
                return new GameUpdateFragment();
            // Position 0 and any unknown position, whether negative or above 3, get FirstFragment,
            // so a caller never receives null.
            default:
                return new FirstFragment();
        }
    }
}
