/*
 * Holds a character's five stat levels and lets callers read, set, increment and price the next
 * upgrade of each stat by name. The nested Stat enum pairs each stat with an index, a display
 * label and an icon. Name lookups ignore case, and an unknown name is logged, with getStat
 * returning -1, which incStat checks for.
 */
package com.raldaren.evostar.perets.Models.User;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Perets;

public class Stats
{
	public Integer hp;
	public Integer mana;
	public Integer melee;
	public Integer speed;
	public Integer ranged;



    public enum Stat {
		hp(0,"Health Points"),
		mana(1,"Mana Points"),
		melee(2,"Martial Arts"),
		speed(3,"Speed"),
		ranged(4,"Blast");

        public TextureRegion getTexture() {
            TextureRegion toReturn;
            // Each declared constant has an index from 0 to 4, so each one gets an asset icon;
            // melee uses the damage icon and ranged uses the blast power icon.
            switch (statVal) {
                case 0:
                    toReturn = DragonRollX.instance.m_assetsMgr.hpIcon;
                    break;

                case 1:
                    toReturn = DragonRollX.instance.m_assetsMgr.manaIcon;
                    break;

                case 2:
                    toReturn = DragonRollX.instance.m_assetsMgr.damageIcon;
                    break;
                case 3:
                    toReturn = DragonRollX.instance.m_assetsMgr.speedIcon;
                    break;

                case 4:
                    toReturn = DragonRollX.instance.m_assetsMgr.blastpowerIcon;
                    break;

                default:
                    toReturn = new TextureRegion();
                    break;
            }
            return toReturn;
        }

        private int statVal;
		private String name;

		Stat(int statVal,String name) {
			this.statVal = statVal;
			this.name = name;
		}



		public int getStatVal() {
			return statVal;
		}

		public String getName() {
			return name;
		}
	}

	public Integer getStat(String stat) {
		Integer toReturn;
		// Lowercasing makes "HP" and "hp" the same, and a null name throws here. A known stat
		// whose field is null returns null rather than -1.
		stat = stat.toLowerCase();
		if(stat.equals("hp")) {
			toReturn = hp;
		}
		else if(stat.equals("mana")) {
			toReturn = mana;
		}
		else if(stat.equals("melee")) {
			toReturn = melee;
		}
		else if(stat.equals("speed")) {
			toReturn = speed;
		}
		else if(stat.equals("ranged")) {
			toReturn = ranged;
		}
		else {
			L.logMessage("Stats", "Stat is invalid :" + stat);
            toReturn = -1;
		}

        return toReturn;
	}

	public void setStat(String stat,Integer val) {
		stat = stat.toLowerCase();
		if(stat.equals("hp")) {
			hp = val;
		}
		else if(stat.equals("mana")) {
			mana = val;
		}
		else if(stat.equals("melee")) {
			melee = val;
		}
		else if(stat.equals("speed")) {
			speed = val;
		}
		else if(stat.equals("ranged")) {
			ranged = val;
		}
		else {
            L.logMessage("Stats","Stat is invalid");
		}
	}

	public Integer incStat(String stat) {
		Integer toReturn = getStat(stat);
		// -1 marks an unknown name and is returned unchanged. Otherwise the value is raised and
		// written back, e.g. melee 7 becomes 8 and 8 is returned. A null stored value throws on
		// this comparison.
		if(toReturn != -1)
		{
			toReturn++;
			setStat(stat, toReturn);
		}

		return toReturn;
	}

	public Double getStatNextPriceGems(String stat) {
		Double energyPrice = getStatNextPriceEnergy(stat);
		// The gem cost has two parts: the energy price converted using the ship's energy capacity
		// from the current game data, and the upgrade length turned from minutes into seconds and
		// priced on its own.
		double energyPriceInGems = CalcHelper.getGemsToPay_energy(energyPrice, Perets.gameData().ship.getEnergyCapacity());
		double speedPriceInGems = CalcHelper.getGemsToPay_secForStat(CalcHelper.getStatUpgradeLength_min(stat.toString()) * 60);
		return  energyPriceInGems + speedPriceInGems;
	}

    public Double getStatNextPriceEnergy(String stat) {
        Integer curLevel = getStat(stat);
        // An unknown name yields -1 here, so the price looked up is for level 0.
        Integer nextStatLevel = curLevel + 1;

        return CalcHelper.getStatPrice(nextStatLevel);
    }

    public static String getStatUiName(String stat) {
        String toReturn;
        // Gives the uppercase label for menus, which differs from Stat.getName: melee shows as
        // "MELEE" here but "Martial Arts" in the enum. Unknown names are logged and return "".
        stat = stat.toLowerCase();
        if(stat.equals("hp")) {
            toReturn = "HP";
        }
        else if(stat.equals("mana")) {
            toReturn = "MANA";
        }
        else if(stat.equals("melee")) {
            toReturn = "MELEE";
        }
        else if(stat.equals("speed")) {
            toReturn = "SPEED";
        }
        else if(stat.equals("ranged")) {
            toReturn = "RANGED";
        }
        else {
            L.logMessage("Stats","Stat is invalid");
            toReturn = "";
        }

        return toReturn;
    }
}
