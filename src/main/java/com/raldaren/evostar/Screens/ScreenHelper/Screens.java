/*
 * Names the screens ScreenHelper switches between. Each constant's name forms the suffix of its
 * Scr_ trigger and ScreenInitiated tag event.
 */
package com.raldaren.evostar.Screens.ScreenHelper;

public enum Screens
{
    Loading, Main, Fighting, Warrior, Ranking, Galaxy, EquipSuit, CustomizeCharacter, ChooseRace, CraftSuit, PowerUpSuit, Shop, Achievements, Bank, EnergyMiner, GoldMiner, CraftSuitRarity1, CraftSuitRarity2, CraftSuitRarity3, CraftSuitRarity4, CraftSuitRarity5, Planet1, Planet2, Planet3, Planet4, Planet5, Planet6, Tournament, MainBattle, MultiplayerPreparation, Settings; 
}
