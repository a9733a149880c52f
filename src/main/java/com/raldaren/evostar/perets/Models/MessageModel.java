/*
 * A message between two users, with optional details of a played match; the boxed fields stay null
 * when not set.
 */
package com.raldaren.evostar.perets.Models;

public class MessageModel
{
    public String fromUser;

    public String toUser;

    public String message;

    public String messageType;

    public Long timestamp;

    public String playedUserName;

    public Long playedUserRank;

    public Double playedUserPowerLevel;

    public Integer playedUserTransformation;

    public Boolean playedUserWon;
}
