/*
 * A VersionedData subclass whose only own field maps integer keys to texture configuration
 * parameters; the map stays null until assigned.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfigurationParameters;
import com.raldaren.evostar.perets.Models.VersionedData;

import java.util.HashMap;

public class TexturesConfigurationParametersData extends VersionedData
{
    public HashMap<Integer, TexturesConfigurationParameters> params;
}
