/*
 * Makes sure each cross-promotion image listed in the app constants exists in local storage. Names
 * of missing files go into a map, which drops duplicate names, and are then handed to a
 * BatchDownloader that uses the assets base URL. The listener gets its completion from that
 * downloader, or straight away with null when nothing is missing.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Models.CrossPromoModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CrossPromoDownloader
{
    public Image img;
    
    public void LoadCrossPromos(IPeretsProgressListener<Void> listener)
    {
        HashMap<String, Boolean> files = new HashMap<String, Boolean>();
        
        for(CrossPromoModel cpm : AppConsts.getConstsData().crossPromoModels)
        {
            if(!Gdx.files.local(cpm.imageFileName).exists())
            {
                files.put(cpm.imageFileName, true);
            }
        }
        
        if(files.size() != 0)
        {
            (new BatchDownloader(PeretsApiConfig.getAssetsBaseUrl(), new ArrayList<String>(files.keySet()), listener)).download();
        }
        else
        {
            listener.onComplete(null);
        }
    }
    
}
