package com.raldaren.evostar.Screens.FigthingScreens.Helpers;

/**
 * Tuning values for terrain generation: the scale range for rocks, the range for how many rocks an
 * explosion yields, whether rocks are generated at start, the floor offset, and how many close
 * terrain sprites fit in a viewport.
 */
public class TexturesConfigurationParameters
{
    public float    m_fRocksMaxScale                = 6.0f;
    public float    m_fRocksMinScale                = 1.0f;
    public int      m_nRocksMinFromExplosion        = 4;
    public int      m_nRocksMaxFromExplosion        = 8;
    public boolean  m_bGenerateRocksOnStart         = true;
    public int      m_nFloorOffset                  = 60;
    public int      m_closeTerrainSpritesPerViewport = 3;

    /**
     * Ignores the id and keeps every field at its default value.
     */
    public TexturesConfigurationParameters(int id)
    {

    }

    public TexturesConfigurationParameters(float rocksMaxScale, float rocksMinScale, int rocksMinFromExplosion, int rocksMaxFromExplosion, boolean bGenerateRocksOnStart, int floorOffset, int closeTerrainSprtesPerViewport)
    {
        m_fRocksMaxScale = rocksMaxScale;
        m_fRocksMinScale = rocksMinScale;
        m_nRocksMinFromExplosion = rocksMinFromExplosion;
        m_nRocksMaxFromExplosion = rocksMaxFromExplosion;
        m_bGenerateRocksOnStart = bGenerateRocksOnStart;
        m_nFloorOffset = floorOffset;
        m_closeTerrainSpritesPerViewport = closeTerrainSprtesPerViewport;
    }
}
