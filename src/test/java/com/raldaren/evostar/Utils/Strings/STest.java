/*
 * Checks that S finds keys in the game's language file. Gdx.files is replaced by a proxy that maps
 * every requested path to a file under src/main/assets, so S reads the real asset file.
 */
package com.raldaren.evostar.Utils.Strings;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.raldaren.evostar.Enums.Currency;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class STest {

	@Test
	public void findsTheKeysTheGameUsesInTheLanguageFile() {
		// the game's internal files are its assets folder
		Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Files.class},
				(proxy, method, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));

		// A plain key lookup, then the title that getNotEnoughResourceTitle builds for gems.
		assertEquals("Error", S.get("errorTitle"));
		assertEquals("Not enough crystals", S.getNotEnoughResourceTitle(Currency.gems));
	}
}
