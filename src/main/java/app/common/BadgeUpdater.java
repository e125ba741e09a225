package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import cz.evravan.android.managers.SharedPreferencesManager;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUpdater {

    /**
     * The raw count is stored as given. Zero or less removes the badge; higher counts are capped
     * at 99, so 150 becomes 99.
     */
    public static void updateBadgeCount(int inSum, Context context) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        SharedPreferences userPref = sharedPreferencesManager.getPreferences();
        SharedPreferences.Editor editor = userPref.edit();
        editor.putInt("badge_count", inSum);
        editor.apply();
        if (inSum <= 0) {
            ShortcutBadger.removeCount(context);
        } else {
            int showCount = (inSum > 99 ? 99 : inSum);
            ShortcutBadger.applyCount(context, showCount);
        }
    }
}
