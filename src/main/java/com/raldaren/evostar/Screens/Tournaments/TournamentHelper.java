/*
 * Maps a tournament rank to a prize tier and maps each tier to a position label, a texture and a
 * gem reward. Rank-based callers go through rankToType, which returns null outside the prize
 * ranks. The rank overloads then give a null icon or 0 gems for those ranks instead of calling the
 * tier methods.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldaren.evostar.DragonRollX;

public class TournamentHelper {

    public enum PrizeType {
        gold, silver, bronze
    }

    /**
     * Returns the rank range shown for a tier, such as "#11-20" for silver. A null tier throws,
     * since switch is used on it.
     */
    public static String getPositionString(PrizeType gold) {

        String toReturn = "#";
        switch (gold) {
            case gold:
                toReturn = "#1-10";
                break;
            case silver:
                toReturn = "#11-20";
                break;
            case bronze:
                toReturn = "#21-30";
                break;


        }
        return toReturn;
    }

    public static TextureRegion getIcon(TournamentHelper.PrizeType type) {
        TextureRegion toReturn = null;
        switch (type) {

            case gold:
                toReturn = DragonRollX.instance.m_assetsMgr.rankingScreenGold;
                break;
            case silver:
                toReturn = DragonRollX.instance.m_assetsMgr.rankingScreenSilver;
                break;
            case bronze:
                toReturn = DragonRollX.instance.m_assetsMgr.rankingScreenBronze;
                break;

        }
        return toReturn;
    }

    /**
     * The gem amounts are 70 for gold, 40 for silver and 20 for bronze. The final return of 0 is
     * reached only by an enum constant not listed in the switch.
     */
    public static long getRewardAmount(TournamentHelper.PrizeType type) {
        switch (type) {
            case gold:
                return 70;
            case silver:
                return 40;
            case bronze:
                return 20;
        }
        return 0;
    }

    /**
     * For example, rank 25 maps to bronze and gives 20 gems, while rank 31 maps to null and gives
     * 0.
     */
    public static long getRewardAmount(long rank) {
        return rankToType(rank) != null ? getRewardAmount(rankToType(rank)) : 0;
    }

    public static TextureRegion getIcon(long rank) {
        return rankToType(rank) != null ? getIcon(rankToType(rank)) : null;

    }

    /**
     * Rank 0 and ranks above 30 give null. Ranks 1 to 10 give gold, 11 to 20 silver and 21 to 30
     * bronze. Any negative rank also passes the check for less than 11 and becomes gold.
     */
    private static PrizeType rankToType(long rank) {
        PrizeType toReturn = null;
        if (rank != 0) {
            if (rank < 11) {
                toReturn = PrizeType.gold;
            } else if (rank < 21) {
                toReturn = PrizeType.silver;
            } else if (rank < 31) {
                toReturn = PrizeType.bronze;
            }
        }
        return toReturn;
    }
}
