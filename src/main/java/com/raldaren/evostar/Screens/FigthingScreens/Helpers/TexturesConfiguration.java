/*
 * Bundle of texture regions for one terrain configuration: background, front and back land, and
 * arrays of close terrain, rocks, clouds, far mountains and collision mountains. The constructor
 * stores the given references and looks up tuning parameters for its id.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Helpers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.perets.Perets;

public class TexturesConfiguration
{
    public Integer m_id;
    public TextureRegion m_tBg;
    public Array<TextureRegion> m_tCloseTerrainTextures;
    public TextureRegion m_tBackLand;
    public TextureRegion m_tFrontLand;
    public Array<TextureRegion> m_RocksTextures;
    public Array<TextureRegion> m_CloudTextures;
    public Array<TextureRegion> m_FarMountainTextures;
    public Array<TextureRegion> m_CollisionMountainsTextures;
    public TexturesConfigurationParameters m_params;

    public TexturesConfiguration(Integer id, TextureRegion tBg, Array<TextureRegion> tCloseTerrain, TextureRegion tBackLand, TextureRegion tFrontLand, Array<TextureRegion> RocksTextureRegions, Array<TextureRegion> CloudTextureRegions, Array<TextureRegion> FarMountainTextureRegions, Array<TextureRegion> CollisionMountainsTextureRegions)
    {
        m_id = id;
        m_tBg = tBg;
        m_tCloseTerrainTextures = tCloseTerrain;
        m_tBackLand = tBackLand;
        m_tFrontLand = tFrontLand;
        m_RocksTextures = RocksTextureRegions;
        m_CloudTextures = CloudTextureRegions;
        m_FarMountainTextures = FarMountainTextureRegions;
        m_CollisionMountainsTextures = CollisionMountainsTextureRegions;
        m_params = getTextureParameters(id);
    }

    /**
     * Returns the parameters mapped to this id in Perets.textureParamsResult. It yields null when
     * that result has not been set or has no entry for the id, so m_params may be null.
     */
    private TexturesConfigurationParameters getTextureParameters(Integer id)
    {
        if(Perets.textureParamsResult != null)
        {
            if(Perets.textureParamsResult.params.containsKey(id))
            {
                return Perets.textureParamsResult.params.get(id);
            }
            return null;
        }
        return null;
    }
}
