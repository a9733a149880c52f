/*
 * Five float percentage modifiers for damage, health, speed, ranged damage and mana.
 */
package com.raldaren.evostar.perets.Models;

public class AttributesPercents
{
    public float damagePercent;
    public float hpPercent;
    public float speedPercent;
    public float rangedDamagePercent;
    public float manaPercent;
}
