package com.raldaren.evostar.Enums;

/**
 * The type of a store product as the server's products data gives it. No code reads a value of
 * it yet, so it names none; Gson reads an unnamed value as null.
 */
public enum StoreItemType
{
}
