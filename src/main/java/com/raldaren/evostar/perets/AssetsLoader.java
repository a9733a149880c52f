/*
 * Makes one planet's texture atlas ready for the fight screen. It reads the planet's atlas pack
 * file, collects every .png it names, and checks whether those images exist on disk; if any are
 * missing, a BatchDownloader fetches the whole list before loading goes on. Loading queues the
 * atlas in the shared asset manager, polls until it is loaded or the wait runs out, then unloads
 * the other planets' atlases. Outcomes are posted on the bus as PlanetAssetsReadyEvent or
 * PlanetAssetsErrorEvent for the planet index given to the constructor, and progress goes out both
 * on the bus and to an optional listener.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfigurationManager;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsErrorEvent;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsProgressEvent;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsReadyEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Results.PeretsError;

import java.util.ArrayList;
import java.util.Scanner;

public class AssetsLoader {
    public static String TAG = "AssetsLoader";
    private ArrayList<String> filesImagesToDownload;
    private ArrayList<String> filesPacksToDownload;

    private int planetIndex;
    /**
     * Set only by LoadAssets(listener); it receives only progress updates, never completion or
     * failure.
     */
    private IPeretsProgressListener progressListener;


    /**
     * Reads the atlas pack file from internal or local storage, depending on where the planet
     * lives, and turns each line containing ".png" into a full path by prefixing the planet's
     * assets path; the same list serves both as local file names and as download paths.
     */
    public ArrayList<String> getImagesToLoad(int i) {
        ArrayList<String> results = new ArrayList<>();
        String packFileName = TexturesConfigurationManager.getAssetsFilePath(i);

        String packContents;
        if (TexturesConfigurationManager.isPlanetInInternalStorage(i)) {
            packContents = Gdx.files.internal(packFileName).readString();
        }
        else {
            packContents = Gdx.files.local(packFileName).readString();
        }

        // Every image referenced by the atlas pack file
        Scanner scanner = new Scanner(packContents);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine().trim();
            if (line.contains(".png")) {
                results.add(TexturesConfigurationManager.getAssetsPath(i) + line);
            }
        }

        return results;
    }

    /**
     * Registers on the bus at construction, so the instance stays reachable from the bus after
     * loading ends.
     */
    public AssetsLoader(int i) {
        B.register(this);
        planetIndex = i;
    }

    /**
     * Loads as LoadAssets() does, and tells the listener the download's progress too. Readiness
     * and errors come on the bus as they do there.
     */
    public void LoadAssets(IPeretsProgressListener listener) {
        progressListener = listener;
        LoadAssets();
    }

    public void LoadAssets() {
        // Fight-screen music is queued before the images are checked, whichever branch follows.
        DragonRollX.instance.m_assetsMgr.loadFightScreenMusic();

        filesImagesToDownload = getImagesToLoad(planetIndex);

        // A single missing image sends the whole list to the downloader, not just the missing
        // files.
        if (imagesMissing()) {
            L.logMessage(TAG, "LoadAssets: Images Missing");
            new BatchDownloader(PeretsApiConfig.getAssetsBaseUrl(), getImagesToLoad(planetIndex), new IPeretsProgressListener<Void>() {
                @Override
                public void onComplete(Void result) {
                    // Runs after every file has been written locally, so the atlas load that
                    // follows finds all its images.
                    handleAssetManagerLoading();
                }

                @Override
                public void onProgressUpdate(Double progressPercentage) {
                    B.post(new PlanetAssetsProgressEvent(progressPercentage));
                    if (progressListener != null) progressListener.onProgressUpdate(progressPercentage);
                }

                @Override
                public void onFail(PeretsError error) {
                    // Any failed file posts an error event; the downloader keeps fetching the
                    // other files.
                    B.post(new PlanetAssetsErrorEvent(planetIndex));
                }
            }).download();

        } else {
            L.logMessage(TAG, "LoadAssets: Images exists");
            // With the images present, an atlas that is already loaded only needs the ready event;
            // otherwise it is loaded now.
            if (!DragonRollX.instance.m_TextureConfMgr.isPlanetLoaded(planetIndex)) {
                handleAssetManagerLoading();
            } else {
                B.post(new PlanetAssetsReadyEvent(planetIndex));
            }
        }
    }

    /**
     * Counts existing files and compares with the list length, so the result is true if any one
     * image is absent, and false for an empty list.
     */
    private boolean imagesMissing() {
        ArrayList<String> images = getImagesToLoad(planetIndex);
        int countExistingImgs = 0;
        for (String image : images) {
            FileHandle file;
            if (TexturesConfigurationManager.isPlanetInInternalStorage(planetIndex)) {
                file = Gdx.files.internal(image);
            }
            else {
                file = Gdx.files.local(image);
            }
            if (file.exists()) {
                countExistingImgs++;
            }
        }

        return countExistingImgs != images.size();
    }

    /**
     * Blocks whichever thread calls it until the atlas loads or about 18 seconds pass (600 waits
     * of 30 ms), driving the asset manager with update() between checks.
     */
    private void handleAssetManagerLoading() {
        String file = TexturesConfigurationManager.getAssetsFilePath(planetIndex);
        DragonRollX.instance.m_assetsMgr.manager.load(file, TextureAtlas.class);
        // Wait for the atlas, polling every 30 ms, at most 600 times
        int fallbackCounter = 10*60;
        while (!DragonRollX.instance.m_assetsMgr.manager.isLoaded(file)) {
            if (fallbackCounter > 0) {
                fallbackCounter--;
                try {
                    Thread.sleep(30);
                    DragonRollX.instance.m_assetsMgr.manager.update();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    B.post(new PlanetAssetsErrorEvent(planetIndex));
                }
            } else {
                break;
            }
        }
        // Checks again after the loop, so a timeout posts the error event and a loaded atlas posts
        // the ready event.
        if (DragonRollX.instance.m_assetsMgr.manager.isLoaded(file)) {
            B.post(new PlanetAssetsReadyEvent(planetIndex));
        } else {
            B.post(new PlanetAssetsErrorEvent(planetIndex));
        }

        // Runs after both outcomes, so the other planets' atlases are released even when this one
        // failed.
        unloadAnotherPlanets();
    }

    private void unloadAnotherPlanets() {

        try {
        int nLastPlanet = AppConsts.getConstsData().PLANETS_PER_DIMENSION;

            // Planets are numbered from 1 to PLANETS_PER_DIMENSION; only atlases the manager
            // reports as loaded are unloaded, and any exception is logged, not thrown.
            for(int i = 1; i <= nLastPlanet; i++)
            {
                if (i != planetIndex)
                {
                    String fileToUnload = TexturesConfigurationManager.getAssetsFilePath(i);

                    if (DragonRollX.instance.m_assetsMgr.manager.isLoaded(fileToUnload))
                    {
                        DragonRollX.instance.m_assetsMgr.manager.unload(fileToUnload);
                    }
                }
            }
        } catch (Exception e) {L.logError(TAG, "unloadAnotherPlanets", e);}
    }

    /**
     * Checks the given index, not the planet this loader was built for.
     */
    public boolean isLoaded(int planetIndex){
        String fileToCheck = TexturesConfigurationManager.getAssetsFilePath(planetIndex);
        return DragonRollX.instance.m_assetsMgr.manager.isLoaded(fileToCheck);
    }

}
