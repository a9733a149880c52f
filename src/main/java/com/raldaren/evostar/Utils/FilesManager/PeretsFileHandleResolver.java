/*
 * Resolves asset file names by taking the file packaged with the app when it exists, and otherwise
 * the file of that name in local storage.
 */
package com.raldaren.evostar.Utils.FilesManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class PeretsFileHandleResolver implements FileHandleResolver {

	public PeretsFileHandleResolver() {
	}

	@Override
	public FileHandle resolve(String fileName) {
		FileHandle result = Gdx.files.internal(fileName); // retrieve from inside apk.
		// If neither copy exists, the local handle is still returned, and it reports that the file
		// does not exist.
		if (!result.exists()) 
		{
			result = Gdx.files.local(fileName);
		}
		
		return result;
	}
	
	
}
