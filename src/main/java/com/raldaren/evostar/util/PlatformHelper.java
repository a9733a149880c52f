/*
 * Answers the platform query by always returning the fixed name "Android".
 */
package com.raldaren.evostar.util;

import com.raldaren.evostar.interfaces.IPlatformHelper;

public class PlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatform() {
        return "Android";
    }

}
