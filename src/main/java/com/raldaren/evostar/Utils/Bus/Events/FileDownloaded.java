/*
 * Holds one public file string, assigned unchanged by the constructor.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class FileDownloaded{
    public String file;

    public FileDownloaded(String _file){
        file = _file;
    }
}
