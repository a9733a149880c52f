/*
 * Three public Integer fields for rank-us state; each stays null until set.
 */
package com.raldaren.evostar.perets.Models.User.Profile;

public class RankUsModel {
    public Integer rankusLatestRank;

    public Integer rankusShownCount;
    public Integer rankusDeclinedCount;
}
