/*
 * Kinds of action that ActionHelper.doAction handles, each with its own case.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

public enum ActionType {
        GoToStore,
        GoToWarriorScreen,
        InviteAFriend,
        GoToEnergyMiner,
        GoToGoldSMiner,
        BuyItem,
        CollectPrize,
        OpenURL,
    }
