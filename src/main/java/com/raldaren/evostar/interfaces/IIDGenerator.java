/*
 * Supplies a device identifier and a name, both as strings.
 */
package com.raldaren.evostar.interfaces;

public interface IIDGenerator
{
    String getDeviceId();

    String getName();
}
