/*
 * Looks up a path in local storage first and then among the packaged files, which is the reverse
 * of the resolver's order, so a local copy overrides a packaged one.
 */
package com.raldaren.evostar.Utils.FilesManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class PeretsFiles {
	
	public static boolean exists(String path) {
		return Gdx.files.local(path).exists() || Gdx.files.internal(path).exists();
	}
	
	public static FileHandle get(String path) {
		FileHandle fh = Gdx.files.local(path);
		if (!fh.exists()) 
		{
			FileHandle ih = Gdx.files.internal(path);
			// Returns null when neither copy exists, so callers must check the result.
			fh = ih.exists() ? ih : null;
		}

		return fh;
	}
}
