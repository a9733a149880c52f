package com.raldaren.evostar.perets.Results;

/**
 * This class contains methods results that we want to parse differently than the default method.
 */
public class PeretsUnreflectedResult extends PeretsResult {
    /**
     * The JSON text is kept as given, unparsed.
     */
    public String rawObjectJson;

    public PeretsUnreflectedResult(String json){
        this.rawObjectJson = json;
    }
}
