/*
 * A result payload that carries the inbox's list of messages.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Results.PeretsResult;

import java.util.ArrayList;

public class InboxModel extends PeretsResult
{
    public ArrayList<MessageModel> messages;

}
