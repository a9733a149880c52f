package com.raldaren.evostar.perets.Models;

public class CrossPromoModel {

    /**
     * The image local file name
     */
    public String imageFileName;
    
   /**
    * The cross promoted game URL
    */
    public String url;
    
    /**
     * 
     * @param imageFileName - the image local file name
     * @param url - the cross promoted game URL 
     */
    public CrossPromoModel (String imageFileName, String url){
        // CrossPromoDownloader downloads this file name from the asset host when it is not stored
        // locally.
        this.imageFileName = imageFileName;
        this.url = url;
    }
}
