/*
 * Queues, checks and indexes planet terrain atlases. loadPlanet queues "<path><planet>.pack" in
 * the shared asset manager. Once the asset manager has loaded it, mapPlanetConfigurations builds
 * three TexturesConfigurations from the atlas and stores them under the global index (planet - 1)
 * * 3 + i, which get reads back. A planet whose atlas is not yet loaded maps nothing. For example,
 * planet 2 maps to "data/FightingScreen/2.pack" and indices 3, 4 and 5.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Logger.L;

import java.util.HashMap;

public class TexturesConfigurationManager {
	public static final String PREFIX_BG = "background";
	public static final String PREFIX_BACK_LAND = "BackLand";
	public static final String PREFIX_FRONT_LAND = "FrontLand";
	public static final String PREFIX_CLOSE_OBJECT = "CloseTerrain";
	public static final String PREFIX_ROCK = "Rock";
	public static final String PREFIX_FAR_OBJECT = "FarTerrain";
	public static final String PREFIX_CLOUD = "Cloud";
	public static final String PREFIX_COLLISION = "Collision";

	public static final String SUFFIX_ATLAS_END = ".pack";

	public static final int TEXTURES_PER_PLANET = 3;

	private HashMap<Integer, TexturesConfiguration> m_TexCfg = new HashMap<Integer, TexturesConfiguration>();;

	/**
	 * Planets below 17 are read from internal storage; 17 and up are checked in local storage.
	 */
	public static boolean isPlanetInInternalStorage(int planetIndex) {
		if (planetIndex < 17)
			return true;

		return false;
	}

	public static String getAssetsFilePath(int planetIndex) {
		String fileName = getAssetsPath(planetIndex) + planetIndex + SUFFIX_ATLAS_END;
		return fileName;
	}

	/**
	 * Checks that the atlas file exists in the storage chosen for this planet, without loading it.
	 */
	public boolean isDownloaded(int planetIndex) {
		String file = getAssetsFilePath(planetIndex);
		FileHandle files;
		if (isPlanetInInternalStorage(planetIndex))
			files = Gdx.files.internal(file);
		else
			files = Gdx.files.local(file);
		return files.exists();
	}

	public boolean isPlanetLoaded(Integer planetIndex) {
		return isLoaded(planetIndex);
	}

	public boolean isLoaded(int planetIndex) {
		return DragonRollX.instance.m_assetsMgr.manager.isLoaded(getAssetsFilePath(planetIndex));
	}

	/**
	 * True only once mapPlanetConfigurations has stored a configuration under this global index.
	 */
	public boolean isReady(Integer nIndex) {
		return m_TexCfg.containsKey(nIndex);
	}

	public void mapPlanetConfigurations(Integer planetIndex) {
		for (int i = 0; i < TEXTURES_PER_PLANET; i++) {
			String path = getAssetsPath(planetIndex);

			L.logMessage("LLLLL", "Trying to load atlas - file: " + path + planetIndex.toString() + SUFFIX_ATLAS_END);
			L.logMessage("LLLLL", "load status of " + path + planetIndex.toString() + SUFFIX_ATLAS_END + " is " + DragonRollX.instance.m_assetsMgr.manager.isLoaded(path + planetIndex.toString() + SUFFIX_ATLAS_END));
			// Skips the whole configuration when the atlas is not loaded yet; nothing is stored
			// and no error is raised.
			if (DragonRollX.instance.m_assetsMgr.manager.isLoaded(path + planetIndex.toString() + SUFFIX_ATLAS_END)) {
				TextureAtlas atlas = DragonRollX.instance.m_assetsMgr.manager.get(path + planetIndex.toString() + SUFFIX_ATLAS_END, TextureAtlas.class);
				L.logMessage("LLLLL", "probably loaded");
				// Single regions are named prefix + (i + 1) + "1"; for i = 0 the background region
				// is "background11".
				TextureRegion tBg = atlas.findRegion(PREFIX_BG + (i + 1) + "1");
				TextureRegion tFrontLand = atlas.findRegion(PREFIX_FRONT_LAND + (i + 1) + "1");
				TextureRegion tBackLand = atlas.findRegion(PREFIX_BACK_LAND + (i + 1) + "1");

				Array<TextureRegion> tCloseObjects = getTexturesArray(PREFIX_CLOSE_OBJECT + (i + 1), atlas);
				Array<TextureRegion> tRocks = getTexturesArray(PREFIX_ROCK + (i + 1), atlas);
				Array<TextureRegion> tCollisions = getTexturesArray(PREFIX_COLLISION + (i + 1), atlas);
				Array<TextureRegion> tFarObjects = getTexturesArray(PREFIX_FAR_OBJECT + (i + 1), atlas);
				Array<TextureRegion> tClouds = getTexturesArray(PREFIX_CLOUD + (i + 1), atlas);

				m_TexCfg.put((planetIndex - 1) * TEXTURES_PER_PLANET + i, new TexturesConfiguration((planetIndex - 1) * TEXTURES_PER_PLANET + i, tBg, tCloseObjects, tBackLand, tFrontLand, tRocks, tClouds, tFarObjects, tCollisions));
			}
		}
	}

	public static String getAssetsPath(Integer planetIndex) {
		if (planetIndex < 17)
			return "data/FightingScreen/";
		else
			return "";
	}

	/**
	 * Collects strName + "1", strName + "2", and so on until the first missing name. With "Rock1"
	 * it returns "Rock11", "Rock12", and so on; it returns an empty array if the first region is
	 * absent.
	 */
	private Array<TextureRegion> getTexturesArray(String strName, TextureAtlas atlas)
	{
		Array<TextureRegion> textures = new Array<TextureRegion>();
		TextureRegion tmp;
		Integer i = 1;
		tmp = atlas.findRegion(strName + i.toString());
		while (tmp != null)
		{
			textures.add(tmp);
			i++;
			tmp = atlas.findRegion(strName + i.toString());
		}

		return textures;
	}

	/**
	 * Returns null when no configuration has been mapped for this index.
	 */
	public TexturesConfiguration get(int nIndex)
	{
		TexturesConfiguration tc = m_TexCfg.get(nIndex);
		if (tc == null)
			L.logMessage("LLLLL", "tc is null");
		else if (tc.m_params == null)
			L.logMessage("LLLLL", "tc.m_params is null");
		try {
			L.logMessage("LLLLL", "Test" + tc.m_params);
		} catch (Exception e) {
			L.logMessage("LLLLL", "Test2");
		}

		return m_TexCfg.get(nIndex);
	}

	/**
	 * Only queues the atlas; it becomes available after the asset manager finishes loading.
	 */
	public void loadPlanet(int planetIndex) {
		DragonRollX.instance.m_assetsMgr.manager.load(getAssetsPath(planetIndex) + planetIndex + SUFFIX_ATLAS_END, TextureAtlas.class);
	}

	/**
	 * Queues planets 1 through 6.
	 */
	public void loadApkPlanets() {
		for (int i = 1; i <= 6; i++) {
			loadPlanet(i);
		}
	}
	
	public void mapPlanet(int planetIndex) {
		L.logMessage("LLLLL", "mapPlanet: " + planetIndex);
		mapPlanetConfigurations(planetIndex);
	}

	/**
	 * Maps planets 1 through 6; each one must already be loaded for anything to be stored.
	 */
	public void mapApkPlanets() {
		for (int i = 0; i < 6; i++) {
			L.logMessage("LLLLL", "mapApkPlanets : " + i);
			mapPlanetConfigurations(i + 1);
		}
	}

}
