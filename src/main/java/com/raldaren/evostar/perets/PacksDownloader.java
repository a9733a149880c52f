/*
 * Makes sure the six asset packs named 1.pack to 6.pack exist in local storage. If any is absent
 * it downloads them from the assets base URL; otherwise it completes at once with null.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

public class PacksDownloader
{
	public void LoadPacks (final IPeretsProgressListener<Void> onCompleteDownloading)
	{
		if(packsMissing())
		{
			// If even one pack is missing, all six are fetched again, not just the absent ones.
			new BatchDownloader(PeretsApiConfig.getAssetsBaseUrl(), getPacksToLoad(), onCompleteDownloading).download();
		}
		else
		{
			onCompleteDownloading.onComplete(null);
		}
	}

	public ArrayList<String> getPacksToLoad()
	{
		ArrayList<String> result = new ArrayList<String>();

		for(int i=1; i<=6; i++)
			result.add(i + ".pack");

		return result;
	}

	private boolean packsMissing()
	{
		ArrayList<String> packs = getPacksToLoad();
		int countExistingPacks = 0;

		for(String pack : packs)
		{
			FileHandle file = Gdx.files.local(pack);
			if(file.exists()) {
				countExistingPacks++;
			}
		}

		// Five present files give 5 != 6, so the packs count as missing.
		return countExistingPacks != packs.size();
	}
}
