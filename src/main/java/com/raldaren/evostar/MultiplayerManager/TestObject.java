/*
 * Plain data holder pairing an integer status with a text string.
 */
package com.raldaren.evostar.MultiplayerManager;

public class TestObject
{
    public int status;
    public String text;
    public TestObject(int status,String text)
    {
        this.status=status;
        this.text=text;
    }
}
