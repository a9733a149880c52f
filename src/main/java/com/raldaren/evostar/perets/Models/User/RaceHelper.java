/*
 * Maps each Race value to the data a race-selection or preview screen needs: a display name, a
 * lore description, a portrait texture from the shared asset manager, a suit skin identifier, a
 * preset Form of colours and hair style, and the starting hair style choices. Every method is
 * static and keeps no state, switching on the race, so they can be called in any order. Peretian,
 * Yevgenian, Leshem and Drorian each have their own case, and each method handles other values in
 * its own way, as noted at each one. Passing null makes any of these switches throw a
 * NullPointerException.
 */
package com.raldaren.evostar.perets.Models.User;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyle;
import com.raldaren.evostar.DragonRollX;

import java.util.ArrayList;

public class RaceHelper
{
    public static String getName(Race eRace)
    {
        // Stays empty for any race outside the four cases because this switch has no default, so
        // callers get "" rather than null.
        String toReturn = "";

        switch(eRace)
        {
            case Peretian:
                toReturn = "Peretian";
                break;

            case Yevgenian:
                toReturn = "Yevgenian";
                break;

            case Leshem:
                toReturn = "Leshem";
                break;

            case Drorian:
                toReturn = "Drorian";
                break;
        }

        return toReturn;
    }

    public static String getDescription(Race eRace)
    {
        // Unlisted races get the same empty string as in getName, and each text is a fixed English
        // literal rather than a localised string.
        String toReturn = "";

        switch(eRace)
        {
            case Peretian:
                toReturn = "Peretians were once part of the Human race, but they have evolved far beyond mere humans " +
                        "and ruled the Earth since. They are immune to diseases and infections, and they " +
                        "can withstand damage like no other race.";
                break;

            case Yevgenian:
                toReturn = "A race of ferocious people, the Yevgenians reside in the ice planet of Lenaria. " +
                        "Ages of living in ice and frost had forced them to fight among themselves for territory and resources, " +
                        "which forged them into great close-combat fighters.";
                break;

            case Leshem:
                toReturn = "The Leshems are highly skilled shooters. Living on the volcanoes and fire hills on the planet Johndoria, " +
                        "they tend to fight from a distance and usually slay their enemies before they can get close enough to land a blow.";
                break;

            case Drorian:
                toReturn = "Drorians are known to be dark, secluded and untrusting towards other races. They live in the swamp world" +
                        " of Guzion, where they practice a unique meditation technique which connects them to the swamp's core and allows " +
                        "them to utilize Mana more efficiently.";
                break;
        }

        return toReturn;
    }

    public static TextureRegion getTexture(Race eRace)
    {
        TextureRegion toReturn = null;

        // The texture numbers do not follow the case order: Peretian uses race 1, Leshem 2,
        // Drorian 3 and Yevgenian 4, so a new race must be matched to its numbered region by hand.
        switch(eRace)
        {
            case Peretian:
                toReturn = DragonRollX.instance.m_assetsMgr.warriorEvoRace1;
                break;

            case Yevgenian:
                toReturn = DragonRollX.instance.m_assetsMgr.warriorEvoRace4;
                break;

            case Leshem:
                toReturn = DragonRollX.instance.m_assetsMgr.warriorEvoRace2;
                break;

            case Drorian:
                toReturn = DragonRollX.instance.m_assetsMgr.warriorEvoRace3;
                break;

            // Unlike getName, an unlisted race gets the Peretian portrait instead of an empty
            // value.
            default:
                toReturn = DragonRollX.instance.m_assetsMgr.warriorEvoRace1;
                break;
        }

        return toReturn;
    }

    public static String getSuitSkinForPreview(Race eRace)
    {
        // The skin identifier is handed back as a string, and unlisted races fall back to "1".
        String toReturn = "";

        switch(eRace)
        {
            case Peretian:
                toReturn = "36";
                break;

            case Yevgenian:
                toReturn = "43";
                break;

            case Leshem:
                toReturn = "15";
                break;

            case Drorian:
                toReturn = "16";
                break;

            default:
                toReturn = "1";
                break;
        }

        return toReturn;
    }

    public static Form getFormForPreview(Race eRace)
    {
        // Each call builds a new Form, so every caller gets its own object; for an unlisted race
        // nothing below is assigned and the Form keeps its class defaults.
        Form toReturn = new Form();

        // Colours are libGDX RGBA with each channel from 0 to 1 and alpha 1 (opaque). Each
        // hairStyle here is also the "Style 1" entry of that race's getStartingHairStyleList, so
        // keep the two in step when changing either.
        switch(eRace)
        {
            case Peretian:
                toReturn.bodyColor = new Color(1f, 0.749f, 0.639f, 1f);
                toReturn.auraColor = new Color(0.592f, 0.655f, 0.98f, 1f);
                toReturn.eyesOutColor = new Color(1f, 1f, 1f, 1f);
                toReturn.eyesInColor = new Color(0.28f, 0.99f, 0.41f, 1f);
                toReturn.hairColor = new Color(0.52f, 0.62f, 0.99f, 1f);
                toReturn.hairStyle = "Hair_15";
                break;

            case Yevgenian:
                toReturn.bodyColor = new Color(0.353f, 0.953f, 0.933f, 1f);
                toReturn.auraColor = new Color(0.996f, 0.371f, 0.137f, 1f);
                toReturn.eyesOutColor = new Color(0.737f, 0.973f, 0.973f, 1f);
                toReturn.eyesInColor = new Color(0.337f, 0.055f, 0.545f, 1f);
                toReturn.hairColor = new Color(0.992f, 0.482f, 0.106f, 1f);
                toReturn.hairStyle = "Hair_10";
                break;

            case Leshem:
                toReturn.bodyColor = new Color(0.816f, 0.961f, 0.984f, 1f);
                toReturn.auraColor = new Color(0f, 0f, 0f, 1f);
                toReturn.eyesOutColor = new Color(0.133f, 0.141f, 0.137f, 1f);
                toReturn.eyesInColor = new Color(1f, 1f, 1f, 1f);
                toReturn.hairColor = new Color(0.851f, 0.29f, 0.4f, 1f);
                toReturn.hairStyle = "Hair_18";
                break;

            case Drorian:
                toReturn.bodyColor = new Color(0.361f, 0.871f, 0f, 1f);
                toReturn.auraColor = new Color(0.451f, 0.255f, 0.737f, 1f);
                toReturn.eyesOutColor = new Color(0.133f, 0.141f, 0.137f, 1f);
                toReturn.eyesInColor = new Color(1f, 1f, 1f, 1f);
                toReturn.hairColor = new Color(0.451f, 0.255f, 0.737f, 1f);
                toReturn.hairStyle = "Hair_40";
                break;
        }

        return toReturn;
    }

    public static ArrayList<HairStyle> getStartingHairStyleList(Race eRace) {
        // A new list is built on each call, so callers can reorder or trim it freely. Each of the
        // four races gets five styles labelled "Style 1" to "Style 5" in display order, and the
        // labels do not follow the asset numbers: Leshem's "Style 2" is Hair_3.
        ArrayList<HairStyle> toReturn = new ArrayList<HairStyle>();

        switch (eRace) {
            case Peretian:
                toReturn.add(new HairStyle("Hair_15","Style 1"));
                toReturn.add(new HairStyle("Hair_13", "Style 2"));
                toReturn.add(new HairStyle("Hair_12", "Style 3"));
                toReturn.add(new HairStyle("Hair_27", "Style 4"));
                toReturn.add(new HairStyle("Hair_30", "Style 5"));
                break;

            case Yevgenian:
                toReturn.add(new HairStyle("Hair_10", "Style 1"));
                toReturn.add(new HairStyle("Hair_31", "Style 2"));
                toReturn.add(new HairStyle("Hair_7", "Style 3"));
                toReturn.add(new HairStyle("Hair_39", "Style 4"));
                toReturn.add(new HairStyle("Hair_26", "Style 5"));
                break;

            case Leshem:
                toReturn.add(new HairStyle("Hair_18", "Style 1"));
                toReturn.add(new HairStyle("Hair_3", "Style 2"));
                toReturn.add(new HairStyle("Hair_9", "Style 3"));
                toReturn.add(new HairStyle("Hair_25", "Style 4"));
                toReturn.add(new HairStyle("Hair_32", "Style 5"));
                break;

            case Drorian:
                toReturn.add(new HairStyle("Hair_40", "Style 1"));
                toReturn.add(new HairStyle("Hair_5", "Style 2"));
                toReturn.add(new HairStyle("Hair_24", "Style 3"));
                toReturn.add(new HairStyle("Hair_6", "Style 4"));
                toReturn.add(new HairStyle("Hair_14", "Style 5"));
                break;

            // Any other race gets one fallback style, so the list is never empty.
            default:
                toReturn.add(new HairStyle("Hair_1", "Style 1"));
                break;
        }
        return toReturn;
    }
}
